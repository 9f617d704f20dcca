/*
 * Top screen of the local music section, built on MainBase with the fragment_main layout. A type
 * spinner (songs, artists, albums, genres) saves its position in preferences and restores it, and
 * each type selection rebuilds the sort spinner. Each sort selection stores its position in the
 * static mSortPosition and replaces the content with a new list fragment for the current type.
 * Lists that build queries through BaseMusic.getSort read that static field, so it is assigned
 * before changePage creates the fragment. Only the sort listener switches pages, so a type change
 * shows a new list through the rebuilt sort spinner.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainBase;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

public class MainMusic extends MainBase{

	
	// Spinner
	private ArrayAdapter<String> mAdapterSort;
	private Spinner mSpinnerSort;
	
	private int mCurrentType;
	
	public static int mSortPosition; 


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		mLayout = R.layout.fragment_main;
		
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		mSpinnerSort = (Spinner) rootView.findViewById(R.id.spinnerSort);
		
		initSpinnerType(rootView);
	
		ImageView img = (ImageView) rootView.findViewById(R.id.logoImg);
		img.setImageResource(R.drawable.ic_launcher_phone);
		
		return rootView;
	}
	
	
	protected void initSpinnerType(View rootView){
		
		// The order of these labels fixes the type positions used by getSortArray and the page
		// switch: 0 songs, 1 artists, 2 albums, 3 genres.
		String[] data = { getString(R.string.songs), getString(R.string.artists), getString(R.string.albums), getString(R.string.genres)};
	
		mAdapterType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
		mAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,  long id) {
				
				// Saved so that the restore step at the end of this method reopens this type the
				// next time the view is created.
				MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_MUSIC, position);
				
				mCurrentType = position;
				
				initSpinnerSort();
				
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		
		// restore spinner position
		int pos = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_MUSIC, 0);
		
		// A stored position beyond the four entries, for example 6, falls back to 0, which is
		// songs.
		if (pos < mAdapterType.getCount()) {
			mTypeSpinner.setSelection(pos);
		} else {
			mTypeSpinner.setSelection(0);
		}
	}
	
	
	protected void initSpinnerSort(){

			
			String[] dataSort = getSortArray();
			
			mAdapterSort = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dataSort);
			mAdapterSort.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mSpinnerSort.setAdapter(mAdapterSort);
			mSpinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// Assigned before the page is created, so a new list that calls getSort sees
					// this position.
					mSortPosition = position;
					
					// Every sort change creates a new fragment rather than re-querying the current
					// one. The filter button is hidden only for the genre tag page.
					switch (mCurrentType) {
					case 0:
						changePage(new SongsMedia());
						mFilterButton.setVisibility(View.VISIBLE);
						break;

					case 1:
						changePage(new MusicArtist());
						mFilterButton.setVisibility(View.VISIBLE);
						break;

					case 2:
						changePage(new MusicAlbum());
						mFilterButton.setVisibility(View.VISIBLE);
						break;

					case 3:
						changePage(new GenresMedia());
						mFilterButton.setVisibility(View.GONE);
						break;
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});

			// Resets the sort to the first entry whenever the type changes, so a position chosen
			// for one type is not shown for another.
			mSpinnerSort.setSelection(0);
	}
	
	
	/**
	 * Artists and albums get a single "---" entry, so their only sort position is 0. Songs and
	 * genres use the full entries_media_sort array.
	 */
	private String[] getSortArray(){
		
		String[] dataSort = getResources().getStringArray(R.array.entries_media_sort);
		
		if(mCurrentType == 1 || mCurrentType == 2){
			dataSort = new String[]{ "---"}; 
		}

		
		return dataSort;
	}
}
