package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;

/**
 * Grid cells of SoundCloud groups, which show the same as users: picture, name and number of
 * tracks.
 */
public class SCGroupsAdapter extends SCUserAdapter {

	public SCGroupsAdapter(Context context) {
		// Groups reach this adapter through getItemList, with the name and track count in the same
		// fields as users.
		super(context);
	}
}
