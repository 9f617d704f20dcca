package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.bookmarks.MainBookmarks;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite.MainFavorite;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.MainJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.MainMusic;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.search.MainSearch;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.SetupService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.MainSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

/**
 * The launcher: opens the page saved under "SELECTED_PAGE" (MainBase's numbering) and starts the
 * library scan.
 */
public class MainActivity extends PlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		initAds("ca-app-pub-0000000000000000/0000000000", true);
		startService(new Intent(this, SetupService.class));

		// Only on a fresh start. After recreation the fragment manager restores the page itself,
		// and replacing it here would throw away the restored page's state.
		if (savedInstanceState == null) {
			Fragment page;
			// 0, a missing preference and any unknown number all open MainSC.
			switch (MyUtils.getPrefInt(this, Constant.SELECTED_PAGE, 0)) {
			case 1:
				page = new MainJam();
				break;
			case 2:
				page = new MainMusic();
				break;
			case 3:
				page = new MainFavorite();
				break;
			case 4:
				page = new MainBookmarks();
				break;
			case 5:
				page = new MainSearch();
				break;
			default:
				page = new MainSC();
				break;
			}
			getFragmentManager().beginTransaction().replace(R.id.main, page).commit();
		}
	}

	/**
	 * Back first closes an open player bar; only then does it leave.
	 */
	@Override
	public void onBackPressed() {
		Fragment page = getFragmentManager().findFragmentById(R.id.main);
		// Only a MainBase page has a player bar. Any other page, or a false result, falls through
		// to the normal back action.
		if (!(page instanceof MainBase) || !((MainBase) page).closePlayerBar()) {
			super.onBackPressed();
		}
	}
}
