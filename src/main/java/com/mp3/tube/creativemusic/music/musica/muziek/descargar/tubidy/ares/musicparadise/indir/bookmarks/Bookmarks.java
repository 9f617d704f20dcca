/*
 * Lists saved bookmarks from MyProvider.BOOKMARK_URI in a grid, limited by mType, which comes from
 * the fragment arguments. The first rows come from the CursorLoader that getCursorLoader builds,
 * sorted by name, and onLoadFinished hands them to the adapter. Typed text goes through the
 * adapter's filter, whose FilterQueryProvider calls getNames to query again with a name LIKE
 * clause plus the same type restriction. Clicking a row turns its id, name and type into a Track
 * and opens the matching page through startPage.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.bookmarks;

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
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.BookmarksCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.DBFragment;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class Bookmarks extends DBFragment {
	/**
	 * The loader id is the hash of the class name, so every instance shares it. Calling
	 * restartLoader with it in initList therefore replaces the previous instance's loader.
	 */
	protected static int LOADER_ID = Bookmarks.class.getSimpleName().hashCode();
	private BookmarksCursorAdapter mAdapter;
	// 0 = SoundCloud, 1 = Jamendo, 2 = phone, 3 = all
	private int mType;
	
	/**
	 * The type travels in the arguments Bundle, so a fragment that the system re-creates reads it
	 * again in onCreate.
	 */
	public static Bookmarks createInstance(int type) {
		Bookmarks frag = new Bookmarks();
		Bundle b = new Bundle();
		b.putInt(Constant.EXTRA_INDEX, type);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		// With no arguments, mType stays at its default of 0.
		if (arg != null) {
			mType = arg.getInt(Constant.EXTRA_INDEX);
		}
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A cursor that arrives before initList has created the adapter is not used. swapCursor
		// hands back the old cursor without closing it.
		if (mAdapter != null && cursor != null) {
			mAdapter.swapCursor(cursor);
			Log.i("onLoadFinished", cursor.getCount()+"");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		initList();
		return rootView;
	}

	@Override
	public void filter(String text) {
		if (mAdapter != null) {
			Log.i("filter", text + "");
			// Filtering runs asynchronously, and its rows come from runQuery below.
			mAdapter.getFilter().filter(text);
		}
	}

	/**
	 * Example: partialName "rock" with mType 1 gives the args "%rock%", JAM_ALBUM, JAM_ARTIST,
	 * JAM_GENRE. These fill the default clause with three type placeholders. Case 0 needs a fourth
	 * placeholder, and case 3 drops the type test.
	 */
	Cursor getNames(String partialName) {
		String filter = "name LIKE ? AND (type = ? OR type = ? OR type = ?)";
		String[] args = null;
		switch (mType) {
		case 0:
			filter = "name LIKE ? AND (type = ? OR type = ? OR type = ? OR type = ?)";
			args = new String[] {"%" + partialName + "%", Constant.Pages.SC_GENRE.name(), 
					Constant.Pages.SC_ARTIST.name(), Constant.Pages.SC_GROUP.name(), Constant.Pages.SC_USER.name()};
			break;
		case 1:
			args = new String[] {"%" + partialName + "%", Constant.Pages.JAM_ALBUM.name(), 
					Constant.Pages.JAM_ARTIST.name(), Constant.Pages.JAM_GENRE.name()};
			break;
		case 2:
			args = new String[] {"%" + partialName + "%", Constant.Pages.MEDIA_ALBUM.name(), 
					Constant.Pages.MEDIA_ARTIST.name(), Constant.Pages.MEDIA_GENRE.name()};
			break;
		case 3:
			filter = "name LIKE ?";
			args = new String[] {"%" + partialName + "%"};
			break;
		}
		
		return getActivity().getContentResolver().query(MyProvider.BOOKMARK_URI, null, filter, args, null);
	}

	protected void initList() {
		String[] uiBindFrom = { "name" };
		int[] uiBindTo = { R.id.title };

		// The adapter starts with no cursor, and the loader's first result fills it.
		mAdapter = new BookmarksCursorAdapter(getActivity(),
				R.layout.row_bookmarks, null, uiBindFrom, uiBindTo);
		mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {

				// The empty text becomes the pattern "%%", which matches any non-null name.
				String partialItemName = "";
				if (constraint != null) {
					partialItemName = constraint.toString();
				}

				// A null constraint is passed on as an empty text.
				return getNames(partialItemName);
			}
		});

		grid.setAdapter(mAdapter);
		grid.setTextFilterEnabled(true);
		// This fragment is passed as the loader callbacks. restartLoader drops any earlier loader
		// with this id, so the grid shows only the current type.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter returns its cursor already positioned on the clicked row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				// Appending "" turns a null id into the text "null".
				String bookmarkId = cursor.getString(cursor.getColumnIndex("id")) + "";
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				// Rows with no type do nothing on click.
				if (TextUtils.isEmpty(type)) return;
				// Each type fills the Track fields its page needs. Artist and user pages get the
				// artist id and name. Album and group pages get the album id and name. SC_GENRE
				// and JAM_GENRE use the name as id and genre, while MEDIA_GENRE uses the row id. A
				// type outside this chain does nothing.
				if (Constant.Pages.MEDIA_ARTIST.name().equals(type)) {
					Track track = new Track();
					track.setArtistId(bookmarkId);
					track.setId(bookmarkId);
					track.setArtistName(name);
					track.setName(name);
					startPage(Constant.Pages.MEDIA_ARTIST, track);
				} else if (Constant.Pages.MEDIA_ALBUM.name().equals(type)) {
					Track track = new Track();
					track.setAlbumId(bookmarkId);
					track.setId(bookmarkId);
					track.setAlbumName(name);
					track.setName(name);
					startPage(Constant.Pages.MEDIA_ALBUM, track);
				} else if (Constant.Pages.MEDIA_GENRE.name().equals(type)) {
					Track track = new Track();
					track.setId(bookmarkId);
					track.setName(name);
					startPage(Constant.Pages.MEDIA_GENRE, track);
				} else if (Constant.Pages.SC_ARTIST.name().equals(type)) {
					Track track = new Track();
					track.setId(bookmarkId);
					track.setName(name);
					track.setArtistId(bookmarkId);
					track.setArtistName(name);
					startPage(Constant.Pages.SC_ARTIST, track);
				} else if (Constant.Pages.SC_USER.name().equals(type)) {
					Track track = new Track();
					track.setId(bookmarkId);
					track.setName(name);
					track.setArtistId(bookmarkId);
					track.setArtistName(name);
					startPage(Constant.Pages.SC_USER, track);
				} else if (Constant.Pages.SC_GROUP.name().equals(type)) {
					Track track = new Track();
					track.setId(bookmarkId);
					track.setName(name);
					track.setAlbumId(bookmarkId);
					track.setAlbumName(name);
					startPage(Constant.Pages.SC_GROUP, track);
				} else if (Constant.Pages.SC_GENRE.name().equals(type)) {
					Track track = new Track();
					track.setId(name);
					track.setName(name);
					track.setGenre(name);
					startPage(Constant.Pages.SC_GENRE, track);
				} else if (Constant.Pages.JAM_GENRE.name().equals(type)) {
					Track track = new Track();
					track.setId(name);
					track.setName(name);
					track.setGenre(name);
					startPage(Constant.Pages.JAM_GENRE, track);
				} else if (Constant.Pages.JAM_ARTIST.name().equals(type)) {
					Track track = new Track();
					track.setId(bookmarkId);
					track.setName(name);
					track.setArtistId(bookmarkId);
					track.setArtistName(name);
					startPage(Constant.Pages.JAM_ARTIST, track);
				} else if (Constant.Pages.JAM_ALBUM.name().equals(type)) {
					Track track = new Track();
					track.setId(bookmarkId);
					track.setName(name);
					track.setAlbumId(bookmarkId);
					track.setAlbumName(name);
					startPage(Constant.Pages.JAM_ALBUM, track);
				}
			}
		});
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle bundle) {
		// This mirrors getNames without the name clause. Type 3 sends a null selection so that
		// every bookmark is returned.
		String selection = "type = ? OR type = ? OR type = ?";
		String[] args = null;
		switch (mType) {
		case 0:
			selection = "type = ? OR type = ? OR type = ? OR type = ?";
			args = new String[] {Constant.Pages.SC_GENRE.name(), Constant.Pages.SC_ARTIST.name(), Constant.Pages.SC_GROUP.name(), Constant.Pages.SC_USER.name()};
			break;
		case 1:
			args = new String[] {Constant.Pages.JAM_ALBUM.name(), Constant.Pages.JAM_ARTIST.name(), Constant.Pages.JAM_GENRE.name()};
			break;
		case 2:
			args = new String[] {Constant.Pages.MEDIA_ALBUM.name(), Constant.Pages.MEDIA_ARTIST.name(), Constant.Pages.MEDIA_GENRE.name()};
			break;
		case 3:
			selection = null;
			args = null;
			break;
		}
		
		return new CursorLoader(getActivity(), MyProvider.BOOKMARK_URI, null, selection, args, "name");
	}
}
