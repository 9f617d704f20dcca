package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

/**
 * A page whose list is a cursor from a loader; the finished cursor is swapped into the adapter.
 */
public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	protected AbsListView grid;
	protected CursorAdapter mAdapter;
	protected int mLayoutPosition;

	protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return getCursorLoader(id, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (mAdapter != null) {
			// swapCursor, unlike changeCursor, does not close the old cursor. That cursor belongs
			// to the loader, which closes it.
			mAdapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (mAdapter != null) {
			// On reset the loader is about to close its cursor, so the adapter must let go of it
			// first.
			mAdapter.swapCursor(null);
		}
	}

	public void filter(String text) {
		if (mAdapter != null) {
			// Does nothing when no adapter has been set yet.
			mAdapter.getFilter().filter(text);
		}
	}

	public CursorAdapter getAdapter() {
		return mAdapter;
	}
}
