package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

/**
 * Tracks of one genre; the loader reads the genre through getGenre().
 */
public class GenreSC extends SongsSC {

	private String mGenre;

	public GenreSC() {
		// Runs after SongsSC's constructor has set true, so false wins and the list uses endless
		// scroll.
		isPagination = false;
	}

	public static GenreSC newInstance(String genre) {
		Bundle bundle = new Bundle();
		bundle.putString(Constant.EXTRA_GENRE, genre);
		GenreSC fragment = new GenreSC();
		fragment.setArguments(bundle);
		return fragment;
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
		mGenre = getArguments().getString(Constant.EXTRA_GENRE);
	}
}
