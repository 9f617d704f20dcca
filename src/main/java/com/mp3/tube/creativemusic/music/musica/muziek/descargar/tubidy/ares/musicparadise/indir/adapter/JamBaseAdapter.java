/*
 * Track rows that behave as MyBaseAdapter's, except that a tap on the menu button opens the
 * Jamendo menu screen.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicJamActivity;

/**
 * Track adapter whose menu button opens MenuMusicJamActivity with the full track instead of an id.
 */
public class JamBaseAdapter extends MyBaseAdapter {

	public JamBaseAdapter(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		// Other clicked views are ignored here. The menu button's tag has to be a Parcelable
		// track, since the whole object is sent in the Intent.
		if (v.getId() == R.id.menuButton) {
			Parcelable track = (Parcelable) v.getTag();
			ctx.startActivity(new Intent(ctx, MenuMusicJamActivity.class)
					.putExtra(Constant.EXTRA_TRACK_PARCELABLE, track).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}
}
