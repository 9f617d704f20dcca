/*
 * Tests the playback service by sending it the action intents the app sends, then checking the
 * shared player engine's selection, playback mode, listener events, notification and home-screen
 * widget. setUp puts a recording listener on the app singleton before the service is created. It
 * then builds a three-track playlist of 10-second media and plays track 0, so every test starts
 * out playing at index 0. Each action goes through send, which calls onStartCommand and then
 * drains the main looper, so posted work has run before the assertions read any state.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.PlayerWidget;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player's rules, driven through MyPlayerService's actions as the app sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerServiceTest {

	/**
	 * Prefix for the service's intent actions. send appends a short name such as "next", "repeat"
	 * or "toggle_play" to build the full action string.
	 */
	private static final String ACTION = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.";

	private MyPlayerService service;
	private MyPlayerEngine engine;
	/**
	 * Listener callback names in the order they arrive. Tests read the last entry to check the
	 * latest event. Progress and buffering callbacks are not recorded.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Every data source the shadow player opens reports a 10000 ms duration and no preparation
		// delay. A track therefore ends after 10 seconds of looper time, which is why the
		// track-end test idles 11 seconds per track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Set on the app singleton before the service is built, so events raised from service
		// creation onward are recorded.
		MyApp.getInstance().setPlayerEngineListener(new MyPlayerEngineListener() {
			public void onTrackChanged(Track track) { events.add("changed " + track.getId()); }
			public void onTrackProgress(int seconds) { }
			public void onTrackBuffering(int percent) { }
			public void onTrackStop() { events.add("stop"); }
			public boolean onTrackStart() { events.add("start"); return true; }
			public void onTrackPause() { events.add("pause"); }
			public void onTrackStreamError() { events.add("error"); }
		});
		service = Robolectric.buildService(MyPlayerService.class).create().get();
		// Taken from the app singleton after the service exists, so the tests drive the engine
		// reached through MyApp.
		engine = MyApp.getInstance().getPlayerEngine();
		List<Track> tracks = new ArrayList<Track>();
		for (int i = 0; i < 3; i++) {
			Track track = new Track();
			track.setId("t" + i);
			track.setName("Song " + i);
			track.setStreamUrl("http://127.0.0.1/t" + i + ".mp3");
			// Duration "10" matches the 10000 ms length that the shadow player reports for every
			// source.
			track.setDuration("10");
			track.setType(MediaType.JAMENDO.name());
			tracks.add(track);
		}
		// Opens the three tracks with index 0 selected, and the "play" action then starts that
		// track.
		engine.openPlaylist(tracks, 0);
		send("play");
	}

	private void send(String action) {
		// Flags 0 and start id 1 are passed as an ordinary start. Draining the main looper
		// afterwards lets callbacks and completions posted by the service run before the caller
		// asserts.
		service.onStartCommand(new Intent(ACTION + action), 0, 1);
		ShadowLooper.idleMainLooper();
	}

	private int selected() {
		return engine.getPlaylist().getSelectedIndex();
	}

	@Test
	public void nextAndPrevStopAtTheEndsWithoutRepeat() {
		assertTrue(engine.isPlaying());
		// In NORMAL mode the list does not wrap. prev at index 0 stays at 0, and three nexts from
		// 0 stop at index 2, the last of three, while playback keeps running.
		send("prev");
		assertEquals(0, selected());
		send("next");
		send("next");
		send("next");
		assertEquals(2, selected());
		assertTrue(engine.isPlaying());
	}

	@Test
	public void repeatWrapsAtBothEnds() {
		// repeat toggles the mode from NORMAL to REPEAT, where prev from 0 wraps to 2 and next
		// from 2 wraps to 0. A second repeat restores NORMAL, where prev at 0 stays at 0.
		send("repeat");
		assertEquals(MyPlaylist.PlaylistPlaybackMode.REPEAT, engine.getPlaybackMode());
		send("prev");
		assertEquals(2, selected());
		send("next");
		assertEquals(0, selected());
		send("repeat");
		assertEquals(MyPlaylist.PlaylistPlaybackMode.NORMAL, engine.getPlaybackMode());
		send("prev");
		assertEquals(0, selected());
	}

	@Test
	public void shuffleKeepsEveryTrackAndRestartsAtTheFirst() {
		// Moving to index 1 first shows that turning shuffle on resets the selection to 0. The
		// playlist copy still holds three distinct ids, so shuffling loses no track and duplicates
		// none.
		send("next");
		send("shuffle");
		assertEquals(MyPlaylist.PlaylistPlaybackMode.SHUFFLE, engine.getPlaybackMode());
		assertEquals(0, selected());
		HashSet<String> ids = new HashSet<String>();
		for (Track track : engine.getPlaylist().getPlaylistCopy()) {
			ids.add(track.getId());
		}
		assertEquals(3, ids.size());
		// repeat on top of shuffle gives SHUFFLE_AND_REPEAT, where prev from index 0 wraps to the
		// last index, 2.
		send("repeat");
		assertEquals(MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT, engine.getPlaybackMode());
		send("prev");
		assertEquals(2, selected());
	}

	@Test
	public void trackEndGoesOnAndTheLastOneStops() {
		// Each 11-second idle passes the 10-second end of the current track. The first idle moves
		// from 0 to 1 and keeps playing. The next two finish tracks 1 and 2, and ending the last
		// track leaves index 2 selected, playback stopped and "stop" as the latest event.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertEquals(1, selected());
		assertTrue(engine.isPlaying());
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertEquals(2, selected());
		assertTrue(!engine.isPlaying());
		assertEquals("stop", events.get(events.size() - 1));
	}

	@Test
	public void skipToPlaysThatTrack() {
		// skip_to reads its target from the EXTRA_INDEX extra and plays that track, which shows up
		// as a final "start" event. toggle_play then pauses it.
		service.onStartCommand(new Intent(ACTION + "skip_to").putExtra("EXTRA_INDEX", 2), 0, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, selected());
		assertEquals("start", events.get(events.size() - 1));
		send("toggle_play");
		assertTrue(!engine.isPlaying());
		assertEquals("pause", events.get(events.size() - 1));

		// No looper drain follows this skip_to, so the engine already reports playing when
		// onStartCommand returns.
		service.onStartCommand(new Intent(ACTION + "skip_to").putExtra("EXTRA_INDEX", 1), 0, 1);
		assertTrue(engine.isPlaying());
		send("toggle_play");
		assertTrue(!engine.isPlaying());
		assertEquals("pause", events.get(events.size() - 1));
	}

	@Test
	public void sourceThatFailsReportsTheStreamError() {
		// The shadow player throws IOException when track 1's URL is set as a data source. Moving
		// to it with next therefore ends in an "error" event and no playback.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/t1.mp3"), new IOException("gone"));
		send("next");
		assertEquals("error", events.get(events.size() - 1));
		assertTrue(!engine.isPlaying());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void notificationAndWidgetShowThePlayingTrackAndACallPauses() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The notification is looked up by the service's constant id. Its contentView is applied
		// into a FrameLayout to inflate real views that can be read.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(MyPlayerService.PLAYING_NOTIFY_ID);
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("Song 0", text(shown, R.id.title));
		assertTrue(notification.contentView.getLayoutId() == R.layout.notify_player);
		Drawable play = ((ImageView) shown.findViewById(R.id.play)).getDrawable();
		// While a track plays, the notification's play button shows the theme's pause image.
		assertEquals(MyTheme.pause, shadowOf(play).getCreatedFromResId());

		// A one-element array, so the proxy lambda in homeScreen can store the latest RemoteViews
		// pushed to the widget.
		RemoteViews[] widget = new RemoteViews[1];
		homeScreen(app, widget);
		// Once the service is destroyed, an update broadcast to the widget with id 1 makes it show
		// the choose_songs prompt and hide the control bar.
		service.onDestroy();
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, PlayerWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 1 }));
		ShadowLooper.idleMainLooper();
		View shownWidget = widget[0].apply(app, new FrameLayout(app));
		assertEquals(app.getString(R.string.choose_songs), text(shownWidget, R.id.title));
		assertEquals(View.GONE, shownWidget.findViewById(R.id.playerBarControlls).getVisibility());

		// A fresh service is created. After next, the widget is read again without another
		// broadcast and shows Song 1 with its controls visible.
		service = Robolectric.buildService(MyPlayerService.class).create().get();
		send("next");
		shownWidget = widget[0].apply(app, new FrameLayout(app));
		assertEquals("Song 1", text(shownWidget, R.id.title));
		assertEquals(View.VISIBLE, shownWidget.findViewById(R.id.playerBarControlls).getVisibility());

		// Setting the phone state to ringing must pause playback.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		assertTrue(!engine.isPlaying());
	}

	/**
	 * The host's part: a home screen that keeps the views the app pushes to its widget.
	 */
	private static void homeScreen(Context app, RemoteViews[] widget) throws Exception {
		// Replaces AppWidgetManager's internal service field with a dynamic proxy of the hidden
		// IAppWidgetService interface. Every call returns null. Calls to updateAppWidgetProvider
		// also keep their second argument, the RemoteViews, in widget[0].
		Class<?> host = Class.forName("com.android.internal.appwidget.IAppWidgetService");
		ReflectionHelpers.setField(AppWidgetManager.getInstance(app), "mService", Proxy.newProxyInstance(
				host.getClassLoader(), new Class<?>[] { host }, (proxy, method, args) -> {
					if (method.getName().equals("updateAppWidgetProvider")) {
						widget[0] = (RemoteViews) args[1];
					}
					return null;
				}));
	}
}
