/*
 * Tests the search page, tab index 5, across three sources picked by spinner positions 0, 1 and 2,
 * with the song, artist or album kind chosen by radio button. Helpers set source, kind, genre and
 * query through the real widgets and press search. Each then calls StartApp.serve before anything
 * is read. results turns whatever adapter the grid holds into a plain list of names, so one
 * assertion style fits cursors and tracks alike. Tests cover genre narrowing and playing a tapped
 * song, opening artist and album pages, empty queries and suggestion history, voice input, and the
 * source being remembered across activities.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MusicAlbumCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MusicArtistCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.PhoneMusicTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The search page over the three sources' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Radio button ids for the three result kinds. For source 0 the artist and album buttons are
	 * labelled user and group.
	 */
	private static final int SONG = R.id.radioSong, ARTIST = R.id.radioArtist, ALBUM = R.id.radioAlbum;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// StartApp.host runs before the activity is started, and each test begins on tab index 5.
		StartApp.host();
		activity = StartApp.start(5);
	}

	/**
	 * StartApp.serve runs between the source change and checking the kind radio, so the kind is
	 * set on the screen as it stands after the source switch.
	 */
	private void choose(int source, int kind) throws InterruptedException {
		((Spinner) activity.findViewById(R.id.spinnerType)).setSelection(source);
		StartApp.serve();
		((RadioButton) activity.findViewById(kind)).setChecked(true);
	}

	/**
	 * Selects the genre entry whose adapter item equals name. If none matches, the selection is
	 * left unchanged, and serve runs either way.
	 */
	private void genre(String name) throws InterruptedException {
		Spinner genres = (Spinner) activity.findViewById(R.id.spinnerSort);
		for (int i = 0; i < genres.getAdapter().getCount(); i++) {
			if (genres.getAdapter().getItem(i).equals(name)) {
				genres.setSelection(i);
			}
		}
		StartApp.serve();
	}

	private AutoCompleteTextView words() {
		return (AutoCompleteTextView) activity.findViewById(R.id.searchEdit);
	}

	/**
	 * Types the query, clicks the search button and waits on StartApp.serve before results are
	 * read.
	 */
	private void search(String text) throws InterruptedException {
		words().setText(text);
		activity.findViewById(R.id.searchButton).performClick();
		StartApp.serve();
	}

	/**
	 * The result names: titles of tracks, names of artists, albums, users and groups.
	 */
	private List<String> results() {
		// Artist and album cursor adapters read their own column, and any other cursor reads
		// title. Track items fall back from name to album name to artist name, taking the first
		// one that is not empty.
		ListAdapter adapter = ((AbsListView) activity.findViewById(R.id.grid)).getAdapter();
		String column = adapter instanceof MusicArtistCursorAdapter ? "artist"
				: adapter instanceof MusicAlbumCursorAdapter ? "album" : "title";
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof Cursor) {
				names.add(((Cursor) item).getString(((Cursor) item).getColumnIndex(column)));
			} else {
				Track track = (Track) item;
				names.add(!TextUtils.isEmpty(track.getName()) ? track.getName()
						: !TextUtils.isEmpty(track.getAlbumName()) ? track.getAlbumName() : track.getArtistName());
			}
		}
		return names;
	}

	/**
	 * Depth-first walk that returns the first ListView found under view, or null if there is none.
	 * It is used to reach the choice list inside a dialog's decor view.
	 */
	private static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = listIn(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Clicks grid position 0 with a null view and id 0, then waits on StartApp.serve.
	 */
	private void tapFirst() throws InterruptedException {
		((AbsListView) activity.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		StartApp.serve();
	}

	@Test
	public void songSearchesOfEverySourceNarrowByGenreAndPlay() throws Exception {
		// Source 0 with no genre filter returns 10 songs for "kelp".
		choose(0, SONG);
		search("kelp");
		assertEquals(10, results().size());
		// After choosing hip hop and sending the scan-done broadcast, the same query returns only
		// the five Arc tracks, in order. Tapping the first one makes it the current track.
		genre("hip hop");
		String service = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.";
		// The broadcast uses the BROADCAST_MAIN action and carries ACTION_SCAN_DONE in its
		// EXTRA_ACTION extra.
		activity.sendBroadcast(new Intent(service + "BROADCAST_MAIN").putExtra("EXTRA_ACTION", service + "ACTION_SCAN_DONE"));
		StartApp.serve();
		search("kelp");
		assertEquals(Arrays.asList("Arc One", "Arc Two", "Arc Three", "Arc Four", "Arc Five"), results());
		tapFirst();
		assertEquals("Arc One", MyApp.getInstance().getCurrentTrack().getName());

		choose(1, SONG);
		genre("hip hop");
		// On source 1 the search is started from the keyboard's search action instead of the
		// button. With hip hop it yields two songs.
		words().setText("paper");
		words().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StartApp.serve();
		assertEquals(Arrays.asList("Paper Rain", "Paper Rain III"), results());
		// Switching the genre to the "any" entry widens "paper" from 2 results to 3. Tapping one
		// starts playback.
		genre(activity.getString(R.string.any));
		search("paper");
		assertEquals(3, results().size());
		tapFirst();
		assertTrue(MyApp.getInstance().getPlayerEngine().isPlaying());

		// On source 2, "o" matches 5 songs. Rock narrows them to Morning Light, which plays when
		// tapped.
		choose(2, SONG);
		search("o");
		assertEquals(5, results().size());
		genre("Rock");
		search("o");
		assertEquals(Arrays.asList("Morning Light"), results());
		tapFirst();
		assertEquals("Morning Light", MyApp.getInstance().getCurrentTrack().getName());

		// Search is pressed twice for "zzz", with pending fragment transactions executed after
		// each press. The latest toast must be nothing_found.
		words().setText("zzz");
		for (int i = 0; i < 2; i++) {
			activity.findViewById(R.id.searchButton).performClick();
			activity.getFragmentManager().executePendingTransactions();
		}
		StartApp.serve();
		assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void artistAndAlbumSearchesOfEverySourceOpenTheirPages() throws Exception {
		// Each row holds the source position, the kind radio id, the query, the expected first
		// result name and the page expected after tapping it.
		Object[][] searches = {
				{ 0, ARTIST, "owl", "the_owls", Constant.Pages.SC_USER },
				{ 0, ALBUM, "beat", "Beat Makers", Constant.Pages.SC_GROUP },
				{ 1, ARTIST, "moreno", "Lila Moreno", Constant.Pages.JAM_ARTIST },
				{ 1, ALBUM, "choir", "First Choir", Constant.Pages.JAM_ALBUM },
				{ 2, ARTIST, "cole", "Mira Cole", Constant.Pages.MEDIA_ARTIST },
				{ 2, ALBUM, "tide", "Second Tide", Constant.Pages.MEDIA_ALBUM } };
		for (Object[] s : searches) {
			choose((Integer) s[0], (Integer) s[1]);
			search((String) s[2]);
			assertEquals(s[3].toString(), results().get(0));
			tapFirst();
			// PhoneMusicTest.openedPage is given the page this row expects after the first result
			// is tapped.
			PhoneMusicTest.openedPage((Constant.Pages) s[4]);
		}
	}

	@Test
	public void emptySearchRunsAsWrittenAndEarlierSearchesAreSuggestedOnce() throws Exception {
		choose(0, SONG);
		// An empty query still runs and fills the grid with 50 songs.
		search("");
		assertEquals(50, results().size());
		// "spark" is searched twice and "shore" once. Typing "s" and then "sp" should offer
		// exactly one suggestion, "spark", so a repeated query appears once and a non-matching one
		// is filtered out.
		search("spark");
		search("spark");
		search("shore");
		words().setText("s");
		words().setText("sp");
		StartApp.serve();
		ListAdapter suggestions = words().getAdapter();
		assertEquals(1, suggestions.getCount());
		// Column 1 of the suggestion cursor holds the earlier query text.
		assertEquals("spark", ((Cursor) suggestions.getItem(0)).getString(1));
	}

	@Test
	public void voiceResultsArePickedAndSearched() throws Exception {
		choose(1, ARTIST);
		// The voice button must start a speech recognition intent with the voice_search prompt.
		// Its result is delivered by hand with two phrases.
		activity.findViewById(R.id.voiceButton).performClick();
		Intent voice = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		assertEquals(activity.getString(R.string.voice_search), voice.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("kites", "pavement"))));
		// Both phrases are offered in a dialog list. Picking the second one, index 1, puts
		// "pavement" in the box and runs an artist search on source 1 that finds DJ Pavement.
		AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView choices = listIn(pick.getWindow().getDecorView());
		assertEquals(2, choices.getAdapter().getCount());
		choices.performItemClick(null, 1, 1);
		StartApp.serve();
		assertEquals("pavement", words().getText().toString());
		assertEquals(Arrays.asList("DJ Pavement"), results());

		activity.findViewById(R.id.voiceButton).performClick();
		voice = shadowOf(activity).getNextStartedActivity();
		// An empty result list from recognition shows the nothing_found toast.
		shadowOf(activity).receiveResult(voice, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>()));
		assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSourceIsRememberedAndSoundCloudKindsReadUserAndGroup() throws Exception {
		// Choosing source 1 labels the artist radio "artist". A fresh activity restores spinner
		// position 1, and switching to source 0 relabels the radios user and group.
		choose(1, SONG);
		assertEquals(activity.getString(R.string.radio_artist), ((RadioButton) activity.findViewById(ARTIST)).getText());
		activity = StartApp.start(5);
		assertEquals(1, ((Spinner) activity.findViewById(R.id.spinnerType)).getSelectedItemPosition());
		choose(0, SONG);
		assertEquals(activity.getString(R.string.radio_user), ((RadioButton) activity.findViewById(ARTIST)).getText());
		assertEquals(activity.getString(R.string.radio_group), ((RadioButton) activity.findViewById(ALBUM)).getText());
	}
}
