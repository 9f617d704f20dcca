/*
 * Grid fragment listing SoundCloud users, with each user delivered as a Track. It installs an
 * SCUserAdapter on the grid, and a click opens that user's page unless the user has no tracks. The
 * grid layout variant comes from the MySettings.layoutMusic setting. SearchByUsersSC reuses all of
 * this and only adds a query.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.SCUserAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class UsersSC extends SCRequestsFragment<Track> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter is created after super.onCreateView because grid only exists once the base
        // class has inflated the layout.
        mAdapter = new SCUserAdapter(getActivity());
        grid.setAdapter(mAdapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter as Track objects, even though each one represents a
                // user.
                Track item = (Track) parent.getItemAtPosition(position);

                // A user with zero tracks gets a short "nothing found" toast instead of an empty
                // page.
                if (item.getTrackCount() == 0) {
                    Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
                }
                else startPage(Constant.Pages.SC_USER, item);
            }
        });

        return rootView;
    }


     /**
      * Maps layoutMusic values 0 to 4 onto fragment_grid_1 to fragment_grid_5. For example, 2
      * selects fragment_grid_3. Any other value keeps the fragment_grid_1 default.
      */
     @Override
    protected int getLayoutID() {
        int layout = R.layout.fragment_grid_1;
        int layoutPosition = MySettings.layoutMusic;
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
     * The cast assumes mAdapter is still the SCUserAdapter set in onCreateView.
     */
    @Override
    protected void clearAdapter() {
        ((SCUserAdapter) mAdapter).clear();
    }

}
