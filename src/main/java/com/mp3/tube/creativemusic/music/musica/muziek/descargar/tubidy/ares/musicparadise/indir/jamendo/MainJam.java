/*
 * Hosts the Jamendo browser, where a type spinner (songs, artists, albums, genres) and a sort
 * spinner together pick the list fragment that is shown. Choosing a type stores it in preferences,
 * records it in mCurrentType and rebuilds the sort spinner. Choosing a sort stores the position in
 * the static sSortPosition and swaps in a new fragment for the current type. The saved type is
 * restored when the view is created.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainBase;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

public class MainJam extends MainBase {

	private int mCurrentType;
	private ArrayAdapter<String> mAdapterSort;
	private Spinner mSpinnerSort;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);

		// Looked up before initSpinnerType, because selecting a type calls initSpinnerSort, which
		// uses this spinner.
		mSpinnerSort = (Spinner) rootView.findViewById(R.id.spinnerSort);
		initSpinnerType(rootView);
		
		ImageView logo = (ImageView) rootView.findViewById(R.id.logoImg);
		logo.setImageResource(R.drawable.ic_launcher_j);
		
		return rootView;
	}

	protected void initSpinnerType(View rootView) {
		String[] data = new String[] { getString(R.string.songs),
				getString(R.string.artists), getString(R.string.albums),
				getString(R.string.genres) };
		mAdapterType = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, data);
		mAdapterType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				MyUtils.putPrefInt(getActivity(),
						Constant.SPINNER_POSITION_TYPE_MUSIC_JAM, position);
				// Must be set before initSpinnerSort, since getSortArray reads it to decide how
				// many sort entries to offer.
				mCurrentType = position;
				initSpinnerSort();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int typePosition = MyUtils.getPrefInt(getActivity(),
				Constant.SPINNER_POSITION_TYPE_MUSIC_JAM, 0);
		// A stored index of 4 or more lies beyond the four types and falls back to 0, which is
		// songs.
		if (typePosition < mAdapterType.getCount()) {
			mTypeSpinner.setSelection(typePosition);
		} else {
			mTypeSpinner.setSelection(0);
		}

	}

	/**
	 * Static so other code can read the chosen sort without a reference to this fragment, and
	 * volatile so a write made on the UI thread is visible to other threads.
	 */
	public static volatile int sSortPosition;

	protected void initSpinnerSort() {

		String[] dataSort = getSortArray();
		mAdapterSort = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, dataSort);
		mAdapterSort
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerSort.setAdapter(mAdapterSort);
		mSpinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sSortPosition = position;

				// Each sort choice creates a fresh fragment; type values outside 0 to 3 change
				// nothing.
				switch (mCurrentType) {
				case 0:
					changePage(new SongsJam());
					break;
				case 1:
					changePage(new ArtistsJam());
					break;
				case 2:
					changePage(new AlbumsJam());
					break;
				case 3:
					changePage(new GenresJam());
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Every type change resets the sort to its first entry.
		mSpinnerSort.setSelection(0);
	}

	private String[] getSortArray() {
		String[] dataSort = getResources().getStringArray(
				R.array.entries_jamendo_sort);

		// Artists and albums get only the first five sort entries, so entries_jamendo_sort needs
		// at least five items. For type 2 with sort choice 3, sSortPosition becomes 3 and a new
		// AlbumsJam is shown.
		if (mCurrentType == 1 || mCurrentType == 2) {
			dataSort = new String[] { dataSort[0], dataSort[1], dataSort[2],
					dataSort[3], dataSort[4] };
		}
		return dataSort;
	}

}
