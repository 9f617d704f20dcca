/*
 * Lists SoundCloud groups in a grid backed by SCGroupsAdapter, on top of the shared request
 * loading of SCRequestsFragment. A tapped group opens the SC_GROUP page, unless its track count is
 * zero, in which case a nothing-found toast is shown instead. The grid layout file is picked from
 * the MySettings.layoutMusic setting.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.SCGroupsAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class GroupsSC extends SCRequestsFragment<Track> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// grid is used only after super.onCreateView has built the base view.
		mAdapter = new SCGroupsAdapter(getActivity());

		grid.setAdapter(mAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				final Track item = (Track) parent.getItemAtPosition(position);
				int trackCount = item.getTrackCount();

				if (trackCount == 0)
					Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
				else
					startPage(Constant.Pages.SC_GROUP, item);

			}
		});
		return view;
	}

	@Override
	protected int getLayoutID() {
		// Positions 0 to 4 pick fragment_grid_1 to fragment_grid_5; any other value, such as 7,
		// keeps the default fragment_grid_1.
		int layoutPosition = MySettings.layoutMusic;
		int layout = R.layout.fragment_grid_1;
		switch (layoutPosition) {
		case 0:
			layout = R.layout.fragment_grid_1;
			break;
		case 1:
			layout = R.layout.fragment_grid_2;
			break;
		case 2:
			layout = R.layout.fragment_grid_3;
			break;
		case 3:
			layout = R.layout.fragment_grid_4;
			break;
		case 4:
			layout = R.layout.fragment_grid_5;
			break;
		}
		return layout;
	}

	/**
	 * The cast is needed because mAdapter is held under a general type; onCreateView assigns an
	 * SCGroupsAdapter to it.
	 */
	@Override
	protected void clearAdapter() {
		((SCGroupsAdapter) mAdapter).clear();
	}

}
