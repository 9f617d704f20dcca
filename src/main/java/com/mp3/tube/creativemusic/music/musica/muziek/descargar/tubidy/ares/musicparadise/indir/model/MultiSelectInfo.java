/*
 * Mutable holder for one multi-selection: a playlist name, a favorite flag, a map of selected ids
 * and a media type. Every field starts as null or false until its setter is called.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model;

import java.util.HashMap;

public class MultiSelectInfo {

	private String mPlaylistName;
	private boolean mIsFavorite;

	// selected ids
	private HashMap<String, String> mSelectedIds;

	private MediaType mMediaType;

	public String getPlaylistName() {
		return mPlaylistName;
	}

	public void setPlaylistName(String playlistName) {
		this.mPlaylistName = playlistName;
	}

	public boolean isFavorite() {
		return mIsFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.mIsFavorite = isFavorite;
	}

	public HashMap<String, String> getSelectedIds() {
		return mSelectedIds;
	}

	/**
	 * Stores the caller's map reference itself, so later changes to that map show through
	 * getSelectedIds.
	 */
	public void setSelectedIds(HashMap<String, String> selectedIds) {
		this.mSelectedIds = selectedIds;
	}

	public MediaType getMediaType() {
		return mMediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mMediaType = mediaType;
	}

	/**
	 * Calls name() on the media type and toString() on the map, so both must be set before this is
	 * called.
	 */
	@Override
	public String toString() {
		return "MultiSelectInfo [mMediaType=" + mMediaType.name()
				+ "mPlaylistName=" + mPlaylistName + ", mIsFavorite="
				+ mIsFavorite + ", mSelectedIds=" + mSelectedIds.toString()
				+ "]";
	}

}
