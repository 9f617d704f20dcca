/*
 * Turns the stored theme number into the color and drawable resource ids that views use for player
 * controls, icons and progress bars. init keeps the application and calls update once at startup.
 * MySettings.setCurrentTheme calls update again after saving a new theme number. update reads the
 * "theme" preference, which defaults to 1, and fills every static field for that number. Callers
 * read the fields directly, so a change of theme only shows in views that read them again after
 * update.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;

public class MyTheme {

	private static final String TAG = "MyTheme";

	/**
	 * A resolved color value, not a resource id; every other icon field holds an R.drawable id.
	 */
	public static int currentColor;
	public static int currentThemeInt;

	public static int play;
	public static int pause;
	public static int stop;
	public static int prev;
	public static int next;
	public static int favorite;
	public static int playlist;
	public static int menu;
	public static int picture;
	public static int progressDrawable;
	public static int progressThumb;

	public static int shuffle;
	public static int repeat;
	public static int sound;
	public static int soundOff;
	/**
	 * Set only by init and passed to the first update.
	 */
	private static MyApp ctx;

	public static int shuffleActiveWhite;
	public static int repeatActiveWhite;

	public static void init(MyApp musicParadise) {
		ctx = musicParadise;
		update(ctx);
		// Logs the theme number chosen at startup, such as 1 when no theme has been saved.
		Log.i(TAG, String.valueOf(currentThemeInt));
	}

	private static SharedPreferences getPref(Context cx) {
		return PreferenceManager.getDefaultSharedPreferences(cx);
	}

	/**
	 * Can be called again at any time to reload the fields from the stored "theme" value.
	 */
	public static void update(Context cx) {
		// A missing preference gives 1, so a fresh install starts with the blue set.
		currentThemeInt = getPref(cx).getInt("theme", 1);

		Resources res = cx.getResources();

		// These two white icons are set before the switch, so they are the same for every theme,
		// including unknown numbers.
		shuffleActiveWhite = R.drawable.ic_shuffle_active_white;
		repeatActiveWhite = R.drawable.ic_repeat_active_white;

		// Numbers 0 to 7 each select one complete color set. Any other stored value reaches
		// default and leaves every field as the previous update set it; on the first call those
		// fields stay 0.
		switch (currentThemeInt) {
		// Gray set. Its favorite icon is ic_like, while the other sets use ic_like plus the color
		// name.
		case 0:
			currentColor = res.getColor(R.color.gray);

			play = R.drawable.ic_play_gray;
			pause = R.drawable.ic_pause_gray;
			stop = R.drawable.ic_stop_gray;
			prev = R.drawable.ic_prev_gray;
			next = R.drawable.ic_next_gray;
			shuffle = R.drawable.ic_shuffle_gray;
			repeat = R.drawable.ic_repeat_gray;
			sound = R.drawable.ic_sound_gray;
			soundOff = R.drawable.ic_sound_off_gray;
			playlist = R.drawable.ic_playlist_gray;
			menu = R.drawable.ic_menu_gray;
			favorite = R.drawable.ic_like;
			picture = R.drawable.ic_picture_gray;

			// The scrubber drawables style the seek bar's progress track and its thumb in the
			// theme color.
			progressDrawable = R.drawable.gray_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.gray_scrubber_control_selector_holo_light;
			break;
		// Blue set, also used when no theme has been saved.
		case 1:
			currentColor = res.getColor(R.color.blue);

			play = R.drawable.ic_play_blue;
			pause = R.drawable.ic_pause_blue;
			stop = R.drawable.ic_stop_blue;
			prev = R.drawable.ic_prev_blue;
			next = R.drawable.ic_next_blue;
			shuffle = R.drawable.ic_shuffle_blue;
			repeat = R.drawable.ic_repeat_blue;
			sound = R.drawable.ic_sound_blue;
			soundOff = R.drawable.ic_sound_off_blue;
			playlist = R.drawable.ic_playlist_blue;
			menu = R.drawable.ic_menu_blue;
			favorite = R.drawable.ic_like_blue;
			picture = R.drawable.ic_picture_blue;

			progressDrawable = R.drawable.blue_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.blue_scrubber_control_selector_holo_light;
			break;

		// Pink set.
		case 2:
			currentColor = res.getColor(R.color.pink);

			play = R.drawable.ic_play_pink;
			pause = R.drawable.ic_pause_pink;
			stop = R.drawable.ic_stop_pink;
			prev = R.drawable.ic_prev_pink;
			next = R.drawable.ic_next_pink;
			shuffle = R.drawable.ic_shuffle_pink;
			repeat = R.drawable.ic_repeat_pink;
			sound = R.drawable.ic_sound_pink;
			soundOff = R.drawable.ic_sound_off_pink;
			playlist = R.drawable.ic_playlist_pink;
			menu = R.drawable.ic_menu_pink;
			favorite = R.drawable.ic_like_pink;
			picture = R.drawable.ic_picture_pink;

			progressDrawable = R.drawable.pink_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.pink_scrubber_control_selector_holo_light;
			break;

		// Green set; for example, a stored 3 gives ic_play_green for play and the green color for
		// currentColor.
		case 3:
			currentColor = res.getColor(R.color.green);

			play = R.drawable.ic_play_green;
			pause = R.drawable.ic_pause_green;
			stop = R.drawable.ic_stop_green;
			prev = R.drawable.ic_prev_green;
			next = R.drawable.ic_next_green;
			shuffle = R.drawable.ic_shuffle_green;
			repeat = R.drawable.ic_repeat_green;
			sound = R.drawable.ic_sound_green;
			soundOff = R.drawable.ic_sound_off_green;
			playlist = R.drawable.ic_playlist_green;
			menu = R.drawable.ic_menu_green;
			favorite = R.drawable.ic_like_green;
			picture = R.drawable.ic_picture_green;

			progressDrawable = R.drawable.green_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.green_scrubber_control_selector_holo_light;
			break;
		// Orange set.
		case 4:
			currentColor = res.getColor(R.color.orange);

			play = R.drawable.ic_play_orange;
			pause = R.drawable.ic_pause_orange;
			stop = R.drawable.ic_stop_orange;
			prev = R.drawable.ic_prev_orange;
			next = R.drawable.ic_next_orange;
			shuffle = R.drawable.ic_shuffle_orange;
			repeat = R.drawable.ic_repeat_orange;
			sound = R.drawable.ic_sound_orange;
			soundOff = R.drawable.ic_sound_off_orange;
			playlist = R.drawable.ic_playlist_orange;
			menu = R.drawable.ic_menu_orange;
			favorite = R.drawable.ic_like_orange;
			picture = R.drawable.ic_picture_orange;

			progressDrawable = R.drawable.orange_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.orange_scrubber_control_selector_holo_light;
			break;

			
		// Red set.
		case 5:
			currentColor = res.getColor(R.color.red);

			play = R.drawable.ic_play_red;
			pause = R.drawable.ic_pause_red;
			stop = R.drawable.ic_stop_red;
			prev = R.drawable.ic_prev_red;
			next = R.drawable.ic_next_red;
			shuffle = R.drawable.ic_shuffle_red;
			repeat = R.drawable.ic_repeat_red;
			sound = R.drawable.ic_sound_red;
			soundOff = R.drawable.ic_sound_off_red;
			playlist = R.drawable.ic_playlist_red;
			menu = R.drawable.ic_menu_red;
			favorite = R.drawable.ic_like_red;
			picture = R.drawable.ic_picture_red;

			progressDrawable = R.drawable.red_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.red_scrubber_control_selector_holo_light;
			break;
			
		// Cyan set.
		case 6:
			currentColor = res.getColor(R.color.cyan);

			play = R.drawable.ic_play_cyan;
			pause = R.drawable.ic_pause_cyan;
			stop = R.drawable.ic_stop_cyan;
			prev = R.drawable.ic_prev_cyan;
			next = R.drawable.ic_next_cyan;
			shuffle = R.drawable.ic_shuffle_cyan;
			repeat = R.drawable.ic_repeat_cyan;
			sound = R.drawable.ic_sound_cyan;
			soundOff = R.drawable.ic_sound_off_cyan;
			playlist = R.drawable.ic_playlist_cyan;
			menu = R.drawable.ic_menu_cyan;
			favorite = R.drawable.ic_like_cyan;
			picture = R.drawable.ic_picture_cyan;

			progressDrawable = R.drawable.cyan_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.cyan_scrubber_control_selector_holo_light;
			break;
			
		// Dark blue set, the highest theme number handled.
		case 7:
			currentColor = res.getColor(R.color.dark_blue);

			play = R.drawable.ic_play_dark_blue;
			pause = R.drawable.ic_pause_dark_blue;
			stop = R.drawable.ic_stop_dark_blue;
			prev = R.drawable.ic_prev_dark_blue;
			next = R.drawable.ic_next_dark_blue;
			shuffle = R.drawable.ic_shuffle_dark_blue;
			repeat = R.drawable.ic_repeat_dark_blue;
			sound = R.drawable.ic_sound_dark_blue;
			soundOff = R.drawable.ic_sound_off_dark_blue;
			playlist = R.drawable.ic_playlist_dark_blue;
			menu = R.drawable.ic_menu_dark_blue;
			favorite = R.drawable.ic_like_dark_blue;
			picture = R.drawable.ic_picture_dark_blue;

			progressDrawable = R.drawable.dark_blue_scrubber_progress_horizontal_holo_light;
			progressThumb = R.drawable.dark_blue_scrubber_control_selector_holo_light;
			break;
		// Unknown numbers change nothing here, so the earlier resource ids stay in use.
		default:
			break;
		}

	}
	

}
