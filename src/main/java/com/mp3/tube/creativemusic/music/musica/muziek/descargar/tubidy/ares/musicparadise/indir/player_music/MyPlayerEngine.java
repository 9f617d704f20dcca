package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.util.List;

/**
 * Plays the selected track of its playlist through MediaPlayer (a track's stream url, which for
 * phone tracks is the file path) and reports to its listener. At a track's end it goes on to the
 * next; past the last one it wraps only when the playlist repeats.
 */
public class MyPlayerEngine {

	private MyPlayerEngineListener mListener;
	private MyPlaylist mPlaylist;
	private MyPlaylist.PlaylistPlaybackMode mPlaybackMode = MyPlaylist.PlaylistPlaybackMode.NORMAL;
	/**
	 * Read once when the engine is made. setVolume updates it so each new MediaPlayer gets the
	 * same level.
	 */
	private int mVolume = MySettings.getPlayerVolume();

	private MediaPlayer mPlayer;
	private Track mPlayerTrack;
	private boolean mPrepared;
	/**
	 * Whether the track should play once prepared; a pause while preparing clears it.
	 */
	private boolean mWantPlay;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mProgressRunnable = new Runnable() {
		@Override
		public void run() {
			if (isPlaying() && mListener != null) {
				// getCurrentPosition is in milliseconds and the listener gets whole seconds. For
				// example, 65432 ms reports 65.
				mListener.onTrackProgress(mPlayer.getCurrentPosition() / 1000);
			}
			// Keeps rescheduling itself. pauseTrack, start and release remove it, and start
			// removes before posting, so only one loop runs.
			mHandler.postDelayed(this, 1000);
		}
	};

	public void setListener(MyPlayerEngineListener listener) {
		mListener = listener;
	}

	public MyPlaylist getPlaylist() {
		return mPlaylist;
	}

	/**
	 * Stops what plays and takes the list with the track at position selected; playTrack starts it.
	 */
	public void openPlaylist(List<Track> tracks, int position) {
		// The old player is released first, so its completion cannot move the new list.
		release();
		mPlaylist = new MyPlaylist(tracks, position);
		// Repeat is fixed when a list opens. A later setPlaybackMode does not reach the list
		// already open.
		mPlaylist.setRepeat(mPlaybackMode == MyPlaylist.PlaylistPlaybackMode.REPEAT
				|| mPlaybackMode == MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT);
		trackChanged();
	}

	public MyPlaylist.PlaylistPlaybackMode getPlaybackMode() {
		return mPlaybackMode;
	}

	public void setPlaybackMode(MyPlaylist.PlaylistPlaybackMode playbackMode) {
		mPlaybackMode = playbackMode;
	}

	/**
	 * A track asked to play counts as playing while it prepares.
	 */
	public boolean isPlaying() {
		return mPlayer != null && (mPrepared ? mPlayer.isPlaying() : mWantPlay);
	}

	/**
	 * Resumes the paused selected track, or prepares and starts it.
	 */
	public void playTrack() {
		Track track = mPlaylist == null ? null : mPlaylist.getSelectedTrack();
		if (track == null) {
			return;
		}
		mWantPlay = true;
		// This compares identity: the same Track object that is already loaded resumes, and any
		// other is prepared afresh.
		if (mPlayer == null || mPlayerTrack != track) {
			prepare(track);
		} else if (mPrepared && !mPlayer.isPlaying()) {
			start();
		}
	}

	public void pauseTrack() {
		// Taken before mWantPlay is cleared, because isPlaying reads mWantPlay while the track
		// prepares.
		boolean playing = isPlaying();
		mWantPlay = false;
		if (playing) {
			// A player still preparing is not paused. Clearing mWantPlay is what keeps onPrepared
			// from starting it.
			if (mPrepared) {
				mPlayer.pause();
			}
			mHandler.removeCallbacks(mProgressRunnable);
			if (mListener != null) {
				mListener.onTrackPause();
			}
		}
	}

	public void stopTrack() {
		release();
		if (mListener != null) {
			mListener.onTrackStop();
		}
	}

	/**
	 * Plays the next track. At the end of a list that does not repeat, a track that ended by
	 * itself (isCompletion) stops playing; a user's request leaves the current track.
	 */
	public void nextTrack(boolean isCompletion) {
		if (mPlaylist == null) {
			return;
		}
		if (mPlaylist.selectNext()) {
			trackChanged();
			playTrack();
		} else if (isCompletion) {
			stopTrack();
		}
	}

	/**
	 * Plays the previous track. At the first track, with repeat off, the current track stays.
	 */
	public void prevTrack(boolean isCompletion) {
		if (mPlaylist != null && mPlaylist.selectPrev()) {
			trackChanged();
			playTrack();
		}
	}

	public void skipToTrack(int index) {
		if (mPlaylist == null) {
			return;
		}
		// The index is not checked. One out of range makes the selected track null, and playTrack
		// then returns without playing.
		mPlaylist.select(index);
		trackChanged();
		playTrack();
	}

	public void seekToTrack(int milliseconds) {
		// A seek before the player is prepared is dropped, not kept for later.
		if (mPlayer != null && mPrepared) {
			mPlayer.seekTo(milliseconds);
		}
	}

	/**
	 * Volume from 0 to 100.
	 */
	public void setVolume(int volume) {
		mVolume = volume;
		if (mPlayer != null) {
			// MediaPlayer takes 0.0 to 1.0 per channel. For example, 40 becomes 0.4 on both
			// channels.
			mPlayer.setVolume(volume / 100f, volume / 100f);
		}
	}

	private void trackChanged() {
		if (mListener != null) {
			mListener.onTrackChanged(mPlaylist.getSelectedTrack());
		}
	}

	private void prepare(Track track) {
		// The old player is released before a new one is made, so two never play at once.
		release();
		mPlayerTrack = track;
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				// Applied here so each new player starts at the saved level.
				setVolume(mVolume);
				if (mWantPlay) {
					start();
				}
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				nextTrack(true);
			}
		});
		mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (mListener != null) {
					mListener.onTrackBuffering(percent);
				}
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				streamError();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener and skip to the next track.
				return true;
			}
		});
		try {
			mPlayer.setDataSource(track.getStreamUrl());
			mPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// A failing setDataSource or prepareAsync is reported the same way as an error during
			// playback.
			streamError();
		}
	}

	private void start() {
		// A listener that returns false stops the start. The player stays prepared and paused.
		if (mListener == null || mListener.onTrackStart()) {
			mPlayer.start();
			// Removing before posting keeps a single progress loop.
			mHandler.removeCallbacks(mProgressRunnable);
			mHandler.post(mProgressRunnable);
		}
	}

	private void streamError() {
		release();
		if (mListener != null) {
			mListener.onTrackStreamError();
		}
	}

	private void release() {
		mHandler.removeCallbacks(mProgressRunnable);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		// Clearing the track makes the next playTrack prepare again instead of resuming.
		mPlayerTrack = null;
		mPrepared = false;
	}
}
