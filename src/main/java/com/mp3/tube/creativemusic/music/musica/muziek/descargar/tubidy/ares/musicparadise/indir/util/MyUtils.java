/*
 * Static helpers for an Android app: formatting durations, file sizes and dates; splitting URL
 * paths; checking network state; reading and writing shared preferences; and showing, hiding or
 * fading views and the soft keyboard. Each method stands alone and reads only its arguments and
 * system services, so callers may use them in any order. Two groups of preference helpers keep
 * separate stores: the Global ones use the app-wide default preferences, and the others use the
 * preferences of the given Activity.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {
	/**
	 * Returns true whenever the system reports any active network, without checking whether that
	 * network is actually connected.
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		return ni != null;
	}

	public static void restartApplication(Activity ctx) {
		Intent i = ctx.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(ctx.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(i);

	}

	/**
	 * Converts a plain seconds count to "m:ss": "125" gives 2 and 5, so "2:05". Empty or null
	 * input gives "00:00". Text that already contains a colon is returned unchanged. Text that
	 * does not parse as an int is also returned unchanged, because the exception is swallowed.
	 */
	public static String secondsToString(String durationSec) {
		String duration = durationSec;
		if (TextUtils.isEmpty(durationSec)) {
			duration = "00:00";
		} else {
			if (!durationSec.contains(":"))
				try {
					String s = "";
					int seconds = Integer.valueOf(durationSec);
					s += seconds / 60 + ":";
					int t = seconds % 60;
					s += t < 10 ? "0" + t : t;
					duration = s;
				} catch (Exception e) {
				}
		}
		return duration;
	}

	/**
	 * Same "m:ss" layout as the String overload. Minutes are not capped, so 3725 gives "62:05".
	 */
	public static String secondsToString(int seconds) {
		String s = "";
		s += seconds / 60 + ":";
		int t = seconds % 60;
		s += t < 10 ? "0" + t : t;

		return s;
	}

	/**
	 * Expects "m:ss": "3:05" gives 3*60+5 = 185. Empty or null input gives 0. Input without a
	 * colon, or with non-numeric parts, throws.
	 */
	public static int stringToSeconds(String duration) {
		int totalSec = 0;

		if (!TextUtils.isEmpty(duration)) {
			String[] temp = duration.split(":");

			totalSec = Integer.valueOf(temp[0]) * 60
					+ Integer.valueOf(temp[1]);
		}
		return totalSec;
	}

	/**
	 * Checking for all possible internet providers
	 * **/
	public static boolean isConnectingToInternet(Context context) {
		// Unlike isNetworkConnected, this scans every network the system reports and returns true
		// only if one is in the CONNECTED state.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	/**
	 * Writes to the app-wide default preferences. commit writes synchronously on the calling
	 * thread.
	 */
	public static void putGlobalPrefString(Context ctx, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putString(key, value).commit();
	}

	public static String getGlobalPrefString(Context ctx, String key,
											 String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key,
				defValue);
	}

	public static void putGlobalPrefBoolean(Context ctx, String key,
											boolean value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putBoolean(key, value).commit();
	}

	public static boolean getGlobalPrefBoolean(Context ctx, String key,
											   boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
				key, defValue);
	}

	/**
	 * The Activity-scoped helpers use that activity's own private preferences. A value saved from
	 * one activity is not visible through another activity's getPref calls.
	 */
	public static void putPrefString(Activity ctx, String key, String value) {
		ctx.getPreferences(Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static void putPrefInt(Activity ctx, String key, int value) {
		ctx.getPreferences(Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}

	public static void putPrefBoolean(Activity ctx, String key,
									  boolean value) {
		ctx.getPreferences(Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	public static String getPrefString(Activity ctx, String key,
									   String defValue) {
		return ctx.getPreferences(Context.MODE_PRIVATE).getString(key,
				defValue);
	}

	public static int getPrefInt(Activity ctx, String key, int defValue) {
		return ctx.getPreferences(Context.MODE_PRIVATE).getInt(
				key, defValue);
	}

	public static boolean getPrefBoolean(Activity ctx, String key,
										 boolean defValue) {
		return ctx.getPreferences(Context.MODE_PRIVATE).getBoolean(
				key, defValue);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setShadows(int shadowColor, TextView txt) {
		// Switches this view to software rendering, then draws a shadow with radius 1 and offset
		// 1,1 in the given color.
		txt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		txt.setShadowLayer(1, 1, 1, shadowColor);
	}

	/**
	 * Formats seconds as "hh:mm:ss", dropping the hour part when it is zero. For 3725:
	 * 3725%3600=125, hours=1, mins=2, sec=5, giving "01:02:05". For 125 the result is "02:05".
	 */
	public static String secondsToString(long secs) {
		int sec = (int) secs % 3600;
		int hours = (int) secs / 3600;
		int mins = sec / 60;
		sec = sec - mins * 60;
		String hoursStr = "";
		String minsStr = "";
		String secStr = "";
		if (hours < 10) {
			hoursStr = "0" + hours;
		} else {
			hoursStr = hours + "";
		}
		if (hoursStr.equals("00")) {
			hoursStr = "";
		} else {
			hoursStr += ":";
		}
		if (mins < 10) {
			minsStr = "0" + mins;
		} else {
			minsStr = mins + "";
		}
		secStr = sec < 10 ? "0" + sec : sec + "";
		return hoursStr + minsStr + ":" + secStr;
	}

	/**
	 * Returns the text between the last '/' and the last '.': "a/b/song.mp3" gives "song". The
	 * last '.' must come after the last '/', or substring throws.
	 */
	public static String getFilename(String url) {
		String filename = "";
		if (!TextUtils.isEmpty(url)) {
			filename = url.substring(url.lastIndexOf("/") + 1,
					url.lastIndexOf("."));
		}
		return filename;
	}

	/**
	 * Everything before the last '/': "a/b/song.mp3" gives "a/b". A non-empty string with no '/'
	 * throws.
	 */
	public static String getFileDir(String url) {
		String filedir = "";
		if (!TextUtils.isEmpty(url)) {
			filedir = url.substring(0, url.lastIndexOf("/"));
		}
		return filedir;
	}

	/**
	 * Text after the last '.': "song.mp3" gives "mp3". With no '.', the whole string is returned.
	 */
	public static String getFileFormat(String url) {
		String format = "";
		if (!TextUtils.isEmpty(url)) {
			format = url.substring(url.lastIndexOf(".") + 1, url.length());
		}
		return format;
	}

	public static String cleanFilename(String filename) {
		return filename.replaceAll("/", "");
	}

	public static String getDateNowString(String format) {
		if (format == null)
			format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat date = new SimpleDateFormat(format,
				Locale.getDefault());
		Date currentLocalTime = new Date();
		return date.format(currentLocalTime);
	}

	public static String getDateString(long date, String dateFormat) {
		SimpleDateFormat dateformat = new SimpleDateFormat("d MMM yyyy",
				Locale.getDefault());
		Date date1 = new Date(date * 1000);

		return dateformat.format(date1);
	}

	/**
	 * The exponent picks the unit letter from "KMGTPE". For 1536 bytes, log(1536)/log(1024)
	 * truncates to 1, so the letter is 'K' and 1536/1024 gives "1.5 KB". Values under 1024 print
	 * as plain bytes.
	 */
	public static String getFileSizeString(long bytes) {
		String fileSize = "";
		int unit = 1024;
		if (bytes < unit) {
			fileSize = bytes + " B";

		} else {
			int exp = (int) (Math.log(bytes) / Math.log(unit));
			String pre = "KMGTPE".charAt(exp - 1) + "";
			fileSize = String.format("%.1f %sB", bytes / Math.pow(unit, exp),
					pre);
		}
		return fileSize;
	}

	public static void hideKeyboard(Context ctx, EditText editText) {
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed through the window token of the given EditText, so that view must
		// be attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

	}
	public static void showKeyboard(Context ctx, EditText editText) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void setFadeOut(View view) {
		if (view != null) {
			// Below Honeycomb a view animation with fill-after is used. Otherwise a 300 ms
			// property animator drives the real alpha to 0. In both cases visibility is set to
			// GONE right after the animation starts.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);

				alpha.setDuration(300);
				alpha.setFillAfter(true);
				view.startAnimation(alpha);
			} else {
				final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view,
						"alpha", 0f).setDuration(300);
				fadeOut.start();
			}
			view.setVisibility(View.GONE);
		}
	}
	public static void setGone(View view){
		view.setVisibility(View.GONE);
	}
	public static void setVisible(View view){
		view.setVisibility(View.VISIBLE);
	}


	public static void setFadeIn(View view) {
		if (view != null) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);

				alpha.setDuration(300);
				alpha.setFillAfter(true);
				view.startAnimation(alpha);
			} else {
				// Animates alpha from its current value to 1. This restores a view whose alpha a
				// fade-out left at 0.
				final ObjectAnimator show = ObjectAnimator.ofFloat(view,
						"alpha", 1f).setDuration(300);
				show.start();
			}
			view.setVisibility(View.VISIBLE);
		}
	}

}
