/*
 * Song list for one genre name. onCreate scans the application's genre map, whose keys are used as
 * audio _ID values and whose values are genre names. It collects every key whose value equals the
 * requested genre into a comma-separated list. The loader then selects the rows whose _ID is in
 * that list, ordered by the shared sort setting from getSort.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

import java.util.HashMap;
import java.util.Map;

public class ByGenreMedia extends SongsMedia {

	/**
	 * A loader id derived from the class name keeps this list's loader apart from the other lists'
	 * loaders.
	 */
	protected static int LOADER_ID = "ByGenreMedia".hashCode();
	
	@Override
	protected int getLoaderId() {
		return LOADER_ID;
	}

	

	private HashMap<String, String> genreMap;
	
	private String mGenreName;
		
	public static ByGenreMedia createInstance(String name) {

		ByGenreMedia frag = new ByGenreMedia();
		
		Bundle b = new Bundle();
		b.putString(Constant.EXTRA_QUERY, name);
		frag.setArguments(b);
		
		return frag;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arg = getArguments();

		if(arg != null){
			mGenreName = arg.getString(Constant.EXTRA_QUERY);			
		}
		
		StringBuilder sb = new StringBuilder();
		genreMap = MyApp.getInstance().getGenreMap();
		
		for(Map.Entry<String, String> item : genreMap.entrySet()){
			
			String val = item.getValue();

			// Many ids can share one genre name, and each match appends "id,". Ids 12 and 40 give
			// "12,40,", and the trailing comma is cut below to leave "12,40".
			if(mGenreName.equals(val)){
				sb.append(item.getKey()).append(",");
			}
		}
		
		mIds = sb.toString();
		
		if(mIds.length() > 0){
			mIds = mIds.substring(0, mIds.length() - 1); // remove , in end
		}

	}
	

	
	
	@Override
	Cursor getNames(String partialName){
		
		String filter = Media.TITLE + " LIKE ?";
		String[] selArg = {"%" + partialName + "%"};
        	
		return getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null,
				filter, selArg, null);
	}
	
	private String mIds;
	
	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {

		// The ids are concatenated into the clause rather than bound, because an IN list would
		// need one placeholder per id. They come from the genre map keys collected in onCreate.
		String where = Media._ID + " IN (" + mIds + ")";		
		
		return new CursorLoader(getActivity(), Media.EXTERNAL_CONTENT_URI, null, where, null, getSort());
	}

}
