/*
 * Drives the player bar on the start screen after a three-track Jamendo list has been handed to
 * the player through the current page's runPlayer, as a tap on a page would. setUp builds the
 * screen with StartApp, starts playback at track 0 and serves the started services so the player
 * is live. Each test then taps bar views and checks three things: the shared MyPlayerEngine, the
 * shadowed MediaPlayer inside it, and the icons and texts the bar shows. Taps go through tap,
 * which serves afterwards, so a command and the bar's update have both landed before the
 * assertions run.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.StartApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.TracksListActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerEngine;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlaylist;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The player bar of the start screen, with a list handed to the player as a page's tap does.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerBarTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	/**
	 * The app's player engine, read after runPlayer so that it is the one holding this list.
	 */
	private MyPlayerEngine engine;

	@Before
	public void setUp() throws Exception {
		StartApp.host();
		activity = MainActivityTest.start();
		List<Track> tracks = new ArrayList<Track>();
		// Track i gets id "j"+i, name "Song "+i and genre "rock". The title and genre checks below
		// expect exactly these strings, e.g. "Song 1" after one next.
		for (int i = 0; i < 3; i++) {
			Track track = new Track();
			track.setId("j" + i);
			track.setName("Song " + i);
			track.setArtistName("Band");
			track.setGenre("rock");
			track.setStreamUrl("http://127.0.0.1/j" + i + ".mp3");
			track.setDuration("180");
			track.setType(MediaType.JAMENDO.name());
			tracks.add(track);
		}
		((BaseFragment) MainActivityTest.page(activity)).runPlayer(tracks, 0);
		engine = MyApp.getInstance().getPlayerEngine();
		// Runs any services started so far, such as the player, and lets the main thread settle so
		// the bar shows the playing track.
		serve();
	}

	private void serve() throws InterruptedException {
		StartApp.serve();
	}

	/**
	 * Serves after each click, since a tap may start the player service with a command. Without it
	 * the engine and the bar could still show the earlier state.
	 */
	private void tap(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		serve();
	}

	/**
	 * Returns the resource id the button's drawable was created from, so icons compare as ids such
	 * as MyTheme.pause rather than as pixels.
	 */
	private int icon(int id) {
		return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void barButtonsGoToTheServiceAndIconsFollowTheMode() throws Exception {
		assertTrue(engine.isPlaying());
		assertEquals("Song 0", text(R.id.titleSong));
		assertEquals("rock", text(R.id.genreSong));
		// While playing, the play button shows the pause icon.
		assertEquals(MyTheme.pause, icon(R.id.play));

		tap(R.id.next);
		assertEquals("Song 1", text(R.id.titleSong));
		tap(R.id.prev);
		assertEquals("Song 0", text(R.id.titleSong));

		// Shuffle and repeat stack as two toggles. Shuffle alone gives SHUFFLE, then repeat gives
		// SHUFFLE_AND_REPEAT, and a second shuffle tap puts the theme's plain shuffle icon back.
		tap(R.id.shuffle);
		assertEquals(MyPlaylist.PlaylistPlaybackMode.SHUFFLE, engine.getPlaybackMode());
		assertEquals(R.drawable.ic_shuffle_active, icon(R.id.shuffle));
		tap(R.id.repeat);
		assertEquals(MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT, engine.getPlaybackMode());
		assertEquals(R.drawable.ic_repeat_active, icon(R.id.repeat));
		tap(R.id.shuffle);
		assertEquals(MyTheme.shuffle, icon(R.id.shuffle));

		// The play button toggles: a tap while playing pauses, and the icon turns back to play.
		tap(R.id.play);
		assertTrue(!engine.isPlaying());
		assertEquals(MyTheme.play, icon(R.id.play));
	}

	@Test
	public void seekBarSeeksAndVolumeBarSetsSavesAndMutes() {
		// The engine's MediaPlayer, taken by reflection, is Robolectric's shadowed player, whose
		// position and volume the checks read.
		MediaPlayer player = ReflectionHelpers.getField(engine, "mPlayer");
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
		seekBar.setProgress(95);
		// The listener is called by hand because setProgress from code is no touch; the seek is
		// checked after the touch ends.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		ShadowLooper.idleMainLooper();
		// A bar value of 95 reaches the player as 95000 ms, a factor of 1000 between the two.
		assertEquals(95000, player.getCurrentPosition());

		SeekBar volume = (SeekBar) activity.findViewById(R.id.volumSeekBar);
		volume.setProgress(40);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		// A volume progress of 40 becomes a player volume of 0.4f and is also saved as 40 in
		// MySettings.
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
		assertEquals(40, MySettings.getPlayerVolume());

		ToggleButton sound = (ToggleButton) activity.findViewById(R.id.soundImage);
		// Unchecking the toggle mutes the player to 0 and swaps the sound icon. Checking it again
		// restores the saved 0.4f, not full volume.
		sound.setChecked(false);
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0.001f);
		assertEquals(MyTheme.soundOff, icon(R.id.sound));
		sound.setChecked(true);
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
	}

	@Test
	public void volumePanelFadesOutFiveSecondsAfterItIsOpened() {
		View panel = activity.findViewById(R.id.soundSec);
		View sound = activity.findViewById(R.id.sound);
		// The choreographer is paused so the fade runs on the looper time the test idles.
		ShadowChoreographer.setPaused(true);
		sound.performClick();
		// At 5.1 s the panel is still mostly opaque; one more second and it is gone.
		ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
		assertTrue(panel.getAlpha() > 0.5f);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, panel.getVisibility());

		// Open at 0 s, close and reopen at 3 s, then check at 6 s. The panel is still fully shown,
		// so reopening restarts the five-second wait.
		sound.performClick();
		assertEquals(1f, panel.getAlpha(), 0.001f);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		sound.performClick();
		sound.performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(1f, panel.getAlpha(), 0.001f);
	}

	@Test
	public void playlistButtonListsThePlayingTracksAndSkipsToTheTapped() throws Exception {
		// The playlist button opens TracksListActivity. It is built from the captured intent, so
		// it receives what the bar sent.
		tap(R.id.playlist);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TracksListActivity.class.getName(), intent.getComponent().getClassName());
		TracksListActivity list = Robolectric.buildActivity(TracksListActivity.class, intent).setup().get();
		assertEquals("Song 0", ((TextView) list.findViewById(R.id.title)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals(3, rows.getAdapter().getCount());

		// Taps the third row (position 2, id 2). After serving, the engine has skipped to index 2,
		// the bar reads Song 2, and the list has finished itself.
		rows.performItemClick(null, 2, 2);
		serve();
		assertEquals(2, engine.getPlaylist().getSelectedIndex());
		assertEquals("Song 2", text(R.id.titleSong));
		assertTrue(list.isFinishing());
	}
}
