/*
 * User list fragment that searches users by a text query. The query goes into the arguments bundle
 * in createInstance, is restored in onCreate, and is read through getQuery by the loader for its
 * user search request.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class SearchByUsersSC extends UsersSC {

	protected String mQuery;

	public static SearchByUsersSC createInstance(String query) {
		Bundle bundle = new Bundle();
		bundle.putString(Constant.EXTRA_QUERY, query);
		SearchByUsersSC fragment = new SearchByUsersSC();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String getQuery() {
		return mQuery;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on arguments having been set, as createInstance does.
		mQuery = getArguments().getString(Constant.EXTRA_QUERY);

	}
}
