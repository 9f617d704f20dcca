/*
 * Shows every distinct genre name as a tappable tag and opens the genre page for the tag that is
 * tapped. The names come from the values of the application's genre map. Duplicates are dropped
 * through a HashSet, and the rest are sorted alphabetically before one TagView per name is added
 * to the TagGroup. A tap builds a Track carrying only the genre name and passes it to startPage
 * with the MEDIA_GENRE page.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseFragment;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.TagGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class GenresMedia extends BaseFragment {

	private TagGroup mTagGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Not retained across configuration changes, so the fragment and its tags are created
		// again from the genre map.
		setRetainInstance(false);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View rootView = inflater.inflate(R.layout.fragment_tags, container,false);
			
		mTagGroup = (TagGroup) rootView.findViewById(R.id.tag_group);

		mTagGroup.setBrightColor(getResources().getColor(R.color.gray));
		
		HashMap<String, String> map = MyApp.getInstance().getGenreMap();
		
		
		Collection<String> values = map.values();
		// Values repeat across ids: three songs tagged Rock give "Rock" three times, and the set
		// keeps one. Sorting then gives the order that a HashSet lacks.
		HashSet<String> set = new HashSet<String>(values);
		ArrayList<String> dataList = new ArrayList<String>(set);
		Collections.sort(dataList);
        
        
		Activity ctx = getActivity();
		
		for(int i = 0;i < dataList.size();i++){
			
			String item = dataList.get(i);
		

            // TagView is an inner class of TagGroup, so it is created through the mTagGroup
            // instance. The listener, background and shadow are set on each tag separately.
            TagGroup.TagView tagView = mTagGroup.new TagView(ctx, 1, item);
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
			
			// The tag's displayed text is the genre name itself, so no lookup back into the map is
			// needed.
			TagGroup.TagView tag = (TagGroup.TagView) v;
			String genre = tag.getText().toString();

			Track track = new Track();
			track.setName(genre);
			
			startPage(Constant.Pages.MEDIA_GENRE, track);
			
		}
	};
}
