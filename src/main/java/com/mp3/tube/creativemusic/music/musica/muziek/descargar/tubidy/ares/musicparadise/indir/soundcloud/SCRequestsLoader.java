package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.SCAPI;

/**
 * Loads one page of SoundCloud results for the fragment that created it; which request is made
 * depends only on that fragment's exact runtime class.
 */
public class SCRequestsLoader<T> extends AsyncTaskLoader<T> {

    private SCRequestsFragment mInstance;
    private Class<?> clz;
    private SCAPI mApiSC;


    public SCRequestsLoader(Context context, SCRequestsFragment fragment) {
        super(context);
        mInstance = fragment;
        // Compared with == below, so a subclass of a listed fragment matches no branch and the
        // load returns null.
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
        if (takeContentChanged()) {
            super.forceLoad();
        }
    }

    @Override
    public T loadInBackground() {
        T result = null;

        // The number of items the fragment already holds is the offset, so each load fetches the
        // page after the ones shown.
        int offset = mInstance.getCountItems();

        Log.i("|||","OFFSET "+offset);

        // SearchByUsersSC and SearchByGroupsSC each get their own branch because the exact-class
        // test does not match them through their parents.
        if (clz == SongsSC.class) {
            result = (T) mApiSC.getTracks(offset);
        } else if (clz == ByArtistSC.class) {
            result = (T) mApiSC.getArtistTracks(offset, mInstance.getIds());
        }
        else if (clz == ByGroupSC.class) {
            result = (T) mApiSC.getGroupTracks(offset, mInstance.getIds());
        }
        else if (clz == ByUserSC.class) {
            result = (T) mApiSC.getArtistTracks(offset, mInstance.getIds());
        }
        else if (clz == GenreSC.class) {
            GenreSC cur = (GenreSC) mInstance;
            result = (T) mApiSC.getGenreTracks(offset, cur.getGenre());
        }
        else if (clz == UsersSC.class) {
            UsersSC mInstance = (UsersSC) this.mInstance;
            result = (T) mApiSC.getUsers(offset);
        }
        else if (clz == GroupsSC.class) {
            GroupsSC mInstance = (GroupsSC) this.mInstance;
            result = (T) mApiSC.getGroups(offset);
        }
        else if (clz == SearchByUsersSC.class) {
            SearchByUsersSC cur = (SearchByUsersSC) mInstance;
            result = (T) mApiSC.getUsersSearch(offset, cur.getQuery());
        }
        else if (clz == SearchByGroupsSC.class) {
            SearchByGroupsSC cur = (SearchByGroupsSC) mInstance;
            result = (T) mApiSC.getGroupsSearch(offset, cur.getQuery());
        }
        else if (clz == SearchSC.class) {
            SearchSC search = (SearchSC) mInstance;
            String query = search.getQuery();
            String genre = search.getGenre();
            result = (T) mApiSC.getSearchTracks(offset, query, genre);
        }

        return result;
    }


}
