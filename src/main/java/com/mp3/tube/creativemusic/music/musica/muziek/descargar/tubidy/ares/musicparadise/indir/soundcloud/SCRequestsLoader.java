/*
 * Loads one page of SoundCloud results in the background for the fragment that created it. It
 * picks which SCAPI call to make by comparing the fragment's exact runtime class against a fixed
 * set of fragment classes. The page offset is the fragment's current item count, so each load
 * continues after the rows already shown. forceLoad and onStartLoading work together so that a
 * load requested while the loader is stopped is held as a content-changed flag and runs once the
 * loader starts.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.SCAPI;

public class SCRequestsLoader<T> extends AsyncTaskLoader<T> {

    private SCRequestsFragment mFragment;
    private Class<?> clz;
    private SCAPI mApiSC;


    public SCRequestsLoader(Context context, SCRequestsFragment fragment) {
        super(context);
        mFragment = fragment;
        // The class is captured once and compared with ==, not instanceof, so a subclass such as
        // SearchByGroupsSC takes its own branch rather than the GroupsSC branch.
        clz = fragment.getClass();
        mApiSC = SCAPI.instance;
    }

    /**
     * A load asked for while this loader still waits behind a cancelled one (restartLoader during a
     * load) runs once the loader starts, instead of delivering to nobody.
     */
    @Override
    public void forceLoad() {
        if (isStarted()) {
            super.forceLoad();
        } else {
            onContentChanged();
        }
    }

    @Override
    protected void onStartLoading() {
        // takeContentChanged also clears the flag that forceLoad set through onContentChanged, so
        // a deferred request starts exactly one load.
        if (takeContentChanged()) {
            super.forceLoad();
        }
    }

    @Override
    public T loadInBackground() {
        T result = null;

        // A fragment already showing 20 items asks the API for results starting at offset 20.
        int offset = mFragment.getCountItems();

        Log.i("|||","OFFSET "+offset);

        // Each cast to T is unchecked; the caller's loader type must match what the chosen SCAPI
        // method returns.
        if (clz == SongsSC.class) {
            result = (T) mApiSC.getTracks(offset);
        } else if (clz == ByArtistSC.class) {
            result = (T) mApiSC.getArtistTracks(offset, mFragment.getIds());
        }
        else if (clz == ByGroupSC.class) {
            result = (T) mApiSC.getGroupTracks(offset, mFragment.getIds());
        }
        else if (clz == ByUserSC.class) {
            result = (T) mApiSC.getArtistTracks(offset, mFragment.getIds());
        }
        else if (clz == GenreSC.class) {
            GenreSC cur = (GenreSC) mFragment;
            result = (T) mApiSC.getGenreTracks(offset, cur.getGenre());
        }
        else if (clz == UsersSC.class) {
            result = (T) mApiSC.getUsers(offset);
        }
        else if (clz == GroupsSC.class) {
            result = (T) mApiSC.getGroups(offset);
        }
        else if (clz == SearchByUsersSC.class) {
            SearchByUsersSC cur = (SearchByUsersSC) mFragment;
            result = (T) mApiSC.getUsersSearch(offset, cur.getQuery());
        }
        else if (clz == SearchByGroupsSC.class) {
            SearchByGroupsSC cur = (SearchByGroupsSC) mFragment;
            result = (T) mApiSC.getGroupsSearch(offset, cur.getQuery());
        }
        else if (clz == SearchSC.class) {
            SearchSC search = (SearchSC) mFragment;
            String query = search.getQuery();
            String genre = search.getGenre();
            result = (T) mApiSC.getSearchTracks(offset, query, genre);
        }

        // Stays null when the fragment's class matches none of the branches above.
        return result;
    }


}
