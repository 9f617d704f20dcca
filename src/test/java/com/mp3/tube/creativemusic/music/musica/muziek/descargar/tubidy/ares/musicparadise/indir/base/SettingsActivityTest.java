/*
 * Tests SettingsActivity's preference fragment by calling each preference's change listener
 * directly. It then checks the static values in MySettings and MyTheme, and what happens when the
 * activity is torn down. A set of changes that includes layout, theme, portrait and no-images
 * makes leaving start MainActivity exactly once. A sleep-mode change alone leaves without starting
 * anything, yet the next MainActivity still applies it.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ImageButton;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * The application whose shadow records started activities and whose resources give the
	 * expected theme color.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<SettingsActivity> controller;
	private PreferenceFragment settings;

	@Before
	public void setUp() throws Exception {
		StartApp.host();
		// setup takes the activity through create, start and resume; its preference fragment sits
		// in android.R.id.content.
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		settings = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * Calls the listener the way the preference would on a user change. A true result means the
	 * new value was accepted.
	 */
	private void change(String key, Object value) {
		Preference preference = settings.findPreference(key);
		assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
	}

	@Test
	public void eachPreferenceReachesTheSettingsAndLeavingRestartsOnce() throws Exception {
		change("sleep_mode_off", true);
		change("portrait_mode_off", true);
		change("no_images", true);
		change("layout_music", "4");
		change("layout_image", "3");
		change("main_theme", "3");
		assertTrue(MySettings.isSleepMode && MySettings.isPortraitMode && MySettings.isNoImagesMode);
		assertEquals(4, MySettings.layoutMusic);
		assertEquals(3, MySettings.layoutImage);
		// Theme value "3" selects R.color.green as the current theme color.
		assertEquals(app.getResources().getColor(R.color.green), MyTheme.currentColor);

		// Tearing the activity down triggers the restart. The second read returning null proves
		// only one MainActivity was started.
		controller.pause().stop().destroy();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());

		MainActivity main = MainActivityTest.start();
		ImageButton play = (ImageButton) main.findViewById(R.id.play);
		// The restarted screen picks up the theme: the play button uses the green play drawable,
		// and portrait mode locks the orientation.
		assertEquals(R.drawable.ic_play_green, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
	}

	@Test
	public void aChangeThatNeedsNoRestartLeavesQuietly() throws Exception {
		change("sleep_mode_off", true);
		controller.pause().stop().destroy();
		// Sleep mode alone starts no activity. The next MainActivity still reads it and keeps the
		// screen on through its window flags.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue((MainActivityTest.start().getWindow().getAttributes().flags
				& android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
