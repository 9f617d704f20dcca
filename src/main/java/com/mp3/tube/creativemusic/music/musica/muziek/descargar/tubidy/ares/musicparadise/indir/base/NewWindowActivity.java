/*
 * Hosts one list fragment, chosen by the page kind passed in the launching intent, alongside the
 * player bar inherited from PlayerActivity. onCreate reads the track and page extras, picks the
 * fragment plus a title and id for that page, and shows the title in the logo text. The page,
 * title and id then feed mBookmarkRunnable. It asks MySql whether a bookmark exists and, if none
 * does, reveals a button that confirms with a dialog and stores the bookmark on a background
 * thread. A back press first hides a visible player bar before it leaves the activity.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MySql;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.ByAlbumJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.ByArtistJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.GenreJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.ByAlbumMedia;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.ByArtistMedia;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music.ByGenreMedia;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.ByArtistSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.ByGroupSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.GenreSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

public class NewWindowActivity extends PlayerActivity {

	private ImageButton mBookmarkButton;
	
	private Handler mHandler = new Handler();
	private TextView mLogo;
	private ImageButton mSwitchPlayerBar;
	
	private Track mTrack;
	private String mTitle;
	private String mId;
	private Constant.Pages mPage;
	
	/**
	 * Toggles the player bar with a fade and swaps the toggle icon, so the icon always shows what
	 * the next tap will do: open when the bar is hidden, close when it is shown.
	 */
	protected void switchPlayerBar() {
		
		if(mPlayerBar.getVisibility() == View.VISIBLE) {
			
			MyUtils.setFadeOut(mPlayerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
			
		} else {
			
			MyUtils.setFadeIn(mPlayerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_close_bar);
		}

	}

	/**
	 * Hides the player bar only if it is visible. It returns true when it did, which lets
	 * onBackPressed consume the press instead of finishing the activity.
	 */
	protected boolean closePlayerBar() {
		
		boolean result = false; 
		
		if(mPlayerBar.getVisibility() == View.VISIBLE) {
			
			MyUtils.setFadeOut(mPlayerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
			result = true; 
		}
		
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, otherwise Android throws, so it
		// comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_window);
		super.onCreate(savedInstanceState);
		
		initAds("ca-app-pub-0000000000000000/0000000000", true);
		
		mSwitchPlayerBar = (ImageButton) findViewById(R.id.switchPlayerBar);
		mSwitchPlayerBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchPlayerBar();
			}
		});
		
		ImageView menuButton = (ImageView) findViewById(R.id.menuButton);
		mLogo = (TextView) findViewById(R.id.logo); 
		RelativeLayout logoSection = (RelativeLayout) findViewById(R.id.logoSection);
		logoSection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		// mTrack carries whichever fields the chosen page needs. The intent must supply
		// EXTRA_PAGE, because switching on a null enum throws NullPointerException.
		mTrack = intent.getParcelableExtra(Constant.EXTRA_TRACK);
		mPage = (Constant.Pages) intent.getSerializableExtra(Constant.EXTRA_PAGE);

		FragmentManager fm = getFragmentManager();
		
		// Starts from any fragment already in R.id.main. A page that matches no case keeps that
		// fragment, and it is the one placed in the container below.
		Fragment fragment  = fm.findFragmentById(R.id.main); 

		// Each case sets the menu icon, the fragment for that page kind, and the title/id pair
		// that identifies the page for bookmarks. Genre pages use one string for both, e.g. a
		// genre of "rock" gives mTitle = mId = "rock".
		switch (mPage) {

		case MEDIA_ARTIST:
			menuButton.setImageResource(R.drawable.ic_artist);
			mTitle = mTrack.getArtistName();
			mId = mTrack.getArtistId(); 
			fragment = ByArtistMedia.newInstance(mTrack.getArtistId(), mTrack.getArtistName());
			break;
			
		case MEDIA_ALBUM:
			menuButton.setImageResource(R.drawable.ic_album);
			mTitle = mTrack.getAlbumName();
			mId = mTrack.getAlbumId(); 
			fragment = ByAlbumMedia.newInstance(mTrack.getAlbumId(), mTrack.getAlbumName());
			break;
			
		case MEDIA_GENRE:
			menuButton.setImageResource(R.drawable.ic_genre);
			fragment = ByGenreMedia.createInstance(mTrack.getName());
			mTitle = mTrack.getName();
			mId = mTrack.getName();
			break;
			
		case JAM_GENRE:
			menuButton.setImageResource(R.drawable.ic_genre);
			fragment = GenreJam.newInstance(mTrack.getGenre());
			mTitle = mTrack.getGenre();
			mId = mTrack.getGenre(); 
			break;
			
		case JAM_ARTIST:
			menuButton.setImageResource(R.drawable.ic_artist);
			fragment = ByArtistJam.newInstance(mTrack.getArtistId());
			mTitle = mTrack.getArtistName();
			mId = mTrack.getArtistId(); 
			break;
			
		case JAM_ALBUM:
			menuButton.setImageResource(R.drawable.ic_album);
			fragment = ByAlbumJam.newInstance(mTrack.getAlbumId());
			mTitle = mTrack.getAlbumName();
			mId = mTrack.getAlbumId(); 
			break;
			
		case SC_GENRE:
			menuButton.setImageResource(R.drawable.ic_genre);
			fragment = GenreSC.newInstance(mTrack.getGenre());
			mTitle = mTrack.getGenre();
			mId = mTrack.getGenre(); 
			break;
			
		case SC_ARTIST:
			menuButton.setImageResource(R.drawable.ic_artist);
			fragment = ByArtistSC.newInstance(mTrack.getArtistId());
			mTitle = mTrack.getArtistName();
			mId = mTrack.getArtistId(); 
			break;
			
		// SC_USER reuses the SoundCloud artist fragment, but keys it by the track's own id and
		// name instead of its artist fields.
		case SC_USER:
			menuButton.setImageResource(R.drawable.ic_artist);
			fragment = ByArtistSC.newInstance(mTrack.getId());
			mTitle = mTrack.getName();
			mId = mTrack.getId(); 
			break;

		case SC_GROUP:
			menuButton.setImageResource(R.drawable.ic_album);
			fragment = ByGroupSC.newInstance(mTrack.getId());
			mTitle = mTrack.getName();
			mId = mTrack.getId(); 
			break;

		default:
			break;
		}
		
		// Falls back to the app name so neither the logo nor the bookmark dialog shows an empty
		// title. mId is left as the switch set it, which may be null.
		if(TextUtils.isEmpty(mTitle)) mTitle = getString(R.string.app_name);
		
		// With no fragment at all, no title is set and no transaction runs.
		if (fragment != null) {
			
			setMyTitle(mTitle);
			fm.beginTransaction()
			.replace(R.id.containerNewWindow, fragment)
			.commit();
		}
		
		mBookmarkButton = (ImageButton) findViewById(R.id.bookmarkButton);
		// Posting defers the bookmark check until onCreate has returned; it then runs on the
		// thread that owns mHandler.
		mHandler.post(mBookmarkRunnable);
		
	}
	
	private void setMyTitle(String title) {
		mLogo.setText(title); 
		
	}

	// Shows the bookmark button when the current page is not bookmarked yet
	private Runnable mBookmarkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				Activity ctx = NewWindowActivity.this;

				// The lookup runs on the handler's thread, which is the thread that created the
				// activity, because mHandler is built during field initialisation.
				boolean result = MySql.checkIfBookmarkExist(ctx, mPage, mTitle, mId);
				
				// If a bookmark already exists, the button keeps whatever visibility the layout
				// gave it; this code only ever makes it visible.
				if(!result) {
					if (mBookmarkButton != null) {
						mBookmarkButton.setVisibility(View.VISIBLE);
						mBookmarkButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								final Activity context = NewWindowActivity.this;

								if (context == null)
									return;

								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								String msg = context.getString(R.string.add_to_bookmark_msg) + mTitle
										+ " ?";
								builder.setTitle(R.string.add_to_bookmark_title);
								builder.setMessage(msg);
								builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

												// The insert runs on a new thread. Its result is
												// posted back through mHandler, so the button is
												// hidden on the handler's thread, and only when the
												// insert reported success.
												new Thread(new Runnable() {

													@Override
													public void run() {
														final boolean result = MySql.addToBookmark(
																context, mPage, mTitle, mId);

														mHandler.post(new Runnable() {
															
															@Override
															public void run() {
																if (result && mBookmarkButton != null) {
																	mBookmarkButton.setVisibility(View.GONE);
																}
															}
														});

													}
												}).start();

											}

										});
								builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});

								Dialog dialog = builder.create();
								dialog.show();

							}
						});

					}
				}
			} catch (Exception e) {
				// Any exception, including one from the bookmark check, is only printed, and the
				// button stays as it was.
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The first back press only hides a visible player bar; a later press falls through to the
		// normal back behaviour.
		if(!closePlayerBar()) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onDestroy() {
		// Drops a pending bookmark check so it does not run after the activity is destroyed.
		mHandler.removeCallbacks(mBookmarkRunnable);
		super.onDestroy();
	}
	
}
