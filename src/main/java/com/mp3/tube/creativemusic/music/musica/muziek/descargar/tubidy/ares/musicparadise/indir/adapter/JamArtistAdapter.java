/*
 * Turns a list of Jamendo Tracks into grid cells by way of a view holder. getView fills the title,
 * the optional description and the artwork. Subclasses change only the layout passed to the
 * protected constructor and what getTitle and getDesc return.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;

/**
 * Grid cells of Jamendo artists: picture and artist name. The album, user and group cells extend
 * it with their own layout, title and description.
 */
public class JamArtistAdapter extends ArrayAdapter<Track> {

	private final int mLayout;
	private LayoutInflater mInflater;
	private MyImageUtil mMyImageUtil;

	public JamArtistAdapter(Context context) {
		this(context, R.layout.row_music_artist);
	}

	/**
	 * Resource id 0 is given to ArrayAdapter because getView does its own inflating with mLayout.
	 */
	protected JamArtistAdapter(Context context, int layout) {
		super(context, 0);
		mLayout = layout;
		mInflater = LayoutInflater.from(context);
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
	}

	/**
	 * Holds the three views found once per inflated cell, so a recycled cell skips the
	 * findViewById calls.
	 */
	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view is expected to carry the ViewHolder set below, which holds only when it
		// was inflated by this adapter.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Track item = getItem(position);
		viewHolder.title.setText(getTitle(item));
		// The artist cell has no description line.
		if (viewHolder.desc != null) {
			viewHolder.desc.setText(getDesc(item));
		}
		// Called on every bind, so a recycled cell is given the current item's artwork instead of
		// keeping the old one.
		mMyImageUtil.loadImage(item.getArtworkUrl(), viewHolder.image);
		return convertView;
	}

	protected String getTitle(Track artist) {
		return artist.getArtistName();
	}

	/**
	 * Only read when the layout has a desc view, so this null is never shown.
	 */
	protected String getDesc(Track artist) {
		return null;
	}
}
