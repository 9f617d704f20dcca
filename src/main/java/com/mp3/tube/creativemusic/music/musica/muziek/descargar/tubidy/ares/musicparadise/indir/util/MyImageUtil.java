/*
 * Loads cover art for tracks into the app's image views, its home-screen widget and its
 * notification. Local media tracks use PNG covers cached in a private covers directory under names
 * built from the album id. Other tracks load their artwork URL through Picasso unless no-images
 * mode is on. A default image decoded once stands in when there is no track or no cached cover.
 * getArtworkAudio instead decodes the media store's album art at a target size, and it reuses the
 * static decode options that the constructor also sets.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.SetupService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

public class MyImageUtil {
	/**
	 * Fallback image for a missing track or cover; it is also wrapped as mDefaultDrawable for
	 * Picasso's error image.
	 */
	private Bitmap mDefaultBitmap;
	/**
	 * Returned by getThumbWidget for remote tracks, because no download happens there.
	 */
	private Bitmap mPreloadingBitmap;
	private Context mContext;
	/**
	 * Shared by all instances and by getArtworkAudio, which leaves inSampleSize and
	 * inJustDecodeBounds changed after it runs. The constructor resets the sample size to 1 before
	 * its own decodes.
	 */
	public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();
	private File mCacheDir;
	private String mPackageName;
	private ComponentName mComponentName;
	/**
	 * Holds file names of covers to skip. Nothing in this class adds entries, and the map is
	 * reachable through getFailedImages.
	 */
	private ConcurrentHashMap<String, Object> mFailedImages;
	private BitmapDrawable mDefaultDrawable = null;
	
	public MyImageUtil(Context ctx) {
		sBitmapOptionsCache.inSampleSize = 1;
		sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
        sBitmapOptionsCache.inDither = false;
		mFailedImages = new ConcurrentHashMap<String, Object>();
		mContext = ctx;
		mDefaultBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.drop_shadow_image, sBitmapOptionsCache);
		mPreloadingBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_preloading, sBitmapOptionsCache);
		mDefaultDrawable = new BitmapDrawable(ctx.getResources(), mDefaultBitmap);
		// Private app directory named covers, and getFileCovers resolves cached file names inside
		// it.
		mCacheDir = ctx.getDir("covers", Context.MODE_PRIVATE);
		mPackageName = ctx.getApplicationContext().getPackageName();
		// Picasso needs the widget ids to refresh, and they are looked up through this provider
		// component under the app's package.
		mComponentName = new ComponentName(mPackageName, mPackageName + ".views.PlayerWidget");
	}
	
	/**
	 * Sets the default image first, so the widget never keeps a previous track's cover while the
	 * new one loads. For local media, getThumbAudio already falls back to the default. For remote
	 * tracks, Picasso pushes the image to every widget of this provider once it arrives.
	 */
	public void setThumbWidget(AppWidgetManager appWidgetManager, RemoteViews remoteViews, Track track) {
		if (track == null) {
			remoteViews.setImageViewBitmap(R.id.image, mDefaultBitmap);
			return;
		} else {
			remoteViews.setImageViewBitmap(R.id.image, mDefaultBitmap);
			if (MediaType.MEDIA.name().equals(track.getType())) {
				
				// Load image from local media
				Bitmap bitmap = getThumbAudio(track.getAlbumId());
				remoteViews.setImageViewBitmap(R.id.image, bitmap);
				
			} else {
				if (!MySettings.isNoImagesMode && !TextUtils.isEmpty(track.getArtworkUrl())) {
					int[] appWidgetIds = appWidgetManager.getAppWidgetIds(mComponentName);
					Picasso.with(mContext).load(track.getArtworkUrl()).into(remoteViews, R.id.image, appWidgetIds);
				}
			}
		}
	}
	
	public void setThumbNotification(int notificationId, Notification notification, RemoteViews remoteViews, Track track) {
		if (track == null) {
			remoteViews.setImageViewBitmap(R.id.image, mDefaultBitmap);
			return;
		} else {
			// The default image goes in first so a stale cover is never shown. A local cover
			// replaces it at once, and a remote one arrives later.
			remoteViews.setImageViewBitmap(R.id.image, mDefaultBitmap);
			String path = track.getArtworkUrl();
			
			// if it is a local image
			if (MediaType.MEDIA.name().equals(track.getType())) {
				Bitmap bmThumb = getThumbAudio(track.getAlbumId());
				if (bmThumb == null) {
					bmThumb = mDefaultBitmap;
				} 
				remoteViews.setImageViewBitmap(R.id.image, bmThumb);
			} else {
				if (!MySettings.isNoImagesMode && !TextUtils.isEmpty(path)) {
					// Picasso loads asynchronously and reposts the notification under
					// notificationId once the image arrives.
					Picasso.with(mContext).load(path).into(remoteViews, R.id.image, notificationId, notification);
				}
			}
		}
	}
	
	/**
	 * Returns a bitmap at once without loading anything remote. It gives the default with no
	 * track, the cached cover or the default for local media, and the preloading image for any
	 * other track type.
	 */
	public Bitmap getThumbWidget(Track track) {
		Bitmap bmThumb;
		if (track == null) {
			bmThumb = mDefaultBitmap;
		} else {
			// if it is a local image
			if (MediaType.MEDIA.name().equals(track.getType())) {
				bmThumb = getThumbAudio(track.getAlbumId());
				if (bmThumb == null) {
					bmThumb = mDefaultBitmap;
				} 
			} else {
				bmThumb = mPreloadingBitmap;
			}
		}
		return bmThumb;
	}
	 /**
	   * Downloads an image synchronously.
	   * @param imageUrl
	   *            url of image to download
	   * @return the decoded bitmap, or null on failure
	   */
	  public Bitmap loadRemoteImageBig(String imageUrl) {
	    // Blocks while it downloads, so it must not be called on the main thread. Bad URLs and I/O
	    // errors return null. The stream is closed once it has been decoded.
	    Bitmap bitmapReceived = null;
	    try {
	      URL url = new URL(imageUrl);
	      URLConnection c = url.openConnection();
	      InputStream bitmapIs = c.getInputStream();
	      bitmapReceived = BitmapFactory.decodeStream(bitmapIs);
	      bitmapIs.close();
	    
	    } catch (MalformedURLException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	    return bitmapReceived;
	}
	  
	private static final Uri sArtworkUri;
	
	 static {
	        sArtworkUri = Uri.parse("content://media/external/audio/albumart");
	 }
	
	/**
	 * Reads the media store's album art for album_id and returns it scaled to exactly (w - 1) by
	 * h. It returns null when the store has no art file for the album.
	 */
	public static Bitmap getArtworkAudio(Context context, long album_id, int w, int h) {
		// target width is one pixel less than the requested width
		w = w - 1;
	        ContentResolver res = context.getContentResolver();
	        Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
	        if (uri != null) {
	            ParcelFileDescriptor fd = null;
	            Bitmap b = null;
	            try {
	                fd = res.openFileDescriptor(uri, "r");
	                int sampleSize = 1;

	                // Compute the closest power-of-two scale factor 
	                // and pass that to sBitmapOptionsCache.inSampleSize, which will
	                // result in faster decoding and better quality
	                sBitmapOptionsCache.inJustDecodeBounds = true;
	                BitmapFactory.decodeFileDescriptor(
	                        fd.getFileDescriptor(), null, sBitmapOptionsCache);
	                // Halves the size while both halves stay above the target, doubling the sample
	                // size each time. For example, a 1000x800 image with w 300 and h 200 gives
	                // 500x400, which passes, so sampleSize becomes 2 and the next size is 250x200.
	                // Because 250 is not above 300 the loop stops, and decoding with sampleSize 2
	                // yields 500x400.
	                int nextWidth = sBitmapOptionsCache.outWidth >> 1;
	                int nextHeight = sBitmapOptionsCache.outHeight >> 1;
	                while (nextWidth>w && nextHeight>h) {
	                    sampleSize <<= 1;
	                    nextWidth >>= 1;
	                    nextHeight >>= 1;
	                }

	                sBitmapOptionsCache.inSampleSize = sampleSize;
	                sBitmapOptionsCache.inJustDecodeBounds = false;
	                b = BitmapFactory.decodeFileDescriptor(
	                        fd.getFileDescriptor(), null, sBitmapOptionsCache);

	                if (b != null) {
	                    // finally rescale to exactly the size we need
	                    if (sBitmapOptionsCache.outWidth != w || sBitmapOptionsCache.outHeight != h) {
	                        Bitmap tmp = Bitmap.createScaledBitmap(b, w, h, true);
	                        // Bitmap.createScaledBitmap() can return the same bitmap 
	                        if (tmp != b) b.recycle();
	                        b = tmp;
	                    }
	                }
	            } catch (FileNotFoundException e) {
	                return null;
	            } finally {
	                try {
						if (fd != null)
						    fd.close();
					} catch (IOException e) {
					}
	            }
	            return b;
	        }
	       
	        return null;
	    }
	  
		/**
		 * Does nothing in no-images mode or for an empty URL, so the view keeps whatever it
		 * showed. Otherwise it shows the preloading image until Picasso delivers the artwork, or
		 * the default drawable on error.
		 */
		public void loadImage(String artworkUrl, ImageView image) {
			if (!MySettings.isNoImagesMode) {
				if (!TextUtils.isEmpty(artworkUrl)) {
					Picasso.with(mContext).load(artworkUrl).placeholder(R.drawable.ic_preloading).error(mDefaultDrawable).into(image);
				}
			}
		}
		
		public ConcurrentHashMap<String, Object> getFailedImages() {
			return mFailedImages;
		}
		
		
		/**
		 * Names in the failed map get the default at once. Otherwise the cached file is loaded by
		 * Picasso through a file URI, and a missing or unreadable file falls back to the default.
		 */
		public void loadImageLocal(long albumId, ImageView image) {
			String fileName = getAudioFilename(albumId);
			if (mFailedImages.containsKey(fileName)) {
				image.setImageBitmap(mDefaultBitmap);
			} else {
				File file = getFileCovers(fileName);
				if (file.exists() && file.canRead()) {
					String artworkUrl = "file:///" + file.getAbsolutePath();
					if (!TextUtils.isEmpty(artworkUrl)) {
						Picasso.with(mContext).load(artworkUrl).placeholder(R.drawable.ic_preloading).error(mDefaultDrawable).into(image);
					}
				} else {
					image.setImageBitmap(mDefaultBitmap);
				}
			}
		}
		
		
		/**
		 * Album id 42 maps to audio_42.png, and both overloads give the same name for the same id.
		 */
		public static String getAudioFilename(long albumId) {
			return getAudioFilename(String.valueOf(albumId));
		}
		
		public static String getAudioFilename(String albumId) {
			return "audio_" + albumId + ".png";
		}

		/**
		 * Decodes the cached cover at once through SetupService.retrieveData. A missing file or a
		 * null result falls back to the default bitmap.
		 */
		public Bitmap getThumbAudio(String album_id) {
			Bitmap bm = null;
			String fileName = getAudioFilename(album_id);
			if (mFailedImages.contains(fileName)) {
				return mDefaultBitmap;
			}
			File file = getFileCovers(fileName);
			if (file.exists()) {
				bm = SetupService.retrieveData(file);
			}
			if (bm == null) {
				bm = mDefaultBitmap;
			}
			return bm;
		}
		
		/**
		 * Only builds the path inside the covers directory, and callers check whether the file
		 * exists.
		 */
		public File getFileCovers(String name) {
			return new File(mCacheDir, name);
		}
}
