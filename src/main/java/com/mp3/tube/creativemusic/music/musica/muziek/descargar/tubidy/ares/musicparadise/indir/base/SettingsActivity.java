/*
 * Hosts the app's preference screen. The activity tints its action bar with the current theme
 * colour and fills its content area with a fragment that loads its preferences from an XML
 * resource. Each checkbox or list preference gets a change listener that passes the new value to
 * MySettings.instance and returns true, so the stored value is updated as well. A change of theme
 * or of either layout sets a flag on the fragment, as does a portrait-mode value that differs from
 * the current one. If that flag is set when the fragment is destroyed, it calls
 * MyUtils.restartApplication.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

public class SettingsActivity extends PreferenceActivity {
	private static String TAG = SettingsActivity.class.getSimpleName();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The colour is read from MyTheme.currentColor once, when the screen opens. A theme chosen
		// on this screen does not recolour the bar until the app restarts.
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowTitleEnabled(true);
		actionbar.setBackgroundDrawable(new ColorDrawable(MyTheme.currentColor));
		super.onCreate(savedInstanceState);
		// Replacing android.R.id.content, the activity's root view, shows the fragment without an
		// activity layout file.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b;
		switch (item.getItemId()) {
		// The Up arrow enabled above closes the screen and returns true, which marks the event as
		// handled. Any other item goes to the default handling.
		case android.R.id.home:
			finish();
			b = true;
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}
	
	public static class SettingsFragment extends PreferenceFragment {
		protected static final String TAG = "MySettings";
		/**
		 * Set by the listeners and read only in onDestroy. Nothing in the shown code sets it back
		 * to false, so one qualifying change restarts the app even if it is later undone.
		 */
		private boolean isRestartApp = false;

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (isRestartApp) {
				// This runs after super.onDestroy, so leaving the screen by Up or Back after a
				// theme change relaunches the app.
				MyUtils.restartApplication(getActivity());
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Every key looked up below must exist in R.xml.settings. findPreference returns null
			// for an unknown key, and the listener call on that null would then throw.
			addPreferencesFromResource(R.xml.settings);
			CheckBoxPreference sleep_mode = (CheckBoxPreference) findPreference("sleep_mode_off");
			sleep_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// CheckBoxPreference reports its new state as a Boolean, so the cast holds.
					MySettings.instance.setSleepMode(getActivity(), (Boolean) newValue);
					return true;
				}
			});

			CheckBoxPreference portrait_mode = (CheckBoxPreference) findPreference("portrait_mode_off");
			portrait_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean isOn = (Boolean) newValue;
					// The comparison must run before setPortraitMode, because it reads the static
					// MySettings.isPortraitMode and needs the value from before the change.
					if (MySettings.isPortraitMode != isOn) {
						isRestartApp = true;
					}

					MySettings.instance.setPortraitMode(getActivity(), isOn);
					return true;
				}
			});

			CheckBoxPreference no_images = (CheckBoxPreference) findPreference("no_images");
			no_images.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean isOn = (Boolean) newValue;
					MySettings.instance.setNoImagesMode(getActivity(), isOn);
					return true;
				}
			});

			ListPreference mainTheme = (ListPreference) findPreference("main_theme");
			mainTheme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// ListPreference values are strings, so they are parsed to an int here. A
					// non-numeric entry value would throw NumberFormatException.
					MySettings.instance.setCurrentTheme(getActivity(), Integer.valueOf(newValue.toString()));
					isRestartApp = true;
					return true;
				}
			});

			final String[] entries_layout = getResources().getStringArray(
					R.array.entries_layout);
			final ListPreference layout_music = (ListPreference) findPreference("layout_music");
			// The stored value doubles as an index into entries_layout. For example, the value "1"
			// gives the summary entries_layout[1]. The preference must therefore hold a value
			// between 0 and the array length minus 1.
			layout_music.setSummary(entries_layout[Integer.valueOf(layout_music.getValue())]);
			layout_music.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutMusic(getActivity(), val);
					// The summary is refreshed here by hand because it was set from the value
					// once, at creation.
					layout_music.setSummary(entries_layout[val]);
					isRestartApp = true;
					return true;
				}
			});

			final String[] entries_image = getResources().getStringArray(
					R.array.entries_image);
			final ListPreference layout_image = (ListPreference) findPreference("layout_image");
			// The same value-as-index rule applies to entries_image.
			layout_image.setSummary(entries_image[Integer.valueOf(layout_image.getValue())]);
			layout_image.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutImage(getActivity(), val);
					layout_image.setSummary(entries_image[val]);
					isRestartApp = true;
					return true;
				}
			});
		}
	}
}
