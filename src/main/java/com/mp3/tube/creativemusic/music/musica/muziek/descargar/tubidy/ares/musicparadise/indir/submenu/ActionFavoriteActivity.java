/*
 * Small title-less activity of actions for one favorites playlist, whose name arrives in the
 * intent. Rename and delete each ask for confirmation in a dialog. The database change then runs
 * on a new thread, which broadcasts ACTION_UPDATE_MAIN_FAVORITE so the favorites screen can
 * refresh and then finishes the activity. Close simply finishes. The title and close label take
 * the current theme color.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.favorite.MainFavorite;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

public class ActionFavoriteActivity extends Activity implements View.OnClickListener {

	private TextView mClose;
	private TextView mRename;
	private TextView mDelete;
	private TextView mTitle;

	private String mDeleteBody;
	private String mCurrentPlaylistName;

	final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before any content is set, so it runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_action);

		Intent i = getIntent();
		mCurrentPlaylistName = i.getStringExtra(Constant.EXTRA_PLAYLIST_NAME);

		mClose = (TextView) findViewById(R.id.close);
		mRename = (TextView) findViewById(R.id.rename);
		mDelete = (TextView) findViewById(R.id.delete);
		mTitle = (TextView) findViewById(R.id.title);

		mTitle.setText(mCurrentPlaylistName);
		
		// Loaded once here and reused as the confirmation title in removePlaylist.
		mDeleteBody = getString(R.string.dialog_delete_playlist_body);
		
		mDelete.setOnClickListener(this);
		mRename.setOnClickListener(this);
		mClose.setOnClickListener(this);

		mTitle.setTextColor(MyTheme.currentColor);
		mClose.setTextColor(MyTheme.currentColor);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rename:
			renamePlaylist();
			break;
			
		case R.id.delete:
			removePlaylist();
			break;

		case R.id.close:
			finish();
			break;
		}
	}

	/**
	 * Posting through mHandler runs the fragment replacement on the main thread on a later turn of
	 * its message loop. It puts a new MainFavorite into the R.id.main container.
	 */
	protected void changePage() {
		mHandler.post(new Runnable() {
			public void run() {
				FragmentManager fm = getFragmentManager();
				fm.beginTransaction().replace(R.id.main, new MainFavorite()).commit();
			}
		});
	}

	private void removePlaylist() {
		
		Log.i("removePlaylist()", mCurrentPlaylistName+" ");
		
		// A null or empty playlist name means no dialog is shown and nothing is removed.
		if ((!TextUtils.isEmpty(mCurrentPlaylistName))) {

			final Activity activity = this;
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(mDeleteBody + " ?");
			adb.setMessage(mCurrentPlaylistName);

			adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {

					// The database removal runs off the UI thread. The broadcast and finish calls
					// are made from that worker thread as well.
					new Thread(new Runnable() {

						@Override
						public void run() {

							MySql.removePlaylist(activity.getApplicationContext(), mCurrentPlaylistName);
							// Besides deleting, the stored favorite spinner position is reset to
							// 0.
							MyUtils.putPrefInt(activity, Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0);
							sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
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
	}
	protected void renamePlaylist() {
		Log.i("renamePlaylist()", mCurrentPlaylistName+" ");
		if (!TextUtils.isEmpty(mCurrentPlaylistName)) {

			final Activity activity = this;
			LayoutInflater factory = LayoutInflater.from(this);
			View view = factory.inflate(R.layout.dialog_edit_title, null);

			final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);

			// Any exception while pre-filling the edit field is ignored, leaving the field empty.
			try {
				inputTitle.setText(mCurrentPlaylistName);
				inputTitle.setSelection(mCurrentPlaylistName.length());
			} catch (Exception e) {
			}


			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(R.string.rename);

			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// Surrounding whitespace is trimmed first, so a title made only of spaces
					// counts as empty and triggers the empty-field toast instead of a rename.
					final String newTitle = inputTitle.getText().toString().trim();

					if (!TextUtils.isEmpty(newTitle)) {

						new Thread(new Runnable() {

							@Override
							public void run() {

								// If renamePlaylist throws, no broadcast is sent and the activity
								// stays open without any message.
								try {
									MySql.renamePlaylist(activity.getApplicationContext(), mCurrentPlaylistName, newTitle);
									sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
									finish();
								} catch (Exception e) {
								}
							}

						}).start();

					}

					else Toast.makeText(activity, R.string.empty_field, Toast.LENGTH_SHORT).show();
				}
			});

			alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});

			alert.setView(view).create().show();
		}
	}
}
