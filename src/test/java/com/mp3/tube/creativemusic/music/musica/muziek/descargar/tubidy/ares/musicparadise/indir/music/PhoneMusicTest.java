/*
 * Robolectric tests of the page that StartApp.start(2) opens, which lists the device's music as
 * Cursor rows with MediaStore columns. The library holds eight music tracks plus "Ring Tone",
 * which the page never lists. The tests cover the sort and type spinners, the artist, album and
 * genre pages, the filter, multi-select by long press, the MenuMusicActivity track menu and the
 * artwork viewer. The public static helpers rows, touch, tap and openedPage are also used by
 * FavoritesTest and JamendoTest. Files on disk are checked with MediaLibrary.file to tell deleting
 * a track from unliking it.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.NewWindowActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.PictureActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.MyEditText;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.TagGroup;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's music page, over the device library's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneMusicTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reopened on page 2 in each setUp, so every test starts from the songs list.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		StartApp.host();
		activity = StartApp.start(2);
	}

	/**
	 * The column's values of the rows the list shows, top first.
	 */
	public static List<String> rows(Activity activity, String column) {
		// Works for any page whose adapter items are Cursors; the column is one of the
		// MediaStore.Audio.Media names.
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.getAdapter().getItem(i);
			values.add(row.getString(row.getColumnIndex(column)));
		}
		return values;
	}

	/**
	 * A finger on the row at that position once the screen is drawn, down, held that long and up,
	 * then the frames after.
	 */
	public static void touch(AbsListView list, int position, long holdMillis) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The child index is the adapter position minus the first visible position, so the row
		// must already be on screen.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The press lands a third of the way across the row and halfway down: a row at left 0,
		// width 300, top 120 and height 60 is pressed at x 100, y 150.
		float x = row.getLeft() + row.getWidth() / 3f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling moves the clock that SystemClock reads, so the up event's time trails the down
		// time by the hold; 1000 ms acts as a long press here and 20 ms as a tap.
		ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// The 500 ms after the up lets the click or long-press handling run before the caller
		// asserts.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	public static void tap(AbsListView list, int position) {
		touch(list, position, 20);
	}

	private void select(int spinner, int position) throws InterruptedException {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		StartApp.serve();
	}

	/**
	 * Opens the page the app asked for, as the platform would.
	 */
	public static NewWindowActivity openedPage(Constant.Pages page) throws InterruptedException {
		// The intent comes from the application-wide queue, so a page started by any screen is
		// found; EXTRA_PAGE must match before the page is built and served.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(page, intent.getSerializableExtra("EXTRA_PAGE"));
		NewWindowActivity window = Robolectric.buildActivity(NewWindowActivity.class, intent).setup().get();
		StartApp.serve();
		return window;
	}

	@Test
	public void songsFollowEachSortAndATapPlaysFromThatTrack() throws Exception {
		// First and last titles for sorts 0 to 9, each over eight rows; the pairs mirror each
		// other, e.g. sort 0 runs Afterglow to Paper Boats and sort 1 runs Paper Boats to
		// Afterglow.
		String[][] firstAndLast = { { "Afterglow", "Paper Boats" }, { "Paper Boats", "Afterglow" },
				{ "Old Road", "Morning Light" }, { "Morning Light", "Old Road" }, { "Afterglow", "Blue Steps" },
				{ "Blue Steps", "Afterglow" }, { "Afterglow", "Old Road" }, { "Old Road", "Afterglow" },
				{ "Afterglow", "Blue Steps" }, { "Blue Steps", "Afterglow" } };
		for (int sort = 0; sort < firstAndLast.length; sort++) {
			select(R.id.spinnerSort, sort);
			List<String> titles = rows(activity, MediaStore.Audio.Media.TITLE);
			assertEquals(8, titles.size());
			assertEquals("sort " + sort, firstAndLast[sort][0], titles.get(0));
			assertEquals("sort " + sort, firstAndLast[sort][1], titles.get(7));
		}
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		// Under the last sort (9), row 3 is "Old Road"; tapping it selects index 3 in the player's
		// playlist and starts playback.
		tap(list, 3);
		StartApp.serve();
		assertEquals(3, MyApp.getInstance().getPlayerEngine().getPlaylist().getSelectedIndex());
		assertEquals("Old Road", MyApp.getInstance().getCurrentTrack().getName());
		assertTrue(MyApp.getInstance().getPlayerEngine().isPlaying());
	}

	@Test
	public void artistsAndAlbumsOpenTheirPages() throws Exception {
		select(R.id.spinnerType, 1);
		assertEquals(4, rows(activity, MediaStore.Audio.Media.ARTIST).size());
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		// The artist's row is found by name, because its position depends on the list's order.
		list.performItemClick(null, rows(activity, MediaStore.Audio.Media.ARTIST).indexOf("Mira Cole"), 0);
		NewWindowActivity artist = openedPage(Constant.Pages.MEDIA_ARTIST);
		// The artist page lists that artist's two titles, in this order.
		assertEquals("[Blue Steps, Paper Boats]", rows(artist, MediaStore.Audio.Media.TITLE).toString());

		select(R.id.spinnerType, 2);
		List<String> albums = rows(activity, MediaStore.Audio.Media.ALBUM);
		assertEquals(5, albums.size());
		list = (AbsListView) activity.findViewById(R.id.grid);
		// "First Flame" is one of the 5 albums, and its page holds 2 tracks, "Night Drive" among
		// them.
		list.performItemClick(null, albums.indexOf("First Flame"), 0);
		NewWindowActivity album = openedPage(Constant.Pages.MEDIA_ALBUM);
		assertEquals(2, rows(album, MediaStore.Audio.Media.TITLE).size());
		assertTrue(rows(album, MediaStore.Audio.Media.TITLE).contains("Night Drive"));
	}

	@Test
	public void genresShowATagEachAndATagOpensItsTracks() throws Exception {
		select(R.id.spinnerType, 3);
		TagGroup tags = (TagGroup) activity.findViewById(R.id.tag_group);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tags.getChildCount(); i++) {
			names.add(((TextView) tags.getChildAt(i)).getText().toString());
		}
		// The five genre tags come in alphabetical order, so tag 2 is Jazz, whose page holds 2
		// tracks including "Blue Steps".
		assertEquals("[Electronic, Folk, Jazz, Pop, Rock]", names.toString());
		tags.getChildAt(2).performClick();
		NewWindowActivity genre = openedPage(Constant.Pages.MEDIA_GENRE);
		assertEquals(2, rows(genre, MediaStore.Audio.Media.TITLE).size());
		assertTrue(rows(genre, MediaStore.Audio.Media.TITLE).contains("Blue Steps"));
	}

	/**
	 * Each call clicks the filter button, sets the text and serves before reading the column.
	 */
	private List<String> filtered(String text, String column) throws InterruptedException {
		activity.findViewById(R.id.filterButton).performClick();
		((MyEditText) activity.findViewById(R.id.filterEdit)).setText(text);
		StartApp.serve();
		return rows(activity, column);
	}

	@Test
	public void filterNarrowsSongsArtistsAndAlbumsAsTypedToMusicAlone() throws Exception {
		// Matching is on a substring anywhere in the title: "ight" keeps two titles and "ing" only
		// one.
		assertEquals("[Morning Light, Night Drive]", filtered("ight", MediaStore.Audio.Media.TITLE).toString());
		assertEquals("[Morning Light]", filtered("ing", MediaStore.Audio.Media.TITLE).toString());
		// Clearing the filter gives back all 8 tracks, still without "Ring Tone".
		List<String> cleared = filtered("", MediaStore.Audio.Media.TITLE);
		assertEquals(8, cleared.size());
		assertFalse(cleared.contains("Ring Tone"));
		select(R.id.spinnerType, 1);
		// Artist and album filtering ignores case too: "co" and "tide" match capitalised names.
		assertEquals("[Mira Cole]", filtered("co", MediaStore.Audio.Media.ARTIST).toString());
		assertEquals("[The Lanterns]", filtered("s", MediaStore.Audio.Media.ARTIST).toString());
		select(R.id.spinnerType, 2);
		assertEquals("[Second Tide]", filtered("tide", MediaStore.Audio.Media.ALBUM).toString());
		assertEquals("[Second Tide, Dust and Rain]", filtered("nd", MediaStore.Audio.Media.ALBUM).toString());
	}

	/**
	 * A 1000 ms hold on the row with that title selects it for multi-select.
	 */
	private void longPress(String title) {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		touch(list, rows(activity, MediaStore.Audio.Media.TITLE).indexOf(title), 1000);
	}

	/**
	 * How many rows show the selection's highlight.
	 */
	private int highlighted() {
		// Only laid-out children are counted, and a row is counted when its background is a
		// ColorDrawable.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		int count = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			count += list.getChildAt(i).getBackground() instanceof ColorDrawable ? 1 : 0;
		}
		return count;
	}

	@Test
	public void multiSelectSelectsClosesWithTheLogoSharesLikesAndDeletes() throws Exception {
		// Two long presses open the selection submenu with two rows highlighted; clicking the logo
		// clears both and hides the submenu.
		longPress("Harbour");
		longPress("Circuit");
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.conteinerSubmenu).getVisibility());
		assertEquals(2, highlighted());
		activity.findViewById(R.id.logoSection).performClick();
		assertEquals(0, highlighted());
		assertEquals(View.GONE, activity.findViewById(R.id.conteinerSubmenu).getVisibility());

		longPress("Circuit");
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.conteinerSubmenu).getVisibility());
		assertEquals(1, highlighted());
		activity.findViewById(R.id.menuShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Even a single-track selection is shared as ACTION_SEND_MULTIPLE, with the track's file
		// last in EXTRA_STREAM.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertTrue(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString().endsWith("Circuit.mp3]"));

		longPress("Harbour");
		longPress("Circuit");
		ShadowLooper.idleMainLooper();
		// Liking two selected tracks writes two favorite rows and puts two entries in MyApp's
		// favorite map.
		activity.findViewById(R.id.menuLike).performClick();
		Cursor favorites = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, null);
		assertEquals(2, favorites.getCount());
		favorites.close();
		assertEquals(2, MyApp.getInstance().getFavoriteMap().size());

		longPress("Harbour");
		ShadowLooper.idleMainLooper();
		// After menuChekedMultiSelect, delete empties the list, so the selection then covers every
		// listed row; "Ring Tone", which is not listed, keeps its file.
		activity.findViewById(R.id.menuChekedMultiSelect).performClick();
		activity.findViewById(R.id.menuDelete).performClick();
		StartApp.serve();
		assertEquals(0, rows(activity, MediaStore.Audio.Media.TITLE).size());
		assertFalse(MediaLibrary.file(app, "Harbour").exists());
		assertTrue(MediaLibrary.file(app, "Ring Tone").exists());
	}

	/**
	 * Opens the track menu of the row with that title through its menu button.
	 */
	private MenuMusicActivity menuOf(String title) {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		int position = rows(activity, MediaStore.Audio.Media.TITLE).indexOf(title);
		// The row is found by title and turned into a child index the same way as in touch.
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.menuButton).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(MenuMusicActivity.class, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void trackMenuShowsDetailsAndOpensSharesAddsRenamesAndDeletes() throws Exception {
		MenuMusicActivity menu = menuOf("Blue Steps");
		assertEquals("Blue Steps", text(menu, R.id.title));
		assertEquals("Jazz", text(menu, R.id.genre));
		// Only the endings of the MIME type and year fields are checked, as they may carry text
		// before the value.
		assertTrue(text(menu, R.id.mimeType).endsWith("audio/mpeg"));
		assertTrue(text(menu, R.id.resolution).endsWith("2018"));
		menu.findViewById(R.id.artist).performClick();
		assertEquals(2, rows(openedPage(Constant.Pages.MEDIA_ARTIST), MediaStore.Audio.Media.TITLE).size());
		menuOf("Blue Steps").findViewById(R.id.album).performClick();
		assertEquals(2, rows(openedPage(Constant.Pages.MEDIA_ALBUM), MediaStore.Audio.Media.TITLE).size());
		menuOf("Blue Steps").findViewById(R.id.genre).performClick();
		assertEquals(2, rows(openedPage(Constant.Pages.MEDIA_GENRE), MediaStore.Audio.Media.TITLE).size());

		menu = menuOf("Blue Steps");
		menu.findViewById(R.id.share).performClick();
		// A single track is shared as ACTION_SEND, with its file in EXTRA_STREAM.
		Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Blue Steps.mp3"));
		menu = menuOf("Blue Steps");
		menu.findViewById(R.id.addToFavorite).performClick();
		assertEquals(MoveToPlaylistActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		menu = menuOf("Blue Steps");
		menu.findViewById(R.id.rename).performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.titleEdit)).setText("");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		assertEquals(menu.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.rename).performClick();
		rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.titleEdit)).setText("Blue Stairs");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		// The new title shows in the main list after serving.
		assertTrue(rows(activity, MediaStore.Audio.Media.TITLE).contains("Blue Stairs"));

		menu = menuOf("Blue Stairs");
		menu.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		// The file is looked up under the old name "Blue Steps"; after the delete it is gone, the
		// list holds 7 rows and the menu finishes.
		assertFalse(MediaLibrary.file(app, "Blue Steps").exists());
		assertEquals(7, rows(activity, MediaStore.Audio.Media.TITLE).size());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void playerBarMenuAndArtworkViewer() throws Exception {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		// The row for "Old Road" is played, so the player bar's menu opens on that track.
		list.performItemClick(null, rows(activity, MediaStore.Audio.Media.TITLE).indexOf("Old Road"), 0);
		StartApp.serve();
		activity.findViewById(R.id.menuPlayerButton).performClick();
		MenuMusicActivity menu = Robolectric.buildActivity(MenuMusicActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Old Road", text(menu, R.id.title));

		menu.findViewById(R.id.image).performClick();
		PictureActivity picture = Robolectric.buildActivity(PictureActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		// For this track the viewer shows the artwork: the progress view is gone and the image
		// holds a drawable.
		assertEquals(View.GONE, picture.findViewById(R.id.progress).getVisibility());
		assertTrue(((ImageView) picture.findViewById(R.id.image)).getDrawable() != null);

		menu = menuOf("Harbour");
		menu.findViewById(R.id.image).performClick();
		picture = Robolectric.buildActivity(PictureActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// For "Harbour" the viewer shows cannot_load_image and finishes.
		assertEquals(picture.getString(R.string.cannot_load_image), ShadowToast.getTextOfLatestToast());
		assertTrue(picture.isFinishing());
	}
}
