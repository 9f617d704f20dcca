package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list being played and its selected index. With repeat on, moving past either end wraps.
 */
public class MyPlaylist {

	public enum PlaylistPlaybackMode {
		NORMAL, SHUFFLE, REPEAT, SHUFFLE_AND_REPEAT
	}

	private final ArrayList<Track> mTracks;
	private int mSelected;
	private boolean mRepeat;

	public MyPlaylist(List<Track> tracks, int selected) {
		// A copy, so later changes to the caller's list cannot move tracks under the selected
		// index.
		mTracks = new ArrayList<Track>(tracks);
		// Not checked against the list. getSelectedTrack returns null while the index is outside
		// it.
		mSelected = selected;
	}

	/**
	 * Null when the selected index is outside the list.
	 */
	public Track getSelectedTrack() {
		if (mSelected < 0 || mSelected >= mTracks.size()) {
			return null;
		}
		return mTracks.get(mSelected);
	}

	public int getSelectedIndex() {
		return mSelected;
	}

	public ArrayList<Track> getPlaylistCopy() {
		// A copy, so callers cannot change the list being played.
		return new ArrayList<Track>(mTracks);
	}

	public void shuffle() {
		// Reorders in place but keeps mSelected as the same number, so the selected track usually
		// changes.
		Collections.shuffle(mTracks);
	}

	public void setRepeat(boolean repeat) {
		mRepeat = repeat;
	}

	public void select(int index) {
		mSelected = index;
	}

	/**
	 * Selects the next track; false when the last one is selected and repeat is off.
	 */
	boolean selectNext() {
		if (mSelected + 1 < mTracks.size()) {
			mSelected++;
		} else if (mRepeat && !mTracks.isEmpty()) {
			mSelected = 0;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Selects the previous track; false when the first one is selected and repeat is off.
	 */
	boolean selectPrev() {
		if (mSelected > 0) {
			mSelected--;
		} else if (mRepeat && !mTracks.isEmpty()) {
			mSelected = mTracks.size() - 1;
		} else {
			return false;
		}
		return true;
	}
}
