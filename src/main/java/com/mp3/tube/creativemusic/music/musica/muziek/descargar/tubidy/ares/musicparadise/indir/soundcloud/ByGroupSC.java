package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.os.Bundle;

/**
 * Tracks of one group; the loader reads the group id through getIds().
 */
public class ByGroupSC extends SongsSC {

	public ByGroupSC() {
		// Runs after SongsSC's constructor has set true, so false wins and the list uses endless
		// scroll.
		isPagination = false;
	}

	public static ByGroupSC newInstance(String groupId) {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_ID", groupId);
		ByGroupSC fragment = new ByGroupSC();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the arguments from newInstance, getArguments() is null and this throws.
		id = getArguments().getString("EXTRA_ID");
	}
}
