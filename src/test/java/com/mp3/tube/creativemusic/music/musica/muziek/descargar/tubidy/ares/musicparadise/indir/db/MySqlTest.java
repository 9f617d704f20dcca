/*
 * Tests MySql's static helpers and the content provider behind them by querying MyProvider's URIs
 * through the app's ContentResolver. Playlists, tracks added to playlists (stored as favorite rows
 * carrying playlist_name), bookmarks, saved searches and drag order are each written through
 * MySql. They are then read back with count, firstRow or order. No host setup runs here; each test
 * starts from a new Robolectric application.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.DragListAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySqlTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Counts the rows a query returns, binding args to the ? placeholders in where, and closes the
	 * cursor.
	 */
	private int count(Uri uri, String where, String... args) {
		Cursor c = app.getContentResolver().query(uri, null, where, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	static Track track(String id, String name, MediaType type) {
		Track track = new Track();
		track.setId(id);
		track.setName(name);
		track.setArtistName("Artist " + id);
		track.setStreamUrl("http://127.0.0.1/" + id + ".mp3");
		track.setDuration("200");
		track.setType(type.name());
		return track;
	}

	@Test
	public void playlistKeepsItsTracksThroughRenameAndRemove() {
		assertTrue(MySql.createPlaylist(app, "Road"));
		// A second playlist with the same name is refused with false.
		assertFalse(MySql.createPlaylist(app, "Road"));
		Track song = track("11", "First", MediaType.JAMENDO);
		assertTrue(MySql.addToPlaylist(app, song, "Road"));
		// Adding a track to a playlist also makes it a favorite.
		assertTrue(MyApp.getInstance().isFavorite(song));

		// An empty new name is refused.
		assertFalse(MySql.renamePlaylist(app, "Road", ""));
		assertTrue(MySql.renamePlaylist(app, "Road", "Trip"));
		// Renaming moves the track row to Trip and leaves no playlist row named Road.
		assertEquals(1, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "Trip"));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, "playlist_name = ?", "Road"));

		// removePlaylist deletes the playlist together with its track rows.
		assertTrue(MySql.removePlaylist(app, "Trip"));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, null));
		assertEquals(0, count(MyProvider.FAVORITE_URI, null));
	}

	@Test
	public void playlistRemovedWithoutItsTracksLeavesThemAmongTheFavorites() {
		MySql.createPlaylist(app, "Night");
		MySql.addToPlaylist(app, track("21", "Slow", MediaType.SOUND_CLOUD), "Night");

		// This variant drops only the playlist. The track stays a favorite, with playlist_name
		// emptied to ''.
		assertTrue(MySql.removePlaylistWithoutElements(app, "Night"));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, null));
		assertEquals(1, count(MyProvider.FAVORITE_URI, "track_id = ? AND playlist_name = ''", "21"));
	}

	/**
	 * Builds the URI of the table's first row from its _id; the table must hold at least one row.
	 */
	private Uri firstRow(Uri table) {
		Cursor c = app.getContentResolver().query(table, null, null, null, null);
		c.moveToFirst();
		Uri row = ContentUris.withAppendedId(table, c.getLong(c.getColumnIndex("_id")));
		c.close();
		return row;
	}

	@Test
	public void singleRowUrisReadChangeAndDeleteTheirOwnTablesRow() {
		MySql.createPlaylist(app, "Road");
		MySql.addToPlaylist(app, track("31", "Far", MediaType.JAMENDO), "Road");
		// addToBookmark takes an Activity, so a bare one is built.
		MySql.addToBookmark(Robolectric.buildActivity(Activity.class).setup().get(), Constant.Pages.JAM_ARTIST, "Band", "http://127.0.0.1/band");
		ContentResolver resolver = app.getContentResolver();
		// The favorite is reached by appending 31, the track's id, to the favorites URI.
		assertEquals(1, count(ContentUris.withAppendedId(MyProvider.FAVORITE_URI, 31), null));
		Uri playlist = firstRow(MyProvider.PLAYLIST_URI);
		Uri bookmark = firstRow(MyProvider.BOOKMARK_URI);
		assertEquals(1, count(playlist, null));
		assertEquals(1, count(bookmark, null));

		ContentValues values = new ContentValues();
		values.put("playlist_name", "Trip");
		// Each single-row update and delete reports exactly one row, and only that table's row is
		// touched.
		assertEquals(1, resolver.update(playlist, values, null, null));
		values = new ContentValues();
		values.put("name", "Group");
		assertEquals(1, resolver.update(bookmark, values, null, null));
		assertEquals(1, count(MyProvider.BOOKMARK_URI, "name = ?", "Group"));
		assertEquals(1, resolver.delete(bookmark, null, null));
		assertEquals(1, resolver.delete(playlist, null, null));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, null));
		assertEquals(0, count(MyProvider.BOOKMARK_URI, null));
	}

	@Test
	public void bookmarkIsFoundUntilRemoved() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(MySql.checkIfBookmarkExist(activity, Constant.Pages.JAM_ARTIST, "Band", "7"));
		assertTrue(MySql.addToBookmark(activity, Constant.Pages.JAM_ARTIST, "Band", "7"));
		assertTrue(MySql.checkIfBookmarkExist(activity, Constant.Pages.JAM_ARTIST, "Band", "7"));
		assertFalse(MySql.checkIfBookmarkExist(activity, Constant.Pages.JAM_ALBUM, "Band", "7"));

		assertTrue(MySql.removeFromBookmark(activity, Constant.Pages.JAM_ARTIST.name(), "Band"));
		assertFalse(MySql.checkIfBookmarkExist(activity, Constant.Pages.JAM_ARTIST, "Band", "7"));
	}

	@Test
	public void repeatedSearchIsStoredOnce() throws InterruptedException {
		MySql.saveSearchQuery(app, "rock");
		MySql.saveSearchQuery(app, "rock");
		MySql.saveSearchQuery(app, "jazz");
		// Polls for up to five seconds, so the writes may land after the calls return. The extra
		// 300 ms gives a late duplicate time to show before counting.
		long end = System.currentTimeMillis() + 5000;
		while (count(MyProvider.SEARCH_URI, null) < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		assertEquals(1, count(MyProvider.SEARCH_URI, "name = ?", "rock"));
		assertEquals(2, count(MyProvider.SEARCH_URI, null));
	}

	/**
	 * Joins track_name in ascending order of the given column, e.g. "cab".
	 */
	private String order(String column) {
		Cursor c = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, column + " ASC");
		StringBuilder names = new StringBuilder();
		while (c.moveToNext()) {
			names.append(c.getString(c.getColumnIndex("track_name")));
		}
		c.close();
		return names.toString();
	}

	@Test
	public void draggedOrderIsStoredOnlyInItsOwnColumn() {
		MySql.addToPlaylist(app, track("1", "a", MediaType.JAMENDO), "Mix");
		MySql.addToPlaylist(app, track("2", "b", MediaType.JAMENDO), "Mix");
		MySql.addToPlaylist(app, track("3", "c", MediaType.SOUND_CLOUD), "Mix");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Cursor c = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, "_id ASC");
		DragListAdapter adapter = new DragListAdapter(activity, R.layout.row_music_drag, c,
				new String[] { "track_name" }, new int[] { R.id.title }, 0);

		// The rows start as a, b, c in _id order. Dropping position 2 on 0 gives c, a, b, which is
		// saved with the playlist name into position_playlist.
		adapter.drop(2, 0);
		MySql.setNewPosition(app, adapter.getDragModel(), "Mix");
		assertEquals("cab", order("position_playlist"));

		// Dropping 0 on 1 turns c, a, b into a, c, b. Saving with no playlist writes only the
		// general position column, so position_playlist still reads cab.
		adapter.drop(0, 1);
		MySql.setNewPosition(app, adapter.getDragModel(), null);
		assertEquals("acb", order("position"));
		assertEquals("cab", order("position_playlist"));
	}
}
