/*
 * Robolectric tests of the launcher screen. Each test resets the host with StartApp.host, builds
 * MainActivity, drives it by clicks on its views, then checks which fragment fills R.id.main and
 * which views show or hide. The first test walks the submenu through every page and builds a fresh
 * activity after some of them to see that the last opened page comes up again. The second toggles
 * the player bar and checks back presses. start and page are package-level helpers that
 * PlayerBarTest and SettingsActivityTest reuse.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.bookmarks.MainBookmarks;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite.MainFavorite;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.MainJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.MainMusic;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.search.MainSearch;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.MainSC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		// Clears the genre map and the held player service and rebuilds the media data, so one
		// test's scan or service does not carry into the next.
		StartApp.host();
	}

	/**
	 * No page preference is written, so the page comes from whatever SELECTED_PAGE value is saved.
	 * StartApp.start also serves the started services, so the genre scan has finished before this
	 * returns.
	 */
	static MainActivity start() throws InterruptedException {
		return StartApp.start(null);
	}

	/**
	 * The fragment now in the main container; the tests compare its class to tell which page is
	 * showing.
	 */
	static Fragment page(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.main);
	}

	/**
	 * The submenu must be visible after the logo tap and gone after the entry tap.
	 */
	private void open(MainActivity activity, int entry, Class<?> expected) throws InterruptedException {
		activity.findViewById(R.id.logoSection).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.conteinerSubmenu).getVisibility());
		activity.findViewById(entry).performClick();
		// Lets posted main-thread work, such as a fragment change, run before the fragment's class
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals(expected, page(activity).getClass());
		assertEquals(View.GONE, activity.findViewById(R.id.conteinerSubmenu).getVisibility());
	}

	@Test
	public void opensTheSavedPageAndTheMenuOpensEachPage() throws Exception {
		MainActivity activity = start();
		// With nothing saved, the first start lands on the SoundCloud page.
		assertEquals(MainSC.class, page(activity).getClass());
		// The genre map holds host data only if the setup service ran to the end of its scan
		// during start.
		assertEquals("Rock", MyApp.getInstance().getGenreMap().get("1"));

		open(activity, R.id.menuJam, MainJam.class);
		open(activity, R.id.menuMusic, MainMusic.class);
		open(activity, R.id.menuFavorite, MainFavorite.class);
		open(activity, R.id.menuSearch, MainSearch.class);
		open(activity, R.id.menuBookmark, MainBookmarks.class);
		// Builds a second activity in the same process. The bookmarks page comes back because it
		// was the last one opened. The variable activity still refers to the first instance.
		assertEquals(MainBookmarks.class, page(start()).getClass());

		open(activity, R.id.menuSC, MainSC.class);
		assertEquals(MainSC.class, page(start()).getClass());

		// Settings is not a page: its entry starts SettingsActivity instead of swapping the
		// fragment, so the check reads the next started activity.
		activity.findViewById(R.id.logoSection).performClick();
		activity.findViewById(R.id.menuSettings).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
	}

	@Test
	public void backClosesAnOpenPlayerBarBeforeLeaving() throws Exception {
		// Built directly rather than through StartApp.start, so no services are served; only the
		// main looper is drained.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ShadowLooper.idleMainLooper();
		View bar = activity.findViewById(R.id.playerBar);
		assertEquals(View.GONE, bar.getVisibility());
		activity.findViewById(R.id.switchPlayerBar).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		activity.findViewById(R.id.switchPlayerBar).performClick();
		assertEquals(View.GONE, bar.getVisibility());

		// With the bar open, the first back only hides it and the activity stays. The second back
		// finishes it.
		activity.findViewById(R.id.switchPlayerBar).performClick();
		activity.onBackPressed();
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(!activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
