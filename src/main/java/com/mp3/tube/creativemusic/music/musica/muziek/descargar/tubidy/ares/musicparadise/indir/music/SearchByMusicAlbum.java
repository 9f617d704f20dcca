/*
 * Album search: createInstance stores the query in the arguments, and onCreate reads it back, so
 * the fragment needs those arguments. onLoadFinished puts the full album load into the adapter and
 * then narrows it with the adapter's filter and the query. A missing or empty result shows a toast
 * instead.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class SearchByMusicAlbum extends MusicAlbum {
    protected String mQuery;

    public static SearchByMusicAlbum createInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_QUERY, query);
        SearchByMusicAlbum f = new SearchByMusicAlbum();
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
        if (mAdapter != null && data != null) {
            mAdapter.swapCursor(data);
            Log.i("onLoadFinished", "" + (data.getCount()));
            if (data.getCount() == 0) {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            } else {
                // The filter runs on the full load, and its cursor replaces the one just swapped
                // in, so the list shows only the albums that match.
                mAdapter.getFilter().filter(mQuery);
            }
        } else {
            Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
        }
    }
}
