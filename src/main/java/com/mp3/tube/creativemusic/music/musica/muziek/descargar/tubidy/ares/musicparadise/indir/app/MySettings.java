/*
 * Keeps user settings as static fields backed by the default SharedPreferences. The single
 * instance loads them once in init, and each missing key falls back to a fixed default. Each
 * setter updates the static field and commits the new value, so memory and storage stay in step.
 * The theme color and theme number are not cached here: the color is read from preferences on each
 * call, and the theme is handed to MyTheme.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySettings {

	/**
	 * Not read or written by any method in this class.
	 */
	public static int ITEMS_COUNT = 50;

	public static MySettings instance = new MySettings();

	public static int layoutMusic;
	public static int layoutImage;
	public static boolean isNoImagesMode;
	public static boolean isPortraitMode;
	private static int playerVolume;
	public static boolean isSleepMode;

	/**
	 * The private constructor limits the class to the single static instance.
	 */
	private MySettings() {}

	private SharedPreferences getPref(Context cx) {
		return PreferenceManager.getDefaultSharedPreferences(cx);
	}

    /**
     * Must run before the static fields are read; until then they hold Java defaults (0 and
     * false), not the preference defaults given here.
     */
    public void init(MyApp ctx) {
		layoutMusic = getPref(ctx).getInt("music_layout", 2);
		layoutImage = getPref(ctx).getInt("image_layout", 1);
		isNoImagesMode = getPref(ctx).getBoolean("no_images", false);
		isPortraitMode = getPref(ctx).getBoolean("portrait_mode_off",false);
		playerVolume = getPref(ctx).getInt("player_volum",100);
		isSleepMode = getPref(ctx).getBoolean("sleep_mode_off",false);

	}

	public void setThemeColor(Activity cx, int value) {
		getPref(cx).edit().putInt("themes_picker", value).commit();
	}

	/**
	 * Only writes and refreshes when the value differs from the theme MyTheme last applied. With
	 * theme 1 active, passing 1 does nothing; passing 3 commits 3, then MyTheme.update reads it
	 * back and switches every icon to the green set.
	 */
	public void setCurrentTheme(Activity cx, int value) {
		if (MyTheme.currentThemeInt != value) {
			getPref(cx).edit().putInt("theme", value).commit();
			MyTheme.update(cx);
		}
	}

	public void setSleepMode(Context ctx, Boolean value) {
		isSleepMode = value;
		// commit() writes to storage synchronously before returning, unlike apply().
		getPref(ctx.getApplicationContext()).edit().putBoolean("sleep_mode_off", value).commit();
	}

    public int getThemeColor(Context context) {
        // The number given is the default returned when no color has been stored yet.
        return getPref(context).getInt("themes_picker", -10053172);
    }

	public static int getPlayerVolume() {
		return playerVolume;
	}

	/**
	 * Updates the cached volume that getPlayerVolume() returns and persists it under the same key
	 * that init reads.
	 */
	public void setPlayerVolume(Context ctx, int volume) {
		playerVolume = volume;
		getPref(ctx.getApplicationContext()).edit().putInt("player_volum", volume).commit();
	}


	public void setPortraitMode(Context ctx, Boolean value) {
		isPortraitMode = value;
		getPref(ctx.getApplicationContext()).edit().putBoolean("portrait_mode_off", value).commit();
	}

	public void setNoImagesMode(Context ctx, Boolean value) {
		isNoImagesMode = value;
		getPref(ctx.getApplicationContext()).edit().putBoolean("no_images", value).commit();
	}


	/**
	 * Unlike the setters that take a Context, this one and setCurrentLayoutImage use the
	 * Activity's own preferences directly rather than the application context.
	 */
	public void setCurrentLayoutMusic(Activity cx, int value) {
		layoutMusic = value;
		getPref(cx).edit().putInt("music_layout", value).commit();
	}


	public void setCurrentLayoutImage(Activity cx, int value) {
		layoutImage = value;
		getPref(cx).edit().putInt("image_layout", value).commit();
	}

}
