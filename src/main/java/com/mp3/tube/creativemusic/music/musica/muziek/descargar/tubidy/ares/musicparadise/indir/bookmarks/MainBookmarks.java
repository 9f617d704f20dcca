/*
 * Builds the bookmarks tab on MainBase. It adds a spinner with four sources and shows a Bookmarks
 * fragment for the chosen one. The chosen position is saved in preferences under
 * SPINNER_POSITION_BOOKMARK and restored the next time the view is created. Spinner positions are
 * passed as the type code that Bookmarks switches on.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.bookmarks;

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

public class MainBookmarks extends MainBase {
	private int mCurrentTypePosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This is assigned before calling MainBase.onCreateView, and the view returned must
		// contain the spinnerLayout and logoImg ids used below.
		mLayout = R.layout.fragment_main_bookmark;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerLayout);
		initSpinnerType(rootView);
		ImageView logoImg = (ImageView) rootView.findViewById(R.id.logoImg);
		logoImg.setImageResource(R.drawable.ic_launcher_bookmark);
		return rootView;
	}

	protected void initSpinnerType(View rootView) {
		// The order of this array fixes the type codes: 0 for SoundCloud, 1 for Jamendo, 2 for
		// phone and 3 for all. Dashes are stripped from each label.
		String[] data = {
				getString(R.string._soundcloud_).replaceAll("-", ""), 
				getString(R.string._jamendo_).replaceAll("-", ""), 
				getString(R.string.phone).replaceAll("-", ""), 
				getString(R.string.all).replaceAll("-", ""),
		};
		mAdapterType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
		mAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is saved before the page changes, so the next launch reopens this
				// source.
				MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_BOOKMARK, position);
				mCurrentTypePosition = position;
				changePage(Bookmarks.createInstance(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		// The saved position is checked against the adapter's four entries. For example, a stored
		// 5 falls back to 0. The listener set above then receives the selection.
		int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_BOOKMARK, 0);
		if (typePosition < mAdapterType.getCount()) {
			mTypeSpinner.setSelection(typePosition);
		} else {
			mTypeSpinner.setSelection(0);
		}
	}
}
