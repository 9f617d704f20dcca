/*
 * Track search fragment that shows results in a ListView backed by SCBaseAdapter. newInstance
 * stores the query and genre in the arguments bundle, and onCreate copies both into fields. The
 * loader reads them through getQuery and getGenre and passes them, with the current offset, to the
 * track search request.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.SCBaseAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class SearchSC extends SCRequestsFragment<Track>{

	private String mQuery;
	private String mGenre;
	private ListView listView;

	public SearchSC() {
		super();
		// Sets base-class fields in the constructor, so they are already in place before any
		// lifecycle callback runs.
		isForceLoad = true;
		limit = 1000;
	}

	@Override
	public String getQuery(){return mQuery;}
	/**
	 * Read by the loader as the genre argument of the track search; it may be null if no genre was
	 * put in the arguments.
	 */
	public String getGenre(){return mGenre;}

	public static SearchSC newInstance(String query, String genre) {
	    Bundle bundle = new Bundle();
	    bundle.putString(Constant.EXTRA_QUERY, query);
	    bundle.putString(Constant.EXTRA_GENRE, genre);
	    SearchSC fragment = new SearchSC();
	    fragment.setArguments(bundle);
	    return fragment;
	  }

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
	    mQuery = bundle.getString(Constant.EXTRA_QUERY);
	    mGenre = bundle.getString(Constant.EXTRA_GENRE);

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// The layout supplied by the base class must provide a ListView as grid, or this cast
		// throws.
		listView = (ListView) grid;
		mAdapter = new SCBaseAdapter(getActivity());

		listView.setAdapter(mAdapter);

		return rootView;
	}

	@Override
	protected void clearAdapter() {
	}

}
