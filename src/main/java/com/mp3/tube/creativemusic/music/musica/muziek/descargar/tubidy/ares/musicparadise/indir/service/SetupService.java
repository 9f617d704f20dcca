/*
 * Runs a one-pass media setup as an IntentService: it starts a background thread that builds a map
 * from audio id to genre name, caches a 200-pixel PNG cover for each album of the device's music,
 * and reloads the app's favorite map from the app's own provider. The static sIsRunning flag is
 * true while a pass runs and gates onHandleIntent, and isRunning and isRunningGenre expose both
 * flags to other code. Genre results reach listeners through a BROADCAST_MAIN broadcast carrying
 * ACTION_SCAN_DONE, while an exception from genre or thumbnail setup broadcasts ACTION_SCAN_ABORT.
 * Cover files live in the private covers directory.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db.MyProvider;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SetupService extends IntentService {

	public static final String ACTION_SCAN_ABORT = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.ACTION_SCAN_ABORT";
	public static final String ACTION_SCAN_DONE = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.ACTION_SCAN_DONE";

	public static final String BROADCAST_MAIN = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.BROADCAST_MAIN";
	private static final String TAG = "SetupService";

	private MyImageUtil mMyImageUtil;

	private File mCacheDir;

	/**
	 * Album file names whose artwork lookup returned null, taken from MyImageUtil, so entries
	 * added here are seen by other users of that map.
	 */
	private ConcurrentHashMap<String, Object> mFailedImages;
	private static final int IMAGE_RESOLUTION_AUDIO = 200;

	private static AtomicBoolean sIsRunning = new AtomicBoolean();
	private static AtomicBoolean sIsRunningGenre = new AtomicBoolean();

	/**
	 * Placeholder value for mFailedImages entries, because ConcurrentHashMap rejects null values;
	 * only the keys carry meaning.
	 */
	private Object mObject = new Object();

	public SetupService() {
		super("SetupService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (!sIsRunning.get()) {
			sIsRunning.set(true);

			// initGenres only starts a thread, so the thumbnail and favorite steps below run
			// alongside genre loading rather than after it.
			try {
				initGenres();
			} catch (Exception e) {
				e.printStackTrace();
				sendBroadcast(new Intent(BROADCAST_MAIN).putExtra(Constant.EXTRA_ACTION, ACTION_SCAN_ABORT));
			}

			try {
				initThumbs();
			} catch (Exception e) {
				e.printStackTrace();
				sendBroadcast(new Intent(BROADCAST_MAIN).putExtra(Constant.EXTRA_ACTION, ACTION_SCAN_ABORT));
			}

			// init favorite map
			try {
				ContentResolver cr = getContentResolver();
				String[] projection = { "track_id", "type" };
				final Cursor c = cr.query(MyProvider.FAVORITE_URI, projection, null, null, null);
				MyApp app = MyApp.getInstance();
				// The map is cleared first so rows removed from the provider since the last pass
				// do not linger; a null cursor leaves it empty.
				app.clearFavoriteMap();
				if (c != null) {
					if (c.moveToFirst()) {
						do {
							String track_id = c.getString(c.getColumnIndex("track_id"));
							String type = c.getString(c.getColumnIndex("type"));
							app.addToFavoriteMap(track_id, type);
						} while (c.moveToNext());
					}
					c.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			sIsRunning.set(false);
			sIsRunningGenre.set(false);
		}
	}

	public SetupService(String name) {
		super("SetupService");
	}

	@Override
	public void onDestroy() {
		// Clears the running flag when the service is torn down, in addition to the reset at the
		// end of onHandleIntent.
		sIsRunning.set(false);
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		mFailedImages = mMyImageUtil.getFailedImages();

		// initThumb looks up and writes cover files in this directory, named by
		// MyImageUtil.getAudioFilename of the album id.
		mCacheDir = getDir("covers", Context.MODE_PRIVATE);
	}

	/**
	 * Walks the album id of every music row in external media and caches its cover; the same album
	 * id can appear once per track, and initThumb skips it once its file exists.
	 */
	private void initThumbs() {

		final String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
		final String[] projection = { MediaStore.Audio.AudioColumns.ALBUM_ID };

		final ContentResolver cr = getContentResolver();
		final Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
					initThumb(albumId);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	private void initGenres() {

		// Runs only while no genre map has been set; once setGenreMap has stored one, later passes
		// skip genre loading.
		if (MyApp.mGenreMap == null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						sIsRunningGenre.set(true);
						Log.i("initGenre()", "initGenre");
						final SetupService ctx = SetupService.this;

						final HashMap<String, String> map = new HashMap<String, String>();
						final String[] genreProjection = { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME };
						final String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
						final String[] mediaProjection = { MediaStore.Audio.Media._ID };
						final Cursor cursor = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaProjection, where, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								do {
									int musicId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));

									Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", musicId);
									Cursor genresCursor = ctx.getContentResolver().query(uri, genreProjection, null, null, null);

									if (genresCursor != null) {
										int genre_column_index = genresCursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
										// Only the first genre row is used when a track has
										// several; blank names are skipped and names are trimmed,
										// so " Rock " for audio id 42 is stored as "Rock" under
										// the key "42".
										if (genresCursor.moveToFirst()) {
											final String genre = genresCursor.getString(genre_column_index);
											if (!TextUtils.isEmpty(genre)) {
												map.put(String.valueOf(musicId), genre.trim());
											}
										}
										genresCursor.close();
									}

								} while (cursor.moveToNext());
							}
							cursor.close();
						}

						MyApp.getInstance().setGenreMap(map);

						sIsRunningGenre.set(false);
						sendBroadcast(new Intent(BROADCAST_MAIN).putExtra(Constant.EXTRA_ACTION, ACTION_SCAN_DONE));

					} catch (Exception e) {
						// On any failure an empty map is stored and ACTION_SCAN_DONE is still
						// sent, so listeners get a done signal either way.
						MyApp.getInstance().setGenreMap(new HashMap<String, String>());
						sIsRunningGenre.set(false);
						sendBroadcast(new Intent(BROADCAST_MAIN).putExtra(Constant.EXTRA_ACTION, ACTION_SCAN_DONE));

					}
				}
			}).start();

		}

	}

	/**
	 * Skips albums already known to lack artwork and albums whose cover file already exists, so
	 * each album is fetched at most once while its file or failure entry remains.
	 */
	private void initThumb(final long albumId) {

		final String id = MyImageUtil.getAudioFilename(albumId);
		if (mFailedImages.containsKey(id))
			return;

		final File file = new File(mCacheDir, id);
		if (!file.exists()) {

			final Bitmap bmpThumb = MyImageUtil.getArtworkAudio(this, albumId, IMAGE_RESOLUTION_AUDIO, IMAGE_RESOLUTION_AUDIO);

			if (bmpThumb == null)
				mFailedImages.put(id, mObject);
			else {
				cacheData(bmpThumb, file);

			}

		}
	}

	/**
	 * Encodes the bitmap as lossless PNG in memory (PNG ignores the quality 100), then writes the
	 * whole byte array to the file; write errors are only printed, and the stream is flushed and
	 * closed in the finally block.
	 */
	public static void cacheData(Bitmap bmp, File file) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		final byte[] b = bytes.toByteArray();

		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			os.write(b);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public File getFileInternal(String path) {
		return getBaseContext().getFileStreamPath(path);
	}

	/**
	 * Returns null when no cover file exists; otherwise it decodes the file with the shared cache
	 * options from MyImageUtil.
	 */
	public static Bitmap retrieveData(File file) {
		if (!file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), MyImageUtil.sBitmapOptionsCache);

	}

	public static boolean isRunning() {
		return sIsRunning.get();
	}

	public static boolean isRunningGenre() {
		return sIsRunningGenre.get();
	}

}
