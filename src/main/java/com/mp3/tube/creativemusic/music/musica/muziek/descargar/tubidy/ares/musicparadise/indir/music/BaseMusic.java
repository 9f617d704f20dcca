/*
 * Shared base for the local-library music lists. It inflates a list layout with a progress bar,
 * decides whether the subclass's initList can run now or must wait, and turns MediaStore audio
 * cursors into Track lists. While MyApp has no genre map and SetupService reports a genre scan
 * running, the bar is shown and initList is deferred. The receiver registered in onCreate then
 * hides the bar and calls initList when a scan-done or scan-abort action arrives. getSort maps the
 * sort position that MainMusic keeps in a static field onto a MediaStore ORDER BY clause for
 * subclasses to use in their queries.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.DBFragment;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.SetupService;

import java.util.ArrayList;

public abstract class BaseMusic extends DBFragment implements LoaderManager.LoaderCallbacks<Cursor>{
	
	private ProgressBar mProgressBar;
	
	
	// =========================================================
	// Broadcast Request Update
	// =========================================================

	
	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(SetupService.BROADCAST_MAIN);
	
	/**
	 * Acts only on the scan-done and scan-abort actions carried in the EXTRA_ACTION extra; any
	 * other action on the same broadcast is ignored.
	 */
	private BroadcastReceiver mOnResponseRequestUpdate = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getStringExtra(Constant.EXTRA_ACTION);
			
			if( SetupService.ACTION_SCAN_DONE.equals(action)
					|| SetupService.ACTION_SCAN_ABORT.equals(action) ){
				
				// A null bar means onCreateView has not run yet, so nothing is built here; in that
				// case onCreateView makes its own choice between showing the bar and calling
				// initList.
				if(mProgressBar != null){
					mProgressBar.setVisibility(View.GONE);
					initList();
				}
			}
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Registered here and removed in onDestroy, so the receiver spans the whole fragment
		// lifetime, including any view that is destroyed and rebuilt in between.
		getActivity().registerReceiver(mOnResponseRequestUpdate, mBroadcastFilterUpdate);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mOnResponseRequestUpdate);
		super.onDestroy();
	}
	
	
	protected abstract void initList();
	

	
	/**
	 * Maps positions 0 to 9 in pairs on one column each: 0 and 1 title, 2 and 3 date added, 4 and
	 * 5 duration, 6 and 7 year, 8 and 9 size. For example, 2 gives newest added first and 3 oldest
	 * first. Any other position leaves the result null, which a CursorLoader treats as the
	 * provider's default order.
	 */
	protected String getSort(){
		String _sort = null;
		
		switch (MainMusic.mSortPosition) {
		case 0:
			_sort = Media.TITLE + " ASC";
			break;
		case 1:
			_sort = Media.TITLE + " DESC";
			break;
		case 2:
			_sort = Media.DATE_ADDED + " DESC";
			break;
		case 3:
			_sort = Media.DATE_ADDED + " ASC";
			break;
		case 4:
			_sort = Media.DURATION + " ASC";
			break;

		case 5:
			_sort = Media.DURATION + " DESC";
			break;
			
		case 6:
			_sort = Media.YEAR + " DESC";
			break;
		case 7:
			_sort = Media.YEAR + " ASC";
			break;
			
		case 8:
			_sort = Media.SIZE + " ASC";
			break;
		case 9:
			_sort = Media.SIZE + " DESC";
			break;
		default:
			break;
		}
		
		Log.i("|||", _sort);
		
		return _sort;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_list_music, container, false);
		
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		
		
		// Deferral needs both conditions: the genre map still missing and a genre scan running.
		// With the map missing but no scan running, the list is built at once.
		if(MyApp.mGenreMap == null && SetupService.isRunningGenre()){
			
			mProgressBar.setVisibility(View.VISIBLE);
		}else{
			initList();
		}
		
		return rootView;
	}
	
	
	
	/**
	 * Walks the cursor from its first row to its last, building one MEDIA-type Track per row; an
	 * empty cursor yields an empty list. Each column index is looked up by name on every row.
	 */
	protected ArrayList<Track> getTracks(int currentPositionArg, Cursor cursor){
		
		ArrayList<Track> list = new ArrayList<Track>();
		
		if(cursor.moveToFirst()){
			do{
				
				Track track = new Track();
				
				String trackName 	= cursor.getString(cursor.getColumnIndex(Media.TITLE));
				String trackPath 	= cursor.getString(cursor.getColumnIndex(Media.DATA));
				String trackId 		= cursor.getString(cursor.getColumnIndex(Media._ID));
				String album 		= cursor.getString(cursor.getColumnIndex(Media.ALBUM));
				String albumId 		= cursor.getString(cursor.getColumnIndex(Media.ALBUM_ID));
				String artistName 	= cursor.getString(cursor.getColumnIndex(Media.ARTIST));				
				String artistId 	= cursor.getString(cursor.getColumnIndex(Media.ARTIST_ID));				
				// MediaStore duration is in milliseconds, and integer division keeps whole
				// seconds: 215900 ms becomes 215, which is stored as the string "215".
				int duration 		= (cursor.getInt(cursor.getColumnIndex(Media.DURATION))) / 1000;

				track.setId(trackId);
				track.setName(trackName);
				
				track.setArtistId(artistId);
				track.setArtistName(artistName);
				
				track.setAlbumName(album);
				track.setAlbumId(albumId);
								
				// The file path from the DATA column is what goes into the stream URL field.
				track.setStreamUrl(trackPath);
				track.setDuration(String.valueOf(duration));
				track.setType(MediaType.MEDIA.name());
				
				list.add(track);
				
			}while(cursor.moveToNext());
		}
		
		return list;
	}
}
