package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MultiSelectInfo;

import java.util.HashMap;

/**
 * Cursor list whose rows are selected and unselected by a long press, for actions on several tracks
 * at once. Selected rows are kept as track id to file path: track_id and stream for favorites,
 * _id and _data for the media store.
 */
public class MultiplySelectableCursorAdapter extends SimpleCursorAdapter implements
		AdapterView.OnItemLongClickListener {

	protected Activity ctx;
	protected String mPlaylistName;
	private MediaType mMediaType;
	private boolean mIsFromFavorite;
	private String mIdColumn;
	private String mPathColumn;
	private int mSelectedColor;
	/**
	 * Keyed by track id, so a track shown in two rows is one entry, and selecting it again
	 * overwrites it.
	 */
	private HashMap<String, String> mSelected = new HashMap<String, String>();

	public MultiplySelectableCursorAdapter(Activity context, int layout, MediaType mediaType,
			String[] from, int[] to, int flags, boolean isFromFavorite, String playlistName) {
		// Starts with no cursor. selectAll needs a cursor to have been supplied first.
		super(context, layout, null, from, to, flags);
		ctx = context;
		mMediaType = mediaType;
		mIsFromFavorite = isFromFavorite;
		mPlaylistName = playlistName;
		mIdColumn = isFromFavorite ? "track_id" : MediaStore.Audio.Media._ID;
		mPathColumn = isFromFavorite ? "stream" : MediaStore.Audio.Media.DATA;
		mSelectedColor = context.getResources().getColor(R.color.blue_opacity);
	}

	/**
	 * The list is only known here, so this is where the adapter takes its long presses. The
	 * highlight is set after the subclass has bound the row, so the subclass's own background does
	 * not hide it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		((AbsListView) parent).setOnItemLongClickListener(this);
		View row = super.getView(position, convertView, parent);
		// After the base getView has bound the row, getCursor() is on this row's position.
		if (mSelected.containsKey(getId(getCursor()))) {
			row.setBackgroundColor(mSelectedColor);
		}
		return row;
	}

	/**
	 * Toggles the row; selecting the first row asks MainBase to show the multi-select bar.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Read through the list, so the returned cursor is on the pressed row.
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		String trackId = getId(cursor);
		if (mSelected.containsKey(trackId)) {
			mSelected.remove(trackId);
		} else {
			mSelected.put(trackId, getPath(cursor));
			// The bar is requested only when the selection goes from empty to one row. Unselecting
			// down to zero sends nothing.
			if (mSelected.size() == 1) {
				ctx.sendBroadcast(new Intent("ACTION_SHOW_MULTIPLY_BAR"));
			}
		}
		notifyDataSetChanged();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * A snapshot of the selection, so clearing the selection afterwards does not change it.
	 */
	public MultiSelectInfo getMultiSelectInfo() {
		MultiSelectInfo info = new MultiSelectInfo();
		info.setSelectedIds(new HashMap<String, String>(mSelected));
		info.setMediaType(mMediaType);
		info.setPlaylistName(mPlaylistName);
		info.setFavorite(mIsFromFavorite);
		return info;
	}

	/**
	 * Selects every row of the current cursor, so with a filter applied only the shown rows.
	 */
	public void selectAll() {
		Cursor cursor = getCursor();
		if (cursor.moveToFirst()) {
			do {
				// put overwrites rows that are already selected, so selectAll can be repeated.
				mSelected.put(getId(cursor), getPath(cursor));
			} while (cursor.moveToNext());
		}
		notifyDataSetChanged();
	}

	public void clearSelection() {
		// Sends no broadcast; hiding the multi-select bar is left to the caller.
		mSelected.clear();
		notifyDataSetChanged();
	}

	private String getId(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(mIdColumn));
	}

	private String getPath(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(mPathColumn));
	}
}
