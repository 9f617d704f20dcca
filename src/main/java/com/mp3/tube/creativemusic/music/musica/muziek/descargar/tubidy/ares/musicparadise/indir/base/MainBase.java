/*
 * An abstract base fragment for the app's top-level pages that builds a shared header and sends
 * every tap in it to one onClick switch. The header holds a logo, a player-bar toggle, a filter
 * field and a submenu container. Tapping the logo toggles the navigation menu, or closes the
 * selection when the multi-select bar is shown; that bar appears when an
 * "ACTION_SHOW_MULTIPLY_BAR" broadcast arrives. Navigation replaces the fragment in R.id.main,
 * while the list content is an inner fragment in R.id.conteiner, which the filter, selection and
 * drag-reorder actions look up again on each use. The click, filter and broadcast handlers work on
 * the views that onCreateView assigns.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.DragListAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.MultiplySelectableCursorAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.bookmarks.MainBookmarks;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.dragsortlist.DragSortListView;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite.Favorite;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite.MainFavorite;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.MainJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.MainMusic;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.search.MainSearch;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.MainSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.MyEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Set;

/**
 * Subclasses share this header and its handlers; a subclass can set mLayout to another layout
 * before onCreateView runs, but onCreateView uses switchPlayerBar and conteinerSubmenu without a
 * null check, so that layout must contain both.
 */
public abstract class MainBase extends BaseFragment implements
		View.OnClickListener {

	private FrameLayout mContainerSubmenu;
	protected ImageButton mSwitchPlayerBar, mFilterButton;
	protected ArrayAdapter<String> mAdapterType, mAdapterMenu;
	protected AdapterView<SpinnerAdapter> mMenuSpinner;
	protected Spinner mTypeSpinner;
	/**
	 * Static, so one sort clause is shared by every page instance; the default orders by the
	 * MediaStore date_added column, newest first.
	 */
	protected static String sort = "date_added DESC";
	protected int mLayout = R.layout.fragment_main_sort;
	protected MyEditText mFilterEdit;
	protected Button mFilterClose;
	protected RelativeLayout mFilterSec;
	private RelativeLayout mLogoSec;
	
	/**
	 * Broadcasts with this action make the receiver below replace the submenu with the
	 * multi-select bar.
	 */
	private IntentFilter mBroadcastFilter = new IntentFilter("ACTION_SHOW_MULTIPLY_BAR");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver is active for the
		// fragment's whole life, including before onCreateView has run.
		getActivity().registerReceiver(mOnResponseRequest, mBroadcastFilter);
		setRetainInstance(false);
		// remember which page is currently shown
		Class<? extends MainBase> clz = getClass();
		// Page indices stored under SELECTED_PAGE: MainSC 0, MainJam 1, MainMusic 2, MainFavorite
		// 3, MainBookmarks 4, MainSearch 5; any other subclass keeps the default 0, the same as
		// MainSC.
		int value = 0;
		if (clz == MainMusic.class) {
			value = 2;
		} else if (clz == MainSC.class) {
			value = 0;
		} else if (clz == MainJam.class) {
			value = 1;
		} else if (clz == MainFavorite.class) {
			value = 3;
		} else if (clz == MainBookmarks.class) {
			value = 4;
		} else if (clz == MainSearch.class) {
			value = 5;
		}
		MyUtils.putPrefInt(getActivity(), Constant.SELECTED_PAGE, value);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mOnResponseRequest);
		super.onDestroy();
	}

	/**
	 * The menu state is the container's visibility, not a separate flag, so opening inflates a
	 * fresh menu and hiding removes it.
	 */
	private void switchMenu() {
		if (isShowMenu()) {
			hideMenu();
		} else {
			initMenu();
		}
	}

	/**
	 * Each call adds a new copy of R.layout.menu; hideMenu's removeAllViews is what keeps copies
	 * from stacking up across toggles.
	 */
	private void initMenu() {
		MyUtils.setFadeIn(mContainerSubmenu);
		View menu = getActivity().getLayoutInflater().inflate(
				R.layout.menu, null);

		View menuSC = menu.findViewById(R.id.menuSC);
		View menuJam = menu.findViewById(R.id.menuJam);
		View menuLocal = menu.findViewById(R.id.menuMusic);
		View menuFavorite = menu.findViewById(R.id.menuFavorite);
		View menuBookmark = menu.findViewById(R.id.menuBookmark);
		View menuSearch = menu.findViewById(R.id.menuSearch);
		View menuSettings = menu.findViewById(R.id.menuSettings);

		menuSC.setOnClickListener(this);
		menuJam.setOnClickListener(this);
		menuLocal.setOnClickListener(this);
		menuFavorite.setOnClickListener(this);
		menuBookmark.setOnClickListener(this);
		menuSearch.setOnClickListener(this);
		menuSettings.setOnClickListener(this);
		
		mContainerSubmenu.addView(menu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// finding menuShare means the multi-select layout is what the container holds, since
		// showSubMenu looks that id up in R.layout.menu_multiselect.
		case R.id.logoSection:
			// Closing the multi-select bar ends its selection too.
			if (mContainerSubmenu.findViewById(R.id.menuShare) != null) {
				closeSelection();
			} else {
				// Otherwise the container holds the navigation menu or nothing, and the tap
				// toggles it.
				switchMenu();
			}
			break;
		case R.id.switchPlayerBar:
			switchPlayerBar();
			break;
		case R.id.menuSC:
			hideMenuAndChangePage(new MainSC());
			break;
		case R.id.menuJam:
			hideMenuAndChangePage(new MainJam());
			break;
		case R.id.menuMusic:
			hideMenuAndChangePage(new MainMusic());
			break;
		case R.id.menuFavorite:
			hideMenuAndChangePage(new MainFavorite());
			break;
		case R.id.menuBookmark:
			hideMenuAndChangePage(new MainBookmarks());
			break;
		case R.id.menuSearch:
			hideMenuAndChangePage(new MainSearch());
			break;
		case R.id.menuSettings:
			// Passing null hides the menu without a page change, because changeMainPage ignores
			// null; Settings opens as a separate activity on top.
			hideMenuAndChangePage(null);
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		case R.id.filterButton:
			showFilter();
			break;
		case R.id.filterClose:
			hideFilter();
			break;
		case R.id.dragButton: {
			showDragDialog();
		}
			break;
		case R.id.menuChekedMultiSelect:
			// Acts on the inner list's adapter, found through getSelection.
			getSelection().selectAll();
			break;
		case R.id.menuShare:
			shareSelection();
			break;
		case R.id.menuLike:
			// On the favorites page the button is shown as unlike.
			if (getClass() == MainFavorite.class) {
				removeSelection();
			} else {
				likeSelection();
			}
			break;
		case R.id.menuDelete:
			removeSelection();
			break;
		}
	}

	/**
	 * The adapter of the list in the inner container, which holds the multi-select selection.
	 */
	private MultiplySelectableCursorAdapter getSelection() {
		// The inner fragment must be a DBFragment whose adapter is a
		// MultiplySelectableCursorAdapter; otherwise the casts throw ClassCastException.
		DBFragment frag = (DBFragment) getActivity().getFragmentManager().findFragmentById(R.id.conteiner);
		return (MultiplySelectableCursorAdapter) frag.getAdapter();
	}

	private void shareSelection() {
		ArrayList<Uri> files = new ArrayList<Uri>();
		for (String path : getSelection().getMultiSelectInfo().getSelectedIds().values()) {
			files.add(Uri.parse("file:///" + path));
		}
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("audio/*")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		startActivity(Intent.createChooser(intent, getString(R.string.share_music)));
		// The selection is cleared as soon as the chooser is launched, not when sharing finishes.
		closeSelection();
	}

	/**
	 * Adds the selected phone tracks to the favorites, with no playlist.
	 */
	private void likeSelection() {
		Set<String> ids = getSelection().getMultiSelectInfo().getSelectedIds().keySet();
		// One placeholder per selected id, with the ids bound as selection arguments; for example,
		// three ids give "_id IN (?,?,?)".
		String where = Media._ID + " IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
		Cursor c = getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, where,
				ids.toArray(new String[0]), null);
		// Each MediaStore row that matches becomes a Track; an id with no matching row simply
		// produces no row.
		while (c.moveToNext()) {
			Track track = new Track();
			track.setId(c.getString(c.getColumnIndex(Media._ID)));
			track.setName(c.getString(c.getColumnIndex(Media.TITLE)));
			track.setArtistId(c.getString(c.getColumnIndex(Media.ARTIST_ID)));
			track.setArtistName(c.getString(c.getColumnIndex(Media.ARTIST)));
			track.setAlbumId(c.getString(c.getColumnIndex(Media.ALBUM_ID)));
			track.setAlbumName(c.getString(c.getColumnIndex(Media.ALBUM)));
			track.setStreamUrl(c.getString(c.getColumnIndex(Media.DATA)));
			// In milliseconds, as addToPlaylist expects of phone tracks.
			track.setDuration(c.getString(c.getColumnIndex(Media.DURATION)));
			track.setType(MediaType.MEDIA.name());
			MySql.addToPlaylist(getActivity(), track, "");
		}
		c.close();
		closeSelection();
	}

	private void removeSelection() {
		// The whole multi-select info is passed along, so MySql decides what the removal does with
		// it.
		MySql.removeMedia(getActivity(), getSelection().getMultiSelectInfo());
		closeSelection();
	}

	private void closeSelection() {
		// The selection is cleared before hiding; hideMenu also fades out the player bar.
		getSelection().clearSelection();
		hideMenu();
	}

	/**
	 * Does anything only when the inner fragment is a Favorite whose adapter has a cursor. It
	 * shows a draggable list over that same cursor, OK saves the new order under the playlist's
	 * name, and Cancel just dismisses the dialog.
	 */
	private void showDragDialog() {
		final Activity ctx = getActivity();
		Fragment frag = getFragmentManager().findFragmentById(R.id.conteiner);
		if (frag instanceof Favorite) {
			Favorite favorite = (Favorite) frag;
			CursorAdapter adapter = favorite.getAdapter();
			final String playlistName = favorite.getPlaylistName();
			if (adapter != null) {
				Cursor c = adapter.getCursor();
				if (c != null) {
					View view = LayoutInflater.from(ctx).inflate(
							R.layout.fragment_list_drag, null);
					// The columns map to the views pairwise: track_name goes to R.id.title and
					// artist_name to R.id.desc.
					String[] cols = new String[] { "track_name",
							"artist_name" };
					int[] ids = new int[] { R.id.title, R.id.desc };
					final DragListAdapter adapterDrag = new DragListAdapter(ctx, R.layout.row_music_drag,
							c, cols, ids, 0);
					DragSortListView dslv = (DragSortListView) view
							.findViewById(R.id.grid);
					dslv.setAdapter(adapterDrag);

					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The order is read when OK is pressed, so it reflects every
									// drag made while the dialog was open.
									LinkedList<String> dragModel = adapterDrag
											.getDragModel();
									MySql.setNewPosition(ctx, dragModel, playlistName);
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog ad = builder.create();
					ad.setView(view);
					ad.show();
				}
			}
		}
	}

	/**
	 * Every menu close, including each closeSelection, also fades out the player bar through
	 * hidePlayerBar.
	 */
	private void hideMenu() {
		mContainerSubmenu.removeAllViews();
		MyUtils.setFadeOut(mContainerSubmenu);
		hidePlayerBar();
	}

	private void hideMenuAndChangePage(BaseFragment frag) {
		hideMenu();
		changeMainPage(frag);
	}

	private boolean isShowMenu() {
		return mContainerSubmenu.getVisibility() == View.VISIBLE;
	}

	/**
	 * Builds the same navigation menu as initMenu but without the bookmark entry.
	 */
	private void showMenu() {
		MyUtils.setFadeIn(mContainerSubmenu);
		View menu = getActivity().getLayoutInflater().inflate(
				R.layout.menu, null);
		View menuMusic = menu.findViewById(R.id.menuMusic);
		View menuSC = menu.findViewById(R.id.menuSC);
		View menuJam = menu.findViewById(R.id.menuJam);
		View menuFavorite = menu.findViewById(R.id.menuFavorite);
		View menuSearch = menu.findViewById(R.id.menuSearch);
		View menuSettings = menu.findViewById(R.id.menuSettings);
		menuMusic.setOnClickListener(this);
		menuSC.setOnClickListener(this);
		menuJam.setOnClickListener(this);
		menuFavorite.setOnClickListener(this);
		menuSearch.setOnClickListener(this);
		menuSettings.setOnClickListener(this);
		mContainerSubmenu.addView(menu);
	}

	private void showSubMenu() {
		// Clearing the container first makes the multi-select bar replace the navigation menu
		// instead of stacking on it.
		mContainerSubmenu.removeAllViews();
		MyUtils.setFadeIn(mContainerSubmenu);
		View menu = getActivity().getLayoutInflater().inflate(
				R.layout.menu_multiselect, null);

		View menuCheked = menu.findViewById(R.id.menuChekedMultiSelect);
		View menuShare = menu.findViewById(R.id.menuShare);
		View menuLike = menu.findViewById(R.id.menuLike);
		View menuDelete = menu.findViewById(R.id.menuDelete);

		menuCheked.setOnClickListener(this);
		menuShare.setOnClickListener(this);
		menuDelete.setOnClickListener(this);
		menuLike.setOnClickListener(this);
		
		// On the favorites page the like button shows the unlike icon, matching onClick, which
		// removes rather than likes there.
		if (getClass() == MainFavorite.class) {
			((ImageButton)menuLike).setImageResource(R.drawable.ic_unlike);
		}

		mContainerSubmenu.addView(menu);
	}

	private void showFilter() {
		// The player bar is faded out before the filter row appears.
		hidePlayerBar();
		MyUtils.setFadeIn(mFilterSec);
	}

	private void hideFilter() {
		MyUtils.setFadeOut(mFilterSec);
		// Only the row and keyboard are hidden; the text in the field is not cleared here.
		MyUtils.hideKeyboard(getActivity(), mFilterEdit);
	}

	protected void hidePlayerBar() {
		// The host activity must be a PlayerActivity, or the cast in getPlayerActivity throws. A
		// null or already-hidden bar is left alone, and the icon is reset only when the bar is
		// actually closed.
		PlayerActivity playerActivity = getPlayerActivity();
		LinearLayout playerBar = playerActivity.getPlayerBar();
		if (playerBar != null && playerBar.getVisibility() == View.VISIBLE) {
			MyUtils.setFadeOut(playerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
		}
	}

	private PlayerActivity getPlayerActivity() {
		return (PlayerActivity) getActivity();
	}

	/**
	 * The icon follows the bar: ic_open_bar after the bar is hidden and ic_close_bar after it is
	 * shown. A null bar does nothing.
	 */
	protected void switchPlayerBar() {
		PlayerActivity playerActivity = getPlayerActivity();
		LinearLayout playerBar = playerActivity.getPlayerBar();
		if (playerBar != null) {
			if (playerBar.getVisibility() == View.VISIBLE) {
				MyUtils.setFadeOut(playerBar);
				mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
			} else {
				MyUtils.setFadeIn(playerBar);
				mSwitchPlayerBar.setImageResource(R.drawable.ic_close_bar);
			}
		}
	}

	@Override
	protected void changePage(Fragment fragment) {
		// Swaps only the inner content in R.id.conteiner through the activity's fragment manager;
		// null is ignored.
		if (fragment != null) {
			FragmentManager fm = getActivity().getFragmentManager();
			fm.beginTransaction().replace(R.id.conteiner, fragment).commit();
		}
	}

	protected void initFilter() {
		mFilterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The fragment is looked up on every keystroke, so the text reaches whatever inner
				// fragment is current, even after changePage has swapped it; a null result means
				// the container is empty and the text is dropped.
				DBFragment frag = (DBFragment) getActivity().getFragmentManager()
						.findFragmentById(R.id.conteiner);
				if (frag != null) {
					frag.filter(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private BroadcastReceiver mOnResponseRequest = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive");
			// Shows the multi-select bar using mContainerSubmenu, which onCreateView assigns.
			showSubMenu();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(mLayout, container, false);
		mSwitchPlayerBar = (ImageButton) rootView
				.findViewById(R.id.switchPlayerBar);
		mFilterButton = (ImageButton) rootView.findViewById(R.id.filterButton);
		mLogoSec = (RelativeLayout) rootView.findViewById(R.id.logoSection);
		mContainerSubmenu = (FrameLayout) rootView
				.findViewById(R.id.conteinerSubmenu);
		// The submenu and filter row start hidden, so the first logo tap sees a hidden container
		// and opens the menu.
		MyUtils.setFadeOut(mContainerSubmenu);

		mFilterEdit = (MyEditText) rootView.findViewById(R.id.filterEdit);
		mFilterClose = (Button) rootView.findViewById(R.id.filterClose);
		mFilterSec = (RelativeLayout) rootView.findViewById(R.id.filterSec);
		MyUtils.setFadeOut(mFilterSec);

		// These two are used without null checks, while the filter views and the logo section are
		// optional in mLayout.
		mSwitchPlayerBar.setOnClickListener(this);
		mContainerSubmenu.setOnClickListener(this);
		if (mFilterEdit != null) {
			initFilter();
		}
		if (mFilterClose != null) {
			mFilterClose.setOnClickListener(this);
		}
		if (mFilterButton != null) {
			mFilterButton.setOnClickListener(this);
		}

		if (mLogoSec != null) {
			mLogoSec.setOnClickListener(this);
		}
		Log.i("onCreateView", "");
		return rootView;
	}

	/**
	 * Replaces the whole page in R.id.main through this fragment's manager, which replaces this
	 * fragment too; changePage targets only R.id.conteiner.
	 */
	protected void changeMainPage(Fragment fragment) {
		if (fragment != null) {
			Log.i("changePage", fragment.getClass().getSimpleName());
			FragmentManager fm = getFragmentManager();
			fm.beginTransaction().replace(R.id.main, fragment).commit();
		}
	}

	/**
	 * Returns true only when a visible bar was actually closed, so a caller can treat that as a
	 * handled action.
	 */
	public boolean closePlayerBar() {
		boolean result = false;
		PlayerActivity playerActivity = getPlayerActivity();
		LinearLayout playerBar = playerActivity.getPlayerBar();
		// Same check as hidePlayerBar, but it reports whether a bar was closed.
		if (playerBar != null && playerBar.getVisibility() == View.VISIBLE) {
			result = true;
			MyUtils.setFadeOut(playerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
		}
		return result;
	}
}
