/*
 * Shows an options menu for one track from the device's media store. onCreate binds the menu rows,
 * then initMusic looks the track up by mTrackId through the content resolver, fills the detail
 * labels and builds mTrack. onClick then sends each row to a base-class action or a new screen.
 * initMusic must run before the favourite check and before the listeners are set, because both
 * depend on mTrack and the fields it fills. The title, data and genre fields read in initMusic are
 * reused later by delete, share and the genre row.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.PictureActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

/**
 * Music Menu
 * 
 */
public class MenuMusicActivity extends MenuBase implements View.OnClickListener {
	
	/**
	 * Genre name taken from the application's genre map by track id rather than from the media
	 * row; a null or empty value hides the genre row.
	 */
	private String genre;
	private TextView mGenreTextView;
	private TextView mArtistTextView;
	private TextView mClose;
	private TextView mAlbumTextView;
	private TextView mShare;
	private TextView mAddToFavoriteTextView;
	private TextView mRemoveFavoriteTextView;
	private View mRemoveFavoriteSep;
	private View mAddToFavoriteSep;
	private View mGenreSep;
	private TextView mRenameTextView;
	private TextView mDeleteTextView;
	/**
	 * Column values copied from the media store row in initMusic; they keep their default values
	 * if the query finds no row.
	 */
	private String title;
	private String album;
	private String artist;
	private String artistId;
	private String data;
	private String mimeType;
	private String year;
	private long dateAdded;
	private long duration;
	private long size;
	private long albumId;
	private TextView mMoveFavoriteTextView;
	private View mMoveFavoriteSep;
	/**
	 * Track built from the media row in initMusic and passed to the favourite, artist, album and
	 * picture actions; it stays null when no row is found.
	 */
	private Track mTrack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the media type is already assigned while the base class's
		// onCreate runs.
		mMediaType = MediaType.MEDIA;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_music);
		
		mClose = (TextView)findViewById(R.id.close);
		mGenreTextView = (TextView)findViewById(R.id.genre);
		mArtistTextView = (TextView)findViewById(R.id.artist);
		mAlbumTextView = (TextView)findViewById(R.id.album);
		mShare = (TextView)findViewById(R.id.share);
		mAddToFavoriteTextView = (TextView)findViewById(R.id.addToFavorite);
		mRemoveFavoriteTextView = (TextView)findViewById(R.id.removeFavorite);
		mRemoveFavoriteSep = findViewById(R.id.removeFavoriteSep);
		mAddToFavoriteSep = findViewById(R.id.addToFavoriteSep);
		mGenreSep = findViewById(R.id.genreSep);
		mRenameTextView = (TextView)findViewById(R.id.rename);
		mDeleteTextView = (TextView)findViewById(R.id.delete);
		mMoveFavoriteTextView = (TextView) findViewById(R.id.moveFavorite);
		mMoveFavoriteSep = findViewById(R.id.moveFavoriteSep);
		
		// Must run before the favourite check below, which passes the mTrack built here to
		// isFavorite.
		initMusic();
		
		// The track counts as a favourite if the inherited flag is set or the application reports
		// it as one. A favourite shows the remove and move rows but not add, and any other track
		// shows only add. Each row is hidden together with its separator so no stray divider lines
		// remain.
		if (!mIsFavorite
				&& !MyApp.getInstance().isFavorite(mTrack)) {
			mRemoveFavoriteTextView.setVisibility(View.GONE);
			mRemoveFavoriteSep.setVisibility(View.GONE);
			mMoveFavoriteTextView.setVisibility(View.GONE);
			mMoveFavoriteSep.setVisibility(View.GONE);
		} else {
			mAddToFavoriteTextView.setVisibility(View.GONE);
			mAddToFavoriteSep.setVisibility(View.GONE);
			
			mMoveFavoriteTextView.setVisibility(View.VISIBLE);
			mMoveFavoriteSep.setVisibility(View.VISIBLE);
		}
		
		mAlbumTextView.setOnClickListener(this);
		mAddToFavoriteTextView.setOnClickListener(this);
		mRemoveFavoriteTextView.setOnClickListener(this);
		mRenameTextView.setOnClickListener(this);
		mDeleteTextView.setOnClickListener(this);
		mArtistTextView.setOnClickListener(this);
		mGenreTextView.setOnClickListener(this);
		mMoveFavoriteTextView.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mClose.setOnClickListener(this);
		
		mClose.setTextColor(MyTheme.currentColor);
	}

	private void initMusic() {
		// Builds a content URI for this single audio row by appending the numeric id to the
		// external audio table; querying it with a null projection returns all columns.
		Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				Integer.valueOf(mTrackId));
		Cursor cursor = getContentResolver().query(trackUri, null, null, null, null);
		// Only the first row is read; a null cursor or an empty result leaves every field
		// unchanged and fills no labels.
		if( (cursor != null) && (cursor.moveToFirst()) ){
			title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            artistId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
            year = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR));
            // An empty or missing year is shown as "?" in the year label.
            if (TextUtils.isEmpty(year)) {
				year = "?";
			}
            genre = mApp.getGenreMap().get(mTrackId);
            dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            
            Log.i(TAG, String.valueOf(title));
            Log.i(TAG, String.valueOf(album));
            Log.i(TAG, String.valueOf(artist));
            Log.i(TAG, String.valueOf(mimeType));
            Log.i(TAG, String.valueOf(dateAdded));
            Log.i(TAG, String.valueOf(year));
            Log.i(TAG, String.valueOf(genre));
            Log.i(TAG, String.valueOf(duration));
            Log.i(TAG, String.valueOf(genre));
            
            // The track is tagged as MEDIA, its stream URL is the file path from the DATA column,
            // and its duration is stored as the millisecond count turned into a string.
            mTrack = new Track();
            mTrack.setType(MediaType.MEDIA.name());
            mTrack.setName(title);
            mTrack.setArtistName(artist);
            mTrack.setAlbumName(album);
            mTrack.setAlbumId(String.valueOf(albumId));
            mTrack.setArtistId(artistId);
            mTrack.setId(mTrackId);
            mTrack.setStreamUrl(data);
            mTrack.setDuration(String.valueOf(duration));
            
            final TextView titleTextView = (TextView) findViewById(R.id.title);
            titleTextView.setTextColor(MyTheme.currentColor);
            titleTextView.setText(title);
            
            final TextView dateAddedTextView = (TextView) findViewById(R.id.date_added);
            dateAddedTextView.setText(getString(R.string.date_added) + "  " + MyUtils.getDateString(dateAdded, "yyyy-MM-dd"));
            
            final TextView mimeTypeTextView = (TextView) findViewById(R.id.mimeType);
            mimeTypeTextView.setText(getString(R.string.type) + "  " + mimeType);
            
            final TextView sizeTextView = (TextView) findViewById(R.id.size);
            sizeTextView.setText(getString(R.string.size) + "  " + MyUtils.getFileSizeString(size));
            
            // The year line is written into the view whose id is resolution.
            final TextView yearTextView = (TextView) findViewById(R.id.resolution);
            yearTextView.setText(getString(R.string.year) + "  " + year);
            
            ImageView imageView = (ImageView) findViewById(R.id.image);
            // Tapping the artwork opens a picture screen with this track and the MEDIA type.
            imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MenuMusicActivity.this, PictureActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack).putExtra(Constant.EXTRA_TYPE, MediaType.MEDIA));
				}
			});
			// Artwork is looked up locally by album id.
			mMyImageUtil.loadImageLocal(albumId, imageView);
			mArtistTextView.setText(artist);
			mAlbumTextView.setText(album);
			if (!TextUtils.isEmpty(genre)) {
				mGenreTextView.setText(genre);
			} else {
				mGenreTextView.setVisibility(View.GONE);
				mGenreSep.setVisibility(View.GONE);
			}
            // The cursor is closed here after all columns have been read, or below when it has
            // no row.
            cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		// Rename, delete, remove and move do not call finish() here. The rows that open another
		// screen or share call finish() right after starting it.
		switch (v.getId()) {
		case R.id.rename:
			renameFavorite(mTrack);
			break;

		case R.id.delete:
			// Delete works from the title and file path rather than from mTrack.
			deleteMedia(title, data);
			break;
			
		case R.id.close:
			finish();
			break;
			
		case R.id.artist:
			startPage(Constant.Pages.MEDIA_ARTIST, mTrack);
			finish();
			break;
			
		case R.id.album:
			startPage(Constant.Pages.MEDIA_ALBUM, mTrack);
			finish();
			break;
			
		case R.id.genre:
			// The genre page receives a fresh Track whose only set field is the name, which holds
			// the genre string.
			Track track = new Track();
			track.setName(genre);
			startPage(Constant.Pages.MEDIA_GENRE, track);
			finish();
			break;
			
		case R.id.share:
			share();
			finish();
			break;
			
		case R.id.addToFavorite:
			startActivity(new Intent(this, MoveToPlaylistActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack));
			finish();
			break;
			
		case R.id.removeFavorite:
			removeFavorite(mTrack);
			break;
			
		case R.id.moveFavorite:
			moveFavorite(mTrack);
			break;

		default:
			break;
		}
	}

	private void share() {
		// Shares the audio file itself: the stream extra is a file URI built from the DATA path,
		// and the subject is the title.
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("audio/*");
		// Concatenating with an empty string turns a null title into the text "null" instead of a
		// null extra.
		String shareSubject = "" + title;
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + data));
		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_music)));
	}
}
