/*
 * Shows album search results without pagination, using the grid and click handling of AlbumsJam;
 * JamRequestsLoader passes getQuery() to getAlbumsSearch.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class SearchByAlbumsJam extends AlbumsJam {
	protected String mQuery;

	public SearchByAlbumsJam() {
		isPagination = false;
	}

	@Override
	public String getQuery() {
		return mQuery;
	}

	/**
	 * Use this factory, because onCreate reads the query from the arguments set here.
	 */
	public static SearchByAlbumsJam createInstance(String query) {
		Bundle args = new Bundle();
		args.putString(Constant.EXTRA_QUERY, query);
		SearchByAlbumsJam f = new SearchByAlbumsJam();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQuery = getArguments().getString(Constant.EXTRA_QUERY);
	}
}
