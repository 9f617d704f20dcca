/*
 * Supplies the loader callbacks shared by the Jamendo list fragments. Creating a load shows the
 * progress view and builds a JamRequestsLoader tied to this fragment. A finished load appends the
 * results to the adapter and to list, or shows the failure view when the data is null.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.RequestsFragment;

import java.util.List;

public abstract class JamRequestsFragment<T> extends RequestsFragment<T> {

	@Override
	protected LoaderManager.LoaderCallbacks<List<T>> getLoader() {
		return loaderCallbacks;
	}

	protected LoaderManager.LoaderCallbacks<List<T>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<T>>() {

		@Override
		public void onLoaderReset(Loader<List<T>> loader) {
			progress.setVisibility(View.GONE);
		}

		@Override
		public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
			if (data != null) {
				setCountItems();
				((ArrayAdapter<T>) mAdapter).addAll(data);
				mAdapter.notifyDataSetChanged();
				list.addAll(data);
			} else {
				failLoad.setVisibility(View.VISIBLE);
			}
			progress.setVisibility(View.GONE);
			// This hook is called on failure too, so overrides must accept null data.
			onLoadFinishedHook(data);
		}

		@Override
		public Loader<List<T>> onCreateLoader(int id, Bundle args) {
			progress.setVisibility(View.VISIBLE);
			return new JamRequestsLoader<List<T>>(getActivity(), JamRequestsFragment.this);
		}
	};
}
