/*
 * Album grid for the local library. onCreateView picks one of five grid layouts from
 * MySettings.layoutMusic and calls initList. initList sets up a cursor adapter, a title filter and
 * an item click handler, then restarts this class's loader. Both the loader and the filter query
 * group MediaStore music rows by album, so each album appears once, and onLoadFinished swaps the
 * result into the adapter. Tapping an album passes its id, name and artist to the MEDIA_ALBUM page
 * inside a Track.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MusicAlbumCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class MusicAlbum extends BaseMusic {
	
	/**
	 * A loader id derived from the class name keeps this grid's loader apart from the other lists'
	 * loaders in the activity's LoaderManager.
	 */
	protected static int LOADER_ID = "MusicAlbum".hashCode();

	protected MusicAlbumCursorAdapter mAdapter;
	
	
	// =========================================================
	// Life Cycle
	// =========================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		
		// The first grid layout is the starting value, so a setting outside 0 to 4 stays on it;
		// the switch has no default branch.
		int layout = R.layout.fragment_grid_1;
		mLayoutPosition = MySettings.layoutMusic;
		
		switch (mLayoutPosition) {
		case 0:
			layout = R.layout.fragment_grid_1;
			break;
		case 1:
			layout = R.layout.fragment_grid_2;
			break;
		case 2:
			layout = R.layout.fragment_grid_3;
			break;
		case 3:
			layout = R.layout.fragment_grid_4;
			break;
		case 4:
			layout = R.layout.fragment_grid_5;
			break;

		}

		
		View rootView = inflater.inflate(layout, container, false);
		
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		
		// Called unconditionally, unlike BaseMusic.onCreateView, which may hold it back while a
		// genre scan runs.
		initList();
		
		return rootView;
	}

	// =========================================================
	// List
	// =========================================================

	@Override
	protected void initList() {

		String[] uiBindFrom = { Media.ALBUM , Media.ARTIST };
		int[] uiBindTo = { R.id.title, R.id.desc};

		
		// The adapter starts with no cursor, and rows appear once the loader started below
		// delivers one to onLoadFinished.
		mAdapter = new MusicAlbumCursorAdapter(getActivity(), R.layout.row_music_album, null, uiBindFrom, uiBindTo, grid);
		mAdapter.setFilterQueryProvider(new FilterQueryProvider() {

			@Override
			public Cursor runQuery(CharSequence constraint) {
				String partialItemName = "";

				// A null constraint is passed on as an empty text, which matches every album.
				if (constraint != null) {
					partialItemName = constraint.toString();
				}

				return getNames(partialItemName);
			}
		});
		grid.setAdapter(mAdapter);
		grid.setTextFilterEnabled(true);
		
		// restartLoader discards any earlier result for this id. Each call of initList, including
		// one triggered by the scan broadcast, therefore runs a fresh query.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// With a cursor adapter, the item is the cursor itself moved to the tapped row, so
				// the columns are read straight from it.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				
				String albumId 		= cursor.getString(cursor.getColumnIndex(Media.ALBUM_ID));
				String albumName 	= cursor.getString(cursor.getColumnIndex(Media.ALBUM));
				String artistName = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
				
				
				Track track = new Track();
				track.setAlbumId(albumId);
				track.setAlbumName(albumName);
				track.setArtistName(artistName);
			
				startPage(Constant.Pages.MEDIA_ALBUM, track);
			}
		});
	}
	
	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		
		// The provider wraps the selection in parentheses. The inner ")" closes that group, and
		// "GROUP BY (album" is left open for the provider's own closing parenthesis. The result is
		// one row per album name among rows where IS_MUSIC is non-zero.
		String selection = Audio.Media.IS_MUSIC + " != 0" + ") GROUP BY (" + Media.ALBUM;
		
		return new CursorLoader(getActivity(), Audio.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);
	}
	
	
	
	//=============================================================================
    // Search & Filter
    //=============================================================================
	
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// With no adapter or a null cursor, the current rows stay in place. swapCursor hands back
		// the old cursor without closing it, which leaves its lifetime with the loader.
		if(mAdapter != null && cursor != null){
			mAdapter.swapCursor(cursor);		
			Log.i("onLoadFinished",cursor.getCount() +"");
		}
	}
	
	@Override
	public void filter(String string) {
		
		// Before initList has run there is no adapter, and the text is ignored. Otherwise the
		// adapter's filter runs getNames on a worker thread through the query provider set in
		// initList.
		if(mAdapter != null){
			Log.i("filter",string + "");
			mAdapter.getFilter().filter(string);	
		}
	}
		
	/**
	 * Uses the same parenthesis and GROUP BY construction as the loader, plus an album LIKE match:
	 * "best" becomes "%best%". The results are sorted by artist, descending.
	 */
	Cursor getNames(String partialName){
		
		String[] selArg = {"%" + partialName + "%"};

        String sort = MediaStore.Audio.Media.ARTIST + " DESC";
        
	    return getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                null,
                Media.IS_MUSIC + " != 0 AND " + Media.ALBUM + " LIKE ? ) GROUP BY (" + Media.ALBUM,
                selArg,
                sort); 
	}
}
