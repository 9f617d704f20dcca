package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the list filter box; only ever inflated from a layout.
 */
public class MyEditText extends EditText {

	/**
	 * The only constructor is the inflation one, so this view cannot be built from code alone.
	 */
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
