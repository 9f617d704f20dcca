/*
 * Binds a local album cell: the text columns go through SimpleCursorAdapter and the cover comes
 * from the row's album id. MusicArtistCursorAdapter reuses it unchanged.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;

/**
 * Grid cell of a local album: album and artist names bound from the cursor, and the album cover.
 */
public class MusicAlbumCursorAdapter extends SimpleCursorAdapter {

	private MyImageUtil mMyImageUtil;

	public MusicAlbumCursorAdapter(Activity context, int layout, Cursor cursor,
			String[] from, int[] to, AbsListView grid) {
		// Flags 0 means the adapter neither requeries by itself nor watches for content changes,
		// so any refresh has to swap or requery the cursor from outside.
		super(context, layout, cursor, from, to, 0);
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		// The cursor's projection has to include ALBUM_ID, and so does the artist query that
		// reuses this adapter.
		long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		mMyImageUtil.loadImageLocal(albumId, (ImageView) view.findViewById(R.id.image));
	}
}
