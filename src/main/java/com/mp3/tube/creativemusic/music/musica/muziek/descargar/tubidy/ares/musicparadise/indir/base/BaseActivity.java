/*
 * Common setup for the app's activities. onCreate applies the portrait and keep-screen-on
 * settings, startPage opens a page in NewWindowActivity with a fade, and initAds adds and loads a
 * banner when asked to.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

/**
 * Base of the app's screens: applies the portrait and sleep settings, opens pages in a new window
 * and shows the banner.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The settings are read only when the activity is created, so a change takes effect on
		// screens opened afterwards.
		if (MySettings.isPortraitMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (MySettings.isSleepMode) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public void startPage(Constant.Pages page, Track track) {
		// The page and the track travel as extras, and NewWindowActivity reads them back from
		// there.
		startActivity(new Intent(this, NewWindowActivity.class).putExtra(
				Constant.EXTRA_PAGE, page).putExtra(Constant.EXTRA_TRACK, track));
		// Has to run right after startActivity to swap the default transition for the fade.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Puts a banner into R.id.adView when the layout has that container and banners are shown.
	 */
	protected void initAds(String unitId, boolean isBanner) {
		ViewGroup container = (ViewGroup) findViewById(R.id.adView);
		// A layout without the adView container, or a call made with isBanner false, gets no ad
		// and no error.
		if (isBanner && container != null && MyApp.isShowBanners(this)) {
			AdView adView = new AdView(this);
			adView.setAdUnitId(unitId);
			// The view is placed in the layout before the ad request is started.
			container.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
}
