/*
 * Lists one row per artist from the device's external MediaStore audio table, in a grid whose
 * layout comes from a saved setting. onCreateView picks and inflates the layout, then calls
 * initList, which builds the adapter, makes typed text requery artists through getNames, starts
 * the loader built by getCursorLoader and sends taps to the artist's media page. onLoadFinished
 * puts the loaded cursor into the adapter, and filter forwards outside search text to the same
 * adapter filter.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MusicArtistCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class MusicArtist extends BaseMusic {

    /**
     * Key for this list's loader in the activity's LoaderManager; initList restarts the loader
     * under it, and the search subclass inherits the same key.
     */
    protected static int LOADER_ID = "MusicArtist".hashCode();
    /**
     * Built in initList, so it is null before the view exists; onLoadFinished and filter check for
     * that.
     */
    protected MusicArtistCursorAdapter mAdapter;

    public MusicArtist() {
        super();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor, or a load that ends before initList built the adapter, is ignored and the
        // old rows stay shown.
        if (mAdapter != null && data != null) {
            mAdapter.swapCursor(data);
            Log.i("onLoadFinished", "" + (data.getCount()));
        }
    }

    @Override
    public void filter(String query) {
        if (mAdapter != null) {
            Log.i("filter", "" + query);
            // The adapter's filter ends in the FilterQueryProvider set in initList, so the cursor
            // from getNames replaces the shown one.
            mAdapter.getFilter().filter(query);
        }
    }

    Cursor getNames(String partialName) {
        // The % wildcards make LIKE match the text anywhere in the artist name: "ab" becomes
        // "%ab%" and matches both "Abba" and "Kabaka".
        String[] selArg = new String[]{"%" + partialName + "%"};
        // The selection closes the WHERE parenthesis to append a GROUP BY clause
        return getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                AudioColumns.IS_MUSIC + " != 0 AND "
                        + AudioColumns.ARTIST + " LIKE ? " + ") GROUP BY (" + AudioColumns.ARTIST,
                selArg,
                null);
    }

    @Override
    protected void initList() {
        String[] uiBindFrom = {AudioColumns.ARTIST};
        int[] uiBindTo = {R.id.title};

        mAdapter = new MusicArtistCursorAdapter(getActivity(),
                R.layout.row_music_artist, null,
                uiBindFrom, uiBindTo, grid);

        // A null constraint becomes "", which turns into "%%" in getNames and matches every artist
        // again.
        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence str) {
                String partialItemName = "";
                if (str != null)
                    partialItemName = str.toString();
                return getNames(partialItemName);
            }
        });

        grid.setAdapter(mAdapter);
        // Lets typing while the grid has focus drive the same adapter filter.
        grid.setTextFilterEnabled(true);
        // restartLoader drops any earlier loader under this id, so a recreated view loads fresh
        // data instead of reusing the old result.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                // The tapped row is the grouped cursor at that position; only the artist id and
                // name go into the Track handed to the artist page.
                String artistId = c.getString(c.getColumnIndex(AudioColumns.ARTIST_ID));
                String name = c.getString(c.getColumnIndex(AudioColumns.ARTIST));
                Track track = new Track();
                track.setArtistId(artistId);
                track.setArtistName(name);
                startPage(Constant.Pages.MEDIA_ARTIST, track);
            }
        });
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // The selection closes the WHERE parenthesis to group rows by artist
        final String where = AudioColumns.IS_MUSIC + " != 0) GROUP BY (" + AudioColumns.ARTIST;
        // No selection arguments and no sort order, so artists come in whatever order the grouped
        // query returns.
        return new CursorLoader(getActivity(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                where, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setting values 0 to 4 map to fragment_grid_1 to fragment_grid_5, for example 3 gives
        // fragment_grid_4; any other value keeps fragment_grid_3.
        int layout = R.layout.fragment_grid_3;
        mLayoutPosition = MySettings.layoutMusic;
        switch (mLayoutPosition) {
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
            default:
                break;
        }
        View rootView = inflater.inflate(layout, container, false);
        // grid has to be set before initList, which hands it to the adapter and registers the
        // listeners on it.
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }

}
