/*
 * Stores favorites, playlists, search terms and bookmarks in one SQLite database and serves them
 * through a content provider addressed by URIs. A static UriMatcher turns each table path, and its
 * numeric single-row form, into an integer code. Each query, insert, update and delete call
 * switches on that code to pick the table and, for single-row codes, adds a row filter built from
 * the last path segment. The nested helper defines the schema, and onCreate must set it up before
 * any other call runs. Writes notify observers of the request URI, and query cursors watch that
 * same URI, so open lists refresh after changes.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MyProvider extends ContentProvider {

    private static final String TAG = "AppProvider";

    /**
     * Used as the host of every URI below and of each matcher pattern, so a URI with any other
     * host matches nothing and is rejected.
     */
    public static final String AUTHORITY = "authorities_my_tri_music_provider";

    private static final String TABLE_BOOKMARK = "table_bookmark";
    private static final String TABLE_FAVORITE = "table_favorite";
    private static final String TABLE_PLAYLIST = "table_playlist";
    private static final String TABLE_SEARCH = "table_search";

    /**
     * Serves only as the base for the row URIs that insert returns; it has no matcher entry, so
     * passing it to query, update or delete throws IllegalArgumentException.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");

    private static final String _ID = "_id";
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_PLAYLIST);
    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITE);
    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_SEARCH);
    public static final Uri BOOKMARK_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_BOOKMARK);

    /**
     * Single favorite rows are found by this column, not by _id, so a favorite URI's number is a
     * track id.
     */
    private static final String TRACK_ID = "track_id";


    /**
     * Codes returned by the matcher; they must stay distinct from each other and from
     * UriMatcher.NO_MATCH (-1), which every switch sends to its default branch.
     */
    public static final int ALL_PLAYLIST = 3;
    public static final int ALL_SEARCH = 5;
    public static final int ALL_FAVORITE = 1;
    public static final int ALL_BOOKMARK = 7;

    public static final int SINGLE_SEARCH = 6;
    public static final int SINGLE_PLAYLIST = 4;
    public static final int SINGLE_FAVORITE = 2;
    public static final int SINGLE_BOOKMARK = 8;

    private AppDB mDatabase;

    /**
     * The root code is NO_MATCH, so any path not added below yields -1 and is refused by each
     * method.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, TABLE_FAVORITE, ALL_FAVORITE);
        // "#" matches only a run of digits, so table_favorite/abc matches nothing and the id later
        // pasted into SQL is always numeric.
        sUriMatcher.addURI(AUTHORITY, TABLE_FAVORITE + "/#", SINGLE_FAVORITE);
        sUriMatcher.addURI(AUTHORITY, TABLE_PLAYLIST, ALL_PLAYLIST);
        sUriMatcher.addURI(AUTHORITY, TABLE_PLAYLIST + "/#", SINGLE_PLAYLIST);
        sUriMatcher.addURI(AUTHORITY, TABLE_SEARCH, ALL_SEARCH);
        sUriMatcher.addURI(AUTHORITY, TABLE_SEARCH + "/#", SINGLE_SEARCH);
        sUriMatcher.addURI(AUTHORITY, TABLE_BOOKMARK, ALL_BOOKMARK);
        sUriMatcher.addURI(AUTHORITY, TABLE_BOOKMARK + "/#", SINGLE_BOOKMARK);
    }

    /**
     * The "dir" types describe whole-table URIs and the "item" types describe single-row URIs; an
     * unknown URI throws instead of returning null.
     */
    @Override
    public String getType(Uri uri) {
        String mime_type;

        switch (sUriMatcher.match(uri)) {
            case MyProvider.ALL_FAVORITE:
                mime_type = "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
                break;
            case MyProvider.SINGLE_FAVORITE:
                mime_type = "vnd.android.cursor.item/vnd.endcodedev.single_favorite";
                break;

            case MyProvider.ALL_PLAYLIST:
                mime_type = "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
                break;
            case MyProvider.SINGLE_PLAYLIST:
                mime_type = "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
                break;

            case MyProvider.ALL_SEARCH:
                mime_type = "vnd.android.cursor.dir/vnd.endcodedev.all_search";
                break;
            case MyProvider.SINGLE_SEARCH:
                mime_type = "vnd.android.cursor.item/vnd.endcodedev.single_search";
                break;

            case MyProvider.ALL_BOOKMARK:
                mime_type = "vnd.android.cursor.dir/vnd.endcodedev.all_bookmark";
                break;
            case MyProvider.SINGLE_BOOKMARK:
                mime_type = "vnd.android.cursor.item/vnd.endcodedev.single_bookmark";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return mime_type;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        String table_name;
        switch (sUriMatcher.match(uri)) {
            case SINGLE_FAVORITE:

                table_name = TABLE_FAVORITE;

                // For example, table_favorite/123 with selection "type = ?" becomes "type = ? AND
                // track_id = 123", and the caller's selectionArgs still bind to that caller's "?".
                String favorite_track_id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = TRACK_ID + " = " + favorite_track_id;
                } else {
                    selection += " AND " + TRACK_ID + " = " + favorite_track_id;
                }
                break;

            case ALL_FAVORITE:
                table_name = TABLE_FAVORITE;

                break;

            case ALL_PLAYLIST:
                table_name = TABLE_PLAYLIST;

                break;

            case SINGLE_PLAYLIST:

                table_name = TABLE_PLAYLIST;

                String playlist_id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + playlist_id;
                } else {
                    selection += " AND " + _ID + " = " + playlist_id;
                }
                break;

            case SINGLE_BOOKMARK:
                // Playlist and bookmark rows are addressed by their _id. For example, bookmark/5
                // with no caller selection becomes "_id = 5".
                table_name = TABLE_BOOKMARK;

                String bookmark_id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + bookmark_id;
                } else {
                    selection += " AND " + _ID + " = " + bookmark_id;
                }
                break;

            case ALL_BOOKMARK:
                table_name = TABLE_BOOKMARK;

                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        // Returns the number of rows removed, which is 0 when nothing matched, and observers are
        // notified in either case.
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        int cnt = db.delete(table_name, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "on create DB");


        mDatabase = new AppDB(getContext());

        return mDatabase != null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rejects a null values set before the database is touched.
        if (values == null) {
            throw new NullPointerException();
        }

        String table_str = "";

        // The database is opened before the URI is checked, so an invalid URI still opens or
        // creates it before throwing.
        SQLiteDatabase db = mDatabase.getWritableDatabase();

        Uri url = null;

        // The single-row and whole-table forms write to the same table, and any number in a
        // single-row URI is ignored.
        switch (sUriMatcher.match(uri)) {

            case SINGLE_FAVORITE:
                table_str = TABLE_FAVORITE;
                break;
            case ALL_FAVORITE:
                table_str = TABLE_FAVORITE;
                break;

            case SINGLE_PLAYLIST:
                table_str = TABLE_PLAYLIST;
                break;
            case ALL_PLAYLIST:
                table_str = TABLE_PLAYLIST;
                break;

            case SINGLE_SEARCH:
                table_str = TABLE_SEARCH;
                break;
            case ALL_SEARCH:
                table_str = TABLE_SEARCH;
                break;

            case SINGLE_BOOKMARK:
                table_str = TABLE_BOOKMARK;
                break;
            case ALL_BOOKMARK:
                table_str = TABLE_BOOKMARK;
                break;

            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        // INSERTING
        long rowId = db.insert(table_str, null, values);

        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
            // Notifies the URI the caller passed, not the new row's URI.
            getContext().getContentResolver().notifyChange(uri, null);
            url = rowUri;

            Log.d(TAG, "INSERTED");
        } else {
            Log.d(TAG, "NOT INSERTED");
        }

        return url;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        String group_by = null;
        // Overwritten in every matched case, and unmatched URIs throw, so this initial value is
        // never queried.
        String table_str = TABLE_FAVORITE;


        switch (sUriMatcher.match(uri)) {

            case SINGLE_FAVORITE:

                String id = uri.getLastPathSegment();
                table_str = TABLE_FAVORITE;
                // SQLiteQueryBuilder ANDs this clause with the caller's selection. It filters on
                // track_id, as delete and update do.
                queryBuilder.appendWhere(TRACK_ID + " =" + id);
                break;
            case ALL_FAVORITE:
                table_str = TABLE_FAVORITE;
                // Grouping by track_id returns at most one row per track id in the whole-favorites
                // listing.
                group_by = TRACK_ID;
                break;

            case SINGLE_PLAYLIST:

                table_str = TABLE_PLAYLIST;

                String id_playlist = uri.getLastPathSegment();

                queryBuilder.appendWhere(_ID + " =" + id_playlist);
                break;
            case ALL_PLAYLIST:
                table_str = TABLE_PLAYLIST;
                break;

            case SINGLE_SEARCH:

                table_str = TABLE_SEARCH;

                String query_search = uri.getLastPathSegment();

                // Search, playlist and bookmark rows are matched by _id.
                queryBuilder.appendWhere("_id =" + query_search);
                break;
            case ALL_SEARCH:
                table_str = TABLE_SEARCH;
                break;

            case SINGLE_BOOKMARK:

                table_str = TABLE_BOOKMARK;

                String id_bookmark = uri.getLastPathSegment();

                queryBuilder.appendWhere(_ID + " =" + id_bookmark);
                break;
            case ALL_BOOKMARK:
                table_str = TABLE_BOOKMARK;
                break;

            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        // Set after the switch so one call covers every branch; the row filter appended earlier is
        // kept with it.
        queryBuilder.setTables(table_str);

        SQLiteDatabase db = mDatabase.getReadableDatabase();
        Cursor c = queryBuilder.query(db, projection, selection, selectionArgs, group_by, null, sortOrder);
        // The cursor watches this URI and its descendants, so a change notified on
        // table_favorite/5 also reaches a cursor opened on table_favorite.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        String table_name;

        switch (sUriMatcher.match(uri)) {
            case SINGLE_FAVORITE:

                table_name = TABLE_FAVORITE;

                String favorite_track_id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = TRACK_ID + " = " + favorite_track_id;
                } else {
                    selection += " AND track_id = " + favorite_track_id;
                }
                break;

            case ALL_FAVORITE:
                table_name = TABLE_FAVORITE;

                break;

            case SINGLE_PLAYLIST:

                table_name = TABLE_PLAYLIST;

                String playlist_id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + playlist_id;
                } else {
                    selection += " AND _id = " + playlist_id;
                }

                break;

            case ALL_PLAYLIST:
                table_name = TABLE_PLAYLIST;

                break;

            case SINGLE_BOOKMARK:

                table_name = TABLE_BOOKMARK;

                String bookmark_id = uri.getLastPathSegment();

                if (TextUtils.isEmpty(selection)) {
                    // A bookmark row is matched by its _id, alone or with the caller's selection.
                    selection = _ID + " = " + bookmark_id;
                } else {
                    selection += " AND _id = " + bookmark_id;
                }
                break;

            case ALL_BOOKMARK:
                table_name = TABLE_BOOKMARK;

                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        SQLiteDatabase db = mDatabase.getWritableDatabase();
        // Returns the number of changed rows; an update that would repeat a value in a UNIQUE
        // column throws a constraint exception instead.
        int cnt = db.update(table_name, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    /**
     * Opens the file named tri_player_music_db at version 1, creates the schema on first open, and
     * reruns it on upgrade.
     */
    private static class AppDB extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = "tri_player_music_db";
        public static final int DATABASE_VERSION = 1;

        public AppDB(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table has an auto-incrementing _id, which the single-row playlist, search and
            // bookmark URIs address.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK + " ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "id INTEGER VARCHAR, " +
                    "name VARCHAR, " +
                    "desc VARCHAR, " +
                    "other VARCHAR, " +
                    "type name " +
                    ");");

            // The UNIQUE name means a repeated search term is refused, and insert then returns
            // null.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH + " ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name VARCHAR UNIQUE" + ");");

            // Playlist names are UNIQUE, so a second playlist with the same name is not inserted.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST + " ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "playlist_name VARCHAR UNIQUE" + ");");

            // track_id is UNIQUE, so a track can be a favorite only once. Inserts that omit
            // position or position_playlist get 0, and date_added gets the current time from
            // SQLite.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITE + " ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "playlist_name VARCHAR, " +
                    "genre VARCHAR, " +
                    "link VARCHAR, " +
                    "other VARCHAR, " +
                    "type VARCHAR, " +
                    "track_id VARCHAR UNIQUE, " +
                    "track_name VARCHAR, " +
                    "track_duration INTEGER, " +
                    "stream VARCHAR, " +
                    "position INTEGER DEFAULT 0, " +
                    "position_playlist INTEGER DEFAULT 0, " +
                    "album_id INTEGER, " +
                    "album_name VARCHAR, " +
                    "artwork VARCHAR, " +
                    "artist_name VARCHAR, " +
                    "artist_id VARCHAR, " +
                    "date_added DATETIME DEFAULT CURRENT_TIMESTAMP" +
                    ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "on upgrade table");

            onCreate(db);
        }
    }
}
