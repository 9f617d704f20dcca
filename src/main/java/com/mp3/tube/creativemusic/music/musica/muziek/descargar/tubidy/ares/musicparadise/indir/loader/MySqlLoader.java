/*
 * Static factory of AsyncTaskLoaders and helpers that query the device MediaStore. It returns
 * distinct image and video bucket names, music tracks whose genre equals a given name, and a
 * comma-separated list of audio ids for a title search filtered by genre. Each query walks its
 * cursor from moveToFirst, so a null or empty cursor gives an empty result, or null in
 * searchByGenre. searchByGenre uses getNames for the title match and the app's genre map as the
 * filter. initGenreTracks runs one genre query per track and builds each match with initTrack.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MyApp;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MySqlLoader {
    protected static final String TAG = "SqlLoader";

    /**
     * Private constructor, since the class offers only static methods.
     */
    private MySqlLoader() {

    }

    public static Loader<HashSet<String>> initImagesAlbums(final Context ctx) {
        return new AsyncTaskLoader<HashSet<String>>(ctx) {
            @Override
            public HashSet<String> loadInBackground() {
                // The HashSet keeps each bucket name once, however many images share it.
                HashSet<String> bucketNames = new HashSet<String>();

                // DATA is requested but only the bucket name is read.
                final String[] projection = { MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA, };

                final Cursor cursor = ctx
                        .getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        bucketNames.add(name);

                    } while (cursor.moveToNext());
                    cursor.close();
                }

                return bucketNames;
            }

        };
    }


    public static Loader<HashSet<String>> initVideosAlbums(final Context ctx) {
        return new AsyncTaskLoader<HashSet<String>>(ctx) {
            @Override
            public HashSet<String> loadInBackground() {
                // Same walk as the image loader, over the video table.
                HashSet<String> bucketNames = new HashSet<String>();


                final String[] projection = { MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DATA, };

                final Cursor cursor = ctx
                        .getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                                null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                        bucketNames.add(name);

                    } while (cursor.moveToNext());
                    cursor.close();
                }

                return bucketNames;
            }

        };
    }

    /**
     * Returns the _id column of audio rows whose title contains partialname anywhere. For example,
     * "love" becomes "%love%" and matches "Lovely". The value is bound as an argument, but % or _
     * inside partialname still act as LIKE wildcards.
     */
    private static Cursor getNames(Context ctx, String partialname)
    {
        final String wherename = MediaStore.Audio.Media.TITLE+" LIKE ?";
        final String whereval[] = {"%" + partialname+ "%"};
        String[] projection = { MediaStore.Audio.Media._ID };

        return ctx
                .getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                        wherename, whereval, null);
    }

    /**
     * Returns the ids of audio rows whose title contains queryName and whose id is a key in the
     * genre map, joined with commas. With an empty genreName or "any" (any case), every key in the
     * map passes; otherwise only keys whose value equals genreName pass. For example, matches 3
     * and 7 give "3,7". The result is null when the cursor is null or empty, and "" when rows
     * exist but none pass.
     */
    public static String searchByGenre(final Context ctx, final String queryName, final String genreName) {
        String ids = null;

        HashSet<String> idsInGenre = new HashSet<String>();
        StringBuilder sb = new StringBuilder();
        // As used here, the map's keys are audio ids and its values are genre names.
        HashMap<String, String> genreMap = MyApp.getInstance().getGenreMap();

        if (TextUtils.isEmpty(genreName) || genreName.equalsIgnoreCase("any")) {
            for (Map.Entry<String, String> item : genreMap.entrySet()) {
                idsInGenre.add(item.getKey());
            }
        } else {

            for (Map.Entry<String, String> item : genreMap.entrySet()) {
                final String val = item.getValue();
                // This is an exact, case-sensitive comparison, unlike the case-insensitive "any"
                // check above.
                if (genreName.equals(val)) {
                    idsInGenre.add(item.getKey());
                }
            }

        }

        Cursor cursor = getNames(ctx, queryName);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                final String idAudio = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                if (idsInGenre.contains(idAudio)) {
                    sb.append(idAudio).append(",");
                }
            } while (cursor.moveToNext());
            cursor.close();

            ids = sb.toString();
            Log.i("|||", "" + ids);
            // drop the trailing comma
            if (ids.length() > 0) {
                // Drops the trailing comma: "3,7," becomes "3,7".
                ids = ids.substring(0, ids.length() - 1);
            }
        }

        return ids;
    }


    /**
     * Loads every music track whose first genre name equals genreName after trimming both; one genre
     * query is run per track.
     */
    public static Loader<ArrayList<Track>> initGenreTracks(final Context ctx,
                                                           final String genreName) {
        return new AsyncTaskLoader<ArrayList<Track>>(ctx) {
            @Override
            public ArrayList<Track> loadInBackground() {
                Log.i("|||", "initGenreTracks()");
                ArrayList<Track> list = new ArrayList<Track>();

                // Projection for the per-track genre lookup. Only NAME is read from it.
                final String[] projection = { MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Genres.NAME
                };
                // Genres.Members.IS_MUSIC names the same is_music column as the media table, so
                // only rows flagged as music are kept.
                final String selection = MediaStore.Audio.Genres.Members.IS_MUSIC + " != 0";

                // A null projection returns every column, which covers all the columns initTrack
                // reads.
                Cursor cursor = ctx.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // The id column is read as text and parsed to int, as
                        // getContentUriForAudioId requires.
                        int musicId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));

                        Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId(
                                "external", musicId);

                        Cursor genresCursor = ctx.getContentResolver().query(uri, projection, null, null, null);
                        // Only the first genre row of each track is compared below.
                        final int genre_column_index = genresCursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);

                        if (genresCursor != null && genresCursor.moveToFirst()) {
                            final String genre = genresCursor.getString(genre_column_index);
                            // Both sides are trimmed before the case-sensitive comparison, so "
                            // Rock" matches "Rock" but "rock" does not.
                            if (genreName.trim().equals(genre.trim())) {
                                Log.i("initGenreTracks", "" + genreName + " - " + genre);
                                list.add(initTrack(cursor, genre));
                            }
                            genresCursor.close();
                        }

                    } while (cursor.moveToNext());
                    cursor.close();
                }

                return list;
            }
        };
    }

    /**
     * Builds a Track from the cursor's current row. The cursor must contain the title, data, id,
     * artist, album id, album and duration columns. Integer division turns the duration from
     * milliseconds into whole seconds: 215500 gives 215, which is then formatted by
     * secondsToString. Every track built here is typed as MediaType.MEDIA by its name.
     */
    private static Track initTrack(final Cursor cursor, final String genre) {
        Track track = new Track();
        final String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        final String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        final String trackId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        final String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        final String albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        final String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        duration = duration / 1000;


        track.setId(trackId);
        track.setName(trackName);
        track.setArtistName(artistName);
        track.setAlbumName(albumName);
        track.setAlbumId(albumId);
        track.setStreamUrl(trackPath);
        track.setDuration(MyUtils.secondsToString(duration));

        track.setType(MediaType.MEDIA.name());
        return track;
    }
}
