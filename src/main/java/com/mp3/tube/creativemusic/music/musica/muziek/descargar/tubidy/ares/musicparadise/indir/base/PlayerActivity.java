/*
 * Abstract base for screens that carry a shared mini player bar: it binds the bar's buttons, seek
 * bars and track labels and keeps them in step with the app-wide player engine. On resume it
 * installs an engine listener that redraws title, artist, genre, artwork, times and progress on
 * each track change and playback event, then replays the selected track so the bar is filled at
 * once. Play, next, previous, shuffle and repeat taps go to the player service as action intents.
 * A receiver registered in onCreate and released in onDestroy refreshes the shuffle and repeat
 * icons, and a volume panel fades out five seconds after use through a shared Handler.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.PictureActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.TracksListActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerEngine;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerEngineListener;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlaylist;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicJamActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.submenu.MenuMusicSCActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.util.HashMap;

public abstract class PlayerActivity extends BaseActivity {

    private HashMap<String, String> mGenres;

    /**
     * The listener installed on each resume; it is kept so onResume can call its onTrackChanged
     * directly to fill the bar from the current selection.
     */
    private MyPlayerEngineListener mPlayerEngineListener;

    // UI
    protected LinearLayout mPlayerBar;

    private ImageButton mMenuPlayerButton, mPlay, mNext, mPrev, mShuffle, mRepeat, mSound;
    private TextView mCurrentTime, mFullTime, mTitleSong, mGenreSong, mArtistSong;
    private ImageView mImageSong;
    private ImageButton mPlaylist;
    private SeekBar mProgressBar;
    private MyImageUtil mMyImageUtil;

    private RelativeLayout mSoundSec;
    private ToggleButton mSoundImage;
    private SeekBar mVolumeSeekBar;

    /**
     * Created at the end of onCreate and used only from click and touch callbacks, which run after
     * onCreate, to schedule and cancel the volume panel's delayed fade.
     */
    private Handler mHandler;
    private MyApp mApp;

    // Broadcast
    private BroadcastReceiver mOnResponseRequestUpdate;
    private IntentFilter mBroadcastFilterUpdate;
    // InterstitialID
    InterstitialAd mInterstitialAd;
    public final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Counts calls to countClick for the life of this activity instance; it starts at zero with
     * each new instance.
     */
    int clickCount = 0;

    /**
     * The filter and receiver are built here so they exist before onCreate registers them;
     * onDestroy unregisters the same receiver object, so the pair must stay matched.
     */
    public PlayerActivity() {
        mBroadcastFilterUpdate = new IntentFilter(Constant.ACTION_UPDATE_PLAYER_BAR);
        mOnResponseRequestUpdate = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any ACTION_UPDATE_PLAYER_BAR broadcast only refreshes the shuffle and repeat
                // icons from the engine's current playback mode; other bar fields are left to the
                // engine listener.
                updateButtons();
            }
        };
    }

    // click
    public void countClick() {
        clickCount += 1;
        // show an interstitial on every third click
        if (clickCount % 3 == 0) {
            // On calls 3, 6, 9 and so on a fresh interstitial is built, requested, and shown from
            // its load callback, so nothing appears until loading succeeds; calls 1 and 2 do
            // nothing beyond counting.
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only when it reports itself loaded at the moment the load
                    // callback fires.
                    if(interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }


    // share
    private void share(Track track) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("file:///" + track.getStreamUrl()));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_music)));
    }

    // Updates the shuffle and repeat icons for the current playback mode
    private void updateButtons() {
        // Each of the four playback modes sets both icons, so the pair always matches the mode:
        // shuffle is active in SHUFFLE and SHUFFLE_AND_REPEAT, repeat in REPEAT and
        // SHUFFLE_AND_REPEAT, and the themed defaults show otherwise.
        switch (getPlayerEngine().getPlaybackMode()) {
            case NORMAL:
                mRepeat.setImageResource(MyTheme.repeat);
                mShuffle.setImageResource(MyTheme.shuffle);
                break;

            case SHUFFLE:
                mRepeat.setImageResource(MyTheme.repeat);
                mShuffle.setImageResource(R.drawable.ic_shuffle_active);
                break;

            case REPEAT:
                mRepeat.setImageResource(R.drawable.ic_repeat_active);
                mShuffle.setImageResource(MyTheme.shuffle);
                break;

            case SHUFFLE_AND_REPEAT:
                mShuffle.setImageResource(R.drawable.ic_shuffle_active);
                mRepeat.setImageResource(R.drawable.ic_repeat_active);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super.onDestroy and pairs with the registration in onCreate;
        // the receiver must not be unregistered anywhere else or this call would fail.
        unregisterReceiver(mOnResponseRequestUpdate);
        super.onDestroy();
    } // onDestroy

    // Sets up the UI elements.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up right after super.onCreate, so the layout holding these ids must
        // already be set by then; a missing id would leave a null field and fail on first use.
        super.onCreate(savedInstanceState);

        mApp = MyApp.getInstance();
        mGenres = mApp.getGenreMap();
        mMyImageUtil = mApp.getMyImageUtil();

        mPlayerBar = (LinearLayout) findViewById(R.id.playerBar);
        MyUtils.setFadeOut(mPlayerBar);

        mMenuPlayerButton = (ImageButton) findViewById(R.id.menuPlayerButton);
        mPlay = (ImageButton) findViewById(R.id.play);
        mNext = (ImageButton) findViewById(R.id.next);
        mPrev = (ImageButton) findViewById(R.id.prev);
        mShuffle = (ImageButton) findViewById(R.id.shuffle);
        mRepeat = (ImageButton) findViewById(R.id.repeat);
        mSound = (ImageButton) findViewById(R.id.sound);

        mCurrentTime = (TextView) findViewById(R.id.currentTime);
        mFullTime = (TextView) findViewById(R.id.fullTime);
        mTitleSong = (TextView) findViewById(R.id.titleSong);
        mGenreSong = (TextView) findViewById(R.id.genreSong);
        mArtistSong = (TextView) findViewById(R.id.artistSong);

        // An empty listener makes the player area clickable, so taps on it are consumed there and
        // do not fall through to views behind it.
        findViewById(R.id.player).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mImageSong = (ImageView)findViewById(R.id.imageSong);

        mPlaylist = (ImageButton) findViewById(R.id.playlist);

        // One shared listener handles all these views and dispatches on the view id; the sound
        // button is wired separately in initSound.
        mPlay.setOnClickListener(onClickListener);
        mNext.setOnClickListener(onClickListener);
        mPrev.setOnClickListener(onClickListener);
        mShuffle.setOnClickListener(onClickListener);
        mRepeat.setOnClickListener(onClickListener);
        mPlaylist.setOnClickListener(onClickListener);
        mPlayerBar.setOnClickListener(onClickListener);
        mImageSong.setOnClickListener(onClickListener);
        mMenuPlayerButton.setOnClickListener(onClickListener);

        // Icons and title colour come from the current theme; the shuffle and repeat icons set
        // here are later replaced by updateButtons according to the playback mode.
        mTitleSong.setTextColor(MyTheme.currentColor);
        mPlay.setImageResource(MyTheme.play);
        mMenuPlayerButton.setImageResource(MyTheme.menu);
        mPlaylist.setImageResource(MyTheme.playlist);

        mSound.setImageResource(MyTheme.sound);
        mShuffle.setImageResource(MyTheme.shuffle);
        mRepeat.setImageResource(MyTheme.repeat);
        mNext.setImageResource(MyTheme.next);
        mPrev.setImageResource(MyTheme.prev);

        initSound();

        // Registered after all views are bound, because the receiver calls updateButtons, which
        // touches the shuffle and repeat buttons.
        registerReceiver(mOnResponseRequestUpdate, mBroadcastFilterUpdate);

        mHandler = new Handler();
    }

    private void initSound() {
        // Sets up the volume panel and its delayed fade, the volume and mute controls, and the
        // track progress bar with its seek behaviour.
        mSoundSec = (RelativeLayout) findViewById(R.id.soundSec);
        // The animator fades the panel out, and its end listener hides it and restores the alpha
        // for the next time it is opened.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mSoundSec, "alpha", 1, 0)
                .setDuration(1000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSoundSec.setVisibility(View.GONE);
                mSoundSec.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Runs five seconds after the panel is opened or a volume drag ends; if the panel was
        // already hidden in the meantime, it does nothing.
        final Runnable fadeOutRunnable = new Runnable() {

            @Override
            public void run() {
                if (mSoundSec.getVisibility() == View.VISIBLE) {
                    anim.start();
                }
            }
        };

        mSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sound button toggles the panel: opening it shows the panel and schedules the
                // fade in 5000 ms.
                if (mSoundSec.getVisibility() == View.GONE) {
                    mSoundSec.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(fadeOutRunnable, 5000);
                } else {
                    mSoundSec.clearAnimation();
                    mSoundSec.setVisibility(View.GONE);
                    // Closed by hand, the panel drops its pending fade, so a reopened panel gets
                    // its own five seconds.
                    mHandler.removeCallbacks(fadeOutRunnable);
                }
            }
        });

        mVolumeSeekBar = (SeekBar) findViewById(R.id.volumSeekBar);
        // Volume runs from 0 to 100; the same value is stored in settings and passed straight to
        // the engine.
        mVolumeSeekBar.setMax(100);

        mVolumeSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger restarts the five-second fade; pressing cancels any pending
                // fade and keeps the panel visible for the whole drag. Returning false lets the
                // SeekBar still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHandler.postDelayed(fadeOutRunnable, 5000);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSoundSec.clearAnimation();
                    mSoundSec.setVisibility(View.VISIBLE);
                    mHandler.removeCallbacks(fadeOutRunnable);
                }
                return false;
            }
        });

        // The stored volume is set before the change listener is attached, so this initial
        // setProgress does not push a volume to the engine.
        mVolumeSeekBar.setProgress(MySettings.getPlayerVolume());
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The stored volume is written once per drag, at its end, and a value of 0
                // unchecks the mute toggle while any other value checks it; changing the check
                // fires the toggle's listener, which sets the engine volume again.
                int progress = seekBar.getProgress();
                MySettings.instance.setPlayerVolume(PlayerActivity.this, progress);
                if (progress == 0) {
                    mSoundImage.setChecked(false);
                } else {
                    mSoundImage.setChecked(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every change, including those not made by the user, so the engine
                // volume follows the bar live during a drag.
                getPlayerEngine().setVolume(progress);
            }
        });

        // The toggle is looked up after the seek bar listener that uses it is attached; this works
        // because that listener only runs later, on user drags.
        mSoundImage = (ToggleButton) findViewById(R.id.soundImage);
        mSoundImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked restores the engine to the stored volume, unchecked sets it to 0 without
                // changing the stored value, so unmuting brings back the last saved level; both
                // icons follow the state.
                if (isChecked) {
                    getPlayerEngine().setVolume(MySettings.getPlayerVolume());
                    mSoundImage.setButtonDrawable(MyTheme.sound);
                    mSound.setImageResource(MyTheme.sound);
                } else {
                    getPlayerEngine().setVolume(0);
                    mSound.setImageResource(MyTheme.soundOff);
                    mSoundImage.setButtonDrawable(MyTheme.soundOff);
                }
            }
        });
        mSoundImage.setButtonDrawable(MyTheme.sound);

        mProgressBar = (SeekBar) findViewById(R.id.seekBar);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in seconds, matching the max set from the track duration in
                // onTrackChanged, so it is scaled by 1000 before seeking; releasing at 45 seeks to
                // 45000.
                getPlayerEngine().seekToTrack(seekBar.getProgress() * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, a seek is sent only at multiples of 10, so a drag from 0 to 35
                // seeks at 10, 20 and 30, and the final position is sent when the drag ends.
                if (fromUser && progress % 10 == 0) {
                    getPlayerEngine().seekToTrack(progress * 1000);
                }
            }
        });

        // Both seek bars share the themed progress drawable and thumb, each getting its own
        // drawable instance from the resources.
        int progressDrawable = MyTheme.progressDrawable;
        int thumb = MyTheme.progressThumb;

        Resources r = getResources();
        mProgressBar.setProgressDrawable(r.getDrawable(progressDrawable));
        mVolumeSeekBar.setProgressDrawable(r.getDrawable(progressDrawable));

        mProgressBar.setThumb(r.getDrawable(thumb));
        mVolumeSeekBar.setThumb(r.getDrawable(thumb));
    }

    /**
     * The engine is fetched from the app on each call rather than cached, so every listener sees
     * the app's current engine.
     */
    private MyPlayerEngine getPlayerEngine() {
        return mApp.getPlayerEngine();
    }

    @Override
    protected void onPause() {
        // The app is told before the superclass pause, and onResume reports the resume after the
        // superclass call.
        MyApp.activityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApp.activityResumed();

        // A new listener replaces the app's previous one on every resume, so engine events drive
        // the bar of the screen currently in front.
        mApp.setPlayerEngineListener(mPlayerEngineListener = new MyPlayerEngineListener() {

            @Override
            public void onTrackChanged(Track track) {
                // A null track leaves the bar as it is; otherwise times, progress, play icon,
                // artwork, labels and mode icons are all redrawn.
                if (track != null) {
                    MyApp.getInstance().setCurrentTrack(track);

                    mCurrentTime.setText(MyUtils.secondsToString(0));
                    mFullTime.setText(MyUtils.secondsToString(track.getDuration())); // set duration

                    mProgressBar.setProgress(0); // set progress
                    // Progress max is the track length as an int, so progress values from
                    // onTrackProgress are in the same unit as seconds shown in the time label.
                    mProgressBar.setMax(track.getDurationInt());
                    if (getPlayerEngine() != null) {
                        if (getPlayerEngine().isPlaying()) {
                            mPlay.setImageResource(MyTheme.pause);
                        } else {
                            mPlay.setImageResource(MyTheme.play);
                        }
                    }

                    String type = track.getType();
                    if (MediaType.MEDIA.name().equals(type)) {
                        // Local media tracks load their cover by album id; tracks of any other
                        // type load from their artwork URL.
                        mMyImageUtil.loadImageLocal(Long.valueOf(track.getAlbumId()), mImageSong); // set image
                                                                                     // cover
                    } else {
                        mMyImageUtil.loadImage(track.getArtworkUrl(), mImageSong);
                    }

                    mTitleSong.setText(track.getName()); // set title music
                    mArtistSong.setText(track.getArtistName()); // set author
                    if(MediaType.MEDIA.name().equals(track.getType())) {
                        // For local media the genre comes from the app's genre map keyed by track
                        // id, and a missing or empty entry shows the unknown label; other types
                        // use the track's own genre.
                        String genreStr = mApp.getGenreMap().get(track.getId());
                        if(TextUtils.isEmpty(genreStr)) {
                            genreStr = MyApp.getInstance().getUnknown();
                        }
                        mGenreSong.setText(genreStr);
                    } else {
                        mGenreSong.setText(track.getGenre());
                    }
                    // Tells any list showing tracks that the playing row has changed, then resyncs
                    // the shuffle and repeat icons.
                    sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYING_ROW));
                    updateButtons();
                }
            }

            @Override
            public void onTrackProgress(int seconds) {
                mCurrentTime.setText(MyUtils.secondsToString(seconds));
                // Seconds are used directly as progress because the max was set from the track
                // length in onTrackChanged.
                mProgressBar.setProgress(seconds);
            }

            @Override
            public void onTrackBuffering(int percent) {
                // Buffer percent is scaled to the bar's max, so 40 percent of a 200-second track
                // gives a secondary progress of 80.
                int secondaryProgress = (int) ((percent / 100f) * mProgressBar.getMax());
                mProgressBar.setSecondaryProgress(secondaryProgress);
            }

            @Override
            public void onTrackStop() {
                mPlay.setImageResource(MyTheme.play);
            }

            @Override
            public boolean onTrackStart() {
                // Switches the play button to its pause icon while playback runs.
                mPlay.setImageResource(MyTheme.pause);
                return true;
            }

            @Override
            public void onTrackPause() {
                mPlay.setImageResource(MyTheme.play);
            }

            @Override
            public void onTrackStreamError() {
                Context ctx = PlayerActivity.this;
                String error = getString(R.string.error);
                // The generic error text gets a second line about the missing connection only when
                // no network is found.
                boolean isInternet = MyUtils.isNetworkConnected(ctx);
                if (!isInternet) {
                    error += "\n" + getString(R.string.no_internet);
                }
                Toast.makeText(ctx, error, Toast.LENGTH_LONG).show();
            }
        });

        // Replays the selected track through the new listener so the bar is filled at once instead
        // of waiting for the next engine event; with no playlist the bar keeps its current state.
        MyPlaylist pl = getPlayerEngine().getPlaylist();
        if (pl != null) {
            mPlayerEngineListener.onTrackChanged(pl.getSelectedTrack());
        }

        updateButtons();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The selected track is read once per click; it is null when there is no playlist, and
            // the image and menu cases then do nothing.
            MyPlaylist playlist = getPlayerEngine().getPlaylist();
            final Track track = playlist != null ? playlist.getSelectedTrack() : null;
            switch (v.getId()) {
                case R.id.play:
                    startService(new Intent(PlayerActivity.this, MyPlayerService.class).setAction(Constant.ACTION_TOGGLE_PLAYBACK));
                    break;

                case R.id.next:
                    startService(new Intent(PlayerActivity.this, MyPlayerService.class).setAction(Constant.ACTION_NEXT));
                    break;

                case R.id.prev:
                    startService(new Intent(PlayerActivity.this, MyPlayerService.class).setAction(Constant.ACTION_PREV));
                    break;

                case R.id.shuffle:
                    // The mode is read right after the toggle request, and the icon is set to the
                    // state after toggling: NORMAL or REPEAT show shuffle active, the shuffle
                    // modes show it off.
                    startService(new Intent(PlayerActivity.this, MyPlayerService.class).setAction(Constant.ACTION_SHUFFLE));

                    switch (getPlayerEngine().getPlaybackMode()) {
                        case NORMAL:
                        case REPEAT:
                            mShuffle.setImageResource(R.drawable.ic_shuffle_active);
                            break;
                        case SHUFFLE:
                        case SHUFFLE_AND_REPEAT:
                            mShuffle.setImageResource(MyTheme.shuffle);
                            break;
                    }
                    break;

                case R.id.repeat:
                    // Same pattern as shuffle: NORMAL or SHUFFLE show repeat active, and the
                    // repeat modes show it inactive.
                    startService(new Intent(PlayerActivity.this, MyPlayerService.class).setAction(Constant.ACTION_REPEAT));

                    switch (getPlayerEngine().getPlaybackMode()) {
                        case NORMAL:
                        case SHUFFLE:
                            mRepeat.setImageResource(R.drawable.ic_repeat_active);
                            break;
                        case REPEAT:
                        case SHUFFLE_AND_REPEAT:
                            mRepeat.setImageResource(MyTheme.repeat);
                            break;
                    }
                    break;

                case R.id.playlist:
                    // CLEAR_TOP brings back an existing track list instance from the back stack
                    // instead of stacking a new one.
                    startActivity(new Intent(PlayerActivity.this, TracksListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;

                case R.id.imageSong:
                    if (track != null) {
                        // Type defaults to MEDIA, so any type string other than SOUND_CLOUD or
                        // JAMENDO opens the picture screen as local media.
                        MediaType mediaType = MediaType.MEDIA;
                        String type = track.getType();
                        if(MediaType.SOUND_CLOUD.name().equals(type)) {
                            mediaType = MediaType.SOUND_CLOUD;
                        } else if(MediaType.JAMENDO.name().equals(type)) {
                            mediaType = MediaType.JAMENDO;
                        }
                        startActivity(new Intent(PlayerActivity.this, PictureActivity.class)
                                .putExtra(Constant.EXTRA_TRACK, track)
                                .putExtra(Constant.EXTRA_TYPE, mediaType));
                    }
                    break;

                case R.id.menuPlayerButton:
                    if (track != null) {
                        Context ctx = PlayerActivity.this;
                        String type = track.getType();
                        // Jamendo and SoundCloud menus receive the whole track as a parcelable
                        // extra, while the local media menu receives only the track id; a track of
                        // any other type opens no menu.
                        if (MediaType.JAMENDO.name().equals(type)) {
                            ctx.startActivity(new Intent(PlayerActivity.this, MenuMusicJamActivity.class)
                                    .putExtra(Constant.EXTRA_TRACK_PARCELABLE, track)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }else if (MediaType.SOUND_CLOUD.name().equals(type)) {
                            ctx.startActivity(new Intent(PlayerActivity.this, MenuMusicSCActivity.class)
                                    .putExtra(Constant.EXTRA_TRACK_PARCELABLE, track)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }else if (MediaType.MEDIA.name().equals(type)) {
                            ctx.startActivity(new Intent(PlayerActivity.this, MenuMusicActivity.class)
                                    .putExtra(Constant.EXTRA_TRACK, track.getId())
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Gives subclasses and other callers the player bar bound in onCreate; it is null before
     * onCreate runs.
     */
    public LinearLayout getPlayerBar() {
        return mPlayerBar;
    }
}
