package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;

/**
 * Tracks of one artist; the loader reads the artist id through getIds().
 */
public class ByArtistJam extends SongsJam {

	public static ByArtistJam newInstance(String artistId) {
		Bundle args = new Bundle();
		// This key must match the one read back in onCreate.
		args.putString("EXTRA_ID", artistId);
		ByArtistJam f = new ByArtistJam();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the arguments from newInstance, getArguments() is null and this throws.
		id = getArguments().getString("EXTRA_ID");
	}
}
