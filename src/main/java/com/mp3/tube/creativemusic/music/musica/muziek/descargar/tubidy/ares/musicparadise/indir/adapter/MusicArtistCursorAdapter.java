package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.widget.AbsListView;

/**
 * Grid cell of a local artist: the name bound from the cursor and, as the picture, the cover of the
 * album of the row the artist was grouped on.
 */
public class MusicArtistCursorAdapter extends MusicAlbumCursorAdapter {

	public MusicArtistCursorAdapter(Activity context, int layout, Cursor cursor,
			String[] from, int[] to, AbsListView grid) {
		// The artist cursor must also carry album_id. The picture comes from the album of the row
		// the artist was grouped on.
		super(context, layout, cursor, from, to, grid);
	}
}
