package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model;

import java.util.HashMap;

/**
 * Holds what a multi-select action applies to: target playlist, favorite flag, selected ids and
 * media type.
 */
public class MultiSelectInfo {

	private String mPlaylistName;
	private boolean mIsFavorite;

	// selected ids
	private HashMap<String, String> mSelectedIds;

	private MediaType mMediaType;

	public String getmPlaylistName() {
		return mPlaylistName;
	}

	public void setmPlaylistName(String mPlaylistName) {
		this.mPlaylistName = mPlaylistName;
	}

	public boolean ismIsFavorite() {
		return mIsFavorite;
	}

	public void setmIsFavorite(boolean mIsFavorite) {
		this.mIsFavorite = mIsFavorite;
	}

	public HashMap<String, String> getmSelectedIds() {
		return mSelectedIds;
	}

	public void setmSelectedIds(HashMap<String, String> mSelectedIds) {
		this.mSelectedIds = mSelectedIds;
	}

	public MediaType getmMediaType() {
		return mMediaType;
	}

	public void setmMediaType(MediaType mMediaType) {
		this.mMediaType = mMediaType;
	}

	/**
	 * Throws if the media type or selected ids were never set.
	 */
	@Override
	public String toString() {
		return "MultiSelectInfo [mMediaType=" + mMediaType.name()
				+ "mPlaylistName=" + mPlaylistName + ", mIsFavorite="
				+ mIsFavorite + ", mSelectedIds=" + mSelectedIds.toString()
				+ "]";
	}

}
