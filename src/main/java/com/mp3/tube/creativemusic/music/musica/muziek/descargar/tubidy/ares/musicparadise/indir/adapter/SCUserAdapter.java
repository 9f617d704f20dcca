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
 * Grid cells of SoundCloud users: picture, name and number of tracks.
 */
public class SCUserAdapter extends ArrayAdapter<Track> {

	private LayoutInflater mInflater;
	private MyImageUtil mMyImageUtil;
	private String mSongs;

	public SCUserAdapter(Context context) {
		super(context, 0);
		mInflater = LayoutInflater.from(context);
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		mSongs = context.getString(R.string.songs);
	}

	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_music_album_artist, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Track user = getItem(position);
		viewHolder.title.setText(user.getName());
		// e.g. "Songs: 12"
		viewHolder.desc.setText(mSongs + ": " + user.getTrackCount());
		mMyImageUtil.loadImage(user.getArtworkUrl(), viewHolder.image);
		return convertView;
	}
}
