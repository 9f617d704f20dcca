/*
 * Home-screen widget provider that shows the current track and playback controls. The static
 * sEnabled flag records whether any widget instance exists: onEnabled, onUpdate and checkEnabled
 * set it, onDisabled clears it, and updateWidget does nothing while it is false. onUpdate reads
 * the selected track and player engine from the running player service, either of which may be
 * null, and passes them to updateWidget. Other code can also call updateWidget directly.
 * updateWidget builds one RemoteViews, wires each button to a PendingIntent for a service action
 * or an activity, adjusts icons from the player's state, then pushes the result to every instance.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.views;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyTheme;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base.MainActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout.TracksListActivity;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerEngine;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlayerService;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player_music.MyPlaylist;

/**
 * App widget for controlling playback and view cover and track name of current playing song
 */
public class PlayerWidget extends AppWidgetProvider {
    
    private static final String TAG = "PlayerWidget";
 
    /**
     * Static, so it is shared by all calls in this process and starts false in a new process.
     * checkEnabled can recompute it from the widget manager.
     */
    private static boolean sEnabled;
    
    @Override
    public void onEnabled(Context context) {
        sEnabled = true;
    }
 
    @Override
    public void onDisabled(Context context) {
        // The last widget was removed
        sEnabled = false;
    }
 
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
 
        // If the service is not running, track and player stay null. The widget then shows the
        // prompt text and the default icons.
        MyPlayerEngine player = null;
        Track song = null;
        MyPlayerService service = MyPlayerService.get(context);
        if (service != null) {
            player = service.getPlayerEngine();
            MyPlaylist pl = player.getPlaylist();
            if (pl != null) {
                song = pl.getSelectedTrack();
            }
        }
        // onUpdate only arrives when instances exist, so the flag is set here as well.
        sEnabled = true;
        updateWidget(context, appWidgetManager, song, player);
    }
 
    /**
     * Sets the flag from the number of instances currently placed; zero instances disables
     * updates.
     */
    public static void checkEnabled(Context context, AppWidgetManager widgetManager) {
        ComponentName thisWidget = new ComponentName(context, PlayerWidget.class);
        int[] appWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
        sEnabled = appWidgetIds.length != 0;
    }
    
    /**
     * Any caller can push new state. The call is ignored unless sEnabled is true.
     */
    public static void updateWidget(final Context context, AppWidgetManager appWidgetManager, Track track,
            MyPlayerEngine player) {

        
        if (sEnabled) {

            // Build the widget update
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_player);

            // Default icons go first. The player block below may replace the play, shuffle and
            // repeat icons.
            updateViews.setImageViewResource(R.id.play, MyTheme.play);
            updateViews.setImageViewResource(R.id.next, MyTheme.next);
            updateViews.setImageViewResource(R.id.prev, MyTheme.prev);
            updateViews.setImageViewResource(R.id.playlist, MyTheme.playlist);
            updateViews.setImageViewResource(R.id.stop, MyTheme.stop);
            updateViews.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
            updateViews.setImageViewResource(R.id.repeat, MyTheme.repeat);

            // With no track, the control bar is hidden and the title shows a prompt to choose
            // songs.
            if (track == null) {
                updateViews.setViewVisibility(R.id.title, View.VISIBLE);

                updateViews.setViewVisibility(R.id.playerBarControlls, View.GONE);

                updateViews.setTextViewText(R.id.title, context.getText(R.string.choose_songs));
            } else {

                updateViews.setViewVisibility(R.id.playerBarControlls, View.VISIBLE);
                updateViews.setViewVisibility(R.id.title, View.VISIBLE);

                updateViews.setTextViewText(R.id.title, track.getName());
                updateViews.setTextViewText(R.id.desc, track.getDesc());

                // Loading the cover image for the widget is handed to the app's image helper.
                MyApp.getInstance().getMyImageUtil().setThumbWidget(appWidgetManager, updateViews, track);
            }

            // Tapping the widget's app area launches the main activity as a launcher entry.
            Intent appBase = new Intent(context, MainActivity.class);
            appBase.setAction(Intent.ACTION_MAIN);
            appBase.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent appBaseIntent = PendingIntent.getActivity(context, 0, appBase, 0);
            updateViews.setOnClickPendingIntent(R.id.openApp, appBaseIntent);

            Intent shuffle = new Intent(context, MyPlayerService.class);
            shuffle.setAction(Constant.ACTION_SHUFFLE);
            // Every PendingIntent here uses request code 0. They remain distinct because their
            // actions differ, and intent equality compares actions.
            PendingIntent shuffleIntent = PendingIntent.getService(context, 0, shuffle, 0);
            updateViews.setOnClickPendingIntent(R.id.shuffle, shuffleIntent);

            Intent repeat = new Intent(context, MyPlayerService.class);
            repeat.setAction(Constant.ACTION_REPEAT);
            PendingIntent repeatIntent = PendingIntent.getService(context, 0, repeat, 0);
            updateViews.setOnClickPendingIntent(R.id.repeat, repeatIntent);
            
            Intent stop = new Intent(context, MyPlayerService.class);
            stop.setAction(Constant.ACTION_STOP);
            PendingIntent stopIntent = PendingIntent.getService(context, 0, stop, 0);
            updateViews.setOnClickPendingIntent(R.id.stop, stopIntent);

            Intent prev = new Intent(context,  MyPlayerService.class);
            prev.setAction(Constant.ACTION_PREV);
            PendingIntent prevIntent = PendingIntent.getService(context, 0, prev, 0);
            updateViews.setOnClickPendingIntent(R.id.prev, prevIntent);
            
            Intent next = new Intent(context,  MyPlayerService.class);
            next.setAction(Constant.ACTION_NEXT);
            PendingIntent nextIntent = PendingIntent.getService(context, 0, next, 0);
            updateViews.setOnClickPendingIntent(R.id.next, nextIntent);

            // The Intent object used for next is reused with the toggle action, after the next
            // PendingIntent has already been obtained.
            next.setAction(Constant.ACTION_TOGGLE_PLAYBACK);
            PendingIntent playIntent = PendingIntent.getService(context, 0, next, 0);
            updateViews.setOnClickPendingIntent(R.id.play, playIntent);

            Intent playlistIntent = new Intent(context, TracksListActivity.class);
            // This PendingIntent is the only one created with FLAG_IMMUTABLE; the service ones
            // pass 0.
            PendingIntent playlistPenIntent = PendingIntent.getActivity(context, 0, playlistIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            updateViews.setOnClickPendingIntent(R.id.playlist, playlistPenIntent);

            
            // With no player, the default icons set above remain.
            if (player != null) {

                if (player.isPlaying()) {
                    updateViews.setImageViewResource(R.id.play, MyTheme.pause);
                } else {
                    updateViews.setImageViewResource(R.id.play, MyTheme.play);
                }
                

                // Each playback mode maps to a pair of shuffle and repeat icons, with the active
                // variant for each enabled feature.
                switch (player.getPlaybackMode()) {
                    case NORMAL:
                        updateViews.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
                        updateViews.setImageViewResource(R.id.repeat, MyTheme.repeat);
                        break;
                    case SHUFFLE:
                        updateViews.setImageViewResource(R.id.shuffle, MyTheme.shuffleActiveWhite);
                        updateViews.setImageViewResource(R.id.repeat, MyTheme.repeat);
                        break;
                    case REPEAT:
                        updateViews.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
                        updateViews.setImageViewResource(R.id.repeat, MyTheme.repeatActiveWhite);
                        break;
                    case SHUFFLE_AND_REPEAT:
                        updateViews.setImageViewResource(R.id.shuffle, MyTheme.shuffleActiveWhite);
                        updateViews.setImageViewResource(R.id.repeat, MyTheme.repeatActiveWhite);
                        break;
                }
               
                
            }

            // Push update for this widget to the home screen
            ComponentName thisWidget = new ComponentName(context, PlayerWidget.class);
            // Addressing the provider's ComponentName applies the same views to every placed
            // instance.
            appWidgetManager.updateAppWidget(thisWidget, updateViews);
        }
    }

  
}
