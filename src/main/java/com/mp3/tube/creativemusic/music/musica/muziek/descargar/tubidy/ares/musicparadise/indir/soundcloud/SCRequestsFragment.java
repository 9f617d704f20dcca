/*
 * Gives SoundCloud request fragments loader callbacks that fetch a list through SCRequestsLoader
 * and append it to the adapter and the list. onCreateLoader shows the progress view,
 * onLoadFinished fills the adapter or shows the failure view and then calls onLoadFinishedHook,
 * and onLoaderReset hides progress. For SongsSC with pagination on, onCreateView trims the
 * pagination controls according to MainSC.sSortPosition.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.RequestsFragment;

import java.util.List;

public abstract class SCRequestsFragment<T> extends RequestsFragment<T> {

	@Override
	protected LoaderManager.LoaderCallbacks<List<T>> getLoader() {

		return loaderCallbacks;
	}

	protected LoaderManager.LoaderCallbacks<List<T>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<T>>() {

		@Override
		public void onLoaderReset(Loader<List<T>> loader) {
			progress.setVisibility(View.GONE);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
			// Results are appended to both the adapter and list, not swapped in; a null result
			// marks a failed request, while an empty list simply adds nothing.
			if (data != null) {
				setCountItems();
				((ArrayAdapter<T>) mAdapter).addAll(data);
				mAdapter.notifyDataSetChanged();
				list.addAll(data);
			} else {
				failLoad.setVisibility(View.VISIBLE);
			}
			progress.setVisibility(View.GONE);

			// Called on both success and failure, so overriding hooks must accept null data.
			onLoadFinishedHook(data);
		}

		@Override
		public Loader<List<T>> onCreateLoader(int id, Bundle args) {
			progress.setVisibility(View.VISIBLE);
			return new SCRequestsLoader<List<T>>(getActivity(), SCRequestsFragment.this);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Sorts 1, 2 and 6 keep the first six pagination entries, sort 3 keeps the first three,
		// and sorts 5, 7 and 8 hide the whole bar and drop the grid's margins; with ten entries
		// and sort 3, entries 3 to 9 are hidden. Sort 0, sort 4 and any other value keep every
		// entry, and a list shorter than the cut-off is left as is.
		if (isPagination && clz == SongsSC.class)
			switch (MainSC.sSortPosition) {
			case 0:
				break;
			case 1:
				for (int i = 6; i < mPaginationList.size(); i++) {
					TextView item = mPaginationList.get(i);
					item.setVisibility(View.GONE);
				}
				break;
			case 2:
				for (int i = 6; i < mPaginationList.size(); i++) {
					TextView item = mPaginationList.get(i);
					item.setVisibility(View.GONE);
				}

				break;
			case 3:
				for (int i = 3; i < mPaginationList.size(); i++) {
					TextView item = mPaginationList.get(i);
					item.setVisibility(View.GONE);
				}

				break;
			case 5:
			case 8:
			case 7:
				mPaginationView.setVisibility(View.GONE);
				// The cast requires the grid's parent to be a RelativeLayout; any other parent
				// layout would throw a ClassCastException here.
				RelativeLayout.LayoutParams gridLP = (RelativeLayout.LayoutParams) grid.getLayoutParams();
				gridLP.setMargins(0, 0, 0, 0);
				grid.setLayoutParams(gridLP);
				break;
			case 6:
				for (int i = 6; i < mPaginationList.size(); i++) {
					TextView item = mPaginationList.get(i);
					item.setVisibility(View.GONE);
				}
				break;

			}

		return view;
	}
}
