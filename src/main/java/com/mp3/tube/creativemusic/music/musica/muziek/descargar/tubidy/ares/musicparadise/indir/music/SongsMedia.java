/*
 * Lists every MediaStore track flagged as music, ordered by getSort, with title and artist in each
 * row. initList builds the adapter, routes typed text to a title search in getNames and starts the
 * loader under getLoaderId. It also plays the tapped track. Subclasses override getLoaderId and
 * getCursorLoader to show other sets of songs in the same adapter.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MusicCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.util.ArrayList;

public class SongsMedia extends BaseMusic {

    protected static int LOADER_ID = "SongsMedia".hashCode();

    public SongsMedia() {
        super();
    }

    /**
     * Because this is an overridable method rather than the static field, the restart in initList
     * and in subclasses uses the subclass's own id.
     */
    protected int getLoaderId() {
        return LOADER_ID;
    }

    @Override
    protected void initList() {
        String[] uiBindFrom = {AudioColumns.TITLE, AudioColumns.ARTIST};
        int[] uiBindTo = {R.id.title, R.id.desc};

        mAdapter = new MusicCursorAdapter(getActivity(),
                uiBindFrom, uiBindTo, false, null, grid);

        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence str) {
                String partialItemName = "";
                if (str != null) {
                    partialItemName = str.toString();
                }
                return getNames(partialItemName);
            }
        });

        grid.setAdapter(mAdapter);
        grid.setTextFilterEnabled(true);
        // Restarting drops any earlier loader under this id, so each new view runs its query
        // again.
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                ArrayList<Track> trackList = getTracks(position, c);
                runPlayer(trackList, position);
            }
        });
    }

    /**
     * Searches the title, not the artist: "love" matches any title containing it. Results use the
     * same sort order as the full list.
     */
    Cursor getNames(String partialName) {
        String[] selArg = new String[]{"%" + partialName + "%"};
        return getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                AudioColumns.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.TITLE + " LIKE ?",
                selArg,
                getSort());
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // Rows not flagged as music are left out; unlike MusicArtist there is no grouping, so each
        // track is its own row.
        final String where = AudioColumns.IS_MUSIC + " != 0";
        return new CursorLoader(getActivity(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                where, null, getSort());
    }
}
