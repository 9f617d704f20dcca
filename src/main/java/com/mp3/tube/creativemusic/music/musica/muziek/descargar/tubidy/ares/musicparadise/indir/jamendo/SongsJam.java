package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.JamBaseAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

/**
 * All tracks in the current sort, loaded page after page as the list scrolls; the track pages of
 * one artist, album or genre extend it.
 */
public class SongsJam extends JamRequestsFragment<Track> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		// A new adapter each time the view is made, so a recreated view starts with an empty list.
		mAdapter = new JamBaseAdapter(getActivity());
		grid.setAdapter(mAdapter);
		return rootView;
	}

	@Override
	protected void clearAdapter() {
		((JamBaseAdapter) mAdapter).clear();
	}
}
