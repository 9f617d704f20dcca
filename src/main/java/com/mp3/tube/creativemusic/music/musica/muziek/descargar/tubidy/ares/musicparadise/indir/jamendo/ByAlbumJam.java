package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;

/**
 * Tracks of one album; the loader reads the album id through getIds().
 */
public class ByAlbumJam extends SongsJam {

	public static ByAlbumJam newInstance(String albumId) {
		Bundle args = new Bundle();
		args.putString("EXTRA_ID", albumId);
		ByAlbumJam f = new ByAlbumJam();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id comes from the arguments set in newInstance. Without them getArguments() is null
		// and this throws.
		id = getArguments().getString("EXTRA_ID");
	}
}
