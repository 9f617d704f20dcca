/*
 * Song list narrowed to one artist. The artist id and name are passed as fragment arguments under
 * the Constant extra keys and read back in onCreate. The id is bound into both the loader's
 * selection and the title search, so every result belongs to that artist.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class ByArtistMedia extends SongsMedia {

	protected String mArtistId;
	protected String mArtistName;
		
	public static ByArtistMedia newInstance(String id, String name) {
		Bundle b = new Bundle();
		b.putString(Constant.EXTRA_ARTIST_ID, id);
		b.putString(Constant.EXTRA_ARTIST_NAME, name);
		
		ByArtistMedia frag = new ByArtistMedia();
		frag.setArguments(b);
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Bundle b = getArguments();
		
		mArtistId = b.getString(Constant.EXTRA_ARTIST_ID);
		mArtistName = b.getString(Constant.EXTRA_ARTIST_NAME);
		
	}
	
	
	/**
	 * Returns all columns of external audio rows whose ARTIST_ID equals the stored id. The id is a
	 * bound argument, not concatenated text. No sort order is given, so the provider's default
	 * order applies.
	 */
	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {

		Log.i("getCursorLoader()", mArtistId+"");
		Log.i("getCursorLoader()", mArtistName+"");
		
		String where = Media.ARTIST_ID + " = ?";
		String[] selArg = { mArtistId };
		
		return new CursorLoader(getActivity(), Media.EXTERNAL_CONTENT_URI, null, where, selArg, null);
	}
	

	
	@Override
	Cursor getNames(String partialName){
		
		// The arguments follow the placeholder order: first the title pattern ("love" becomes
		// "%love%"), then the artist id for ARTIST_ID = ?.
		String[] selArg = {"%" + partialName + "%", mArtistId};
        	
		return getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null,
				Media.TITLE + " LIKE ? AND " + Media.ARTIST_ID + " = ?" ,
				selArg, null);
	}
	
}
