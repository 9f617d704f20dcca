/*
 * Runs music playback as an Android service that wraps the app-wide player engine, turns action
 * intents into engine calls, and keeps a media notification and a home-screen widget in step with
 * the engine's state. onCreate takes the engine from the app and puts its own listener on it,
 * which forwards each event to the app's listener and refreshes the notification on track changes.
 * It also pauses playback on phone activity and schedules a widget refresh every 10 seconds.
 * onStartCommand dispatches on the intent action, then rebuilds the notification and keeps the
 * service in the foreground; the notification's buttons send those same actions back to this
 * service. Other classes reach the running service through a static instance that exists only
 * between onCreate and onDestroy.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.TracksListActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views.PlayerWidget;

import java.util.concurrent.TimeUnit;

public class MyPlayerService extends Service {
	private static final String TAG = "PlayerService";
	


	/**
	 * Set at the end of onCreate and cleared at the start of onDestroy; get and hasInstance read
	 * it, so callers see null whenever no service is alive.
	 */
	public static MyPlayerService sInstance = null;

	/**
	 * One id is shared by notify, cancel, startForeground and the thumbnail loader, so each
	 * rebuild replaces the same notification instead of adding another.
	 */
	public final static int PLAYING_NOTIFY_ID = 9366443;
	private NotificationManager mNotificationManager = null;

	private MyApp mApp;
	private Handler mHandler;

	private Track mCurrentTrack;
	private MyPlayerEngine mPlayerEngine;
	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mPhoneStateListener;
	private MyImageUtil mMyImageUtil;
	/**
	 * App-level listener captured in onCreate; the local listener passes each engine event on to
	 * it when it is non-null.
	 */
	private MyPlayerEngineListener mRemoteEngineListener;
	
	

	/**
	 * The first run is posted from onCreate 10 s after creation; it passes false, so timed
	 * refreshes never send the playing-row broadcast.
	 */
	private Runnable updateWidgetRunnable = new Runnable() {
		@Override
		public void run() {
			updateWidget(false);
			Log.i("updateWidget()", "updateWidget()");
			// The runnable reschedules itself every 10 s. The stop action and onDestroy remove it
			// from the handler.
			mHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(10));
		}
	};
	public final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	InterstitialAd mInterstitialAd;
	/**
	 * Counts play requests from the toggle and play actions for the lifetime of this service
	 * instance; the stop action does not reset it.
	 */
	int clickCount = 0;

	// Shows an interstitial ad on every third play request
	public void countClick() {
		clickCount++;
		// Example: counts 1 and 2 do nothing, 3 loads an ad, then 6, 9 and so on. A new ad object
		// is built each time and shown only from onAdLoaded, so a failed load shows nothing.
		if (clickCount % 3 == 0) {
			final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
			interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});

		}
	}

	public MyPlayerService() {
		super();


	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service cannot be bound; clients drive it with start intents or
		// through the static instance.
		return null;
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "Player Service onCreate");

		// The handler is created on the thread running onCreate, so the widget refresh runnable
		// runs on that thread.
		mHandler = new Handler();

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mApp = MyApp.getInstance();

		mPlayerEngine = mApp.getPlayerEngine();

		mRemoteEngineListener = mApp.getPlayerEngineListener();

		// Engine events now reach the local listener, which forwards them to the app listener
		// fetched just above; onDestroy puts the app listener back on the engine.
		mPlayerEngine.setListener(mLocalEngineListener);

		mMyImageUtil = mApp.getMyImageUtil();

		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				Log.i(TAG, "PlayerService::onCallStateChanged");

				// Ringing and off-hook both pause playback; returning to idle does not resume it.
				if (state != TelephonyManager.CALL_STATE_IDLE) {
					if (mPlayerEngine != null) {
						mPlayerEngine.pauseTrack();
					}
				}
			}
		};

		// This registration is undone with LISTEN_NONE in onDestroy.
		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		mHandler.postDelayed(updateWidgetRunnable, TimeUnit.SECONDS.toMillis(10));

		sInstance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// With a null intent or a null action nothing is done, and the service is not put into the
		// foreground.
		if (intent != null) {
			String action = intent.getAction();

			if (action == null) {
				return START_NOT_STICKY;
			}

			Log.i(TAG, "Player Service onStart - " + action);
			

			// Stop pauses rather than stops the engine, removes the notification and the widget
			// timer, and returns early so the foreground step at the end is skipped.
			// stopSelfResult only stops the service if no later start request has arrived.
			if (action.equals(Constant.ACTION_STOP)) {

					
					mPlayerEngine.pauseTrack();
					mNotificationManager.cancel(PLAYING_NOTIFY_ID);
					mHandler.removeCallbacks(updateWidgetRunnable);
					stopSelfResult(startId);
					return START_NOT_STICKY;
			}
			else if (action.equals(Constant.ACTION_TOGGLE_PLAYBACK)) {
				Log.i(TAG, "PLAYER ACTION_TOGGLE_PLAYBACK");

				// isPlaying is read before acting, so the notification rebuilt at the end shows
				// the new state; only the play branch counts toward an ad.
				if (mPlayerEngine.isPlaying()){
					mPlayerEngine.pauseTrack();
				}else {
					mPlayerEngine.playTrack();
					countClick();
				}
			}else if (action.equals(Constant.ACTION_PLAY)) {
				Log.i(TAG, "ACTION_PLAY");
				mPlayerEngine.playTrack();
				countClick();
			}
			else if (action.equals(Constant.ACTION_PAUSE)) {
				mPlayerEngine.pauseTrack();
			}
			else if (action.equals(Constant.ACTION_NEXT)) {

				Log.i(TAG, "ACTION_NEXT");
				mPlayerEngine.nextTrack(false);
				// Passing true sends the playing-row broadcast so the track list follows the new
				// track; the rebuild at the end of this method refreshes the notification again.
				updateWidget(true);
			}
			else if (action.equals(Constant.ACTION_PREV)) {
				Log.i(TAG, "ACTION_PREV");
				mPlayerEngine.prevTrack(false);
				updateWidget(true);
			}
			else if (action.equals(Constant.ACTION_SKIP_TO)) {
				Log.i(TAG, "ACTION_SKIP_TO");

				// A missing index extra defaults to 0, the first track.
				int index = intent.getIntExtra(Constant.EXTRA_INDEX, 0);
				getPlayerEngine().skipToTrack(index);
			}
			else if (action.equals(Constant.ACTION_SHUFFLE)) {
				Log.i(TAG, "ACTION_SHUFFLE");

				// Shuffle flips only the shuffle half of the mode and keeps repeat: NORMAL and
				// SHUFFLE swap, as do REPEAT and SHUFFLE_AND_REPEAT. Turning shuffle on reorders
				// the playlist and jumps to its first track; turning it off leaves the shuffled
				// order in place.
				switch (getPlayerEngine().getPlaybackMode()) {
				case NORMAL:
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.SHUFFLE);
					shufflePlaylist(true);
					break;
				case SHUFFLE:
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.NORMAL);
					break;
				case REPEAT:
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT);
					shufflePlaylist(true);
					break;
				case SHUFFLE_AND_REPEAT:
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.REPEAT);
					break;
				}


				// Tells the player bar to redraw its mode buttons after the change.
				sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYER_BAR));
			}
			else if (action.equals(Constant.ACTION_REPEAT)) {
				Log.i(TAG, "ACTION_REPEAT");

				// Repeat flips only the repeat half: NORMAL and REPEAT swap, as do SHUFFLE and
				// SHUFFLE_AND_REPEAT. The playlist's own repeat flag is set to match before the
				// mode changes.
				switch (getPlayerEngine().getPlaybackMode()) {
				case NORMAL:
					setRepeat(true);
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.REPEAT);
					break;
				case SHUFFLE:
					setRepeat(true);
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT);
					break;
				case REPEAT:
					setRepeat(false);
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.NORMAL);
					break;
				case SHUFFLE_AND_REPEAT:
					setRepeat(false);
					getPlayerEngine().setPlaybackMode(MyPlaylist.PlaylistPlaybackMode.SHUFFLE);
					break;
				}

				sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYER_BAR));
			}

			// Every action except stop ends here, including unrecognized ones. If there is no
			// playlist or selected track, updateWidget returns an empty notification, and
			// startForeground is given that.
			Notification n = updateWidget(true);

			startForeground(PLAYING_NOTIFY_ID, n);

		}


		return START_NOT_STICKY;
	}

	private void shufflePlaylist(boolean isActive) {
		MyPlaylist pl = getPlayerEngine().getPlaylist();

		// Nothing happens when isActive is false or no playlist is loaded; after shuffling,
		// playback jumps to index 0 of the new order.
		if(isActive && pl != null)
		{
			pl.shuffle();
			getPlayerEngine().skipToTrack(0);
		}
	}
	private void setRepeat(boolean isRepeat) {
		// Writes the repeat flag onto the engine's current playlist, so a playlist must already be
		// loaded when this is called.
		getPlayerEngine().getPlaylist().setRepeat(isRepeat);
	}


	@Override
	public void onDestroy() {
		sInstance = null;

		Log.i(TAG, "Player Service onDestroy");

		// The engine is stopped, handed back to the app-level listener and then nulled, so any
		// later updateWidget call takes the empty-notification path.
		mHandler.removeCallbacks(updateWidgetRunnable);
		mPlayerEngine.stopTrack();
		mPlayerEngine.setListener(mApp.getPlayerEngineListener());
		mPlayerEngine = null;

		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);


		Log.i(TAG, "onDestroy()");
		super.onDestroy();

	}

	public MyPlayerEngine getPlayerEngine() {
		return mPlayerEngine;
	}

	/**
	 * The context argument is not read; the method returns the static instance, which is null
	 * outside the onCreate to onDestroy span.
	 */
	public static MyPlayerService get(Context context) {
				return sInstance;
	}

	public static boolean hasInstance() {
		return sInstance != null;
	}

	public Notification createNotification(Track track) {
		Log.i("createNotification", "createNotification");

		// Button icons are first set to the theme defaults, so a null track still yields a layout
		// with icons but with no text or click actions.
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notify_player);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setPriority(Notification.PRIORITY_HIGH)
				.setContent(views);


		views.setImageViewResource(R.id.play, MyTheme.play);
		views.setImageViewResource(R.id.next, MyTheme.next);
		views.setImageViewResource(R.id.prev, MyTheme.prev);
		views.setImageViewResource(R.id.playlist, MyTheme.playlist);
		views.setImageViewResource(R.id.stop, MyTheme.stop);

		views.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
		views.setImageViewResource(R.id.repeat, MyTheme.repeat);

		// Title, duration and every button action are attached only when a track is given.
		if (track != null) {
			views.setTextViewText(R.id.title, track.getName());
			views.setTextViewText(R.id.time, MyUtils.secondsToString(track.getDurationInt()));

			Intent intent = new Intent(this, MyPlayerService.class);
			intent.setAction(Constant.ACTION_SHUFFLE);

			// Each service PendingIntent uses request code 0 and differs only by action, so each
			// button maps to its own action; FLAG_CANCEL_CURRENT replaces the one built for that
			// action by the previous rebuild.
			PendingIntent pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			views.setOnClickPendingIntent(R.id.shuffle, pIntent);


			intent = new Intent(this, MyPlayerService.class);
			intent.setAction(Constant.ACTION_REPEAT);

			pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			views.setOnClickPendingIntent(R.id.repeat, pIntent);


			intent = new Intent(this, MyPlayerService.class);
			intent.setAction(Constant.ACTION_STOP);

			pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			views.setOnClickPendingIntent(R.id.stop, pIntent);

			intent = new Intent(this, MyPlayerService.class);
			intent.setAction(Constant.ACTION_PREV);

			pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			views.setOnClickPendingIntent(R.id.prev, pIntent);


			intent = new Intent(this, MyPlayerService.class);
			intent.setAction(Constant.ACTION_NEXT);

			pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			views.setOnClickPendingIntent(R.id.next, pIntent);


			intent.setAction(Constant.ACTION_TOGGLE_PLAYBACK);

			pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			views.setOnClickPendingIntent(R.id.play, pIntent);


			// The playlist button opens the track list, clearing any activities above it if it is
			// already on the stack.
			intent = new Intent(this, TracksListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			pIntent = PendingIntent.getActivity(this, 0, intent, 0);

			views.setOnClickPendingIntent(R.id.playlist, pIntent);

			// Tapping the thumbnail opens the main activity the way the launcher would.
			intent = new Intent(this, MainActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			pIntent = PendingIntent.getActivity(this, 0, intent, 0);

			views.setOnClickPendingIntent(R.id.image, pIntent);

			// The play button shows the pause icon while the engine is playing.
			if (getPlayerEngine().isPlaying()) {
				views.setImageViewResource(R.id.play, MyTheme.pause);
			} else {
				views.setImageViewResource(R.id.play, MyTheme.play);
			}

			// Each mode lights the matching white active icons; for example, SHUFFLE_AND_REPEAT
			// lights both shuffle and repeat.
			switch (getPlayerEngine().getPlaybackMode()) {
				case SHUFFLE_AND_REPEAT:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffleActiveWhite);
					views.setImageViewResource(R.id.repeat, MyTheme.repeatActiveWhite);
					break;
				case REPEAT:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
					views.setImageViewResource(R.id.repeat, MyTheme.repeatActiveWhite);
					break;
				case SHUFFLE:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffleActiveWhite);
					views.setImageViewResource(R.id.repeat, MyTheme.repeat);
					break;
				case NORMAL:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
					views.setImageViewResource(R.id.repeat, MyTheme.repeat);
					break;
			}

		}
		
		Notification notification = builder.build();

		// The thumbnail loader is given the notification id, the built notification, its views and
		// the track, which may be null here.
		mMyImageUtil.setThumbNotification(PLAYING_NOTIFY_ID, notification, views, track);

		return notification;
	}

	private void updateBigWidget() {
		Intent intent = new Intent(this, PlayerWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

		// The update broadcast to the PlayerWidget receiver carries the id array {0}.
		int[] ids = { 0 };
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

		sendBroadcast(intent);
	}

	/**
	 * Walks engine, then playlist, then selected track; if any is null it returns an empty
	 * notification without posting it, so callers such as startForeground still get a non-null
	 * object. Otherwise it posts the notification, refreshes the home widget and, when asked,
	 * broadcasts a playing-row update.
	 */
	private Notification updateWidget(boolean isUpdateRow) {
		MyPlayerEngine player = getPlayerEngine();

		if(player == null) {

			return new NotificationCompat.Builder(this).build();
		}

		MyPlaylist pl = player.getPlaylist();

		if(pl == null) {

			return new NotificationCompat.Builder(this).build();
		}

		Track track = pl.getSelectedTrack();

		if(track == null) {

			return new NotificationCompat.Builder(this).build();
		}

		Notification notification = createNotification(track);

		mNotificationManager.notify(PLAYING_NOTIFY_ID, notification);

		updateBigWidget();

		if(isUpdateRow)
			sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYING_ROW));

		return notification;
	}

	/**
	 * Sits between the engine and the app listener, forwarding every callback and adding
	 * notification and app-state updates on track change and stop.
	 */
	private MyPlayerEngineListener mLocalEngineListener = new MyPlayerEngineListener() {
		@Override
		public void onTrackBuffering(int percent) {
			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackBuffering(percent);
			}
		}

		@Override
		public void onTrackChanged(Track track) {
			// The new track is recorded here and in the app object before forwarding, and then the
			// notification is rebuilt with the row broadcast.
			mCurrentTrack = track;
			mApp.setCurrentTrack(track);

			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackChanged(track);
			}

			Log.i("onTrackChanged()", "");

			updateWidget(true);
		}

		@Override
		public void onTrackProgress(int currentSeconds) {

			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackProgress(currentSeconds);
			}
		}

		@Override
		public void onTrackStop() {

			// Removes the playing notification when playback stops, before the app listener is
			// told.
			mNotificationManager.cancel(PLAYING_NOTIFY_ID);

			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackStop();
			}

		}

		@Override
		public boolean onTrackStart() {
			// Start is allowed by default; the app listener, when present, can veto it by
			// returning false, and the engine receives that value.
			boolean canPlay = true;

			if (mRemoteEngineListener != null) {
				canPlay = mRemoteEngineListener.onTrackStart();
			}

			if (canPlay) {
				Log.i(TAG, "onTrackStart()");
			}

			return canPlay;
		}

		@Override
		public void onTrackPause() {

			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackPause();
			}
		}

		@Override
		public void onTrackStreamError() {

			if (mRemoteEngineListener != null) {
				mRemoteEngineListener.onTrackStreamError();
			}
		}
	};
}
