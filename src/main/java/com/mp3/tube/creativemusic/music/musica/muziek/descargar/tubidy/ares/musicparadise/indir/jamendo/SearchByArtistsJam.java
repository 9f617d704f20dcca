package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;

/**
 * Artist search results come in a single request with no further pages.
 */
public class SearchByArtistsJam extends ArtistsJam {
	protected String mQuery;

	public SearchByArtistsJam() {
		isPagination = false;
	}

	@Override
	public String getQuery() {
		return mQuery;
	}

	public static SearchByArtistsJam createInstance(String query) {
		Bundle args = new Bundle();
		// The key includes a trailing space; onCreate must read it with the same spelling.
		args.putString("EXTRA_QUERY ", query);
		SearchByArtistsJam f = new SearchByArtistsJam();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQuery = getArguments().getString("EXTRA_QUERY ");
	}
}
