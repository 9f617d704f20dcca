package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.service.SetupService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import media.MediaLibrary;
import web.WebApis;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as a user's tap would, with Robolectric as the host: prints what the screen
 * shows and writes a screenshot to target/start.png. It is the start command, not a test:
 * mvn -q test -Dtest=StartApp [-Dpage=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The host's part: what the device and the outside world would give the app.
	 */
	public static void host() throws IOException {
		// Resets the host, so each caller starts from the same outside world.
		Application app = RuntimeEnvironment.getApplication();
		// A new process: nothing scanned yet and no player service running.
		MyApp.mGenreMap = null;
		player = null;
		// Registers MediaLibrary under the "media" authority, the one MediaStore queries go to.
		Robolectric.setupContentProvider(MediaLibrary.class, "media");
		// ShadowMediaPlayer reports a length only through this map. Local files are keyed by their
		// path and web sounds by their URL.
		HashMap<DataSource, Integer> durations = new HashMap<DataSource, Integer>();
		for (HashMap<String, String> row : MediaLibrary.rows()) {
			durations.put(DataSource.toDataSource(MediaLibrary.file(app, row.get("title")).getAbsolutePath()),
					Integer.parseInt(row.get("duration_ms")));
		}
		WebApis.start();
		Map<String, Integer> sounds = WebApis.jamendoDurations();
		// On a URL that both services return, the SoundCloud length wins.
		sounds.putAll(WebApis.soundcloudDurations());
		for (Map.Entry<String, Integer> sound : sounds.entrySet()) {
			durations.put(DataSource.toDataSource(sound.getKey()), sound.getValue());
		}
		// Any source missing from the map plays for 180000 ms, which is 3 minutes, with no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(durations.getOrDefault(source, 180000), 0));
	}

	/**
	 * Kept between serve calls so later starts reach the same service instance; host clears it.
	 */
	private static MyPlayerService player;

	/**
	 * The platform's part: runs the services the app started, the scan to its end and the player
	 * as one running service, then lets the main thread catch up.
	 */
	public static void serve() throws InterruptedException {
		Intent intent;
		// Drains every service start the app asked for, in order, including ones started while
		// serving.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String service = intent.getComponent().getClassName();
			if (service.equals(SetupService.class.getName())) {
				Robolectric.buildIntentService(SetupService.class, intent).create().handleIntent();
				// There is no time limit: this returns only once mGenreMap is set and the genre
				// scan reports it is done.
				while (MyApp.mGenreMap == null || SetupService.isRunningGenre()) {
					Thread.sleep(10);
				}
			} else if (service.equals(MyPlayerService.class.getName())) {
				if (player == null) {
					player = Robolectric.buildService(MyPlayerService.class).create().get();
				}
				// Every command is given start id 1 and no flags.
				player.onStartCommand(intent, 0, 1);
			}
			// Runs what the service posted before the next started service is handled.
			ShadowLooper.idleMainLooper();
		}
		// Loaders, filters and the app's own threads finish off the main thread: frames run until the
		// loaders' pool has been quiet for ten of them, so their results reach the screen.
		ThreadPoolExecutor loaders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// At most 500 frames, which is about 5 s of sleeps; after that it returns even if the pool
		// is still busy. It always takes at least ten frames.
		for (int frame = 0, quiet = 0; frame < 500 && quiet < 10; frame++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			quiet = loaders.getActiveCount() == 0 && loaders.getQueue().isEmpty() ? quiet + 1 : 0;
		}
	}

	/**
	 * Builds the launcher through create, start and resume as a user's tap does, on the given page
	 * (MainBase's numbering) as if the last visit had left it there, or on the saved one.
	 */
	public static MainActivity start(Integer page) throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		if (page != null) {
			// Written before setup, so onCreate already reads it.
			MyUtils.putPrefInt(controller.get(), "SELECTED_PAGE", page);
		}
		MainActivity activity = controller.setup().get();
		serve();
		return activity;
	}

	@Test
	public void start() throws Exception {
		host();
		String page = System.getProperty("page");
		// A page property that is not a number throws here.
		Activity activity = start(page == null ? null : Integer.valueOf(page));
		View screen = activity.getWindow().getDecorView();
		// Lays the screen out at a fixed 480 by 800 px, whatever the configured device is.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		print(screen, "");
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// target/ is relative to the working directory and must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}

	/**
	 * Prints the visible texts, list rows included, indented by depth.
	 */
	static void print(View view, String indent) {
		// Invisible and gone views are skipped together with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + " ");
			}
		}
	}
}
