/*
 * Shows favorite tracks from the provider's favorite table, either all of them or only those of
 * the playlist named in the fragment arguments. createInstance packs the playlist id and name into
 * the arguments, and onCreate reads them back. onCreateView inflates the layout and calls
 * initList. initList builds the adapter, wires a text filter that queries through getNames, and
 * restarts the loader, whose cursor comes from getCursorLoader. A tap turns the whole cursor into
 * Track objects with getTracks and hands them, with the tapped position, to runPlayer.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.FavoriteAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.DBFragment;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.util.ArrayList;

public class Favorite extends DBFragment {

	/**
	 * Built from a fixed string, so the id is the same on every call, and restartLoader in
	 * initList replaces the earlier load for this list instead of starting a second one.
	 */
	protected static int LOADER_ID = "Favorite".hashCode();
	
	private String mPlaylistId;
	/**
	 * Both are read from the arguments in onCreate. A null or empty name means all favorites,
	 * because getNames and getCursorLoader test it with TextUtils.isEmpty.
	 */
	private String mPlaylistName;
	/**
	 * Holds the rows last converted by getTracks.
	 */
	protected ArrayList<Track> listTracks;
	protected AbsListView grid;
	
	public Favorite() {}
	
	public static Favorite createInstance(String id, String name) {
		Favorite frag = new Favorite();
		Bundle b = new Bundle();
		b.putString(Constant.EXTRA_PLAYLIST_ID, id);
		b.putString(Constant.EXTRA_PLAYLIST_NAME, name);
		frag.setArguments(b);
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Arguments are null when the fragment is built with the bare constructor instead of
		// createInstance. Both fields then stay null, which shows all favorites.
		Bundle arg = getArguments();
		if(arg != null) {
			mPlaylistId = arg.getString(Constant.EXTRA_PLAYLIST_ID);
			mPlaylistName = arg.getString(Constant.EXTRA_PLAYLIST_NAME);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		initList();
		return rootView;
	}

	protected void initList() {
		// Column names and view ids pair by index: track_name fills title, genre fills desc, and
		// artist_name fills desc2.
		String[] uiBindFrom = { "track_name", "genre", "artist_name" };
		int[] uiBindTo = { R.id.title, R.id.desc, R.id.desc2};
		mAdapter = new FavoriteAdapter(getActivity(), uiBindFrom, uiBindTo, true, mPlaylistName, grid);
		
		mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				// A null constraint is passed on as an empty text, which matches every track.
				String partialItemName = "";
				if (constraint != null) {
					partialItemName = constraint.toString();
				}
				return getNames(partialItemName);
			}
		});

		grid.setAdapter(mAdapter);
		// With text filtering on, typed text reaches the FilterQueryProvider set above, which runs
		// getNames for the matching rows.
		grid.setTextFilterEnabled(true);
		/** Change cursor and set in list */
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the adapter's cursor moved to the tapped row, but getTracks rewinds
				// it and reads every row. So position indexes the tapped track in the full list:
				// tapping row 2 of 5 gives runPlayer all 5 tracks and index 2.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				ArrayList<Track> tracks = getTracks(cursor);
				runPlayer(tracks, position);
			}
		});
	}

	/**
	 * Reads each row into a Track by column name. A null or empty cursor yields an empty list, and
	 * that empty list also replaces listTracks.
	 */
	protected ArrayList<Track> getTracks(Cursor cursor) {
		ArrayList<Track> list = new ArrayList<Track>();
	
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Track track = new Track();

					String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
					String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
					String albumName = cursor.getString(cursor.getColumnIndex("album_name"));
					String artistName = cursor.getString(cursor.getColumnIndex("artist_name"));
					String albumId = cursor.getString(cursor.getColumnIndex("album_id"));
					String artistId = cursor.getString(cursor.getColumnIndex("artist_id"));
					String stream = cursor.getString(cursor.getColumnIndex("stream"));
					String genre = cursor.getString(cursor.getColumnIndex("genre"));
					String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
					String link = cursor.getString(cursor.getColumnIndex("link"));
					String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
					String type = cursor.getString(cursor.getColumnIndex("type"));

					track.setId(trackId);
					track.setAlbumId(albumId);
					track.setArtistId(artistId);
					track.setName(trackName);
					track.setAlbumName(albumName);
					track.setArtistName(artistName);
					track.setStreamUrl(stream);
					track.setDuration(duration);
					track.setType(type);
					track.setGenre(genre);
					track.setArtworkUrl(artwork);
					track.setLink(link);

					Log.i("LINK",link+"");
					
					list.add(track);

				} while (cursor.moveToNext());
			}
		}
		listTracks = list;
		return list;
	}
	
	/**
	 * The typed text is wrapped as %text%, so "love" matches any track name that contains it. With
	 * a playlist, the selection becomes track_name LIKE ? AND playlist_name = ?, with its two
	 * arguments in that order.
	 */
	Cursor getNames(String partialName) {
		String selection = "track_name LIKE ?";
		String[] arg = { "%" + partialName + "%" };
		// Inside a playlist the rows keep the playlist's own order, as the loader gives them.
		String sort = "position";
		if(!TextUtils.isEmpty(mPlaylistName)) {
			sort = "position_playlist";
			selection += " AND playlist_name = ?";
			arg = new String[] { "%" + partialName + "%", mPlaylistName };
		}
		return getActivity().getContentResolver().query(MyProvider.FAVORITE_URI, null, selection, arg, sort);
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		String sort = "position";
		String selection = null;
		String[] arg = null;
		if(!TextUtils.isEmpty(mPlaylistName)) {
			sort = "position_playlist";
			selection = "playlist_name = ?";
			arg = new String[] {mPlaylistName};
			return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, selection, arg, sort);
		}
		return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, selection, arg, sort);
	}

	public String getPlaylistName() {
		return mPlaylistName;
	}
	
}
