/*
 * Tests the SoundCloud page, opened at tab 0: sorted song lists and their page buttons, genre
 * tags, user, group and artist pages, the per-track menu, and the player-bar menu with the artwork
 * viewer. select changes a spinner and waits on StartApp.serve. pageButtons counts the visible
 * numbered page buttons, and items, borrowed from JamendoTest, reads the tracks an activity shows.
 * Menus are opened by clicking a row's or the player bar's menu button, then building
 * MenuMusicSCActivity from the intent the main activity started. Pages opened from tags, menus or
 * search results are fetched with PhoneMusicTest.openedPage.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.NewWindowActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToOtherPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.PictureActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.PhoneMusicTest;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicSCActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.TagGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.JamendoTest.items;

/**
 * The SoundCloud page, over the web API's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundCloudTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		StartApp.host();
		activity = StartApp.start(0);
	}

	private void select(int spinner, int position) throws InterruptedException {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		StartApp.serve();
	}

	/**
	 * Returns 0 when the buttons' parent view is hidden, whatever each button's own state.
	 * Otherwise it counts which of the ten buttons, one through ten, are visible.
	 */
	private int pageButtons() {
		if (activity.findViewById(R.id.one).getParent() instanceof View
				&& ((View) activity.findViewById(R.id.one).getParent()).getVisibility() != View.VISIBLE) {
			return 0;
		}
		int shown = 0;
		for (int id : new int[] { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
				R.id.seven, R.id.eight, R.id.nine, R.id.ten }) {
			shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void songsFollowEachSortPagedAsTheSortAllowsAndATapPlays() throws Exception {
		// For sort position i, first[i] is the expected first track name and buttons[i] the
		// expected number of visible page buttons, and every sort shows 50 items. For example,
		// sort 3 expects "Loop Four" first with 3 buttons, and sort 5 expects none.
		String[] first = { "Drift One", "Static Two", "Rift One", "Loop Four", "Drift Four", "Vale Four",
				"Bloom Five", "Arc Five", "Arc Four" };
		int[] buttons = { 10, 6, 6, 3, 10, 0, 6, 0, 0 };
		for (int sort = 0; sort < first.length; sort++) {
			select(R.id.spinnerSort, sort);
			assertEquals("sort " + sort, 50, items(activity).size());
			assertEquals("sort " + sort, first[sort], items(activity).get(0).getName());
			assertEquals("sort " + sort, buttons[sort], pageButtons());
		}
		select(R.id.spinnerSort, 0);
		// Page two of sort 0 holds 10 tracks. Tapping row 4 makes that track current and playing.
		activity.findViewById(R.id.two).performClick();
		StartApp.serve();
		assertEquals(10, items(activity).size());
		((AbsListView) activity.findViewById(R.id.grid)).performItemClick(null, 4, 0);
		StartApp.serve();
		assertEquals(items(activity).get(4).getName(), MyApp.getInstance().getCurrentTrack().getName());
		assertTrue(MyApp.getInstance().getPlayerEngine().isPlaying());
	}

	@Test
	public void genresShowATagEachAndOpenTheGenresTracks() throws Exception {
		// Type spinner position 1 shows the genre tags: ten of them, with jazz at index 5.
		// Clicking it opens the SC_GENRE page, whose tenth track is jazz.
		select(R.id.spinnerType, 1);
		TagGroup tags = (TagGroup) activity.findViewById(R.id.tag_group);
		assertEquals(10, tags.getChildCount());
		TextView jazz = (TextView) tags.getChildAt(5);
		assertEquals("jazz", jazz.getText().toString());
		jazz.performClick();
		NewWindowActivity genre = PhoneMusicTest.openedPage(Constant.Pages.SC_GENRE);
		assertEquals(10, items(genre).size());
		assertEquals("jazz", items(genre).get(9).getGenre());
	}

	/**
	 * Searches SoundCloud for users (kind 1) or groups (kind 2) and opens the first result.
	 */
	private NewWindowActivity searchAndOpen(int kind, String words, Constant.Pages page) throws Exception {
		// Opens a separate main activity on the search tab and leaves its source spinner
		// untouched. It checks the artist radio for kind 1 and the album radio otherwise,
		// searches, and taps the first result.
		MainActivity search = StartApp.start(5);
		((android.widget.RadioButton) search.findViewById(kind == 1 ? R.id.radioArtist : R.id.radioAlbum)).setChecked(true);
		((EditText) search.findViewById(R.id.searchEdit)).setText(words);
		search.findViewById(R.id.searchButton).performClick();
		StartApp.serve();
		((AbsListView) search.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		return PhoneMusicTest.openedPage(page);
	}

	@Test
	public void userArtistAndGroupPagesListTheirTracks() throws Exception {
		// The user search for "owl" opens 10 tracks by the_owls. The group search for "quiet"
		// opens 6 tracks, starting with Shore One.
		NewWindowActivity user = searchAndOpen(1, "owl", Constant.Pages.SC_USER);
		assertEquals(10, items(user).size());
		assertEquals("the_owls", items(user).get(0).getArtistName());
		NewWindowActivity group = searchAndOpen(2, "quiet", Constant.Pages.SC_GROUP);
		assertEquals(6, items(group).size());
		assertEquals("Shore One", items(group).get(0).getName());

		// Back on the tab-0 activity, row 1's menu button starts the track menu, and its artist
		// entry opens the SC_ARTIST page.
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		list.getChildAt(1).findViewById(R.id.menuButton).performClick();
		MenuMusicSCActivity menu = Robolectric.buildActivity(MenuMusicSCActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.artist).performClick();
		NewWindowActivity artist = PhoneMusicTest.openedPage(Constant.Pages.SC_ARTIST);
		assertEquals(10, items(artist).size());
		assertEquals("marta.beats", items(artist).get(3).getArtistName());
	}

	/**
	 * Selects the row so it is laid out as a child. The adapter position becomes a child index by
	 * subtracting the first visible position; position 3 with first visible 1 is child 2. The menu
	 * activity is built from the intent that the click started.
	 */
	private MenuMusicSCActivity menuOfRow(int position) throws InterruptedException {
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		list.setSelection(position);
		StartApp.serve();
		list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.menuButton).performClick();
		return Robolectric.buildActivity(MenuMusicSCActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void trackMenuOpensPagesSharesAndKeepsFavorites() throws Exception {
		// Row 2's track is read first so its link can be compared. A new menu is built for each
		// action, and its genre entry opens a pop genre page.
		Track track = items(activity).get(2);
		menuOfRow(2).findViewById(R.id.genre).performClick();
		assertEquals("pop", items(PhoneMusicTest.openedPage(Constant.Pages.SC_GENRE)).get(0).getGenre());
		MenuMusicSCActivity menu = menuOfRow(2);
		menu.findViewById(R.id.share).performClick();
		// The share entry starts a wrapping intent whose EXTRA_INTENT carries the text, and that
		// text must contain the track's link. The web page entry opens the link directly.
		Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(track.getLink()));
		menu = menuOfRow(2);
		menu.findViewById(R.id.webPage).performClick();
		assertEquals(track.getLink(), shadowOf(menu).getNextStartedActivity().getData().toString());

		// Adding the track to a playlist with an empty name makes a new menu hide addToFavorite.
		// moveFavorite then starts MoveToOtherPlaylistActivity.
		MySql.addToPlaylist(menu, track, "");
		menu = menuOfRow(2);
		assertEquals(View.GONE, menu.findViewById(R.id.addToFavorite).getVisibility());
		menu.findViewById(R.id.moveFavorite).performClick();
		assertEquals(MoveToOtherPlaylistActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Removal asks for confirmation. After the positive button and serve, the track is no
		// longer a favorite.
		menu.findViewById(R.id.removeFavorite).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		assertFalse(MyApp.getInstance().isFavorite(track));
	}

	@Test
	public void playerBarMenuAndTheArtworkViewer() throws Exception {
		((AbsListView) activity.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		StartApp.serve();
		// With row 0 playing, the player bar's menu shows "Drift One". Its image starts
		// PictureActivity, which shows a drawable and hides the progress view once served.
		activity.findViewById(R.id.menuPlayerButton).performClick();
		MenuMusicSCActivity menu = Robolectric.buildActivity(MenuMusicSCActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Drift One", ((TextView) menu.findViewById(R.id.title)).getText().toString());
		menu.findViewById(R.id.image).performClick();
		Intent show = shadowOf(menu).getNextStartedActivity();
		PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, show).setup().get();
		StartApp.serve();
		assertTrue(((ImageView) picture.findViewById(R.id.image)).getDrawable() != null);
		assertEquals(View.GONE, picture.findViewById(R.id.progress).getVisibility());

		// Row 3's artwork cannot be loaded, so PictureActivity shows the cannot_load_image toast
		// and finishes.
		menu = menuOfRow(3);
		menu.findViewById(R.id.image).performClick();
		picture = Robolectric.buildActivity(PictureActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals(picture.getString(R.string.cannot_load_image), ShadowToast.getTextOfLatestToast());
		assertTrue(picture.isFinishing());
	}
}
