/*
 * Hosts the favorites screen: a spinner whose first entry stands for all favorites and whose other
 * entries are playlist names, plus rename and delete buttons for the chosen playlist. Picking an
 * entry stores its position in preferences and swaps in a Favorite fragment for that playlist or
 * for all favorites. Rename and delete run the database change on a background thread and, on
 * success, send ACTION_UPDATE_MAIN_FAVORITE. The receiver registered in onCreate catches that
 * broadcast and rebuilds the spinner through initSpinnerPlaylist. onDestroy unregisters the
 * receiver and clears the handler's pending posts.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainBase;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.util.ArrayList;

public class MainFavorite extends MainBase {

	private ImageView mDragButton;
	/**
	 * Name of the playlist chosen in the spinner, or null when the all-favorites entry is chosen.
	 * Rename and delete do nothing while it is empty.
	 */
	private String mCurrentPlaylistName;
	private ArrayAdapter<String> mPlaylistAdapter;
	private Spinner mPlaylistSpinner;
	/**
	 * Runs the delayed spinner rebuilds on the looper of the thread that created the fragment.
	 */
	private Handler mHandler = new Handler();
	private ImageView mFavoriteRename;
	private ImageView mFavoriteDelete;

	public MainFavorite() {}

	@Override
	public void onDestroy() {
		// Unregistering here pairs with registerReceiver in onCreate. Clearing the handler drops
		// any rebuild still waiting or retrying, so none runs after the fragment is gone.
		getActivity().unregisterReceiver(mOnResponseRequestUpdate);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(Constant.ACTION_UPDATE_MAIN_FAVORITE);

	private BroadcastReceiver mOnResponseRequestUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// Waits one second, then rebuilds the spinner only if the fragment is visible.
			// Otherwise the same Runnable reposts itself every second until it is.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isVisible())
						initSpinnerPlaylist();
					else
						mHandler.postDelayed(this, 1000);
				}
			}, 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate rather than when the view shows, so an update sent while the
		// fragment is hidden is still caught and held by the retry loop above.
		getActivity().registerReceiver(mOnResponseRequestUpdate, mBroadcastFilterUpdate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayout = R.layout.fragment_main_favorite;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		mDragButton = (ImageView) rootView.findViewById(R.id.dragButton);
		mDragButton.setOnClickListener(this);

		mFavoriteRename = (ImageView) rootView.findViewById(R.id.favoriteRename);
		mFavoriteDelete = (ImageView) rootView.findViewById(R.id.favoriteDelete);
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.favoriteDelete:
						removePlaylist();
						break;
					case R.id.favoriteRename:
						editPlaylist();
						break;
				}
			}
		};
		mFavoriteRename.setOnClickListener(click);
		mFavoriteDelete.setOnClickListener(click);
		mPlaylistSpinner = (Spinner) rootView.findViewById(R.id.spinnerLayout);
		// Runs after the spinner and both buttons are found, since initSpinnerPlaylist sets the
		// listener that toggles those buttons.
		initSpinnerPlaylist();
		((ImageView) rootView.findViewById(R.id.logoImg)).setImageResource(R.drawable.ic_launcher_favorite);
		return rootView;
	}

	/**
	 * Rebuilds the list from scratch on each call: the fixed entry at index 0, then playlist names
	 * in the order the provider returns them. A null cursor leaves only the fixed entry.
	 */
	protected void initSpinnerPlaylist() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(getString(R.string.all_favorite));
		String[] projection = { "playlist_name" };
		Cursor cursor = getActivity().getContentResolver().query(MyProvider.PLAYLIST_URI, projection, null, null, null);
		if (cursor != null)
			if (cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor.getColumnIndex("playlist_name"));
					list.add(name);
				} while (cursor.moveToNext());
				cursor.close();
			} else {
				cursor.close();
			}

		mPlaylistAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
		mPlaylistAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mPlaylistSpinner.setAdapter(mPlaylistAdapter);
		mPlaylistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String name = null;
				// Index 0 is the all-favorites entry: it passes a null name and hides rename and
				// delete. Any other index passes its playlist name.
				if (position != 0) {
					name = (String) parent.getItemAtPosition(position);
					mCurrentPlaylistName = name;
					mFavoriteDelete.setVisibility(View.VISIBLE);
					mFavoriteRename.setVisibility(View.VISIBLE);
				} else {
					mCurrentPlaylistName = null;
					mFavoriteDelete.setVisibility(View.GONE);
					mFavoriteRename.setVisibility(View.GONE);
				}
				MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, position);
				// The playlist id is always passed as an empty string; Favorite filters by the
				// name alone.
				changePage(Favorite.createInstance("", name));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Restores the saved position when it still fits the list. With two playlists the count is
		// 3, so a saved 3 falls back to 0 while a saved 2 is kept. The selection then reaches the
		// listener above, which loads the page.
		int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0);
		if (typePosition < mPlaylistAdapter.getCount())
			mPlaylistSpinner.setSelection(typePosition);
		else
			mPlaylistSpinner.setSelection(0);
	}

	private void editPlaylist() {
		Log.i("renamePlaylist()",mCurrentPlaylistName+" ");
		if (!TextUtils.isEmpty(mCurrentPlaylistName)) {
			final Activity ctx = getActivity();
			LayoutInflater factory = LayoutInflater.from(ctx);
			final View view = factory.inflate(R.layout.dialog_edit_title, null);
			final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);
			try {
				// Prefills the current name, with the text cursor placed at its end.
				inputTitle.setText(mCurrentPlaylistName);
				inputTitle.setSelection(mCurrentPlaylistName.length());
			} catch (Exception e) {}
			AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
			alert.setTitle(R.string.rename);
			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Whitespace is trimmed first, so a name made only of spaces counts as empty
					// and gets the toast instead of a rename.
					final String newTitle = inputTitle.getText().toString().trim();
					if (!TextUtils.isEmpty(newTitle))
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The database call runs off the main thread. Only a true
									// result sends the broadcast that rebuilds the spinner, and
									// any exception is dropped.
									boolean result = MySql.renamePlaylist(ctx.getApplicationContext(), mCurrentPlaylistName, newTitle);
									if (result)
										ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
								} catch (Exception e) {}
							}
						}).start();
					else
						Toast.makeText(ctx, R.string.empty_field, Toast.LENGTH_SHORT).show();
				}
			});

			alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.setView(view).create().show();
		}
	}

	private void removePlaylist() {
		if (!TextUtils.isEmpty(mCurrentPlaylistName)) {
			final Activity ctx = getActivity();
			LayoutInflater factory = LayoutInflater.from(ctx);
			final View view = factory.inflate(R.layout.dialog_remove_playlist, null);
			final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkboxIsRemoveItems);
			AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
			String deleteBody = getString(R.string.dialog_delete_playlist_body);
			adb.setTitle(deleteBody + " " + mCurrentPlaylistName + " ?");
			adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Log.e("checkbox.isChecked()", checkbox.isChecked()+"");
					// A checked box calls MySql.removePlaylist and an unchecked one calls
					// removePlaylistWithoutElements; the two branches are otherwise the same.
					if (checkbox.isChecked())
						new Thread(new Runnable() {
							@Override
							public void run() {
								boolean result = MySql.removePlaylist(ctx.getApplicationContext(), mCurrentPlaylistName);
								if (result) {
									// The saved spinner position is reset to 0 because the removed
									// playlist's index no longer exists and later names shift
									// down. The rebuilt spinner therefore opens on all favorites.
									MyUtils.putPrefInt(ctx, Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0);
									ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
								}
							}
						}).start();
					else
						new Thread(new Runnable() {
							@Override
							public void run() {
								boolean result = MySql.removePlaylistWithoutElements(ctx.getApplicationContext(), mCurrentPlaylistName);
								if (result) {
									MyUtils.putPrefInt(ctx, Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0);
									ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
								}
							}
						}).start();
				}
			});
			adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});

			AlertDialog ad = adb.create();
			// The view holding the checkbox is attached to the created dialog before it is shown,
			// so the positive button can read the checkbox state.
			ad.setView(view);
			ad.show();
		}
	}

}
