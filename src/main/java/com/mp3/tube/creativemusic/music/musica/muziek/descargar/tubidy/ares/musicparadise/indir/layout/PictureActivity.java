/*
 * Shows a large cover image for the track in the intent, choosing the source by the MediaType
 * extra. Artwork for local media is decoded on the UI thread. The JAMENDO case looks up a cover
 * URL on a worker thread, and the SOUND_CLOUD case rewrites the track's artwork URL. Both remote
 * paths end in loadImage(String), which downloads on another thread and posts the bitmap or a
 * failure back through mHandler. A failure shows a toast and closes the screen; success hides the
 * progress bar.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.JamAPI;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;

public class PictureActivity extends BaseActivity {

	private MediaType mType;
	private Track mTrack;
	private MyImageUtil mMyImageUtil;
	private ImageView mImage;
	/**
	 * The Handler is built on the main thread, so posts from the download thread land on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler();
	private ProgressBar mProgressBar;
	private String mArtwork;
	private String mAlbumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture);
		super.onCreate(savedInstanceState);

		this.mTrack = getIntent().getParcelableExtra(Constant.EXTRA_TRACK);
		this.mType = (MediaType) getIntent().getSerializableExtra(Constant.EXTRA_TYPE);

		// Without a track there is nothing to look up, so the screen closes after a toast.
		if (mTrack == null) {
			Toast.makeText(PictureActivity.this, R.string.cannot_load_image, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			this.mImage = (ImageView) findViewById(R.id.image);
			this.mProgressBar = (ProgressBar) findViewById(R.id.progress);
			// The shared image helper comes from the application instance and is used for remote
			// downloads.
			this.mMyImageUtil = MyApp.getInstance().getMyImageUtil();

			ImageView close = (ImageView) findViewById(R.id.cloze);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			loadImage();

		}

	}

	private void loadImage() {
		switch(mType) {
		case MEDIA: 
			// The album id is converted to a Long, and artwork is requested at 600 by 600.
			Bitmap bmp = MyImageUtil.getArtworkAudio(PictureActivity.this, Long.valueOf(mTrack.getAlbumId()), 600, 600);
			if (bmp != null) {
				mProgressBar.setVisibility(View.GONE);
				mImage.setImageBitmap(bmp);
			} else {
				Toast.makeText(PictureActivity.this, R.string.cannot_load_image, Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		case JAMENDO: 
			// The cover lookup runs off the UI thread. loadImage(String) then starts its own
			// download thread, so this thread only resolves the URL.
			new Thread(new Runnable() { public void run() {
				String imageUrl = JamAPI.instance.getCoverTrack(mTrack.getAlbumId());
				loadImage(imageUrl);
			}}).start();

			break;
		case SOUND_CLOUD:
			String image = mTrack.getArtworkUrl();
			if (TextUtils.isEmpty(image)) {
				Toast.makeText(PictureActivity.this, R.string.cannot_load_image, Toast.LENGTH_SHORT).show();

				finish();
			} else {
				// Every occurrence of large is replaced. For example, a URL ending in
				// artwork-large.jpg becomes artwork-t500x500.jpg.
				String imageUrl = image.replace("large", "t500x500");
				loadImage(imageUrl);
			}
			break;		
		}

	}

	/**
	 * This method can be called from any thread. The download runs on a new thread, and only the
	 * posted runnable touches views or calls finish.
	 */
	private void loadImage(final String imageUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = mMyImageUtil.loadRemoteImageBig(imageUrl);
				mHandler.post(new Runnable() { public void run() {
					if (bmp != null) {
						mProgressBar.setVisibility(View.GONE);
						mImage.setImageBitmap(bmp);
					}
					else {
						Toast.makeText(PictureActivity.this, R.string.cannot_load_image, Toast.LENGTH_SHORT).show();
						finish();
					}
				}});
			}
		}).start();
	}
}
