/*
 * Shows a pop-up action menu for one SoundCloud track passed in the launching intent, and closes
 * at once if no track is attached. onCreate chooses which rows are visible from the track's
 * favorite state, routes every row to one click handler, and fills in the artwork, title, artist
 * and genre. onClick maps the tapped row's id to an action. Most actions finish the menu right
 * after starting another screen. The favorite edit actions call base-class methods and do not
 * finish here.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.MoveToPlaylistActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.PictureActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

public class MenuMusicSCActivity extends MenuBase implements View.OnClickListener {

	private TextView mGenreTextView;
	private TextView mArtistTextView;
	private TextView mAlbumTextView;
	private TextView mShareTextView;
	private TextView mAddToFavoriteTextView;
	private TextView mRemoveFavoriteTextView;
	private TextView mMoveFavoriteTextView;
	private TextView mRenameFavoriteTextView;
	
	private TextView mWebPageTextView;
	private TextView mClose;
	
	// BEGIN Separators 
	private View mAlbumSep;
	private View mAddToFavoriteSep;
	private View mRemoveFavoriteSep;
	private View mMoveFavoriteSep;
	
	private View mRenameFavoriteSeparator;
	
	
	/**
	 * Read from the intent in onCreate, which returns early when it is null, so every later use
	 * can treat it as non-null.
	 */
	private Track mTrack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class
		// initialises.
		mMediaType = MediaType.SOUND_CLOUD;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_music_remote);
		mTrack = getIntent().getParcelableExtra(Constant.EXTRA_TRACK_PARCELABLE);
		// Without a track there is nothing to show, and returning right after finish() keeps the
		// view lookups below from running.
		if (mTrack == null) {
			finish();
			return;
		}
		
		mClose = (TextView) findViewById(R.id.close);
		mGenreTextView = (TextView) findViewById(R.id.genre);
		mArtistTextView = (TextView) findViewById(R.id.artist);
		mAlbumTextView = (TextView) findViewById(R.id.album);
		mShareTextView = (TextView) findViewById(R.id.share);
		
		mWebPageTextView = (TextView) findViewById(R.id.webPage);
		mAddToFavoriteTextView = (TextView) findViewById(R.id.addToFavorite);
		mRemoveFavoriteTextView = (TextView) findViewById(R.id.removeFavorite);
		mRenameFavoriteTextView = (TextView) findViewById(R.id.renameFavorite);
		mMoveFavoriteTextView = (TextView) findViewById(R.id.moveFavorite);
		
		
		mMoveFavoriteSep = findViewById(R.id.moveFavoriteSep);
		mRemoveFavoriteSep = findViewById(R.id.removeFavoriteSep);
		mAddToFavoriteSep = findViewById(R.id.addToFavoriteSep);
		mAlbumSep = findViewById(R.id.albumSep);
		mRenameFavoriteSeparator = findViewById(R.id.renameFavoriteSeparator);
		
		
		// The album row and its separator are hidden for every track, even though the album text
		// is still filled in and its click is still wired.
		mAlbumTextView.setVisibility(View.GONE);
		mAlbumSep.setVisibility(View.GONE);
		// Either the base-class flag or the app's favorites lookup marks the track as a favorite.
		// Favorites lose Add and gain Rename and Move; other tracks lose Remove, Rename and Move.
		// Each row is toggled together with its separator so no stray divider is left behind.
		if (mIsFavorite || MyApp.getInstance().isFavorite(mTrack)) {
			mAddToFavoriteTextView.setVisibility(View.GONE);
			mAddToFavoriteSep.setVisibility(View.GONE);
			mRenameFavoriteTextView.setVisibility(View.VISIBLE);
			mRenameFavoriteSeparator.setVisibility(View.VISIBLE);
			mMoveFavoriteTextView.setVisibility(View.VISIBLE);
			mMoveFavoriteSep.setVisibility(View.VISIBLE);
		} else {
			mRemoveFavoriteTextView.setVisibility(View.GONE);
			mRemoveFavoriteSep.setVisibility(View.GONE);
			
			mRenameFavoriteTextView.setVisibility(View.GONE);
			mRenameFavoriteSeparator.setVisibility(View.GONE);
			mMoveFavoriteTextView.setVisibility(View.GONE);
			mMoveFavoriteSep.setVisibility(View.GONE);
		}
		
		mWebPageTextView.setOnClickListener(this);
		mShareTextView.setOnClickListener(this);
		mRenameFavoriteTextView.setOnClickListener(this);
		mAlbumTextView.setOnClickListener(this);
		mAddToFavoriteTextView.setOnClickListener(this);
		mRemoveFavoriteTextView.setOnClickListener(this);
		mMoveFavoriteTextView.setOnClickListener(this);
		mArtistTextView.setOnClickListener(this);
		mGenreTextView.setOnClickListener(this);
		
		mClose.setOnClickListener(this);
		
		mClose.setTextColor(MyTheme.currentColor);
		ImageView image = (ImageView) findViewById(R.id.image);
		// Tapping the artwork opens the full picture screen with the track and the SoundCloud
		// media type.
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MenuMusicSCActivity.this, PictureActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack).putExtra(Constant.EXTRA_TYPE, MediaType.SOUND_CLOUD));
			}
		});
		
		// loadImage skips the load in no-images mode or for an empty URL, and the layout's own
		// image then stays.
		mMyImageUtil.loadImage(mTrack.getArtworkUrl(), image);
		mArtistTextView.setText(mTrack.getArtistName());
		mArtistTextView.setText(mTrack.getArtistName());
		mAlbumTextView.setText(mTrack.getAlbumName());
		mGenreTextView.setText(mTrack.getGenre());
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setTextColor(MyTheme.currentColor);
		titleTextView.setText(mTrack.getName());
	}

	@Override
	public void onClick(View v) {
		// The row id decides the action, and ids not listed fall through and do nothing.
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.artist:
			startPage(Constant.Pages.SC_ARTIST, mTrack);
			finish();
			break;
		case R.id.genre:
			startPage(Constant.Pages.SC_GENRE, mTrack);
			finish();
			break;
		case R.id.share:
			share();
			finish();
			break;
		// Adding goes through the playlist picker screen rather than saving the favorite directly.
		case R.id.addToFavorite:
			startActivity(new Intent(this, MoveToPlaylistActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack));
			finish();
			break;
		// These three call the base class and, unlike the other rows, do not finish the menu here.
		case R.id.removeFavorite:
			removeFavorite(mTrack);
			break;
		case R.id.moveFavorite:
			moveFavorite(mTrack);
			break;
		case R.id.renameFavorite:
			renameFavorite(mTrack);
			break;
		case R.id.webPage:
			String link = mTrack.getLink();
			// An empty or null link shows a toast instead of opening the browser, and the menu
			// closes in both cases.
			if (!TextUtils.isEmpty(link)) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(browserIntent);
				Log.i("|||", link + ""); 
				finish();
			} else {
				Toast.makeText(this, R.string.cannot_load_page, Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the track title and its link, one per line, as plain text through the system chooser,
	 * so the user picks the target app.
	 */
	private void share() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, mTrack.getName() + "\n" +
				mTrack.getLink() );
		
		startActivity(Intent.createChooser(share, getString(R.string.share_web_link)));
	}
}
