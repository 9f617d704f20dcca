package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player's rules, driven through MyPlayerService's actions as the app sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerServiceTest {

	private static final String ACTION = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.";

	private MyPlayerService service;
	private MyPlayerEngine engine;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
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
		engine = MyApp.getInstance().getPlayerEngine();
		List<Track> tracks = new ArrayList<Track>();
		for (int i = 0; i < 3; i++) {
			Track track = new Track();
			track.setId("t" + i);
			track.setName("Song " + i);
			track.setStreamUrl("http://127.0.0.1/t" + i + ".mp3");
			track.setDuration("10");
			track.setType(MediaType.JAMENDO.name());
			tracks.add(track);
		}
		engine.openPlaylist(tracks, 0);
		send("play");
	}

	private void send(String action) {
		service.onStartCommand(new Intent(ACTION + action), 0, 1);
		ShadowLooper.idleMainLooper();
	}

	private int selected() {
		return engine.getPlaylist().getSelectedIndex();
	}

	@Test
	public void nextAndPrevStopAtTheEndsWithoutRepeat() {
		assertTrue(engine.isPlaying());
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
		send("next");
		send("shuffle");
		assertEquals(MyPlaylist.PlaylistPlaybackMode.SHUFFLE, engine.getPlaybackMode());
		assertEquals(0, selected());
		HashSet<String> ids = new HashSet<String>();
		for (Track track : engine.getPlaylist().getPlaylistCopy()) {
			ids.add(track.getId());
		}
		assertEquals(3, ids.size());
		send("repeat");
		assertEquals(MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT, engine.getPlaybackMode());
		send("prev");
		assertEquals(2, selected());
	}

	@Test
	public void trackEndGoesOnAndTheLastOneStops() {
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
		service.onStartCommand(new Intent(ACTION + "skip_to").putExtra("EXTRA_INDEX", 2), 0, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, selected());
		assertEquals("start", events.get(events.size() - 1));
		send("toggle_play");
		assertTrue(!engine.isPlaying());
		assertEquals("pause", events.get(events.size() - 1));
	}

	@Test
	public void sourceThatFailsReportsTheStreamError() {
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/t1.mp3"), new IOException("gone"));
		send("next");
		assertEquals("error", events.get(events.size() - 1));
		assertTrue(!engine.isPlaying());
	}
}
