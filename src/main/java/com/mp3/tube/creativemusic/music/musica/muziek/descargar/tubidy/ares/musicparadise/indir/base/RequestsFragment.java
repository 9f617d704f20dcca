/*
 * Abstract base for list fragments that fill an AbsListView from a Loader; subclasses supply the
 * loader callbacks and the adapter clearing. onCreate builds a centred progress bar and a failure
 * banner that retries on tap. onActivityCreated starts the first load. onCreateView inflates the
 * layout, adds those two views, and sets up either endless scrolling or a ten-button pagination
 * bar. getCountItems reports the pagination offset or the running countItems, depending on the
 * mode. Item taps hand the list to the player, which requires T to be Track.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.Activity;
import android.app.LoaderManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestsFragment<T> extends BaseFragment
		implements AdapterView.OnItemClickListener {

	protected boolean isEndlessScroll = true;
	protected boolean isPagination; 
	protected boolean isForceLoad;
	protected AbsListView grid;
	protected ProgressBar progress;
	protected TextView failLoad;
	protected int layout;
	/**
	 * Endless scrolling stops starting new loads once the listed item count reaches this many.
	 */
	protected int limit = 500; 
	protected Class<?> clz = getClass();
	/**
	 * The loader id comes from the subclass's simple name, so each subclass gets its own id within
	 * a LoaderManager.
	 */
	protected int LOADER_ID = clz.getSimpleName().hashCode();
	protected static int LOADER_ID_STATIC = 1234567;
	protected ArrayList<T> list = new ArrayList<T>();
	protected RelativeLayout.LayoutParams lp;
	protected String query = "", id;
	/**
	 * Offset of the first item on the selected pagination page: (page - 1) ×
	 * MySettings.ITEMS_COUNT.
	 */
	protected int countPagination = 0; 
	protected int countPaginationPage = 1; 
	protected View mPaginationView;
	protected final ArrayList<TextView> mPaginationList = new ArrayList<TextView>();
	
	/**
	 * Running offset for endless scrolling, grown by setCountItems. It is volatile so a write on
	 * one thread is visible on others.
	 */
	protected volatile int countItems;

	protected void onLoadFinishedHook(List<T> list) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progress = new ProgressBar(getActivity());
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		progress.setLayoutParams(lp);

		failLoad = new TextView(getActivity());
		failLoad.setText(R.string.dialog_fail_load);
		failLoad.setTextColor(getResources().getColor(R.color.white));
		failLoad.setPadding(20, 10, 20, 10);
		failLoad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		failLoad.setBackgroundResource(R.color.red);
		failLoad.setLayoutParams(lp);
		failLoad.setVisibility(View.GONE);
		// Tapping the banner hides it and restarts the loader, forcing a fresh load with the
		// current offset state.
		failLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				failLoad.setVisibility(View.GONE);
				getLoaderManager().restartLoader(LOADER_ID, null, getLoader())
						.forceLoad();
			}
		});

	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// restartLoader discards any earlier loader with this id, and forceLoad makes the new one
		// fetch at once.
		getLoaderManager()
					.restartLoader(LOADER_ID, null, getLoader())
					.forceLoad();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item clicks require T to be Track; this cast is unchecked.
		List<Track> tracks = (List<Track>) list;
		runPlayer(tracks,position);
	}

	protected abstract LoaderManager.LoaderCallbacks<List<T>> getLoader();

	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutID(), container, false);
		
		// failLoad and progress are created once in onCreate, but the root view is inflated again
		// on each onCreateView. The old parent is therefore emptied first, because a view with a
		// parent cannot be added again.
		ViewGroup parent = (ViewGroup) failLoad.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		((ViewGroup)rootView).addView(failLoad);
		((ViewGroup)rootView).addView(progress);
		
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		grid.setOnItemClickListener(this);
		
		if (isEndlessScroll) {
			
			
			if(isPagination) {
				 
				initPagination(rootView);
				
			} else {
				
				grid.setOnScrollListener( 
						new EndlessScrollListener() {
					
					@Override
					public void onLoadMore(int page, int totalItemsCount) {

						// keep loading more items until the limit is reached
						if (totalItemsCount < limit) {

							getLoaderManager().restartLoader(LOADER_ID, null,
									getLoader()).forceLoad();

						} else {

							// Once the limit is reached, no more loads start; overscroll is turned
							// on instead.
							grid.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

						}

					}
				});
			}
		}

		return rootView;
	}

	/**
	 * Builds ten page buttons. Each tap computes that page's offset, highlights the chosen button,
	 * empties the adapter and the list, and reloads.
	 */
	private void initPagination(View rootView) {

		final Activity ctx = getActivity();

		LayoutInflater li = LayoutInflater.from(ctx);
		mPaginationView = li.inflate(R.layout.pagination, null);

		
		View.OnClickListener onClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// While the progress bar is visible, taps are refused with a toast, so a page
				// change cannot start another load during one already shown in progress.
				if (progress.getVisibility() != View.VISIBLE) {
					
					failLoad.setVisibility(View.GONE);

					TextView tv = (TextView) v;

					// Example: with ITEMS_COUNT at 20, tapping "three" sets page 3 and offset 40.
					switch (v.getId()) {
					case R.id.one:
						countPaginationPage=1; 
						countPagination = 0;
						break;
					case R.id.two:
						countPaginationPage=2; 
						countPagination = MySettings.ITEMS_COUNT;
						break;
					case R.id.three:
						countPaginationPage=3; 
						countPagination = MySettings.ITEMS_COUNT * 2;
						break;
					case R.id.four:
						countPaginationPage=4; 
						countPagination = MySettings.ITEMS_COUNT * 3;
						break;
					case R.id.five:
						countPaginationPage=5; 
						countPagination = MySettings.ITEMS_COUNT * 4;
						break;
					case R.id.six:
						countPaginationPage=6; 
						countPagination = MySettings.ITEMS_COUNT * 5;
						break;
					case R.id.seven:
						countPaginationPage=7; 
						countPagination = MySettings.ITEMS_COUNT * 6;
						break;
					case R.id.eight:
						countPaginationPage=8; 
						countPagination = MySettings.ITEMS_COUNT * 7;
						break;
					case R.id.nine:
						countPaginationPage=9; 
						countPagination = MySettings.ITEMS_COUNT * 8;
						break;
					case R.id.ten:
						countPaginationPage=10; 
						countPagination = MySettings.ITEMS_COUNT * 9;
						break;

					default:
						break;
					}
					
					for(TextView textView : mPaginationList) {
						textView.setTextColor(Color.BLACK);
						textView.setTypeface(null, Typeface.NORMAL);
					}
					
					tv.setTextColor(Color.RED);
					tv.setTypeface(null, Typeface.BOLD);
					
					((ArrayAdapter) mAdapter).clear();
					list.clear();
					
					getLoaderManager().restartLoader(LOADER_ID, null, getLoader()).forceLoad();
					
				} else {
					Toast.makeText(ctx, R.string.please_wait, Toast.LENGTH_SHORT).show();
				}

			}
		};
		
		final TextView one = (TextView) mPaginationView.findViewById(R.id.one);
		final TextView two = (TextView) mPaginationView.findViewById(R.id.two);
		final TextView three = (TextView) mPaginationView.findViewById(R.id.three);
		final TextView four = (TextView) mPaginationView.findViewById(R.id.four);
		final TextView five = (TextView) mPaginationView.findViewById(R.id.five);
		final TextView six = (TextView) mPaginationView.findViewById(R.id.six);
		final TextView seven = (TextView) mPaginationView.findViewById(R.id.seven);
		final TextView eight = (TextView) mPaginationView.findViewById(R.id.eight);
		final TextView nine = (TextView) mPaginationView.findViewById(R.id.nine);
		final TextView ten = (TextView) mPaginationView.findViewById(R.id.ten);
		mPaginationList.add(one); 
		mPaginationList.add(two); 
		mPaginationList.add(three); 
		mPaginationList.add(four); 
		mPaginationList.add(five); 
		mPaginationList.add(six); 
		mPaginationList.add(seven); 
		mPaginationList.add(eight); 
		mPaginationList.add(nine); 
		mPaginationList.add(ten); 
		
		one.setOnClickListener(onClick);
		two.setOnClickListener(onClick);
		three.setOnClickListener(onClick);
		four.setOnClickListener(onClick);
		five.setOnClickListener(onClick);
		six.setOnClickListener(onClick);
		seven.setOnClickListener(onClick);
		eight.setOnClickListener(onClick);
		nine.setOnClickListener(onClick);
		ten.setOnClickListener(onClick);
		// Page one starts highlighted, which matches the initial offset of zero.
		one.setTextColor(Color.RED);
		one.setTypeface(null, Typeface.BOLD);
		
		

		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
				
		RelativeLayout.LayoutParams gridLP = (RelativeLayout.LayoutParams) grid.getLayoutParams();
		// Pushes the grid down so the pagination bar added on top does not cover it. setMargins
		// takes raw pixels, not dp.
		gridLP.setMargins(0, 65, 0, 0);
		grid.setLayoutParams(gridLP);
		// consumes clicks so they don't reach the views below the pagination bar
		mPaginationView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		((ViewGroup)rootView).addView(mPaginationView,lp);

	}
	
	protected int getLayoutID() {
		
		return R.layout.fragment_list;
	}

	protected abstract void clearAdapter();

	public int getCountItems() {
		// In pagination mode this is the selected page's offset; otherwise it is the running
		// countItems.
		return isPagination ? countPagination : countItems;
	}

	public String getIds() { 
		return id;
	}

	public void setCountItems() { 
		// Each call moves the endless-scroll offset on by one page, e.g. 0 → 20 → 40 with
		// ITEMS_COUNT at 20.
		countItems += MySettings.ITEMS_COUNT;
	}

	public String getQuery() {
		return query;
	}
}
