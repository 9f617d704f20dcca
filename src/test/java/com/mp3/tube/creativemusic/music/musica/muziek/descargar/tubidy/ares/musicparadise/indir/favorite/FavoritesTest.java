/*
 * Robolectric tests of the favorites page that StartApp.start(3) opens, with its playlist spinner,
 * and of the screens that add, move, rename and delete favorites and playlists. setUp writes three
 * favorites through MySql: jam goes into the playlist "Road", and sc and a hand-built phone track
 * go under an empty playlist name. Each test drives views by click, touch or dialog button, then
 * calls StartApp.serve or later() before asserting. Results are checked on screen with names() and
 * spinner(), and in the favorites table through count(), which queries MyProvider.FAVORITE_URI.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.JamAPI;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.SCAPI;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.dragsortlist.DragSortListView;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MakePlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToOtherPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.PhoneMusicTest;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.ActionFavoriteActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicJamActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicSCActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import media.MediaLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Favorites and playlists, with a track of each source kept: a Jamendo one in the playlist
 * "Road", a SoundCloud one and a phone one in no playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * Context for every MySql call, string lookup and content resolver query in these tests.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set again in each setUp: jam and sc are the first items of page 0 from JamAPI and SCAPI, and
	 * phone is built by hand.
	 */
	private Track jam, sc, phone;

	@Before
	public void setUp() throws Exception {
		StartApp.host();
		// get(0) on page 0 gives each test the same track, so its name and id can be compared
		// after the page reloads.
		jam = JamAPI.instance.getSongs(0).get(0);
		sc = SCAPI.instance.getTracks(0).get(0);
		// The phone track is typed MEDIA, so its row opens MenuMusicActivity; its name is also the
		// file that the unlike test checks still exists.
		phone = new Track();
		phone.setId("4");
		phone.setName("Blue Steps");
		phone.setArtistName("Mira Cole");
		phone.setAlbumId("3");
		phone.setDuration("301000");
		phone.setType(MediaType.MEDIA.name());
		// The playlist is created before jam is added to it; an empty playlist name stores the
		// track with playlist_name '' (the query in addsToAPlaylistMadeOnTheWay matches on that
		// value).
		MySql.createPlaylist(app, "Road");
		MySql.addToPlaylist(app, jam, "Road");
		MySql.addToPlaylist(app, sc, "");
		MySql.addToPlaylist(app, phone, "");
	}

	/**
	 * On this page the grid's adapter items are Cursors, so each row's title is read from its
	 * track_name column, in adapter order.
	 */
	static List<String> names(Activity screen) {
		AbsListView list = (AbsListView) screen.findViewById(R.id.grid);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.getAdapter().getItem(i);
			names.add(row.getString(row.getColumnIndex("track_name")));
		}
		return names;
	}

	/**
	 * The first entry is the all_favorite string and the playlist names follow, so with only
	 * "Road" this gives a list of two.
	 */
	private static List<String> spinner(Activity screen) {
		Spinner spinner = (Spinner) screen.findViewById(R.id.spinnerLayout);
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			entries.add((String) spinner.getAdapter().getItem(i));
		}
		return entries;
	}

	/**
	 * Changing the selection makes the page reload for that playlist; serving before returning
	 * lets the reload land before the caller asserts.
	 */
	private static void select(Activity screen, int position) throws InterruptedException {
		((Spinner) screen.findViewById(R.id.spinnerLayout)).setSelection(position);
		StartApp.serve();
	}

	/**
	 * Lets the app's own threads finish and its delayed spinner refresh run.
	 */
	private static void later() throws InterruptedException {
		// Serve runs both before and after the two-second advance, so work queued on either side
		// of the delayed task is handled.
		StartApp.serve();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		StartApp.serve();
	}

	/**
	 * Opens each row's menu and checks it is its type's track menu, opened as a favorite.
	 */
	private void menusOpenAsFavorites(Activity screen) {
		// Adapter item i is paired with child view i, which holds only while the first row sits at
		// the top and every row is laid out, as with the three seeded favorites.
		AbsListView list = (AbsListView) screen.findViewById(R.id.grid);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.getAdapter().getItem(i);
			String type = row.getString(row.getColumnIndex("type"));
			list.getChildAt(i).findViewById(R.id.menuButton).performClick();
			// Each click's intent is taken off the queue here, so the next row checks its own
			// intent and not an older one.
			Intent intent = shadowOf(screen).getNextStartedActivity();
			assertTrue(intent.getBooleanExtra("EXTRA_IS_FAVORITE", false));
			// The row's type column picks the menu: MEDIA gives MenuMusicActivity, JAMENDO gives
			// MenuMusicJamActivity, and any other type, such as sc's, gives MenuMusicSCActivity.
			Class<?> menu = MediaType.MEDIA.name().equals(type) ? MenuMusicActivity.class
					: MediaType.JAMENDO.name().equals(type) ? MenuMusicJamActivity.class : MenuMusicSCActivity.class;
			assertEquals(menu.getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void listsEveryTypePerPlaylistPlaysFiltersAndOpensEachTypesMenu() throws Exception {
		MainActivity main = StartApp.start(3);
		assertEquals("[" + app.getString(R.string.all_favorite) + ", Road]", spinner(main).toString());
		// With "all favorites" selected, all three sources show together.
		assertEquals(3, names(main).size());
		menusOpenAsFavorites(main);

		((AbsListView) main.findViewById(R.id.grid)).performItemClick(null, 1, 0);
		StartApp.serve();
		assertEquals(names(main).get(1), MyApp.getInstance().getCurrentTrack().getName());
		assertEquals(1, MyApp.getInstance().getPlayerEngine().getPlaylist().getSelectedIndex());

		main.findViewById(R.id.filterButton).performClick();
		((MyEditText) main.findViewById(R.id.filterEdit)).setText("blue");
		StartApp.serve();
		assertEquals("[Blue Steps]", names(main).toString());
		((MyEditText) main.findViewById(R.id.filterEdit)).setText("");
		select(main, 1);
		assertEquals("[" + jam.getName() + "]", names(main).toString());
	}

	@Test
	public void unlikeOnTheSelectionRemovesFavoritesOfEverySourceAndKeepsTheFiles() throws Exception {
		MainActivity main = StartApp.start(3);
		AbsListView list = (AbsListView) main.findViewById(R.id.grid);
		// A 1000 ms hold on each row selects all three for the multi-select menu.
		for (int i = 0; i < 3; i++) {
			PhoneMusicTest.touch(list, i, 1000);
		}
		// Liking a selection made only of favorites removes them: no row is left in the table and
		// none on screen.
		main.findViewById(R.id.menuLike).performClick();
		StartApp.serve();
		assertEquals(0, count(null));
		assertEquals(0, list.getAdapter().getCount());
		// The phone track's file is still on disk after its favorite is gone.
		assertTrue(MediaLibrary.file(app, "Blue Steps").exists());
	}

	@Test
	public void addsToAPlaylistMadeOnTheWay() throws Exception {
		// Item 1 of page 0 is not among the favorites setUp stores.
		Track next = JamAPI.instance.getSongs(0).get(1);
		ActivityController<MoveToPlaylistActivity> add = Robolectric.buildActivity(MoveToPlaylistActivity.class,
				new Intent(app, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", next)).setup();
		// The new-playlist button starts MakePlaylistActivity; the test builds it from the
		// captured intent, standing in for the platform.
		add.get().findViewById(R.id.newButton).performClick();
		Intent make = shadowOf(add.get()).getNextStartedActivity();
		MakePlaylistActivity maker = Robolectric.buildActivity(MakePlaylistActivity.class, make).setup().get();
		// Creating with an empty name only brings the empty_field toast, and the screen stays open
		// until a name is set.
		maker.findViewById(R.id.create).performClick();
		assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
		((EditText) maker.findViewById(R.id.playlist)).setText("Gym");
		maker.findViewById(R.id.create).performClick();
		assertTrue(maker.isFinishing());
		// The same result is delivered twice: the first one creates "Gym", and the second tries
		// that name again and gets playlist_created_fail, so duplicate names are refused.
		shadowOf(add.get()).receiveResult(make, Activity.RESULT_OK, shadowOf(maker).getResultIntent());
		StartApp.serve();
		shadowOf(add.get()).receiveResult(make, Activity.RESULT_OK, shadowOf(maker).getResultIntent());
		StartApp.serve();
		assertEquals(app.getString(R.string.playlist_created_fail), ShadowToast.getTextOfLatestToast());

		ListView playlists = (ListView) add.get().findViewById(R.id.grid);
		// The two entries are "Road" and "Gym"; position 1 is "Gym", as the count after the click
		// shows.
		assertEquals(2, playlists.getAdapter().getCount());
		playlists.performItemClick(null, 1, 0);
		StartApp.serve();
		assertTrue(add.get().isFinishing());
		assertEquals(1, count("playlist_name = ?", "Gym"));

		// Pressing OK without choosing a playlist stores the track with playlist_name '' and makes
		// MyApp report it as a favorite.
		Track other = JamAPI.instance.getSongs(0).get(2);
		MoveToPlaylistActivity ok = Robolectric.buildActivity(MoveToPlaylistActivity.class,
				new Intent(app, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", other)).setup().get();
		ok.findViewById(R.id.ok).performClick();
		StartApp.serve();
		assertEquals(1, count("track_id = ? AND playlist_name = ''", other.getId()));
		assertTrue(MyApp.getInstance().isFavorite(other));
	}

	/**
	 * A null where counts every favorite row; with no args an empty array is passed. The cursor is
	 * closed before the count returns.
	 */
	private int count(String where, String... args) {
		Cursor c = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, where, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void movesAFavoriteToAnotherPlaylistFromItsMenu() throws Exception {
		// "Gym" gives the mover list a second entry, which position 1 selects.
		MySql.createPlaylist(app, "Gym");
		MenuMusicSCActivity menu = Robolectric.buildActivity(MenuMusicSCActivity.class,
				new Intent(app, MenuMusicSCActivity.class).putExtra("EXTRA_TRACK_PARCELABLE", sc)
						.putExtra("EXTRA_IS_FAVORITE", true)).setup().get();
		menu.findViewById(R.id.moveFavorite).performClick();
		Intent move = shadowOf(menu).getNextStartedActivity();
		MoveToOtherPlaylistActivity mover = Robolectric.buildActivity(MoveToOtherPlaylistActivity.class, move).setup().get();
		((ListView) mover.findViewById(R.id.grid)).performItemClick(null, 1, 0);
		StartApp.serve();
		assertEquals(1, count("track_id = ? AND playlist_name = ?", sc.getId(), "Gym"));
		// The mover's result code is handed back to the menu, which finishes on it.
		shadowOf(menu).receiveResult(move, shadowOf(mover).getResultCode(), null);
		assertTrue(menu.isFinishing());
	}

	/**
	 * Renames the playlist selected on the page through its dialog.
	 */
	private static void rename(Activity main, String name) {
		// Nothing is served or idled here, so callers run the looper or later() before reading the
		// outcome.
		main.findViewById(R.id.favoriteRename).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.titleEdit)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Deletes the playlist selected on the page through its dialog, its tracks too if asked.
	 */
	private static void delete(Activity main, boolean withTracks) throws InterruptedException {
		main.findViewById(R.id.favoriteDelete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.checkboxIsRemoveItems)).setChecked(withTracks);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// later() is needed because the spinner is refreshed after a delay once a playlist is
		// deleted.
		later();
	}

	@Test
	public void renamesAndDeletesTheSelectedPlaylistAndTheSpinnerFollows() throws Exception {
		MainActivity main = StartApp.start(3);
		select(main, 1);
		// A name of only a space gets the same empty_field toast as an empty one.
		rename(main, " ");
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
		rename(main, "Trip");
		later();
		assertEquals("[" + app.getString(R.string.all_favorite) + ", Trip]", spinner(main).toString());

		select(main, 1);
		// Deleting without tracks keeps all three favorites, and none of them stays under "Trip",
		// so jam leaves the deleted playlist.
		delete(main, false);
		assertEquals(1, spinner(main).size());
		assertEquals(3, count(null));
		assertEquals(0, count("playlist_name = ?", "Trip"));

		// A new, empty "Trip" and a fresh page test rename and delete on a playlist with no
		// tracks.
		MySql.createPlaylist(app, "Trip");
		main = StartApp.start(3);
		select(main, 1);
		assertEquals(0, names(main).size());
		rename(main, "Bare");
		later();
		assertEquals("[" + app.getString(R.string.all_favorite) + ", Bare]", spinner(main).toString());
		select(main, 1);
		delete(main, true);
		assertEquals(1, spinner(main).size());

		// sc is moved into "Gym", so deleting that playlist with its tracks takes the favorite
		// count from 3 down to 2.
		MySql.createPlaylist(app, "Gym");
		MySql.moveToPlaylist(app, sc, "Gym");
		main = StartApp.start(3);
		select(main, 1);
		delete(main, true);
		assertEquals(1, spinner(main).size());
		assertEquals(2, count(null));
	}

	/**
	 * Drags the first row by its handle onto the last, as a finger would.
	 */
	private static void dragFirstToLast(DragSortListView list) {
		// The handle's horizontal centre is kept for every event; only y moves, from the first
		// row's centre to the last row's.
		View first = list.getChildAt(0);
		View last = list.getChildAt(list.getChildCount() - 1);
		View handle = first.findViewById(R.id.drag_handle);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float fromY = first.getTop() + first.getHeight() / 2f;
		float toY = last.getTop() + last.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// The three events share one down time and are 50 ms apart, with a single move between
		// down and up, and they go straight to the list.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void dragDialogStoresTheNewOrderOnOkAndKeepsTheOldOnCancel() throws Exception {
		MainActivity main = StartApp.start(3);
		List<String> before = names(main);
		main.findViewById(R.id.dragButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Serving before the drag lets the dialog's list fill its rows, which dragFirstToLast
		// reads by child index.
		StartApp.serve();
		dragFirstToLast((DragSortListView) dialog.findViewById(R.id.grid));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartApp.serve();
		// Cancel keeps the old order, so the page still matches before.
		assertEquals(before, names(main));

		main.findViewById(R.id.dragButton).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		StartApp.serve();
		dragFirstToLast((DragSortListView) dialog.findViewById(R.id.grid));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		// OK stores the drag: with rows [a, b, c] before, the page now reads [b, c, a].
		assertEquals("[" + before.get(1) + ", " + before.get(2) + ", " + before.get(0) + "]", names(main).toString());
	}

	@Test
	public void actionScreenRenamesAndDeletesThePlaylistItWasGiven() throws Exception {
		// The screen works on the playlist named in EXTRA_PLAYLIST_NAME; renaming "Road" to "Trip"
		// carries its one track (jam) across, and then the screen finishes.
		ActionFavoriteActivity action = Robolectric.buildActivity(ActionFavoriteActivity.class,
				new Intent(app, ActionFavoriteActivity.class).putExtra("EXTRA_PLAYLIST_NAME", "Road")).setup().get();
		action.findViewById(R.id.rename).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.titleEdit)).setText("Trip");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		assertEquals(1, count("playlist_name = ?", "Trip"));
		assertTrue(action.isFinishing());

		action = Robolectric.buildActivity(ActionFavoriteActivity.class,
				new Intent(app, ActionFavoriteActivity.class).putExtra("EXTRA_PLAYLIST_NAME", "Trip")).setup().get();
		action.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		assertEquals(0, count("playlist_name = ?", "Trip"));
		assertTrue(action.isFinishing());
	}
}
