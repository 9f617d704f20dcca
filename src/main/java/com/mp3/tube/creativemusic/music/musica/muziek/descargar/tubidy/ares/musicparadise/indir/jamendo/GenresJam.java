/*
 * Shows a fixed, sorted set of genre tags and opens a genre page for the tapped one. Names come
 * from the genres_jam string array. Each name becomes a TagView that shares one click listener,
 * which turns the tag's visible text into a Track carrying only that genre.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseFragment;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.TagGroup;

import java.util.Arrays;

public class GenresJam extends BaseFragment {
	private TagGroup mTagGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_tags, container, false);
		mTagGroup = (TagGroup) rootView.findViewById(R.id.tag_group);

		TagGroup.TagView tagView = null;
		mTagGroup.setBrightColor(getResources().getColor(R.color.gray));
		String[] dataGenres = getActivity().getResources().getStringArray(
				R.array.genres_jam);
		// Sorting uses String natural order, which is case-sensitive, so capitalised names come
		// before lowercase ones.
		Arrays.sort(dataGenres);

		Activity ctx = getActivity();
		for (int i = 0; i < dataGenres.length; i++) {
			String item = dataGenres[i];
			tagView = mTagGroup.new TagView(ctx, 1, item);
			// mTagListener is set by a field initializer, so it already exists when onCreateView
			// runs even though it is declared further down.
			tagView.setOnClickListener(mTagListener);
			mTagGroup.setCustomTag(tagView);
			tagView.setBackgroundResource(R.drawable.selector_button);
			MyUtils.setShadows(Color.WHITE, tagView);
		}
		return rootView;
	}

	private View.OnClickListener mTagListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TagGroup.TagView tv = (TagGroup.TagView) v;
			// The tag's displayed text is used unchanged as the genre, so renaming an entry in
			// genres_jam changes the value the genre page receives.
			String genre = tv.getText().toString();
			Track track = new Track();
			track.setGenre(genre);
			startPage(Constant.Pages.JAM_GENRE, track);
		}
	};

}
