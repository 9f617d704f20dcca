package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;

public class SearchByGroupsSC extends GroupsSC {

    protected String mQuery;

    public static SearchByGroupsSC createInstance(String query) {
        Bundle bundle = new Bundle();
        // The key has a trailing space; onCreate must read it with exactly the same string or the
        // query comes back null.
        bundle.putString("EXTRA_QUERY ", query);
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
        // getArguments() is set only by createInstance, so a fragment built another way will throw
        // here.
        mQuery = getArguments().getString("EXTRA_QUERY ");

    }
}
