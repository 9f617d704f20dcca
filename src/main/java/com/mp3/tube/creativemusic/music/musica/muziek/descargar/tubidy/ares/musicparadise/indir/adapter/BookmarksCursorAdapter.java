package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;

/**
 * Bookmark rows whose delete button removes that bookmark from the list.
 */
public class BookmarksCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {

	private Activity ctx;

	public BookmarksCursorAdapter(Activity context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
		ctx = context;
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		super.bindView(row, context, cursor);
		View delete = row.findViewById(R.id.delete);
		// A focusable button in a row would take the list's item clicks away from the row.
		delete.setFocusable(false);
		// The row's cursor position is stored on the button because rows are recycled and the
		// click comes later. onClick reads that row back by this position.
		delete.setTag(cursor.getPosition());
		delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// getItem moves the adapter's cursor to the tagged position and returns it, so the type
		// and name below belong to the clicked row.
		Cursor cursor = (Cursor) getItem((Integer) v.getTag());
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		// A bookmark is identified by its type and name together.
		MySql.removeFromBookmark(ctx, type, name);
		// The shown cursor may come from the filter rather than the loader, so it is run again here.
		cursor.requery();
	}
}
