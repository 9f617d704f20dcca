/*
 * Collects a playlist name in a small window with no title bar and hands it back to whichever
 * activity started it. The name returns as the EXTRA_ALBUM_TITLE extra together with RESULT_OK.
 * Cancel finishes without setting a result, so the caller sees RESULT_CANCELED. The soft keyboard
 * is raised shortly after creation so typing can start at once.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;

public class MakePlaylistActivity extends Activity
{
	public static final String TAG = "CreatePlaylistActivity";

	private EditText mPlaylist;
	private Button mSaveButton;
	private TextView mPrompt;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// While this window is in front, the volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// This must precede setContentView, because the window rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_make_playlist);
		// Full width with a height that shrinks to the content gives a dialog-like strip.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		mPrompt = (TextView) findViewById(R.id.prompt);
		mPrompt.setBackgroundColor(MyTheme.currentColor);
		
		mPlaylist = (EditText) this.findViewById(R.id.playlist);
		// The keyboard request is posted 200 ms later, so it is made after the field has been laid
		// out in the window.
		mPlaylist.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(mPlaylist, 0);				
			}

		}, 200L);
		mSaveButton = (Button) this.findViewById(R.id.create);
		mSaveButton.setOnClickListener(mCreateClicked);

		Button btn = (Button) findViewById(R.id.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// Any placeholder in the prompt text is filled with an empty string.
		mPrompt.setText(String.format(getString(R.string.create_playlist), ""));
	}

	private View.OnClickListener mCreateClicked = new View.OnClickListener() {
		public void onClick(View v)
		{
			String name = mPlaylist.getText().toString();
			// Only emptiness is checked, so a name made of spaces passes. For example, typing Road
			// returns RESULT_OK with Road in the extra, and an empty field shows a toast and keeps
			// the window open.
			if (name != null && name.length() > 0) {
				setResult(RESULT_OK,  new Intent().putExtra(Constant.EXTRA_ALBUM_TITLE, name));
				finish();
			} else {
				Toast.makeText(MakePlaylistActivity.this, R.string.empty_field, Toast.LENGTH_LONG).show();
			}
		}
	};
}
