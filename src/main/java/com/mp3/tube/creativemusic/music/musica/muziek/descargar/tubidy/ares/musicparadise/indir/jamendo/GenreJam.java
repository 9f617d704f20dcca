package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

/**
 * Tracks tagged with one genre; the loader reads the genre through getGenre().
 */
public class GenreJam extends SongsJam {
	private String mGenre;

	public static GenreJam newInstance(String genre) {
		Bundle args = new Bundle();
		args.putString(Constant.EXTRA_GENRE, genre);
		GenreJam f = new GenreJam();
		f.setArguments(args);
		return f;
	}

	/**
	 * Null until onCreate has run.
	 */
	public String getGenre() {
		return mGenre;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the arguments from newInstance, getArguments() is null and this throws.
		mGenre = getArguments().getString(Constant.EXTRA_GENRE);
	}
}
