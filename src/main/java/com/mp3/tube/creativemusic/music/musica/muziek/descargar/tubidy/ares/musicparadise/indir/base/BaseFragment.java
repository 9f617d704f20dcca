package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.Fragment;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerService;

import java.util.List;

/**
 * Base of the app's pages: changes the inner page, opens pages in a new window and starts the
 * player on a list.
 */
public class BaseFragment extends Fragment {

	/**
	 * Uses the runtime class, so each subclass logs under its own name.
	 */
	protected String TAG = getClass().getSimpleName();

	protected BaseAdapter mAdapter;

	/**
	 * Does nothing here; pages that change their inner page override it.
	 */
	protected void changePage(Fragment fragment) {
	}

	protected void startPage(Constant.Pages page, Track track) {
		startActivity(new Intent(getActivity(), NewWindowActivity.class).putExtra(
				Constant.EXTRA_PAGE, page).putExtra(Constant.EXTRA_TRACK, track));
		// Fragments have no transitions of their own, so the fade is set on the hosting activity.
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Hands the list to the player with the track at position selected and starts playing it.
	 */
	protected void runPlayer(List<Track> tracks, int position) {
		// The playlist is opened first, so it is in place when the service receives ACTION_PLAY.
		MyApp.getInstance().getPlayerEngine().openPlaylist(tracks, position);
		getActivity().startService(new Intent(getActivity(), MyPlayerService.class)
				.setAction(Constant.ACTION_PLAY));
	}
}
