/*
 * A Track list adapter whose menu button opens MenuMusicSCActivity with the clicked Track passed
 * as a Parcelable. getView repeats the base class's row binding: it uses the ViewHolder, sets the
 * theme color and menu icon, fills the text and artwork, and applies the playing-row highlight. It
 * tags the menu button with the row's Track, and onClick reads that tag back.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicSCActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

public class SCBaseAdapter extends MyBaseAdapter {
	
	/**
	 * Only the empty-list constructor is exposed, so items must be added through the ArrayAdapter
	 * methods after construction.
	 */
	public SCBaseAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.desc2 = (TextView) convertView.findViewById(R.id.desc2);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.menuToggleButton = (ImageButton) convertView
					.findViewById(R.id.menuButton);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Track track = getItem(position);

		viewHolder.title.setTextColor(MyTheme.currentColor);
		viewHolder.menuToggleButton.setImageResource(MyTheme.menu);
		viewHolder.menuToggleButton.setOnClickListener(this);
		// onClick depends on this tag being the row's Track, which it casts to Parcelable.
		viewHolder.menuToggleButton.setTag(track);
		viewHolder.title.setText(track.getName());
		viewHolder.desc.setText(track.getGenre());
		viewHolder.desc2.setText(track.getArtistName());

		if (app.isPlayingSong(track.getId())) {
			convertView.setBackgroundResource(R.drawable.drop_shadow_row);
		} else {
			convertView.setBackgroundColor(mNotActiveBackground);
		}

		viewHolder.time
				.setText(MyUtils.secondsToString(track.getDurationInt()));
		mMyImageUtil.loadImage(track.getArtworkUrl(), viewHolder.image);

		return convertView;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.menuButton) {
			// The cast holds only while getView keeps tagging the button with a Track that is
			// Parcelable.
			Parcelable track = (Parcelable) v.getTag();

			// FLAG_ACTIVITY_CLEAR_TOP replaces any other flags on the intent. The track travels
			// under EXTRA_TRACK_PARCELABLE rather than the id-based EXTRA_TRACK used by the cursor
			// adapter.
			ctx.startActivity(new Intent(ctx, MenuMusicSCActivity.class)
					.putExtra(Constant.EXTRA_TRACK_PARCELABLE, track).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP));

		}
	}
}
