/*
 * Runs one Jamendo API request off the main thread for the fragment that created it. The request
 * is chosen by the fragment's exact runtime class, and every branch starts at the fragment's
 * current item count. Search fragments also supply their query, genre or artist, and the two
 * ID-based fragments supply their ids.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.JamAPI;

public class JamRequestsLoader<T> extends AsyncTaskLoader<T> {
	private JamRequestsFragment mFragment;
	private Class<?> clz;
	private JamAPI mApiJam;

	public JamRequestsLoader(Context context, JamRequestsFragment fragment) {
		super(context);
		this.mFragment = fragment;
		// This class is compared with == later, so a subclass matches no branch unless it is
		// listed itself; SearchByAlbumsJam therefore gets the album search, not the call made for
		// AlbumsJam.
		this.clz = fragment.getClass();
		this.mApiJam = JamAPI.instance;
	}

	/**
	 * A load asked for while this loader still waits behind a cancelled one (restartLoader during a
	 * load) runs once the loader starts, instead of delivering to nobody.
	 */
	@Override
	public void forceLoad() {
		if (isStarted()) {
			super.forceLoad();
		} else {
			onContentChanged();
		}
	}

	@Override
	protected void onStartLoading() {
		// Starting does not load by itself; only a forceLoad recorded while the loader was stopped
		// triggers a load here.
		if (takeContentChanged()) {
			super.forceLoad();
		}
	}

	@Override
	public T loadInBackground() {
		T response = null;
		// The offset is read at load time, so with 20 items already shown the next request asks
		// from 20.
		int offset = mFragment.getCountItems();
		Log.i("|||", "OFFSET " + offset);
		if (clz == SongsJam.class) {
			response = (T) mApiJam.getSongs(offset);
		} else if (clz == ArtistsJam.class) {
			response = (T) mApiJam.getArtists(offset);
		} else if (clz == SearchByArtistsJam.class) {
			SearchByArtistsJam artist = (SearchByArtistsJam) mFragment;
			String query = artist.getQuery();
			response = (T) mApiJam.getArtistsSearch(offset, query);
		} else if (clz == SearchByAlbumsJam.class) {
			SearchByAlbumsJam album = (SearchByAlbumsJam) mFragment;
			String query = album.getQuery();
			response = (T) mApiJam.getAlbumsSearch(offset, query);
		} else if (clz == ByArtistJam.class) {
			response = (T) mApiJam.getArtistTrack(offset, mFragment.getIds());
		} else if (clz == AlbumsJam.class) {
			response = (T) mApiJam.getAlbums(offset);
		} else if (clz == ByAlbumJam.class) {
			response = (T) mApiJam.getAlbumTrack(offset, mFragment.getIds());
		} else if (clz == GenreJam.class) {
			GenreJam genre = (GenreJam) mFragment;
			response = (T) mApiJam.getGenreTracks(offset, genre.getGenre());
		} else if (clz == SearchJam.class) {
			SearchJam search = (SearchJam) mFragment;
			String query = search.getQuery();
			String artistName = search.getArtist();
			String genre = search.getGenre();
			response = (T) mApiJam.search(offset, query, genre, artistName);
		}
		// A class that matches no branch yields null, which JamRequestsFragment shows as a failed
		// load.
		return response;
	}
}
