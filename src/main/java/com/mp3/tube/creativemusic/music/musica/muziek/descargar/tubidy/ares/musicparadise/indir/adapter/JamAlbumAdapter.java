/*
 * Shows a Jamendo album grid cell through its parent's getView, swapping in the album layout and
 * the album's texts.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

/**
 * Grid cells of Jamendo albums: cover, album name and artist name.
 */
public class JamAlbumAdapter extends JamArtistAdapter {

	/**
	 * This layout has a desc view, so getDesc is shown for albums.
	 */
	public JamAlbumAdapter(Context context) {
		super(context, R.layout.row_music_album);
	}

	@Override
	protected String getTitle(Track album) {
		return album.getAlbumName();
	}

	@Override
	protected String getDesc(Track album) {
		return album.getArtistName();
	}
}
