/*
 * Song list narrowed to one album. The album id and name travel through the fragment arguments and
 * are read back in onCreate. Both the loader query and the title search add an ALBUM_ID equality
 * condition, so results stay inside that album.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;

public class ByAlbumMedia extends SongsMedia {

	protected String mAlbumId;
	protected String mAlbumName;
		
	/**
	 * Stores the album id and name under the keys "EXTRA_ARTIST_ID" and "EXTRA_ARTIST_NAME".
	 * onCreate reads the same two literal keys, so both places must change together.
	 */
	public static ByAlbumMedia newInstance(String id, String name) {
		Bundle b = new Bundle();
		b.putString("EXTRA_ARTIST_ID", id);
		b.putString("EXTRA_ARTIST_NAME", name);
		
		ByAlbumMedia frag = new ByAlbumMedia();
		frag.setArguments(b);
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Bundle b = getArguments();
		
		mAlbumId = b.getString("EXTRA_ARTIST_ID");
		mAlbumName = b.getString("EXTRA_ARTIST_NAME");
		
	}
	
	
	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		
		String where = Media.ALBUM_ID + " = ?";
		String[] selArg = { mAlbumId };
		
		return new CursorLoader(getActivity(), Media.EXTERNAL_CONTENT_URI, null, where, selArg, null);
	}
	

	@Override
	Cursor getNames(String partialName){
		
		// The id is the second bound argument because it fills the second placeholder, ALBUM_ID =
		// ?. A partial name "ab" becomes the pattern "%ab%".
		String[] selArg = {"%" + partialName + "%", mAlbumId};
        	
		return getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null,
				Media.TITLE + " LIKE ? AND " + Media.ALBUM_ID + " = ?" ,
				selArg, null);
	}
	
}
