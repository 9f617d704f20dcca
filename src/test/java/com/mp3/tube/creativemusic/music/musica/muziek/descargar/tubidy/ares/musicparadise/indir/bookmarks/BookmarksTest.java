/*
 * Follows bookmarks through the app in one test. An artist page from the phone music list is
 * bookmarked through its dialog, and three more bookmarks from other sources are added straight
 * through MySql. The bookmarks page is then checked per source, filtered, opened and pruned.
 * StartApp.start(page) opens the launcher on a numbered page, and StartApp.serve lets services and
 * loaders finish after each change that reloads a list. Helpers from PhoneMusicTest and
 * JamendoTest read list rows and find the page an item tap opened.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Spinner;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.NewWindowActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.PhoneMusicTest;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.JamendoTest.items;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	@Before
	public void setUp() throws Exception {
		StartApp.host();
	}

	/**
	 * Opens the phone artist's page from the phone's artist list.
	 */
	private NewWindowActivity artistPage(String artist) throws Exception {
		// Page 2 is the phone music page; spinner choice 1 switches its grid to artists. serve
		// lets the reload finish before rows are read.
		MainActivity phone = StartApp.start(2);
		((Spinner) phone.findViewById(R.id.spinnerType)).setSelection(1);
		StartApp.serve();
		List<String> artists = PhoneMusicTest.rows(phone, MediaStore.Audio.Media.ARTIST);
		((AbsListView) phone.findViewById(R.id.grid)).performItemClick(null, artists.indexOf(artist), 0);
		// Returns the NewWindowActivity that the tap started for a phone artist.
		return PhoneMusicTest.openedPage(Constant.Pages.MEDIA_ARTIST);
	}

	/**
	 * Reads the "name" column of every adapter row, so the grid's adapter must hand out Cursors.
	 */
	private static List<String> names(Activity screen) {
		AbsListView list = (AbsListView) screen.findViewById(R.id.grid);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Cursor row = (Cursor) list.getAdapter().getItem(i);
			names.add(row.getString(row.getColumnIndex("name")));
		}
		return names;
	}

	@Test
	public void pagesAreBookmarkedListedPerSourceOpenedFilteredAndRemoved() throws Exception {
		NewWindowActivity page = artistPage("Mira Cole");
		View bookmark = page.findViewById(R.id.bookmarkButton);
		assertEquals(View.VISIBLE, bookmark.getVisibility());
		// Confirming the dialog saves the bookmark; after serving, the button hides because the
		// page is now bookmarked.
		bookmark.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.serve();
		assertEquals(View.GONE, bookmark.getVisibility());
		// A fresh page for the same artist hides the button too, while another artist still offers
		// it, so the check is per artist.
		assertEquals(View.GONE, artistPage("Mira Cole").findViewById(R.id.bookmarkButton).getVisibility());
		assertEquals(View.VISIBLE, artistPage("Ben Harlow").findViewById(R.id.bookmarkButton).getVisibility());

		// Adds one bookmark each for a Jamendo artist, a Jamendo genre and a SoundCloud group,
		// with the artist page as context.
		MySql.addToBookmark(page, Constant.Pages.JAM_ARTIST, "Lila Moreno", "102");
		MySql.addToBookmark(page, Constant.Pages.JAM_GENRE, "jazz", "jazz");
		MySql.addToBookmark(page, Constant.Pages.SC_GROUP, "Quiet Corner", "903");

		// Page 4 is the bookmarks page.
		MainActivity main = StartApp.start(4);
		// Expected row counts for spinner choices 0 to 3. Choice 3 lists all four bookmarks and
		// stays selected for the steps below.
		int[] perSource = { 1, 2, 1, 4 };
		for (int source = 0; source < perSource.length; source++) {
			((Spinner) main.findViewById(R.id.spinnerLayout)).setSelection(source);
			StartApp.serve();
			assertEquals("source " + source, perSource[source], names(main).size());
		}

		main.findViewById(R.id.filterButton).performClick();
		((MyEditText) main.findViewById(R.id.filterEdit)).setText("mo");
		StartApp.serve();
		// "mo" keeps only "Lila Moreno". Mira Cole, jazz and Quiet Corner do not contain it, and
		// the capital M shows the match ignores case.
		assertEquals("[Lila Moreno]", names(main).toString());
		PhoneMusicTest.tap((AbsListView) main.findViewById(R.id.grid), 0);
		NewWindowActivity jam = PhoneMusicTest.openedPage(Constant.Pages.JAM_ARTIST);
		// Opening the bookmark shows the Jamendo artist page with the host's eight tracks, led by
		// that artist.
		assertEquals(8, items(jam).size());
		assertTrue(items(jam).get(0).getArtistName().equals("Lila Moreno"));

		((MyEditText) main.findViewById(R.id.filterEdit)).setText("");
		StartApp.serve();
		AbsListView list = (AbsListView) main.findViewById(R.id.grid);
		// getChildAt takes the adapter position as a child index, which matches while the list
		// sits at its top.
		int quiet = names(main).indexOf("Quiet Corner");
		list.getChildAt(quiet).findViewById(R.id.delete).performClick();
		StartApp.serve();
		// Clearing the filter brought back four rows; deleting one leaves three.
		assertEquals(3, names(main).size());
		assertTrue(!names(main).contains("Quiet Corner"));
	}
}
