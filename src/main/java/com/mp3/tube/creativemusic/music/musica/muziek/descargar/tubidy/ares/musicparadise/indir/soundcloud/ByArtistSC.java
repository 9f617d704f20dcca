package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;

/**
 * Tracks of one user; the loader reads the user id through getIds().
 */
public class ByArtistSC extends SongsSC {

	public ByArtistSC() {
		// Runs after SongsSC's constructor has set true, so false wins. False means endless scroll
		// instead of pages.
		isPagination = false;
	}

	public static ByArtistSC newInstance(String userId) {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_ID", userId);
		ByArtistSC fragment = new ByArtistSC();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the arguments from newInstance, getArguments() is null and this throws.
		id = getArguments().getString("EXTRA_ID");
	}
}
