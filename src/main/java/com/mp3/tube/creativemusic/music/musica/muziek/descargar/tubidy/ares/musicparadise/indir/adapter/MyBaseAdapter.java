/*
 * An abstract base for Track list adapters backed by an ArrayAdapter. getView reuses rows through
 * a ViewHolder and fills the title, genre, artist, duration and artwork from each Track. It
 * highlights the row whose track is playing and tags the menu button with the Track itself. The
 * class declares View.OnClickListener but implements no onClick, so each concrete subclass
 * supplies the menu-button click handling. startPage gives subclasses a shared way to open
 * NewWindowActivity on a page for a track.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.NewWindowActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.util.ArrayList;

public abstract class MyBaseAdapter extends ArrayAdapter<Track> implements
		View.OnClickListener {
	protected static final String TAG = "MyBaseAdapter";

	/**
	 * The constructors cast the given context to BaseActivity, so passing any other Context fails
	 * with a ClassCastException at construction.
	 */
	protected BaseActivity ctx;
	protected LayoutInflater mInflater;
	/**
	 * The field is protected so a subclass can set another row layout before rows are created. Any
	 * such layout must still contain every id that getView looks up.
	 */
	protected int mLayoutId = R.layout.row_music;
	protected MyApp app;
	/**
	 * The color is resolved once to white and applied to every row that is not playing.
	 */
	protected int mNotActiveBackground;
	protected MyImageUtil mMyImageUtil;

	public MyBaseAdapter(Context context) {
		super(context, 0);
		ctx = (BaseActivity) context;
		mInflater = LayoutInflater.from(context);
		app = MyApp.getInstance();
		mNotActiveBackground = ctx.getResources().getColor(R.color.white);
		mMyImageUtil = app.getMyImageUtil();
	}

	public MyBaseAdapter(Context context, ArrayList<Track> list) {
		super(context, 0, list);
		ctx = (BaseActivity) context;
		mInflater = LayoutInflater.from(context);
		app = MyApp.getInstance();
		mNotActiveBackground = ctx.getResources().getColor(R.color.white);
		mMyImageUtil = app.getMyImageUtil();
	}

	/**
	 * The holder caches child view lookups so recycled rows skip findViewById. It is stored as the
	 * row's tag and read back when a convertView is reused.
	 */
	protected static class ViewHolder {
		TextView title;
		TextView desc;
		TextView desc2;
		TextView time;
		ImageButton menuToggleButton;
		ImageView image;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The parent is passed so the row gets the list's layout params. attachToRoot is false
			// because the list view adds the row itself.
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
		// The whole Track is stored as the tag, so a subclass's onClick can read it back from the
		// clicked button.
		viewHolder.menuToggleButton.setTag(track);
		viewHolder.title.setText(track.getName());
		viewHolder.desc.setText(track.getGenre());
		viewHolder.desc2.setText(track.getArtistName());

		// Both branches set a background so a recycled row never keeps the playing highlight of
		// its previous track.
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

	/**
	 * Opens the given page in a new window with the track passed as a Parcelable.
	 */
	protected void startPage(Constant.Pages page, Track track) {
		ctx.startActivity(new Intent(ctx, NewWindowActivity.class).putExtra(
				Constant.EXTRA_PAGE, page).putExtra(Constant.EXTRA_TRACK,
				track));
		// This is called right after startActivity so the new window opens with a fade instead of
		// the default transition.
		ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
