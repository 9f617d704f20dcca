/*
 * Artist search built on MusicArtist: the query comes from the arguments set by createInstance and
 * is read in onCreate. When the full grouped artist list loads, it is narrowed through the
 * inherited filter. A missing or empty result shows a toast instead.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class SearchByMusicArtist extends MusicArtist {
    protected String mQuery;

    public static SearchByMusicArtist createInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_QUERY, query);
        SearchByMusicArtist f = new SearchByMusicArtist();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuery = getArguments().getString(Constant.EXTRA_QUERY);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor or an adapter not yet built counts as nothing found.
        if (mAdapter != null && data != null) {
            mAdapter.swapCursor(data);
            Log.i("onLoadFinished", "" + (data.getCount()));
            if (data.getCount()==0) {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            } else {
                // This filter goes through MusicArtist's getNames, so "bea" leaves every artist
                // whose name contains "bea", one row each.
                mAdapter.getFilter().filter(mQuery);
            }
        } else {
            Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
        }
    }

}
