package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

/**
 * What the player engine reports while it plays a playlist.
 */
public interface MyPlayerEngineListener {

	void onTrackChanged(Track track);

	/**
	 * Whole seconds since the track began, sent about once a second while it plays.
	 */
	void onTrackProgress(int seconds);

	/**
	 * The percentage of the stream buffered, as MediaPlayer reports it.
	 */
	void onTrackBuffering(int percent);

	void onTrackStop();

	/**
	 * Asked before a track starts; false keeps it from starting.
	 */
	boolean onTrackStart();

	void onTrackPause();

	void onTrackStreamError();
}
