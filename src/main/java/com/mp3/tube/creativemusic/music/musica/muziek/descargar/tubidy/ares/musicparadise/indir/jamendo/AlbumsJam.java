/*
 * Shows albums in a paged grid whose layout follows a user setting, and opens an album page on
 * tap. JamRequestsLoader recognizes this exact class and fetches albums with getAlbums, using the
 * fragment's current item count as offset. The results arrive through JamRequestsFragment's
 * callbacks into the JamAlbumAdapter created here.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.JamAlbumAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

@SuppressWarnings("rawtypes")
public class AlbumsJam extends JamRequestsFragment<Track> {

	public AlbumsJam() {
		// Turns pagination on; SearchByAlbumsJam reuses everything in this class but turns it off
		// again in its own constructor, which runs after this one.
		isPagination = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		mAdapter = new JamAlbumAdapter(getActivity());
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Track album = (Track) parent.getItemAtPosition(position);
				startPage(Constant.Pages.JAM_ALBUM, album);
			}
		});
		return rootView;
	}

	@Override
	protected int getLayoutID() {
		int layout = R.layout.fragment_grid_1;
		int layoutPosition = MySettings.layoutMusic;
		// Maps layoutMusic 0 to 4 onto fragment_grid_1 to fragment_grid_5, so 2 gives
		// fragment_grid_3; any other value keeps the fragment_grid_1 default set above.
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

	@Override
	protected void clearAdapter() {
		((JamAlbumAdapter) mAdapter).clear();
	}
}
