package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

/**
 * Rows of the current playlist, each showing the track name and artist; the playing track's name
 * is drawn in the theme colour.
 */
public class TracksListAdapter extends ArrayAdapter<Track> {

	private LayoutInflater mInflater;
	private MyApp mApp;

	public TracksListAdapter(Activity context) {
		// Resource 0 is passed because getView inflates row_list_track itself.
		super(context, 0);
		mInflater = LayoutInflater.from(context);
		mApp = MyApp.getInstance();
	}

	private static class ViewHolder {
		TextView title;
		TextView desc;
		/**
		 * The title colours from the layout, restored on rows that are not playing.
		 */
		ColorStateList titleColors;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_list_track, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			// Captured once, at inflation and before any setTextColor, so it holds the layout's
			// colours and not a highlight.
			viewHolder.titleColors = viewHolder.title.getTextColors();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Track track = getItem(position);
		viewHolder.title.setText(track.getName());
		viewHolder.desc.setText(track.getArtistName());

		// Both branches set the colour, so a recycled row drops the highlight of its last track.
		if (mApp.isPlayingSong(track.getId())) {
			viewHolder.title.setTextColor(MyTheme.currentColor);
		} else {
			viewHolder.title.setTextColor(viewHolder.titleColors);
		}

		return convertView;
	}
}
