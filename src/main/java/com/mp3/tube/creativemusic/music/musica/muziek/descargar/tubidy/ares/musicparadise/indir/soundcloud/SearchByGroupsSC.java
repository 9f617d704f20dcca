/*
 * Group list fragment that searches groups by a text query. createInstance stores the query in the
 * arguments bundle, onCreate reads it back into mQuery, and the loader calls getQuery to request
 * matching groups.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class SearchByGroupsSC extends GroupsSC {

    protected String mQuery;

    public static SearchByGroupsSC createInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_QUERY, query);
        SearchByGroupsSC fragment = new SearchByGroupsSC();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built through createInstance or otherwise
        // given arguments.
        mQuery = getArguments().getString(Constant.EXTRA_QUERY);

    }
}
