/*
 * Static helpers that read and write app data through content resolvers: playlists, favorite
 * tracks, search history and bookmarks sit behind MyProvider URIs, while device audio goes through
 * the MediaStore external audio table. Each method builds ContentValues or a bound where clause
 * and calls insert, update, delete, query or applyBatch on the given context's resolver. Some
 * writes are paired, so a playlist rename or delete touches favorite rows only after the playlist
 * row changed, and a media store delete is followed by deleting the stored file. Favorite inserts
 * and single deletes also update the favorite map held by MyApp, and batch deletes send a
 * broadcast.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Constant;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MultiSelectInfo;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Holds no state; every member is static, so calls from different threads share only the provider
 * and the MyApp instance.
 */
public class MySql {

    /**
     * Returns true only when the path is non-empty, names an existing file and File.delete
     * succeeds; a null or empty path or a missing file gives false without touching the disk.
     */
    private static boolean deleteFile(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(filename);

            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }


    /**
     * Empty or null new names are rejected. Favorite rows are renamed only when the playlist row
     * update succeeded. The result tells whether the playlist was renamed, tracks or none.
     */
    public static boolean renamePlaylist(Context ctx, String oldName, String name) {
        if (name != null && name.length() > 0) {

            Uri uri = MyProvider.PLAYLIST_URI;
            ContentResolver resolver = ctx.getContentResolver();

            ContentValues values = new ContentValues(1);

            values.put("playlist_name", name);
            String where = "playlist_name = ?";
            String[] selArg = {oldName};

            int res = resolver.update(uri, values, where, selArg);

            if (res > 0) {
                // Same values and selection as the playlist update, so every favorite row filed
                // under the old name follows the new one; this row count does not affect the
                // result.
                resolver.update(MyProvider.FAVORITE_URI, values, where, selArg);
            }
            return res > 0;
        } else {
            return false;
        }
    }

    /**
     * The updated row count is discarded, so an id that matches no MediaStore row passes without
     * any sign.
     */
    public static void  renameMedia(Context ctx, String id, String title, String artistName) {
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artistName);
        ctx.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_id=?", new String[]{id});
    }

    /**
     * The result is the file deletion outcome, not the row delete: a removed row whose link is
     * empty or already gone still returns false.
     */
    public static boolean removeMedia(Context ctx, String id, String link) {

        int res = ctx.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});

        if (res > 0) {
            return deleteFile(link);

        } else {
            return false;
        }
    }
    /**
     * With an empty playlistName the track is removed from every row sharing its id and type; a
     * non-empty name narrows the delete to that one playlist. The favorite map entry is dropped
     * only when at least one row was deleted.
     */
    public static boolean removeFavorite(Context context, String id, String playlistName, String type) {
        boolean res = false;
        ContentResolver resolver = context.getContentResolver();

        String where = "track_id = ? And type = ?";
        String[] selArg = {id, type};

        if (!TextUtils.isEmpty(playlistName)) {
            where += " AND playlist_name = ?";
            selArg = new String[]{id, type, playlistName};
        }
        Log.i("removeFavorite()", id + " " + type + " " + playlistName);
        res = resolver.delete(MyProvider.FAVORITE_URI, where, selArg) > 0;
        if (res) {
            MyApp.getInstance().removeFromFavoriteMap(id + "");
        }
        return res;
    }

    /**
     * ids goes into the IN list exactly as passed, so it must already be a comma-separated list
     * such as "4,9,12". With playlistName "Road" and type "MEDIA" the clause becomes "track_id IN
     * (4,9,12) AND playlist_name = ?  AND type = ?" with arguments {"Road", "MEDIA"}.
     */
    public static boolean removeFavoriteBatch(Context ctx, String ids, String playlistName, String type) {
        Log.i("removeFavoriteBatch", ids);
        ContentResolver resolver = ctx.getContentResolver();

        String where = "track_id IN (" + ids + ")";
        ArrayList<String> arg = new ArrayList<>();

        if (!TextUtils.isEmpty(playlistName)) {
            where += " AND playlist_name = ?";
            arg.add(playlistName);
        }
        if (!TextUtils.isEmpty(type)) {
            where += "  AND type = ?";
            arg.add(type);
        }

        // Each placeholder and its argument are appended in the same branch, which keeps the
        // argument order equal to the placeholder order.
        String[] selArg = arg.toArray(new String[0]);
        int res = resolver.delete(MyProvider.FAVORITE_URI, where, selArg);

        if (res > 0) {
            // Listeners of this action are told only when rows were actually removed.
            ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
        }
        return res > 0;
    }

    /**
     * A null Uri and any exception thrown by the provider both come back as false.
     */
    public static boolean createPlaylist(Context ctx, String playlistName) {
        boolean res = false;
        ContentResolver resolver = ctx.getContentResolver();

        ContentValues values = new ContentValues();

        values.put("playlist_name", playlistName);

        try {
            Uri uri = resolver.insert(MyProvider.PLAYLIST_URI, values);
            res = uri != null;
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * For MEDIA tracks the genre is taken from the MyApp genre map by track id, with "?" when
     * absent. If parsing the duration throws, the genre has already been replaced but the duration
     * string stays as it was.
     */
    public static boolean addToPlaylist(Context ctx, Track track, String playlistName) {
        String trackDuration = track.getDuration();
        String genre = track.getGenre();

        if (MediaType.MEDIA.name().equals(track.getType())) {
            try {

                HashMap<String, String> genreMap = MyApp.getInstance().getGenreMap();

                genre = genreMap.get(track.getId());

                if (TextUtils.isEmpty(genre)) {
                    genre = "?";
                }
                // Media durations are in milliseconds; stored in seconds
                int duration = Integer.parseInt(trackDuration);
                // Integer division truncates, so "245999" becomes "245".
                duration /= 1000;
                trackDuration = String.valueOf(duration);

            } catch (Exception e) {
            }
        }


        ContentResolver resolver = ctx.getContentResolver();

        ContentValues values = new ContentValues();

        values.put("playlist_name", playlistName);
        values.put("track_name", track.getName());
        values.put("album_name", track.getAlbumName());
        values.put("artist_name", track.getArtistName());
        values.put("track_id", track.getId());
        values.put("album_id", track.getAlbumId());
        values.put("artist_id", track.getArtistId());
        values.put("track_duration", trackDuration);
        values.put("stream", track.getStreamUrl());
        values.put("artwork", track.getArtworkUrl());
        values.put("link", track.getLink());
        values.put("type", track.getType());
        values.put("genre", genre);

        boolean res = false;
        try {
            // The in-memory favorite map is updated only after a non-null insert Uri; an exception
            // leaves both the map and the result untouched at false.
            Uri uri = resolver.insert(MyProvider.FAVORITE_URI, values);
            res = uri != null;
            if (res) {
                MyApp.getInstance().addToFavoriteMap(track);
            }
        } catch (Exception e) {

        }

        return res;
    }

    /**
     * Selects by track id alone, so every favorite row of that track, whatever playlist it was in,
     * gets the new playlist name.
     */
    public static boolean moveToPlaylist(Context ctx, Track track, String endPlaylistName) {
        ContentResolver resolver = ctx.getContentResolver();

        ContentValues values = new ContentValues();

        values.put("playlist_name", endPlaylistName);

        String where = "track_id = ?";
        String[] selArg = {track.getId()};
        try {
            int res = resolver.update(MyProvider.FAVORITE_URI, values, where, selArg);


            return res > 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns at once; the insert runs on a new thread, its failures are swallowed, and the thread
     * holds ctx until it ends.
     */
    public static void saveSearchQuery(final Context ctx, final String query) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Uri uri = MyProvider.SEARCH_URI;
                    ContentResolver resolver = ctx.getContentResolver();

                    ContentValues values = new ContentValues(1);

                    values.put("name", query);
                    resolver.insert(uri, values);

                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Keys of the selected-ids map are used as row ids and its values as file paths for
     * deleteFile. The work runs on a new thread, so the caller gets no result.
     */
    public static void removeMedia(final Context ctx, final MultiSelectInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    MediaType mediaType = info.getMediaType();

                    HashMap<String, String> set = info.getSelectedIds();

                    StringBuilder sb = new StringBuilder();
                    int setSize = set.size();
                    int count = 0;

                    for (String id : set.keySet()) {

                        // A comma follows every key except the last, so keys 5 and 8 give "5,8" in
                        // HashMap iteration order.
                        count++;
                        sb.append(id);

                        if (count != setSize) {
                            sb.append(",");
                        }
                    }
                    String ids = sb.toString();

                    Log.i("removeMedia", ids);

                    String where = MediaStore.Audio.Media._ID + " IN (" + ids + ")";

                    boolean isFromFavorite = info.isFavorite();

                    // A favorite selection only removes favorite rows, whatever their source. The
                    // media store rows and the files on disk stay in place.
                    if (isFromFavorite) {
                        // A null type means removeFavoriteBatch adds no type filter, so rows of
                        // any type with those ids are removed.
                        removeFavoriteBatch(ctx, ids, info.getPlaylistName(), null);
                    } else {
                        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        ContentResolver resolver = ctx.getContentResolver();

                        // No selection arguments are needed because the ids are already written
                        // into the clause.
                        int rowCount = resolver.delete(uri, where, null);

                        if (rowCount > 0) {

                            // Once any row was deleted, every selected path is tried, even if
                            // fewer rows matched than were selected; each file result is ignored.
                            for (String link : set.values()) {
                                deleteFile(link);
                            }

                            if (isFromFavorite) {
                                removeFavoriteBatch(ctx, ids, info.getPlaylistName(), mediaType.name());
                            }

                        }
                    }

                } catch (Exception e) {
                    // Failures are only printed; nothing reaches the caller.
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Rewrites the stored order of the given rows so that each row's index in rowIds becomes
     * its position. With ids ["7", "3", "9"], row 7 gets 0, row 3 gets 1 and row 9 gets 2.
     */
    public static void setNewPosition(Context ctx, LinkedList<String> rowIds, String plName) {
        // All updates are collected first and sent in one applyBatch call to the provider
        // authority.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        for (int i = 0; i < rowIds.size(); i++) {
            String _id = rowIds.get(i);
            String col = "position";

            // A non-empty playlist name writes the per-playlist order column; otherwise the
            // general favorites order column is written.
            if (!TextUtils.isEmpty(plName)) {
                col = "position_playlist";
            }

            ContentProviderOperation op = ContentProviderOperation.newUpdate(MyProvider.FAVORITE_URI).withValue(col, i + "")
                    .withSelection("_id = ?", new String[]{_id}).build();
            operations.add(op);
        }

        try {
            // Each result count is only logged, and every failure is printed, so the caller cannot
            // tell whether the order was saved.
            ContentProviderResult[] providerResults = ctx.getContentResolver().applyBatch(MyProvider.AUTHORITY, operations);

            for (ContentProviderResult result : providerResults) {
                Log.i("setNewPosition()", result.count + "");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bookmarks are matched by name and page name; name + "" turns a null name into the text
     * "null". A null cursor or no rows gives false, and the cursor is closed before returning.
     */
    public static boolean checkIfBookmarkExist(Activity ctx, Constant.Pages mPage, String name, String webUrl) {
        ContentResolver resolver = ctx.getContentResolver();

        String where = "name = ? AND type = ?";
        String[] selArg = {name + "", mPage.name()};

        Cursor cursor = resolver.query(MyProvider.BOOKMARK_URI, null, where, selArg, null);
        if (cursor != null) {
            boolean res = cursor.getCount() > 0;
            cursor.close();
            return res;
        }
        return false;
    }

    /**
     * Inserts without looking for an existing row; the URL goes into the "id" column, and null
     * name or URL are stored as the text "null", the same form checkIfBookmarkExist searches for.
     */
    public static boolean addToBookmark(Activity ctx, Constant.Pages mPage, String name, String webUrl) {
        ContentResolver resolver = ctx.getContentResolver();

        ContentValues values = new ContentValues();

        values.put("name", name + "");
        values.put("id", webUrl + "");
        values.put("type", mPage.name());

        return resolver.insert(MyProvider.BOOKMARK_URI, values) != null;

    }

    /**
     * type must be the page name as stored by addToBookmark, which writes mPage.name().
     */
    public static boolean removeFromBookmark(Context ctx, String type, String name) {
        ContentResolver resolver = ctx.getContentResolver();
        String where = "type = ? AND name = ?";
        String[] selArg = {type, name};
        return resolver.delete(MyProvider.BOOKMARK_URI, where, selArg) > 0;
    }

    /**
     * Favorite rows are deleted only after the playlist row was deleted. The result tells whether
     * the playlist was deleted, tracks or none.
     */
    public static boolean removePlaylist(Context ctx, String playlistName) {
        boolean res = false;
        if (!TextUtils.isEmpty(playlistName)) {
            ContentResolver resolver = ctx.getContentResolver();

            String where = "playlist_name = ? ";
            String[] selArg = {playlistName};

            res = resolver.delete(MyProvider.PLAYLIST_URI, where, selArg) > 0;
            if (res) {
                // The favorite delete count is ignored; the result reflects only the playlist row.
                resolver.delete(MyProvider.FAVORITE_URI, where, selArg);
            }

        }
        return res;
    }

    /**
     * The playlist row is deleted after the loop below has detached its tracks. The result
     * reflects the playlist delete.
     */
    public static boolean removePlaylistWithoutElements(Context ctx, String playlistName) {
        boolean result = false;
        if (!TextUtils.isEmpty(playlistName)) {
            ContentResolver resolver = ctx.getContentResolver();

            String where = "playlist_name = ? ";
            String[] selArg = {playlistName};

            Cursor c = resolver.query(MyProvider.PLAYLIST_URI, null, where, selArg, null);

            // For each matching playlist row, favorite rows with that name get an empty
            // playlist_name, which keeps the tracks but unlinks them; an exception stops the loop
            // silently.
            if (c != null && c.moveToFirst()) {
                try {
                    do {
                        ContentValues values = new ContentValues();
                        values.put("playlist_name", "");

                        resolver.update(MyProvider.FAVORITE_URI, values, where, selArg);

                    } while (c.moveToNext());
                } catch (Exception e) {

                }
            }
            if (c != null) {
                c.close();
            }
            // Runs even when the query returned no rows or the loop failed, so the playlist row is
            // removed regardless.
            result = resolver.delete(MyProvider.PLAYLIST_URI, where, selArg) > 0;

        }
        return result;
    }

}
