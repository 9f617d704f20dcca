/*
 * Builds the rows of the favorites list, which mixes local, Jamendo and other remote tracks in one
 * cursor. Each bind rebuilds a Track from the row's columns and uses it for the menu button's tag,
 * the duration text and the image. The row's type picks where the image comes from and which menu
 * screen a tap opens. Selection and its highlight come from MultiplySelectableCursorAdapter, whose
 * getView runs after this bindView.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicJamActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicSCActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

/**
 * Rows of the favorites table, which holds tracks of every media type. Each row's menu button
 * carries the row's Track as its tag and opens the menu of that track's type.
 */
public class FavoriteAdapter extends MultiplySelectableCursorAdapter implements View.OnClickListener {

	/**
	 * Taken once from the app singleton; they are used on every bind to check the playing track
	 * and to load images.
	 */
	private MyApp mApp;
	private MyImageUtil mMyImageUtil;

	public FavoriteAdapter(Activity context, String[] uiBindFrom, int[] uiBindTo,
			boolean isFromFavorite, String playlistName, AbsListView grid) {
		// The layout and the media type are fixed here. Passing isFromFavorite lets the parent key
		// selected rows by track_id and stream.
		super(context, R.layout.row_music, MediaType.MEDIA, uiBindFrom, uiBindTo, 0, isFromFavorite, playlistName);
		mApp = MyApp.getInstance();
		mMyImageUtil = mApp.getMyImageUtil();
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		// Fills the columns named in uiBindFrom first, so the theme colour and the duration text
		// set below win over that plain binding.
		super.bindView(row, context, cursor);
		Track track = getTrack(cursor);

		ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
		menuToggleButton.setImageResource(MyTheme.menu);
		// The Track rides on the button itself, so onClick does not need to know the cursor
		// position of a recycled row.
		menuToggleButton.setTag(track);
		menuToggleButton.setOnClickListener(this);

		((TextView) row.findViewById(R.id.title)).setTextColor(MyTheme.currentColor);
		// Stored in seconds for every type
		((TextView) row.findViewById(R.id.time)).setText(MyUtils.secondsToString(track.getDuration()));

		ImageView image = (ImageView) row.findViewById(R.id.image);
		if (MediaType.MEDIA.name().equals(track.getType())) {
			// Local tracks have no artwork URL, so their cover is found by the album id, read here
			// as a long although getTrack stores it as a string.
			mMyImageUtil.loadImageLocal(cursor.getLong(cursor.getColumnIndex("album_id")), image);
		} else {
			mMyImageUtil.loadImage(track.getArtworkUrl(), image);
		}

		// Both branches set a background, so a recycled row does not keep the playing highlight of
		// its last track. The parent's selection colour is applied after this and covers either
		// one.
		if (mApp.isPlayingSong(track.getId())) {
			row.setBackgroundResource(R.drawable.drop_shadow_row);
		} else {
			row.setBackgroundResource(R.drawable.selector_row);
		}
	}

	/**
	 * Local tracks go to their menu by id, which looks the track up in the media store; remote
	 * tracks go with the whole Track.
	 */
	@Override
	public void onClick(View v) {
		// The tag is the Track set in bindView. Any type other than MEDIA or JAMENDO goes to the
		// SoundCloud menu.
		Track track = (Track) v.getTag();
		Intent intent;
		if (MediaType.MEDIA.name().equals(track.getType())) {
			intent = new Intent(ctx, MenuMusicActivity.class).putExtra(Constant.EXTRA_TRACK, track.getId());
		} else if (MediaType.JAMENDO.name().equals(track.getType())) {
			intent = new Intent(ctx, MenuMusicJamActivity.class)
					.putExtra(Constant.EXTRA_TRACK_PARCELABLE, track);
		} else {
			intent = new Intent(ctx, MenuMusicSCActivity.class)
					.putExtra(Constant.EXTRA_TRACK_PARCELABLE, track);
		}
		// Every branch adds the favorite flag and the playlist name. FLAG_ACTIVITY_CLEAR_TOP
		// brings an already open menu screen to the front instead of stacking a second one.
		ctx.startActivity(intent.putExtra(Constant.EXTRA_IS_FAVORITE, true)
				.putExtra(Constant.EXTRA_PLAYLIST_NAME, mPlaylistName)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * The cursor has to hold every one of these favorites columns. Duration is copied as its
	 * stored string and type as the MediaType name.
	 */
	private Track getTrack(Cursor cursor) {
		Track track = new Track();
		track.setId(cursor.getString(cursor.getColumnIndex("track_id")));
		track.setName(cursor.getString(cursor.getColumnIndex("track_name")));
		track.setAlbumId(cursor.getString(cursor.getColumnIndex("album_id")));
		track.setAlbumName(cursor.getString(cursor.getColumnIndex("album_name")));
		track.setArtistId(cursor.getString(cursor.getColumnIndex("artist_id")));
		track.setArtistName(cursor.getString(cursor.getColumnIndex("artist_name")));
		track.setStreamUrl(cursor.getString(cursor.getColumnIndex("stream")));
		track.setGenre(cursor.getString(cursor.getColumnIndex("genre")));
		track.setArtworkUrl(cursor.getString(cursor.getColumnIndex("artwork")));
		track.setLink(cursor.getString(cursor.getColumnIndex("link")));
		track.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
		track.setType(cursor.getString(cursor.getColumnIndex("type")));
		return track;
	}
}
