/*
 * Builds the search screen: a source spinner with three entries, a radio group for song, artist or
 * album, a genre spinner, a text field with suggestions from MyProvider.SEARCH_URI, and a
 * voice-search button. Picking a source saves its position, relabels the radio buttons and
 * rebuilds the genre list. The search button, the keyboard search action and a picked voice match
 * all call performSearch. performSearch chooses a result fragment from the radio type and the
 * source, then records the query. While the fragment exists, a broadcast receiver rebuilds the
 * phone genre list when SetupService reports ACTION_SCAN_DONE.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseFragment;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainBase;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.SearchByAlbumsJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.SearchByArtistsJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.SearchJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.SearchByGenreMedia;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.SearchByMusicAlbum;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.SearchByMusicArtist;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.SetupService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.SearchByGroupsSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.SearchByUsersSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.SearchSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class MainSearch extends MainBase {

	private RadioGroup mRadioGroup;
	private RadioButton mRadioSong, mRadioArtist, mRadioAlbum;
	private AutoCompleteTextView mAutocompleteSearch;
	private ImageButton mSearchButton;
	private Spinner mSpinnerGenre;

	private ArrayAdapter<String> mAdapterGenre;

	/**
	 * Genre picked in the genre spinner, or an empty string for the leading "any" entry;
	 * getSearchFragment passes it only to song searches.
	 */
	private String mCurrentGenre;
	/**
	 * Index of the selected source in mTypeSpinner (0..2), set by the type spinner listener and
	 * read by initSpinnerGenre, getSearchFragment and the receiver.
	 */
	private int mCurrentTypePosition;

	/**
	 * Has no cursor until the first filter query; performSearch sets it back to null.
	 */
	private SimpleCursorAdapter mAutocompleteAdapter;

	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(SetupService.BROADCAST_MAIN);
	/**
	 * Runs on the main thread for each broadcast matching mBroadcastFilterUpdate, and ignores
	 * every action except ACTION_SCAN_DONE.
	 */
	private BroadcastReceiver mOnResponseRequestUpdate = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra(Constant.EXTRA_ACTION);
			if (SetupService.ACTION_SCAN_DONE.equals(action)) {
				if (mSpinnerGenre != null) {
					// Only the phone source reads its genres from MyApp's genre map, which a scan
					// can change; the other two sources read fixed string arrays, so they are not
					// rebuilt.
					if (mCurrentTypePosition == 2)
						initSpinnerGenre();
				}
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver is registered in onCreate and removed in onDestroy, so it also covers the
		// time before onCreateView; the mSpinnerGenre null check in onReceive handles that window.
		getActivity().registerReceiver(mOnResponseRequestUpdate, mBroadcastFilterUpdate);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mOnResponseRequestUpdate);
		super.onDestroy();
	}

	/**
	 * Builds the genre entries for the current source, with the "any" label first and sorted names
	 * after it. Example: phone map values {Rock, Pop, Rock} become the set {Pop, Rock}, giving
	 * ["any", "Pop", "Rock"]. Each call replaces the adapter and listener and moves the selection
	 * back to the first entry.
	 */
	protected void initSpinnerGenre() {
		String[] genres = null;
		ArrayList<String> list = new ArrayList<String>();
		list.add(getString(R.string.any));
		switch (mCurrentTypePosition) {
		case 0:
			genres = getResources().getStringArray(R.array.genres_sc);
			break;
		case 1:
			genres = getResources().getStringArray(R.array.genres_jam);
			break;
		case 2:
			HashMap<String, String> map = MyApp.getInstance().getGenreMap();
			Collection<String> values = map.values();
			// The HashSet removes repeated genre names, because several map keys can share one
			// genre value.
			HashSet<String> set = new HashSet<String>(values);

			ArrayList<String> dataList = new ArrayList<String>();
			dataList.addAll(set);
			Collections.sort(dataList);

			genres = dataList.toArray(new String[0]);
			break;

		default:
			break;
		}
		// For a source position outside 0..2, genres is still null here and Arrays.sort throws.
		Arrays.sort(genres);
		int length = genres.length;
		for (int i = 0; i < length; i++) {
			list.add(genres[i]);
		}
		genres = list.toArray(new String[0]);
		mAdapterGenre = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, genres);
		mAdapterGenre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerGenre.setAdapter(mAdapterGenre);
		mSpinnerGenre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String genre;
				// The first entry is stored as an empty string, not as its label text.
				if (position == 0) {
					genre = "";
				} else {
					genre = (String) parent.getItemAtPosition(position);
				}
				mCurrentGenre = genre;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mSpinnerGenre.setSelection(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mLayout is set before the base onCreateView call that produces rootView.
		mLayout = R.layout.fragment_main_search;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
		mSearchButton = (ImageButton) rootView.findViewById(R.id.searchButton);
		mSpinnerGenre = (Spinner) rootView.findViewById(R.id.spinnerSort);
		mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioSec);

		mRadioSong = (RadioButton) rootView.findViewById(R.id.radioSong);
		mRadioArtist = (RadioButton) rootView.findViewById(R.id.radioArtist);
		mRadioAlbum = (RadioButton) rootView.findViewById(R.id.radioAlbum);

		// initSearch sets a listener on mSearchButton at once, so the button must be bound above
		// first.
		initSearch(rootView);
		initVoiceSearch(rootView);
		// Selecting the saved source fires onItemSelected, which calls initSpinnerGenre.
		// mSpinnerGenre must already be bound by then.
		initSpinnerType(rootView);

		ImageView logoImg = (ImageView) rootView.findViewById(R.id.logoImg);
		logoImg.setImageResource(R.drawable.ic_launcher_search);

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// search type: 0 = song, 1 = artist/user, 2 = album/group
				switch (checkedId) {
				case R.id.radioSong:
					mSearchTypeRadio = 0;
					// Every radio change moves the genre back to the first entry. Only the song
					// type keeps the genre spinner visible, and only song searches use
					// mCurrentGenre.
					mSpinnerGenre.setSelection(0);
					mSpinnerGenre.setVisibility(View.VISIBLE);
					break;
				case R.id.radioArtist:
					mSearchTypeRadio = 1;
					mSpinnerGenre.setVisibility(View.GONE);
					mSpinnerGenre.setSelection(0);
					break;
				case R.id.radioAlbum:
					mSearchTypeRadio = 2;
					mSpinnerGenre.setSelection(0);
					mSpinnerGenre.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
		// This runs after the listener is attached, so checking the song button fires it: the
		// screen starts as a song search with the genre spinner shown.
		mRadioGroup.check(R.id.radioSong);
		return rootView;
	}

	private void initVoiceSearch(View rootView) {
		ImageButton voiceButton = (ImageButton) rootView.findViewById(R.id.voiceButton);
		voiceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the platform speech recognizer for free-form text. The result comes back to
				// onActivityResult under REQUEST_VOICE_SEARCH.
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));
				startActivityForResult(intent, Constant.REQUEST_VOICE_SEARCH);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled recognition, or any other request code, is ignored.
		if (requestCode == Constant.REQUEST_VOICE_SEARCH && resultCode == Activity.RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Each match becomes a row in a dialog; tapping a row puts its text in the field and
			// runs the search. An empty or null result list only shows a toast.
			if (matches != null && matches.size() > 0) {

				Activity ctx = getActivity();

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				ListView listView = new ListView(ctx);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1,
						matches);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String query = (String) parent.getItemAtPosition(position);
						mAutocompleteSearch.setText(query);
						performSearch();
						// mVoiceResultsDialog is the dialog created below. It is assigned before show(),
						// so it is set by the time an item can be clicked.
						mVoiceResultsDialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				mVoiceResultsDialog = builder.create();
				// The list is set on the created dialog itself, which then acts as the
				// voice-result picker.
				mVoiceResultsDialog.setView(listView);
				mVoiceResultsDialog.show();
				Log.i("REQUEST_VOICE_SEARCH", matches.toString());
			} else {
				Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Search type from the radio group. The default 0 matches the song button checked in
	 * onCreateView.
	 */
	private int mSearchTypeRadio = 0;

	private AlertDialog mVoiceResultsDialog = null;

	/**
	 * Connects three ways to run performSearch: the button, the keyboard search action, and the
	 * suggestion adapter's filtering.
	 */
	protected void initSearch(View rootView) {
		mSearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performSearch();
			}
		});

		mAutocompleteSearch = (AutoCompleteTextView) rootView.findViewById(R.id.searchEdit);

		// Starts with no cursor and maps the "name" column to text1. Flags 0 register no content
		// observer, so the suggestions refresh only when the filter runs again.
		mAutocompleteAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null,
				new String[] { "name" }, new int[] { android.R.id.text1 }, 0);

		mAutocompleteSearch.setAdapter(mAutocompleteAdapter);

		mAutocompleteAdapter.setFilterQueryProvider(new FilterQueryProvider() {

			@Override
			public Cursor runQuery(CharSequence str) {
				// Runs whenever the typed text changes; the adapter swaps in the cursor this
				// returns.
				return getSearchCursor(str);
			}
		});

		mAutocompleteAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {

			@Override
			public CharSequence convertToString(Cursor cur) {
				// Turns the chosen suggestion row into its "name" text, which then fills the
				// field.
				int index = cur.getColumnIndex("name");
				return cur.getString(index);
			}
		});
		mAutocompleteSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean consumed = false;
				// Only the IME search action is consumed; other editor actions go on to default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					consumed = true;
				}
				return consumed;
			}
		});
	}

	/**
	 * Matches suggestions whose name contains the typed text anywhere. Example: "love" becomes
	 * "%love%", which matches "Lovely Day". A % or _ typed by the user still acts as a wildcard
	 * inside the argument.
	 */
	private Cursor getSearchCursor(CharSequence str) {
		String select = "name LIKE ? ";
		String[] selectArgs = new String[] { "%" + str + "%" };

		String[] projection = new String[] { "_id", "name", };

		return getActivity().getContentResolver()
				.query(MyProvider.SEARCH_URI, projection, select, selectArgs, null);
	}

	private void performSearch() {
		if (mAutocompleteAdapter != null) {
			// changeCursor closes the old suggestion cursor and empties the dropdown before the
			// page changes.
			mAutocompleteAdapter.changeCursor(null);
		}

		String query = mAutocompleteSearch.getText().toString();
		MyUtils.hideKeyboard(getActivity(), mAutocompleteSearch);
		changePage(getSearchFragment(query));

		// The query is saved as the last search in preferences and passed to MySql.saveSearchQuery
		// after the page has been switched.
		MyUtils.putPrefString(getActivity(), Constant.SEARCH_LAST_QUERY, query);
		MySql.saveSearchQuery(getActivity(), query);
	}

	/**
	 * The outer switch selects on the radio type and the inner one on the source position.
	 * Example: artist (1) with source 0 gives SearchByUsersSC, and with source 2 gives
	 * SearchByMusicArtist. A combination that matches no case returns null.
	 */
	private Fragment getSearchFragment(String query) {
		BaseFragment fragment = null;
		// source position: 0 = SoundCloud, 1 = Jamendo, 2 = phone
		switch (mSearchTypeRadio) {
		case 0:
			switch (mCurrentTypePosition) {
			case 0:
				fragment = SearchSC.newInstance(query, mCurrentGenre);
				break;
			case 1:
				// Only the Jamendo song search takes a third argument, and here it is null.
				fragment = SearchJam.newInstance(query, mCurrentGenre,null);
				break;
			case 2:
				fragment = SearchByGenreMedia.createInstance(query, mCurrentGenre);
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (mCurrentTypePosition) {
			case 0:
				fragment = SearchByUsersSC.createInstance(query);
				break;
			case 1:
				fragment = SearchByArtistsJam.createInstance(query);
				break;
			case 2:
				fragment = SearchByMusicArtist.createInstance(query);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (mCurrentTypePosition) {
			case 0:
				fragment = SearchByGroupsSC.createInstance(query);
				break;
			case 1:
				fragment = SearchByAlbumsJam.createInstance(query);
				break;
			case 2:
				fragment = SearchByMusicAlbum.createInstance(query);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return fragment;

	}

	/**
	 * Each label comes from a string resource with every hyphen removed (e.g. "-abc-" becomes
	 * "abc"). The order of the array sets the positions 0..2 used by initSpinnerGenre and
	 * getSearchFragment.
	 */
	protected void initSpinnerType(View rootView) {
		String[] data = new String[] { getString(R.string._soundcloud_).replaceAll("-", ""),
				getString(R.string._jamendo_).replaceAll("-", ""), getString(R.string.phone).replaceAll("-", "") };
		mAdapterType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
		mAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is saved under SPINNER_POSITION_SEARCH so the next onCreateView
				// selects the same source again.
				MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_SEARCH, position);
				mCurrentTypePosition = position;
				// Source 0 names the second and third radio buttons user and group; the other
				// sources use artist and album.
				if (position == 0) {
					mRadioArtist.setText(R.string.radio_user);
					mRadioAlbum.setText(R.string.radio_group);
				} else {
					mRadioArtist.setText(R.string.radio_artist);
					mRadioAlbum.setText(R.string.radio_album);
				}
				initSpinnerGenre();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// A saved position is checked against the adapter's count of 3, so a larger stale value
		// such as 5 falls back to 0.
		int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_SEARCH, 0);
		if (typePosition < mAdapterType.getCount()) {
			mTypeSpinner.setSelection(typePosition);
		} else {
			mTypeSpinner.setSelection(0);
		}
	}

}
