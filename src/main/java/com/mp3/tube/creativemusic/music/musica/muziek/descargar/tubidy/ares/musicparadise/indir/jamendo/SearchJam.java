/*
 * Shows track search results in a list, filtered by any mix of query text, genre and artist name.
 * The three values travel through the fragment arguments set by newInstance and are read back in
 * onCreate. JamRequestsLoader then passes them to search, with the genre before the artist name.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.JamBaseAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

@SuppressWarnings("rawtypes")
public class SearchJam extends JamRequestsFragment<Track> {
	private String mQuery;
	private String mGenre;
	private String mArtist;

	public SearchJam() {
		isForceLoad = true;
		limit = 1000;
	}

	@Override
	public String getQuery() {
		return mQuery;
	}

	public String getGenre() {
		return mGenre;
	}

	public String getArtist() {
		return mArtist;
	}

	public static SearchJam newInstance(String query, String genre,
			String artistName) {
		Bundle args = new Bundle();
		// Any of the three values may be null.
		args.putString(Constant.EXTRA_QUERY, query);
		args.putString(Constant.EXTRA_GENRE, genre);
		args.putString(Constant.EXTRA_ARTIST_NAME, artistName);
		SearchJam f = new SearchJam();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Requires newInstance, since a fragment built with the bare constructor has no arguments
		// here.
		mQuery = args.getString(Constant.EXTRA_QUERY);
		mGenre = args.getString(Constant.EXTRA_GENRE);
		mArtist = args.getString(Constant.EXTRA_ARTIST_NAME);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);

		// grid must be a ListView in the inflated layout, or this cast throws.
		listView = (ListView) grid;

		mAdapter = new JamBaseAdapter(getActivity());
		listView.setAdapter(mAdapter);
		return rootView;
	}

	private ListView listView;

	/**
	 * Does nothing here, so for this fragment a clear leaves the adapter's items in place.
	 */
	@Override
	protected void clearAdapter() {
	}
}
