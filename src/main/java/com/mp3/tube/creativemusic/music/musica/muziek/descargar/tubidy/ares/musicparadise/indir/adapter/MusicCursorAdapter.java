/*
 * Binds rows from a media-store audio cursor into row_music views, showing title, artist, a genre
 * looked up by track id, a duration and album art. It also highlights the row that is playing.
 * bindView first lets the superclass bind its part, then reads the cursor columns for the current
 * row and writes them into the row's child views. The menu button carries the track id as its tag,
 * and onClick reads that tag back to open MenuMusicActivity for that track. The genre map, image
 * loader and app instance are fetched once in the constructor and shared by every row.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.util.HashMap;

public class MusicCursorAdapter extends MultiplySelectableCursorAdapter implements View.OnClickListener {

	private MyApp mApp;
	private int mRowLayout;
	private MyImageUtil mMyImageUtil;
	private HashMap<String, String> mGenres;
	protected LayoutInflater mInflater;

	public MusicCursorAdapter(Activity context, String[] uiBindFrom,
			int[] uiBindTo, boolean isFromFavorite, String playlistName, AbsListView grid) {

		// The row layout and MediaType.MEDIA are fixed here, so callers only choose the column
		// bindings, whether the list comes from favorites, and the playlist name.
		super(context, R.layout.row_music, MediaType.MEDIA, uiBindFrom, uiBindTo, 0, isFromFavorite, playlistName);
		mRowLayout = R.layout.row_music;
		mApp = MyApp.getInstance();
		mMyImageUtil = mApp.getMyImageUtil();
		// The genre map is looked up by the track's _ID string in bindView. Because it is captured
		// once here, rows bound later read whatever that map holds at the time they are bound.
		mGenres = mApp.getGenreMap();

		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Every new row comes from mRowLayout. bindView expects it to contain the menuButton,
		// time, title, image, desc and desc2 ids.
		return mInflater.inflate(mRowLayout, null);
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		// The superclass binds first, so the values set below overwrite anything it wrote to the
		// same views.
		super.bindView(row, context, cursor);

		ImageButton menuToggleButton = (ImageButton) row
				.findViewById(R.id.menuButton);
		menuToggleButton.setImageResource(MyTheme.menu);

		TextView timeText = (TextView) row.findViewById(R.id.time);
		TextView songText = (TextView) row.findViewById(R.id.title);
		ImageView image = (ImageView) row.findViewById(R.id.image);
		TextView genreText = (TextView) row.findViewById(R.id.desc);
		TextView artistText = (TextView) row.findViewById(R.id.desc2);

		songText.setTextColor(MyTheme.currentColor);

		// params
		String artistName = cursor.getString(cursor
				.getColumnIndex(MediaStore.Audio.Media.ARTIST));
		long albumId = cursor.getLong(cursor
				.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		String id = cursor.getString(cursor
				.getColumnIndex(MediaStore.Audio.Media._ID));
		String trackName = cursor.getString(cursor
				.getColumnIndex(MediaStore.Audio.Media.TITLE));
		// MediaStore stores DURATION in milliseconds. It is divided by 1000 below before
		// formatting, so 215000 ms becomes "215" seconds.
		Long duration = cursor.getLong(cursor
				.getColumnIndex(MediaStore.Audio.Media.DURATION));

		// genre
		String genreStr = mGenres.get(id);
		// A track with no map entry, or an empty one, shows "?" instead of a blank genre.
		if (TextUtils.isEmpty(genreStr)) {
			genreStr = "?";
		}

		// set values
		genreText.setText(genreStr);
		artistText.setText(artistName);
		songText.setText(trackName);

		mMyImageUtil.loadImageLocal(albumId, image);

		String time = MyUtils.secondsToString(String.valueOf(duration / 1000));
		timeText.setText(time);

		// tags
		menuToggleButton.setTag(id);
		menuToggleButton.setOnClickListener(this);

		// Both branches set a background because row views are reused. Without the else branch, a
		// recycled row could keep the playing highlight of the track it showed before.
		if (mApp.isPlayingSongLocal(id)) {
			row.setBackgroundResource(R.drawable.drop_shadow_row);
		} else {
			row.setBackgroundResource(R.drawable.selector_row);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.menuButton) {
			String id = (String) v.getTag();
			// setFlags replaces any other intent flags with FLAG_ACTIVITY_CLEAR_TOP. The menu
			// screen receives only the track id under EXTRA_TRACK.
			ctx.startActivity(new Intent(ctx, MenuMusicActivity.class)
					.putExtra(Constant.EXTRA_TRACK, id).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}
}
