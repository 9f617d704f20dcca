/*
 * Shows the player's current playlist as a list titled with the selected track's name, and lets
 * the user tap a row to jump playback to it. onCreate reads the playlist from the player engine,
 * fills a TracksListAdapter with each track from getPlaylistCopy, and scrolls to the selected
 * index. Tapping a row starts MyPlayerService with the skip-to action and that row's index, then
 * closes the screen. While the screen is open, a receiver listening for the playing-row broadcast
 * updates the title, the scroll position and the rows. The receiver is registered before any early
 * finish and unregistered in onDestroy, so the two calls stay paired.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.adapter.TracksListAdapter;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlaylist;

public class TracksListActivity extends Activity {
    private static final String TAG = "ListTracksActivity";

    private TextView mTitle;
    private ListView mList;
    private TextView mClose;

    private ArrayAdapter<Track> adapter;

    /**
     * Index of the selected track in the playlist. It is set in onCreate and again on each
     * broadcast, and is used only to scroll the list.
     */
    private int position;

    /**
     * Matches only the playing-row update broadcast, so the receiver ignores every other player
     * action.
     */
    private IntentFilter mBroadcastFilter = new IntentFilter(
            Constant.ACTION_UPDATE_PLAYING_ROW);

    @Override
    protected void onDestroy() {
        // This pairs with the registration at the top of onCreate. That registration runs even
        // when onCreate finishes early, so the unregister always has a match.
        unregisterReceiver(mOnResponseRequest);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tracks_list);

        // Registering before the null checks keeps registration and onDestroy's unregister paired
        // on every path. unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(mOnResponseRequest, mBroadcastFilter);

        final MyPlaylist pl = MyApp.getInstance().getPlayerEngine()
                .getPlaylist();
        // Without a playlist the screen closes at once and none of the views or the adapter are
        // set up.
        if (pl == null) {
            finish();
        } else {
            final Track track = pl.getSelectedTrack();
            if (track != null) {
                position = pl.getSelectedIndex();

                mTitle = (TextView) findViewById(R.id.title);
                mTitle.setBackgroundColor(MyTheme.currentColor);
                mTitle.setText(track.getName());

                mList = (ListView) findViewById(R.id.list);

                mClose = (TextView) findViewById(R.id.close);
                mClose.setTextColor(MyTheme.currentColor);
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                adapter = new TracksListAdapter(this);
                // Rows are added in playlist order, so a row's adapter position equals its
                // playlist index. The click handler depends on this.
                for (Track _track : pl.getPlaylistCopy()) {
                    adapter.add(_track);
                }

                mList.setAdapter(adapter);
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The handler's position parameter hides the field. The tapped row's index
                        // goes to the service as EXTRA_INDEX, and with the list in playlist order
                        // it names the same track in the player.
                        startService(new Intent(TracksListActivity.this,
                                MyPlayerService.class)
                                .setAction(
                                        Constant.ACTION_SKIP_TO)
                                .putExtra(Constant.EXTRA_INDEX, position));

                        finish();
                    }
                });

                // Scrolls so the currently selected track is in view when the screen opens.
                mList.setSelection(position);
            } else {
                finish();
            }
        }
    }

    /**
     * Re-reads the selected index and track from the engine on each playing-row broadcast, so the
     * title and scroll position follow the player rather than taps made here.
     */
    private BroadcastReceiver mOnResponseRequest = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive");

            final MyPlaylist pl = MyApp.getInstance().getPlayerEngine()
                    .getPlaylist();
            if (pl != null) {
                position = pl.getSelectedIndex();
                mTitle.setText(pl.getSelectedTrack().getName());
                mList.setSelection(position);
                // Redraws the rows so the adapter can show the new playing track.
                adapter.notifyDataSetChanged();
            }
        }
    };
}
