/*
 * Shows the songs that a search by name and genre finds. createInstance puts the query and genre
 * into the arguments, and onCreate reads them. onCreateView shows the progress bar, then creates a
 * single-thread executor and a main-thread Handler, builds the list and starts the search. The
 * background task asks MySqlLoader for a string of matching ids, then posts back to the main
 * thread. There it either hides the progress and shows a toast, or restarts the loader, whose
 * query keeps only the rows with those ids. onLoadFinished hides the progress once rows arrive.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MusicCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.loader.MySqlLoader;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchByGenreMedia extends SongsMedia {

    /**
     * A key of its own, so this loader stays apart from the SongsMedia loader in the same
     * LoaderManager.
     */
    protected static int LOADER_ID = "SearchByGenreMedia".hashCode();
    private ProgressBar mProgressBar;
    private String mQueryName;
    private String mGenreName;
    private ExecutorService mExecutor;
    /**
     * Created in onCreateView on the main thread, so runnables posted to it run there and may
     * touch views.
     */
    private Handler mHandler;
    /**
     * Written by the worker thread and read on the main thread only after the post, both by the
     * result check and by getCursorLoader.
     */
    private String mIds;

    /**
     * The restart in startSearch goes through this method, so the loader is keyed by this class's
     * id.
     */
    @Override
    protected int getLoaderId() {
        return LOADER_ID;
    }

    public SearchByGenreMedia() {
    }

    public static SearchByGenreMedia createInstance(String name, String genre) {
        SearchByGenreMedia fragment = new SearchByGenreMedia();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_QUERY, name);
        bundle.putString(Constant.EXTRA_GENRE, genre);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike SongsMedia, sets no filter provider and starts no loader, because the query needs
     * mIds, which startSearch supplies later.
     */
    @Override
    protected void initList() {
        String[] uiBindFrom = {AudioColumns.TITLE, AudioColumns.ARTIST};
        int[] uiBindTo = {R.id.title, R.id.desc};

        mAdapter = new MusicCursorAdapter(getActivity(),
                uiBindFrom, uiBindTo, false, null, grid);

        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                ArrayList<Track> trackList = getTracks(position, c);
                // Plays the tapped song, passing its position with the tracks built from the
                // cursor.
                runPlayer(trackList, position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_whit_progress, container, false);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        // Visible from the start; onLoadFinished or an empty search result hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mExecutor = Executors.newSingleThreadExecutor();
        mHandler = new Handler();
        // The adapter must exist before the search starts, since its result can restart the loader
        // that fills it.
        initList();
        startSearch();
        return rootView;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        mProgressBar.setVisibility(View.GONE);
    }

    private void startSearch() {
        // The activity is taken on the main thread and kept, so the worker and the posted runnable
        // both use this one context.
        final Activity ctx = getActivity();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mIds = MySqlLoader.searchByGenre(ctx, mQueryName, mGenreName);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty id string means nothing matched, so no loader is started
                        // and only the progress and toast change.
                        if (TextUtils.isEmpty(mIds)) {
                            mProgressBar.setVisibility(View.GONE);
                            Toast.makeText(ctx, R.string.nothing_found, Toast.LENGTH_SHORT).show();
                        } else {
                            // Uses getLoaderId so the loader gets this class's id; getCursorLoader
                            // then builds its query from the mIds just stored.
                            ctx.getLoaderManager().restartLoader(getLoaderId(), null, SearchByGenreMedia.this);
                        }
                        Log.i("onLoadFinished()", "" + mIds);
                    }
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        // shutdownNow interrupts a search still in progress when the view that onCreateView built
        // it for goes; a new view starts its own executor and search.
        mExecutor.shutdownNow();
        super.onDestroyView();
    }


    /**
     * Without arguments, mQueryName and mGenreName stay null and go to searchByGenre as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mQueryName = bundle.getString(Constant.EXTRA_QUERY);
            mGenreName = bundle.getString(Constant.EXTRA_GENRE);
        }
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // mIds goes into the IN list as it is, so a result such as "3,17,42" selects those three
        // MediaStore rows, ordered by getSort.
        final String where = "_id IN (" + mIds + ")";
        return new CursorLoader(getActivity(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                where, null, getSort());
    }
}
