package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.dragsortlist.DragSortListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shows the cursor's rows in the order the user drags them into; the cursor itself is never
 * reordered, only the list of cursor positions shown at each place.
 */
public class DragListAdapter extends SimpleCursorAdapter implements DragSortListView.DropListener {

	/**
	 * The cursor position shown at each list position.
	 */
	private final ArrayList<Integer> mOrder = new ArrayList<Integer>();

	public DragListAdapter(Activity context, int layout, Cursor c, String[] from, int[] to,
			int flags) {
		super(context, layout, c, from, to, flags);
		// The order starts as the identity, one entry per row of the cursor given here. For
		// example, 3 rows give [0, 1, 2].
		for (int i = 0; i < c.getCount(); i++) {
			mOrder.add(i);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Maps the list position to a cursor position before the cursor adapter binds the row.
		return super.getView(mOrder.get(position), convertView, parent);
	}

	@Override
	public void drop(int from, int to) {
		// The item is removed first, so "to" indexes the list without it. For example, [0, 1, 2]
		// with drop(0, 2) gives [1, 2, 0].
		mOrder.add(to, mOrder.remove(from));
		notifyDataSetChanged();
	}

	/**
	 * The rows' _id values in the order they are shown, first row first.
	 */
	public LinkedList<String> getDragModel() {
		LinkedList<String> ids = new LinkedList<String>();
		Cursor c = getCursor();
		int idColumn = c.getColumnIndex("_id");
		for (int position : mOrder) {
			// Leaves the adapter's cursor on the last row shown.
			c.moveToPosition(position);
			ids.add(c.getString(idColumn));
		}
		return ids;
	}
}
