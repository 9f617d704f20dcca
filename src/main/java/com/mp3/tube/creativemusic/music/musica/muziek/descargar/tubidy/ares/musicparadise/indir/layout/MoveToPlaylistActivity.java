/*
 * Lists the saved playlists and adds the track carried by the launching intent to the one the user
 * taps. Rows come from MyProvider.PLAYLIST_URI through loader 12345 into CustomCursorAdapter.
 * Creating a playlist through MakePlaylistActivity restarts that loader, so the new row appears.
 * MySql writes run on plain threads and hand their result to the UI thread through the shared
 * Handler. The add path sets no activity result and finishes whether or not the add succeeded.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * This is the request code used to launch MakePlaylistActivity and to recognise its reply in
	 * onActivityResult.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	protected CustomCursorAdapter adapter;
	private String mMediaType;
	private ListView list;
	private LinearLayout mPrompt;
	private ImageView mNew;
	/**
	 * The Handler is built on the main thread, so work posted from the worker threads can show
	 * toasts and finish the activity.
	 */
	private Handler handler = new Handler();
	/**
	 * The track is read once from the intent and then shared with the worker threads.
	 */
	private Track track;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.track = getIntent().getParcelableExtra(Constant.EXTRA_TRACK);
		// A missing track ends the activity before any view exists, so adapter stays null. The
		// loader callbacks check for this.
		if (track == null) {
			finish();
			return;
		}
		this.mMediaType = track.getType();
		setContentView(R.layout.activity_move_to_playlist);
		this.list = (ListView) findViewById(R.id.grid);
		this.mPrompt = (LinearLayout) findViewById(R.id.promptSec);
		Button cancel = (Button) findViewById(R.id.cancel);
		// Both buttons share onClick below, which tells them apart by view id.
		Button ok = (Button) findViewById(R.id.ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		this.mPrompt.setBackgroundColor(MyTheme.currentColor);
		this.mNew = (ImageView) findViewById(R.id.newButton);
		this.mNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToPlaylistActivity.this, MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);

			}
		});

		initList();

	}



	/**
	 * Maps playlist_name onto R.id.title, attaches the click handler and starts loader 12345. The
	 * list stays empty until the first cursor arrives.
	 */
	private void initList() {
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title };

		this.adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist,
				null, uiBindFrom, uiBindTo, 0);

		this.list.setAdapter(adapter);
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter returns its cursor positioned on the clicked row, so the name column
				// is read from that row.
				final Cursor item = (Cursor) parent.getItemAtPosition(position);
				if (item != null) {

					String playlistName = item.getString(item.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);

				} 
			}

		});

		getLoaderManager().initLoader(12345, null, this);
	}

	/**
	 * Calls MySql.addToPlaylist on a worker thread. Back on the UI thread, a success toast shows
	 * the track name followed by the added_in_playlist text, for example Song and that text. The
	 * activity finishes in either case.
	 */
	private void addToPlaylist(final String playlistName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean added = MySql.addToPlaylist(MoveToPlaylistActivity.this.getApplicationContext(), track, playlistName);
				handler.post(new Runnable() { public void run() {
					if (added) Toast.makeText(MoveToPlaylistActivity.this, track.getName() + " " + getResources().getString(R.string.added_in_playlist), Toast.LENGTH_SHORT).show();
					MoveToPlaylistActivity.this.finish();
				} });
			}
		}).start();		
	}		

	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// With null projection, selection and sort order, the loader returns every column of every
		// playlist in the provider's default order.
		return new CursorLoader(this, MyProvider.PLAYLIST_URI, null, null, null, null);
	}

	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The loader keeps ownership of the old cursor, which swapCursor does not close. A null
		// cursor leaves the current rows in place.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	public void onLoaderReset(Loader<Cursor> loader) {
		// The adapter lets go of the cursor before the loader closes it.
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}


	/**
	 * bindView lets super write the playlist name and then sets the title colour to
	 * MyTheme.currentColor, so reused row views are recoloured on each bind.
	 */
	protected class CustomCursorAdapter extends SimpleCursorAdapter {

		public CustomCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flag) {
			super(context, layout, c, from, to, flag);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setTextColor(MyTheme.currentColor);

		}
	}





	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK from MakePlaylistActivity always carries a non-empty name in the extra.
		if (resultCode == RESULT_OK) {

			if (requestCode == REQUEST_CREATE_PLAYLIST) {
				final String name = data
						.getStringExtra(Constant.EXTRA_ALBUM_TITLE);
				new Thread(new Runnable() {
					public void run() {
						// Creates the playlist on a worker thread. If that succeeds, the list
						// reloads through the same loader id; otherwise a failure toast is shown.
						final boolean result = MySql.createPlaylist(MoveToPlaylistActivity.this.getApplicationContext(), name);
						handler.post(new Runnable() { public void run() {

							if (result)	{
								getLoaderManager().restartLoader(12345, null, MoveToPlaylistActivity.this);

							} else {
								Toast.makeText(MoveToPlaylistActivity.this, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
							}
						}});
					}
				}).start();
			}
		}
	}





	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			// The OK button takes the same add path, passing an empty playlist name.
			addToPlaylist("");
			break;
		}
	}


}
