/*
 * Hosts the SoundCloud section with two spinners: a type spinner for songs or genres, and a sort
 * spinner whose entries depend on the type. Choosing a type saves it in preferences, stores it in
 * mCurrentType and rebuilds the sort spinner. Choosing a sort entry stores its position in the
 * static sSortPosition and swaps in a new SongsSC or GenresSC page through changePage.
 * SCRequestsFragment reads sSortPosition when its view is built to decide which pagination entries
 * to show.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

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

public class MainSC extends MainBase {

	private Spinner mSpinnerSort;
	private ArrayAdapter<String> mAdapterSort;
	private int mCurrentType;

	/**
	 * Volatile static, so the last chosen sort position is visible to page fragments created
	 * afterwards.
	 */
	public static volatile int sSortPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Looked up before initSpinnerType because selecting a type calls initSpinnerSort, which
		// sets this spinner's adapter.
		mSpinnerSort = (Spinner) rootView.findViewById(R.id.spinnerSort);

		initSpinnerType(rootView);

		ImageView logoImg = (ImageView) rootView.findViewById(R.id.logoImg);
		logoImg.setImageResource(R.drawable.ic_launcher_s);

		return rootView;
	}

	protected void initSpinnerType(View rootView) {

		final String[] data = { getString(R.string.songs), getString(R.string.genres) };
		mAdapterType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
		mAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_MUSIC_SC, position);
				mCurrentType = position;
				initSpinnerSort();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// A saved position beyond the list, such as 3 with two entries, falls back to 0, the songs
		// type.
		int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_MUSIC_SC, 0);
		if (typePosition < mAdapterType.getCount())
			mTypeSpinner.setSelection(typePosition);
		else
			mTypeSpinner.setSelection(0);

	}

	/**
	 * Rebuilds the sort spinner from scratch for mCurrentType, so the entries always match the
	 * chosen type, and resets the selection to the first entry each time the type changes.
	 */
	protected void initSpinnerSort() {

		String dataSort[] = getSortArray();

		mAdapterSort = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dataSort);
		mAdapterSort.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerSort.setAdapter(mAdapterSort);
		mSpinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				sSortPosition = position;
				// change page
				switch (mCurrentType) {
				case 0:
					changePage(new SongsSC());
					break;
				case 1:
					changePage(new GenresSC());
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mSpinnerSort.setSelection(0);
	}

	private String[] getSortArray() {

		String dataSort[] = getResources().getStringArray(R.array.entries_sc_sort);
		switch (mCurrentType) {
		case 0:
			dataSort = getResources().getStringArray(R.array.entries_sc_sort);
			break;
		case 1:
			// Genres have no sort options, so a single placeholder entry keeps the spinner
			// non-empty; any type other than 1 gets entries_sc_sort.
			dataSort = new String[] { "---" };
			break;
		}

		return dataSort;
	}

}
