// Stand-in for the device's media library (MediaStore's provider on the authority "media"): the
// device is the host's and is not rebuilt. It keeps the audio rows of stubs/test/media/library.tsv in
// SQLite, writes a real file for each track (so a delete removes it) and a cover for the albums
// marked "art", and answers the queries, updates and deletes the app makes.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onCreate builds an in-memory SQLite database from the data file, numbering artists and albums
 * from 1 in the order each is first seen. Each track's file holds zero bytes, a thousandth of its
 * listed size by integer division. Query, update, delete and openFile then all work on that one
 * database and the cover folder.
 */
public class MediaLibrary extends ContentProvider {

	public static final String DATA = "stubs/test/media/library.tsv";
	private static final String COVER = "stubs/test/media/cover.png";

	private static final int AUDIO = 1, AUDIO_ID = 2, GENRES = 3, ALBUM_ART = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("media", "external/audio/media", AUDIO);
		MATCHER.addURI("media", "external/audio/media/#", AUDIO_ID);
		MATCHER.addURI("media", "external/audio/media/#/genres", GENRES);
		MATCHER.addURI("media", "external/audio/albumart/#", ALBUM_ART);
	}

	private SQLiteDatabase db;
	private File covers;

	/**
	 * The rows of the data file, each a map from column name to value.
	 */
	public static List<HashMap<String, String>> rows() throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(DATA));
		String[] names = lines.get(0).split("\t", -1);
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], values[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Where the track of that title is written.
	 */
	public static File file(Context context, String title) {
		return new File(new File(context.getFilesDir(), "Music"), title + ".mp3");
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, "
				+ "artist_id INTEGER, album TEXT, album_id INTEGER, _data TEXT, duration INTEGER, "
				+ "date_added INTEGER, year INTEGER, _size INTEGER, mime_type TEXT, is_music INTEGER)");
		db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER, name TEXT)");
		covers = new File(getContext().getFilesDir(), "albumart");
		file(getContext(), "").getParentFile().mkdirs();
		covers.mkdirs();
		try {
			HashMap<String, Long> artists = new HashMap<String, Long>();
			HashMap<String, Long> albums = new HashMap<String, Long>();
			for (HashMap<String, String> row : rows()) {
				artists.putIfAbsent(row.get("artist"), artists.size() + 1L);
				albums.putIfAbsent(row.get("album"), albums.size() + 1L);
				File file = file(getContext(), row.get("title"));
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(new byte[Integer.parseInt(row.get("size")) / 1000]);
				}
				long albumId = albums.get(row.get("album"));
				if ("yes".equals(row.get("art"))) {
					Files.copy(Paths.get(COVER), new File(covers, albumId + ".png").toPath(),
							java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
				ContentValues values = new ContentValues();
				values.put("title", row.get("title"));
				values.put("artist", row.get("artist"));
				values.put("artist_id", artists.get(row.get("artist")));
				values.put("album", row.get("album"));
				values.put("album_id", albumId);
				values.put("_data", file.getAbsolutePath());
				values.put("duration", Long.parseLong(row.get("duration_ms")));
				values.put("date_added", Long.parseLong(row.get("date_added")));
				values.put("year", Integer.parseInt(row.get("year")));
				values.put("_size", Long.parseLong(row.get("size")));
				values.put("mime_type", "audio/mpeg");
				values.put("is_music", Integer.parseInt(row.get("is_music")));
				long id = db.insert("audio", null, values);
				if (!TextUtils.isEmpty(row.get("genre"))) {
					ContentValues genre = new ContentValues();
					genre.put("audio_id", id);
					genre.put("name", row.get("genre"));
					db.insert("genres", null, genre);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	/**
	 * Like the platform, the caller's selection is put in parentheses after WHERE, so a selection
	 * that closes the parenthesis may add a GROUP BY.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = "audio";
		String where = TextUtils.isEmpty(selection) ? "1" : selection;
		List<String> args = new ArrayList<String>();
		if (selectionArgs != null) {
			args.addAll(java.util.Arrays.asList(selectionArgs));
		}
		switch (MATCHER.match(uri)) {
		case AUDIO:
			break;
		case AUDIO_ID:
			where = "_id = ?) AND (" + where;
			args.add(0, uri.getLastPathSegment());
			break;
		case GENRES:
			table = "genres";
			where = "audio_id = ?) AND (" + where;
			args.add(0, uri.getPathSegments().get(3));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String columns = projection == null ? "*" : TextUtils.join(", ", projection);
		String sql = "SELECT " + columns + " FROM " + table + " WHERE (" + where + ")";
		if (!TextUtils.isEmpty(sortOrder)) {
			sql += " ORDER BY " + sortOrder;
		}
		Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Unlike the platform provider, which limits an address naming one item to that item,
		// update and delete here ignore the address and apply only the selection to the whole
		// audio table.
		int count = db.update("audio", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = db.delete("audio", selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (MATCHER.match(uri) != ALBUM_ART) {
			throw new FileNotFoundException(uri.toString());
		}
		File cover = new File(covers, uri.getLastPathSegment() + ".png");
		if (!cover.exists()) {
			throw new FileNotFoundException("No album art for " + uri);
		}
		return ParcelFileDescriptor.open(cover, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The platform provider accepts inserts, but this stub always throws.
		throw new UnsupportedOperationException("The app adds no media");
	}

	@Override
	public String getType(Uri uri) {
		// The platform gives a MIME type for audio addresses, but this stub gives null.
		return null;
	}
}
