/*
 * Shows an options menu for a Jamendo track that arrives as a parcelable extra. Unlike the local
 * menu, it reads nothing from the media store: it fills the title, artist, album and genre
 * straight from the track and loads artwork from the track's URL. onCreate closes the screen at
 * once when no track arrives, then picks which favourite rows to show and wires the rows to
 * onClick. onClick sends the artist, album and genre rows to the matching Jamendo pages, shares or
 * opens the track's web link, or hands the track to the base-class favourite actions.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * Jamendo Music Menu
 * 
 */
public class MenuMusicJamActivity extends MenuBase implements View.OnClickListener {
	/**
	 * Track received through the intent; every row action except close works on it.
	 */
	private Track mTrack;
	private TextView mRenameFavoriteTextView;
	private TextView mGenreTextView;
	private TextView mArtistTextView;
	private TextView mClose;
	private TextView mAlbumTextView;
	private TextView mShareTextView;
	private TextView mWebPageTextView;
	private TextView mAddToFavoriteTextView;
	private TextView mRemoveFavoriteTextView;
	private View mRemoveFavoriteSep;
	private View mAddToFavoriteSep;
	private View mRenameFavoriteSeparator;
	private TextView mMoveFavoriteTextView;
	private View mMoveFavoriteSep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the media type is already assigned while the base class's
		// onCreate runs.
		mMediaType = MediaType.JAMENDO;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_music_remote);
		
		// When the extra is missing, the activity finishes and returns before any view is looked
		// up, so no handler ever sees a null track.
		mTrack = getIntent().getParcelableExtra(Constant.EXTRA_TRACK_PARCELABLE);
		if (mTrack == null) {
			finish();
			return;
		}
		
		mClose = (TextView)findViewById(R.id.close);
		mGenreTextView = (TextView)findViewById(R.id.genre);
		mArtistTextView = (TextView)findViewById(R.id.artist);
		mAlbumTextView = (TextView)findViewById(R.id.album);
		mShareTextView = (TextView)findViewById(R.id.share);
		mWebPageTextView = (TextView)findViewById(R.id.webPage);
		mAddToFavoriteTextView = (TextView)findViewById(R.id.addToFavorite);
		mRemoveFavoriteTextView = (TextView)findViewById(R.id.removeFavorite);
		mRenameFavoriteTextView = (TextView)findViewById(R.id.renameFavorite);
		mRemoveFavoriteSep = findViewById(R.id.removeFavoriteSep);
		mAddToFavoriteSep = findViewById(R.id.addToFavoriteSep);
		mRenameFavoriteSeparator = findViewById(R.id.renameFavoriteSeparator);
		mMoveFavoriteTextView = (TextView) findViewById(R.id.moveFavorite);
		mMoveFavoriteSep = findViewById(R.id.moveFavoriteSep);
		
		final ImageView typeImg = (ImageView) findViewById(R.id.typeImg);
		typeImg.setImageResource(R.drawable.ic_jamendor_small);
		
		// Favourites get the remove, rename and move rows and lose add, while other tracks get
		// only add. Unlike the local menu, the rename row here exists only for favourites.
		if (!mIsFavorite
				&& !MyApp.getInstance().isFavorite(mTrack)) {
			mRemoveFavoriteTextView.setVisibility(View.GONE);
			mRemoveFavoriteSep.setVisibility(View.GONE);
			mRenameFavoriteTextView.setVisibility(View.GONE);
			mRenameFavoriteSeparator.setVisibility(View.GONE);
			mMoveFavoriteTextView.setVisibility(View.GONE);
			mMoveFavoriteSep.setVisibility(View.GONE);
		} else {
			mAddToFavoriteTextView.setVisibility(View.GONE);
			mAddToFavoriteSep.setVisibility(View.GONE);
			mRenameFavoriteTextView.setVisibility(View.VISIBLE);
			mRenameFavoriteSeparator.setVisibility(View.VISIBLE);
			mMoveFavoriteTextView.setVisibility(View.VISIBLE);
			mMoveFavoriteSep.setVisibility(View.VISIBLE);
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
		
		ImageView imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MenuMusicJamActivity.this, PictureActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack).putExtra(Constant.EXTRA_TYPE, MediaType.JAMENDO));
			}
		});
		// Artwork is fetched from the track's artwork URL.
		mMyImageUtil.loadImage(mTrack.getArtworkUrl(), imageView);
		mArtistTextView.setText(mTrack.getArtistName());
		mAlbumTextView.setText(mTrack.getAlbumName());
		mGenreTextView.setText(mTrack.getGenre());
		
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setTextColor(MyTheme.currentColor);
		titleTextView.setText(mTrack.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
			
		case R.id.artist:
			startPage(Constant.Pages.JAM_ARTIST, mTrack);
			finish();
			break;
			
		case R.id.album:
			startPage(Constant.Pages.JAM_ALBUM, mTrack);
			finish();
			break;
			
		case R.id.genre:
			// The genre page gets the whole track, unlike the local menu, which builds a track
			// holding only the genre name.
			startPage(Constant.Pages.JAM_GENRE, mTrack);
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
			
		case R.id.renameFavorite:
			renameFavorite(mTrack);
			break;
			
		case R.id.webPage:
			// A null or empty link shows a short message instead of opening a browser; the
			// finish() after the branch closes the menu in both cases.
			final String link = mTrack.getLink();
			if (!TextUtils.isEmpty(link)) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(browserIntent);
				Log.i("|||", String.valueOf(link));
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

	private void share() {
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// Shares plain text made of the track name and its link on separate lines; for example, a
		// name Song and a link L give Song, a newline, then L.
		sharingIntent.setType("text/plain");
		String shareText = mTrack.getName() + "\n" + mTrack.getLink();
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_web_link)));
	}
}
