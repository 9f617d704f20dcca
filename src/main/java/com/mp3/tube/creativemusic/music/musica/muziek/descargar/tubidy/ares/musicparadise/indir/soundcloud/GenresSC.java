/*
 * Shows the SoundCloud genre names from the genres_sc string array as tappable tags, sorted
 * alphabetically. Tapping a tag puts its text into a new Track as the genre and opens the SC_GENRE
 * page through startPage, so the visible tag text is exactly the genre passed on.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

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

public class GenresSC extends BaseFragment {

	private TagGroup mTagGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_tags, container, false);

		mTagGroup = (TagGroup) rootView.findViewById(R.id.tag_group);
		mTagGroup.setBrightColor(getResources().getColor(R.color.gray));

		String[] dataGenres = getActivity().getResources().getStringArray(R.array.genres_sc);
		// Arrays.sort uses natural String order, which is case-sensitive: names with uppercase
		// initials sort before those with lowercase ones.
		Arrays.sort(dataGenres);

		Activity ctx = getActivity();
		String item;
		int count = dataGenres.length;
		TagGroup.TagView tagView;
		for (int i = 0; i < count; i++) {
			item = dataGenres[i];
			// TagView is an inner class of TagGroup, so each tag is created through the mTagGroup
			// instance and then registered with setCustomTag; all tags share mTagListener.
			tagView = mTagGroup.new TagView(ctx, 1, item);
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

			final TagGroup.TagView tag = (TagGroup.TagView) v;
			String genre = tag.getText().toString();
			Track track = new Track();
			track.setGenre(genre);
			startPage(Constant.Pages.SC_GENRE, track);
		}
	};
}
