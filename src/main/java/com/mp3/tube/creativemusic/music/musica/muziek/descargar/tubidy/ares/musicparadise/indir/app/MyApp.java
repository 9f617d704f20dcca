/*
 * Sets up process-wide state when the app starts and holds the shared objects the rest of the app
 * reaches through getInstance(). onCreate runs initState, then configures Google Analytics.
 * initState loads MySettings, applies MyTheme, builds the image helper and initialises the two API
 * clients. The instance also holds the player engine (created on first use) and its listener, the
 * current track, and a thread-safe favorites map. The genre map and the activity-visibility flag
 * are static, so they live outside any instance.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app;

import android.app.Application;
import android.app.Fragment;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.JamAPI;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api.SCAPI;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.BaseActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerEngine;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerEngineListener;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyImageUtil;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MyApp extends Application {

    /**
     * Starts false and is true only between an activityResumed() call and the next
     * activityPaused() call; being static, it can be read without an app instance.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    /**
     * Returns null if called before initState has run in onCreate.
     */
    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    private MyImageUtil mMyImageUtil;

    private String mUnknown;

    private static volatile boolean IS_SHOW_BANNERS = true;

    /**
     * Static and shared by every caller; it stays null until setGenreMap is called.
     */
    public static volatile HashMap<String, String> mGenreMap;

    public static boolean isShowBanners(BaseActivity activity) {
        return true;
    }

    public static int getLoaderId(final Fragment currentFragment) {
        return 0;
    }


    public String getUnknown() {
        return "?";
    }

    /**
     * When no map is set, a new empty map is returned but not stored, so entries put into it are
     * lost: put("rock","1") on that result leaves a later getGenreMap() empty again.
     */
    public HashMap<String, String> getGenreMap() {

        return mGenreMap == null ? new HashMap<String, String>() : mGenreMap;
    }

    public void setGenreMap(HashMap<String, String> value) {

        mGenreMap = value;
    }

    private GoogleAnalytics analytics;
    private Tracker tracker;

    /**
     * initState runs before the tracker is built, so settings, theme and APIs are ready even if
     * analytics setup fails.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        initState();

        analytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so hits are batched and sent every 1800 s, which is 30
        // minutes.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * getInstance() keeps returning null until the assignment below, so it is still null while
     * SCAPI.init and JamAPI.init run.
     */
    private void initState() {

        MySettings.instance.init(this);
        MyTheme.init(this);
        this.mMyImageUtil = new MyImageUtil(this);
        SCAPI.init(this);
        JamAPI.init(this);
        instance = this;

        mUnknown = getString(R.string.unknown);

    }

    /**
     * Set only in initState; it is the object returned by getInstance().
     */
    private static MyApp instance;

    public static MyApp getInstance() {

        return instance;
    }

    private volatile MyPlayerEngine mPlayerEngine;

    private MyPlayerEngineListener mPlayerEngineListener;

    public void setPlayer(MyPlayerEngine pl) {

        mPlayerEngine = pl;
    }

    /**
     * Creates a default engine on first use; after that it returns the same engine until setPlayer
     * replaces it.
     */
    public MyPlayerEngine getPlayerEngine() {
        if (mPlayerEngine == null) {
            mPlayerEngine = new MyPlayerEngine();
        }
        return mPlayerEngine;
    }

    /**
     * The listener is stored here and also handed to the engine. If no engine exists yet,
     * getPlayerEngine() creates one first.
     */
    public void setPlayerEngineListener(
        MyPlayerEngineListener playerEngineListener) {

        this.mPlayerEngineListener = playerEngineListener;
        getPlayerEngine().setListener(playerEngineListener);
    }

    public MyPlayerEngineListener getPlayerEngineListener() {
        return mPlayerEngineListener;
    }


    public Track getCurrentTrack() {
        return mCurrentTrack;
    }

    public void setCurrentTrack(Track track) {

        this.mCurrentTrack = track;
    }

    /**
     * Starts as an empty Track, so the id comparisons below have a non-null track to call getId()
     * on.
     */
    private Track mCurrentTrack = new Track();


    /**
     * A null or empty id gives false. Otherwise the id must equal the current track's id exactly:
     * "42" matches only when mCurrentTrack.getId() is "42".
     */
    public boolean isPlayingSongLocal(String songId) {

        if (TextUtils.isEmpty(songId)) {
            return false;
        }

        return songId.equals(mCurrentTrack.getId());

    }

    /**
     * Same test as isPlayingSongLocal, with a null or empty id giving false.
     */
    public boolean isPlayingSong(final String songId) {

        if (TextUtils.isEmpty(songId)) {
            return false;
        }

        return songId.equals(mCurrentTrack.getId());


    }

    /**
     * Maps track id to track type. ConcurrentHashMap rejects null keys and values, so a track with
     * a null id or type throws NullPointerException when added.
     */
    private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> getFavoriteMap() {
        return mFavoriteMap;
    }

    /**
     * putIfAbsent keeps the first type stored for an id: adding ("a","x") and then ("a","y")
     * leaves "x".
     */
    public void addToFavoriteMap(Track track) {
        mFavoriteMap.putIfAbsent(track.getId(), track.getType());
    }

    public void removeFromFavoriteMap(Track track) {
        mFavoriteMap.remove(track.getId());
    }

    public void removeFromFavoriteMap(String id) {
        mFavoriteMap.remove(id);
    }

    public boolean isFavorite(Track track) {
        return mFavoriteMap.containsKey(track.getId());
    }

    public void clearFavoriteMap() {
        mFavoriteMap.clear();
    }

    public void addToFavoriteMap(String id, String type) {
        mFavoriteMap.putIfAbsent(id, type);
    }
}
