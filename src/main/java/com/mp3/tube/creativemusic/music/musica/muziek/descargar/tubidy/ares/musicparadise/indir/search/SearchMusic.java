/*
 * Lists device audio whose title contains a query. createInstance stores the query in the
 * arguments, onCreate copies it into mQuery, and the getCursorLoader override from SongsMedia
 * builds a CursorLoader over MediaStore external audio.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.SongsMedia;

public class SearchMusic extends SongsMedia {

	private String mQuery = "";

	public static SearchMusic createInstance(String query) {
		SearchMusic frag = new SearchMusic();
		Bundle b = new Bundle();
		b.putString(Constant.EXTRA_QUERY, query);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null) {
			mQuery = arg.getString(Constant.EXTRA_QUERY);
		}
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		Log.i("getCursorLoader", mQuery);
		// The query is wrapped as "%query%", so "rain" matches "Purple Rain". If mQuery is still
		// empty the pattern is "%%", which matches every non-null title. A null projection returns
		// all columns.
		String where = MediaStore.Audio.Media.TITLE + " LIKE ?";
		String[] selArg = new String[] { "%" + mQuery + "%" };

		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, selArg, null);
	}

}
