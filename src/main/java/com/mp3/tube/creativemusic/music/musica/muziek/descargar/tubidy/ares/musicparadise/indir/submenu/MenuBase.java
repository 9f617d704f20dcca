/*
 * Base activity for the per-track menus, opened without a title bar. onCreate reads the track id,
 * favorite flag and playlist name from the intent and gets the app's image helper. Subclasses then
 * call the helpers here to move, remove or rename a favorite, or to delete a media file. Moving
 * goes through MoveToOtherPlaylistActivity and comes back through onActivityResult. The other
 * actions confirm in a dialog, change the database and finish.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToOtherPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;

public class MenuBase extends BaseActivity {

	protected static final String TAG = "MenuActivity";

	protected String mTrackId;
	protected boolean mIsFavorite;
	protected String mPlaylistName;
	protected MediaType mMediaType;
	
	protected MyApp mApp;
	protected MyImageUtil mMyImageUtil;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate and before any content view is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		mTrackId = i.getStringExtra(Constant.EXTRA_TRACK);
		mIsFavorite = i.getBooleanExtra(Constant.EXTRA_IS_FAVORITE, false);
		mPlaylistName = i.getStringExtra(Constant.EXTRA_PLAYLIST_NAME);
		
		mApp = MyApp.getInstance();
		mMyImageUtil = mApp.getMyImageUtil();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code used by moveFavorite
		if (requestCode == Constant.REQUEST_MOVE_TO_PLAYLIST
				&& resultCode == RESULT_OK) {

			// Only a RESULT_OK from the move screen refreshes the favorites and closes the menu; a
			// cancelled move leaves the menu open.
			sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));

			finish();
		}

	}

	protected void moveFavorite(Track track) {

		// putExtra accepting a Track means Track is Serializable or Parcelable.
		Intent i = new Intent(MenuBase.this, MoveToOtherPlaylistActivity.class)
				.putExtra(Constant.EXTRA_TRACK, track);

		// The request code ties the result back to the check in onActivityResult.
		startActivityForResult(i, Constant.REQUEST_MOVE_TO_PLAYLIST);
	}

	/**
	 * After confirmation, removes the favorite matching the track id, the playlist from the intent
	 * and the track type on a worker thread, then finishes. Unlike a move, no update broadcast is
	 * sent from here.
	 */
	protected void removeFavorite(final Track track) {

		final Activity base = this;
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.dialog_delete_from_favorite_title);
		adb.setMessage(getString(R.string.dialog_delete_from_favorite_body) + "\n" + track.getName() + " ?");

		adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {

				new Thread(new Runnable() {

					@Override
					public void run() {
						
						MySql.removeFavorite(base.getApplicationContext(), track.getId(), mPlaylistName, track.getType());
						finish();

					}

				}).start();
			}
		});

		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = adb.create();
		alert.show();
	}

	protected void renameFavorite(final Track track) {

		LayoutInflater factory = LayoutInflater.from(this);
		View view = factory.inflate(R.layout.dialog_edit_media, null);

		final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);
		final EditText inputArtist = (EditText) view.findViewById(R.id.artistEdit);

		// A null name or artist throws here and is ignored, so a field may stay empty.
		try {
			String title = track.getName();
			String artist = track.getArtistName();
			inputTitle.setText(title);
			inputTitle.setSelection(title.length());

			inputArtist.setText(artist);
			inputArtist.setSelection(artist.length());

		} catch (Exception e) {
		}

		final Activity base = this;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.rename);

		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				new Thread(new Runnable() {

					@Override
					public void run() {

						try {

							// Both inputs are read on the worker thread, when the OK button is
							// pressed.
							final String newTitle = inputTitle.getText().toString().trim();
							final String newArtist = inputArtist.getText().toString().trim();
							
							// The track id must parse as an integer; for example, "42" addresses
							// row 42 of FAVORITE_URI. A non-numeric id throws, and the outer catch
							// ignores it, so nothing is renamed.
							Uri uri = ContentUris.withAppendedId(MyProvider.FAVORITE_URI, Integer.valueOf(track.getId()));
							ContentValues values = new ContentValues();
							
							// Both title and artist must be non-empty. Otherwise the toast is
							// posted back to the UI thread, because this code runs on a worker
							// thread.
							if (!TextUtils.isEmpty(newTitle) && !TextUtils.isEmpty(newArtist)) {
								values.put("track_name", newTitle);
								values.put("artist_name", newArtist);

								base.getContentResolver().update(uri, values, null, null);
								
								// For local media tracks the new title and artist are also written
								// through MySql.renameMedia, not just to the favorites row.
								if(MediaType.MEDIA.name().equals(track.getType())){
									MySql.renameMedia(base.getApplicationContext(), track.getId(), newTitle, newArtist);
								}
									
								finish();
							} else base.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(base, R.string.empty_field, Toast.LENGTH_SHORT).show();
								}
							});

						} catch (Exception e) {
						}

					}
				}).start();
			}
		});

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});

		alert.setView(view);
		alert.show();
	}

	/**
	 * Unlike the other actions, the removal here runs directly on the UI thread inside the dialog
	 * callback. It uses mTrackId from the intent, and the title parameter only feeds the dialog
	 * text.
	 */
	protected void deleteMedia(String title, final String data) {

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		final Activity base = this;

		// The trailing space separates this label from the title when both appear in the message.
		String deleteBody = getString(R.string.dialog_delete_from_media_title) + " ";

		adb.setTitle(deleteBody);
		adb.setMessage(deleteBody + title + " ?\n" + data);

		adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try {

					// A false result or any exception shows the cannot-delete toast and keeps the
					// menu open.
					boolean result =  MySql.removeMedia(base, mTrackId, data);

					if (result) {
						// There is no playlist condition, so for mTrackId "42" every favorite row
						// with track_id 42 and type MEDIA is deleted, in every playlist.
						String where = "track_id = ? AND type = ?";
						String[] selectionArgs = new String[] { mTrackId, MediaType.MEDIA.name() };

						getContentResolver().delete(MyProvider.FAVORITE_URI, where, selectionArgs);
						finish();
					}
					else Toast.makeText(base, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();


				}
				catch (Exception e) {
					Toast.makeText(base, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
				}
			}
		});

		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = adb.create();
		alert.show();
	}

}
