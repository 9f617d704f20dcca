/*
 * Fills SoundCloud user cells through JamArtistAdapter's getView, with the name as title and a
 * track count line.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

/**
 * Grid cells of SoundCloud users: picture, name and number of tracks.
 */
public class SCUserAdapter extends JamArtistAdapter {

	private String mSongs;

	public SCUserAdapter(Context context) {
		super(context, R.layout.row_music_album_artist);
		// The label is read once here, so getDesc does not look up the resource on every bind.
		mSongs = context.getString(R.string.songs);
	}

	@Override
	protected String getTitle(Track user) {
		return user.getName();
	}

	/**
	 * For example "Songs: 12".
	 */
	@Override
	protected String getDesc(Track user) {
		return mSongs + ": " + user.getTrackCount();
	}
}
