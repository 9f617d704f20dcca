package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled near its end. After asking it waits until the
 * item count has grown before it can ask again, so one load is requested per page.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	/**
	 * How many items may remain below the last visible one before the next page is requested.
	 */
	private static final int VISIBLE_THRESHOLD = 5;

	private int mCurrentPage = 0;
	private int mPreviousTotal = 0;
	/**
	 * Starts true because the owner loads the first page itself.
	 */
	private boolean mLoading = true;

	/**
	 * Called once per page with the number of the page wanted (the owner's first load is page 1, so
	 * the first call asks for page 2) and the items the list holds now.
	 */
	public abstract void onLoadMore(int page, int totalItemsCount);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// A shrunk list was cleared for a new load, so counting starts over.
		if (totalItemCount < mPreviousTotal) {
			mCurrentPage = 0;
			mPreviousTotal = totalItemCount;
			mLoading = true;
		}
		// The first growth after a request means the page arrived. For example, when 20 items
		// become 40, the page goes from 1 to 2 and a new request becomes possible.
		if (mLoading && totalItemCount > mPreviousTotal) {
			mLoading = false;
			mPreviousTotal = totalItemCount;
			mCurrentPage++;
		}
		// For example, with 20 items on page 1 and 10 visible from item 8: 8 + 10 + 5 = 23 ≥ 20,
		// so page 2 is requested.
		if (!mLoading && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
			mLoading = true;
			onLoadMore(mCurrentPage + 1, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
