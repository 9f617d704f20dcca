/*
 * Robolectric tests of the page that StartApp.start(1) opens. Its grid adapter holds Track objects
 * loaded from the web API. The type spinner switches between songs, artists, albums and genres (0
 * to 3), and the sort spinner reorders songs. The tests cover paging, the retry banner after a
 * failed load, the pages that artists, albums and genres open, and the MenuMusicJamActivity track
 * menu reached from a row or from the player bar. Helpers select a spinner entry or tap a row and
 * then serve, and pages the app starts are opened through PhoneMusicTest.openedPage.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.NewWindowActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToOtherPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.PictureActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.PhoneMusicTest;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicJamActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.TagGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import web.WebApis;

/**
 * The Jamendo page, over the web API's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JamendoTest {

	/**
	 * Reopened on page 1 in each setUp, so every test starts from the songs list in its first
	 * sort.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		StartApp.host();
		activity = StartApp.start(1);
	}

	/**
	 * The items the list in the activity shows, top first.
	 */
	public static List<Track> items(Activity screen) {
		// Unlike the favorites and phone pages, whose rows are Cursors, this adapter's items cast
		// straight to Track.
		AbsListView list = (AbsListView) screen.findViewById(R.id.grid);
		List<Track> items = new ArrayList<Track>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((Track) list.getAdapter().getItem(i));
		}
		return items;
	}

	/**
	 * The spinner id is passed in, so one helper serves both spinnerSort and spinnerType.
	 */
	private void select(int spinner, int position) throws InterruptedException {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		StartApp.serve();
	}

	private static void tap(Activity screen, int position) throws InterruptedException {
		((AbsListView) screen.findViewById(R.id.grid)).performItemClick(null, position, 0);
		StartApp.serve();
	}

	@Test
	public void songsFollowEachSortPlayAndLoadTheNextPageAtTheEnd() throws Exception {
		// Expected first titles for sorts 0 to 8; every sort reloads the first page of 50 songs.
		String[] first = { "River Song", "Neon Run III", "Morning Rain II", "Window Heart III", "Cedar Waltz",
				"Orbit Lines", "Orbit Lines III", "Orbit Lines II", "Ember Sky III" };
		for (int sort = 0; sort < first.length; sort++) {
			select(R.id.spinnerSort, sort);
			assertEquals(50, items(activity).size());
			assertEquals("sort " + sort, first[sort], items(activity).get(0).getName());
		}
		// Tapping row 2 makes that track current and starts the player.
		tap(activity, 2);
		assertEquals(items(activity).get(2).getName(), MyApp.getInstance().getCurrentTrack().getName());
		assertTrue(MyApp.getInstance().getPlayerEngine().isPlaying());

		((AbsListView) activity.findViewById(R.id.grid)).setSelection(49);
		StartApp.serve();
		StartApp.serve();
		assertEquals(60, items(activity).size());
	}

	@Test
	public void artistsAndAlbumsArePagedAndOpenTheirPages() throws Exception {
		select(R.id.spinnerType, 1);
		assertEquals(8, items(activity).size());
		// The second page button, pressed before serving, only brings the please_wait toast; the
		// load that then finishes leaves the list empty, and button one brings the 8 artists back.
		activity.findViewById(R.id.two).performClick();
		activity.findViewById(R.id.three).performClick();
		assertEquals(activity.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
		StartApp.serve();
		assertEquals(0, items(activity).size());
		activity.findViewById(R.id.one).performClick();
		StartApp.serve();
		assertEquals("Northern Echo", items(activity).get(0).getArtistName());
		tap(activity, 0);
		NewWindowActivity artist = PhoneMusicTest.openedPage(Constant.Pages.JAM_ARTIST);
		assertEquals(8, items(artist).size());
		assertEquals("Northern Echo", items(artist).get(5).getArtistName());

		// Set before the albums load, this value gives artwork URLs ending in /500.png.
		MySettings.layoutImage = 3;
		select(R.id.spinnerType, 2);
		assertEquals(16, items(activity).size());
		assertTrue(items(activity).get(0).getArtworkUrl().endsWith("/500.png"));
		tap(activity, 1);
		NewWindowActivity album = PhoneMusicTest.openedPage(Constant.Pages.JAM_ALBUM);
		assertEquals(4, items(album).size());
		assertEquals(items(activity).get(1).getAlbumName(), items(album).get(0).getAlbumName());
	}

	@Test
	public void genresShowATagEachAndOpenTheGenresTracks() throws Exception {
		select(R.id.spinnerType, 3);
		TagGroup tags = (TagGroup) activity.findViewById(R.id.tag_group);
		assertEquals(10, tags.getChildCount());
		// Tag 4 of the 10 reads "hip hop", and clicking it opens JAM_GENRE with 8 tracks of that
		// genre.
		TextView hipHop = (TextView) tags.getChildAt(4);
		assertEquals("hip hop", hipHop.getText().toString());
		hipHop.performClick();
		NewWindowActivity genre = PhoneMusicTest.openedPage(Constant.Pages.JAM_GENRE);
		assertEquals(8, items(genre).size());
		assertEquals("hip hop", items(genre).get(0).getGenre());
	}

	@Test
	public void failedLoadShowsTheRetryBannerWhichLoadsAgain() throws Exception {
		// The flag is set only for this one load and is cleared in finally, so the banner's retry
		// and any later load work again even if select throws.
		WebApis.down = true;
		try {
			select(R.id.spinnerType, 1);
		} finally {
			WebApis.down = false;
		}
		TextView banner = null;
		// The banner is found among the touchable views by its dialog_fail_load text; the last
		// match wins.
		for (View view : activity.getWindow().getDecorView().getTouchables()) {
			if (view instanceof TextView && ((TextView) view).getText().toString()
					.equals(activity.getString(R.string.dialog_fail_load))) {
				banner = (TextView) view;
			}
		}
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(0, items(activity).size());
		// Clicking the banner hides it and loads the 8 artists again.
		banner.performClick();
		StartApp.serve();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(8, items(activity).size());
	}

	private MenuMusicJamActivity menuOfRow(int position) throws InterruptedException {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		// Selecting the row scrolls it into view; its child index is the adapter position minus
		// the first visible position, e.g. 4 - 2 = 2.
		list.setSelection(position);
		StartApp.serve();
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.menuButton).performClick();
		// The menu is built from the intent that the row's menu button started.
		return Robolectric.buildActivity(MenuMusicJamActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void trackMenuOpensPagesSharesAndKeepsFavorites() throws Exception {
		MenuMusicJamActivity menu = menuOfRow(1);
		Track track = items(activity).get(1);
		// Artist, album and genre each open their own page, and each is reached from a menu
		// freshly opened on row 1.
		menu.findViewById(R.id.artist).performClick();
		assertEquals(8, items(PhoneMusicTest.openedPage(Constant.Pages.JAM_ARTIST)).size());
		menuOfRow(1).findViewById(R.id.album).performClick();
		assertEquals(4, items(PhoneMusicTest.openedPage(Constant.Pages.JAM_ALBUM)).size());
		menuOfRow(1).findViewById(R.id.genre).performClick();
		assertEquals("jazz", items(PhoneMusicTest.openedPage(Constant.Pages.JAM_GENRE)).get(0).getGenre());

		menu = menuOfRow(1);
		menu.findViewById(R.id.share).performClick();
		// The share goes through a chooser, so the inner intent is read from EXTRA_INTENT; its
		// text is the name, a newline, then the link.
		Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(track.getName() + "\n" + track.getLink(), share.getStringExtra(Intent.EXTRA_TEXT));
		menu = menuOfRow(1);
		menu.findViewById(R.id.webPage).performClick();
		assertEquals(track.getLink(), shadowOf(menu).getNextStartedActivity().getData().toString());
		// On row 4 the web-page action shows cannot_load_page instead of opening a link.
		menu = menuOfRow(4);
		menu.findViewById(R.id.webPage).performClick();
		assertEquals(menu.getString(R.string.cannot_load_page), ShadowToast.getTextOfLatestToast());

		menu = menuOfRow(1);
		menu.findViewById(R.id.addToFavorite).performClick();
		Intent add = shadowOf(menu).getNextStartedActivity();
		assertEquals(MoveToPlaylistActivity.class.getName(), add.getComponent().getClassName());
		// The track is stored directly with an empty playlist name, as MoveToPlaylistActivity
		// would store it, so the next menu treats it as a favorite.
		MySql.addToPlaylist(menu, (Track) add.getParcelableExtra("EXTRA_TRACK"), "");

		menu = menuOfRow(1);
		// For a favorite, addToFavorite is hidden and the rename, move and remove actions are used
		// instead.
		assertEquals(View.GONE, menu.findViewById(R.id.addToFavorite).getVisibility());
		menu.findViewById(R.id.renameFavorite).performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((TextView) rename.findViewById(R.id.titleEdit)).setText("Glass Lines (live)");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		menu.findViewById(R.id.moveFavorite).performClick();
		assertEquals(MoveToOtherPlaylistActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.removeFavorite).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		// Confirming remove leaves the track no longer a favorite.
		assertFalse(MyApp.getInstance().isFavorite(track));
	}

	@Test
	public void playerBarMenuAndTheCoverLookedUpByAlbum() throws Exception {
		// Row 3 is played, so the player bar's menu carries that track under
		// EXTRA_TRACK_PARCELABLE.
		tap(activity, 3);
		activity.findViewById(R.id.menuPlayerButton).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(items(activity).get(3).getName(),
				((Track) intent.getParcelableExtra("EXTRA_TRACK_PARCELABLE")).getName());
		MenuMusicJamActivity menu = Robolectric.buildActivity(MenuMusicJamActivity.class, intent).setup().get();
		menu.findViewById(R.id.image).performClick();
		PictureActivity picture = Robolectric.buildActivity(PictureActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		// After serving, the cover has been looked up: the progress view is gone and the image
		// holds a drawable.
		StartApp.serve();
		assertEquals(View.GONE, picture.findViewById(R.id.progress).getVisibility());
		assertTrue(((ImageView) picture.findViewById(R.id.image)).getDrawable() != null);
	}
}
