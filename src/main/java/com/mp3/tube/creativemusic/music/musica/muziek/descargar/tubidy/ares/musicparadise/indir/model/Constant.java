/*
 * Shared string keys, integer request codes, intent action names and field names referenced across
 * the app. There is a nested class of lower-case field names and an enum of page identifiers.
 * Except for the enum, every member is a static String or int, so senders and receivers match only
 * by using the same constant.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model;

public class Constant {

	public static final String CHECKBOX_FILENAME = "CHECKBOX_FILENAME";
	public static final String JOINDATE = "joindate";
	public static final String RELEASEDATE = "releasedate";

	/**
	 * The four request codes (10, 0, 5432, 23234) are distinct from one another, so a result
	 * handler comparing them can tell which request returned.
	 */
	public static final int REQUEST_VOICE_SEARCH = 10;
	public static final int REQUEST_SEARCH = 0;
	public static final int REQUEST_MOVE_TO_PLAYLIST = 5432;
	public static final int REQUEST_CHOOSE_CONTACT = 23234;
	
	/**
	 * Each spinner key's value equals its own constant name, which keeps every key in this group
	 * unique.
	 */
	public static final String SPINNER_POSITION_SEARCH = "SPINNER_POSITION_SEARCH";
	public static final String SPINNER_POSITION_BOOK = "SPINNER_POSITION_BOOK";

	public static final String SPINNER_POSITION_TYPE_MUSIC = "SPINNER_POSITION_TYPE_MUSIC";
	public static final String SPINNER_POSITION_TYPE_SC = "SPINNER_POSITION_TYPE_SC";
	public static final String SPINNER_POSITION_TYPE_JAM = "SPINNER_POSITION_TYPE_JAM";
	public static final String SPINNER_POSITION_TYPE_MUSIC_SC = "SPINNER_POSITION_TYPE_MUSIC_SC";
	public static final String SPINNER_POSITION_TYPE_MUSIC_JAM ="SPINNER_POSITION_TYPE_MUSIC_JAM";

	public static final String SPINNER_SEARCH_GENRE_MEDIA = "SPINNER_SEARCH_GENRE_MEDIA";
	public static final String SPINNER_SEARCH_GENRE_SC = "SPINNER_SEARCH_GENRE_SC";
	public static final String SPINNER_SEARCH_GENRE_JAM = "SPINNER_SEARCH_GENRE_JAM";

	public static final String SPINNER_POSITION_FAVORITE = "SPINNER_POSITION_FAVORITE";
	public static final String SPINNER_POSITION_BOOKMARK = "SPINNER_POSITION_BOOKMARK";
	public static final String SPINNER_POSITION_TYPE_FAVORITE_INT = "SPINNER_POSITION_TYPE_FAVORITE_INT";
	public static final String SPINNER_POSITION_TYPE_BOOKMARK_INT = "SPINNER_POSITION_TYPE_BOOKMARK_INT";
	
	public static final String SPINNER_POSITION_TYPE_VIDEO_INT = "SPINNER_POSITION_TYPE_VIDEO_INT";
	public static final String SPINNER_POSITION_TYPE_VIDEO_STRING = "SPINNER_POSITION_TYPE_VIDEO_STRING";
	public static final String SPINNER_POSITION_TYPE_VIDEO = "SPINNER_POSITION_TYPE_VIDEO";
	
	public static final String SPINNER_POSITION_TYPE_IMAGE_INT = "SPINNER_POSITION_TYPE_IMAGE_INT";
	public static final String SPINNER_POSITION_TYPE_IMAGE_STRING = "SPINNER_POSITION_TYPE_IMAGE_STRING";
	
	/**
	 * State and preference keys. SEARCH_TYPE's value is lower case, unlike the others in this
	 * group.
	 */
	public static final String PREF_IS_SHOW_ADS = "PREF_IS_SHOW_ADS";
	public static final String SELECTED_PAGE = "SELECTED_PAGE";
	public static final String SEARCH_LAST_QUERY = "SEARCH_LAST_QUERY";
	public static final String SEARCH_TYPE = "search_type";

	/**
	 * The first three actions are bare names, while the rest carry the package prefix. An
	 * IntentFilter matches the exact string, so both sides must use the constant rather than
	 * retyping the text.
	 */
	public static final String ACTION_UPDATE_PLAYER_BAR = "ACTION_UPDATE_PLAYER_BAR";
	public static final String ACTION_UPDATE_MAIN_FAVORITE = "ACTION_UPDATE_MAIN_FAVORITE";
	/**
	 * TracksListActivity listens for this broadcast to refresh its title, scroll position and
	 * rows.
	 */
	public static final String ACTION_UPDATE_PLAYING_ROW = "ACTION_UPDATE_PLAYING_ROW";
	public static final String ACTION_NEXT_SONG_AUTOPLAY = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.NEXT_SONG_AUTOPLAY";
    public static final String ACTION_CLOSE_NOTIFICATION = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.CLOSE_NOTIFICATION";
    public static final String ACTION_TOGGLE_PLAYBACK ="com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.toggle_play";
    public static final String ACTION_PLAY = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.play";
    public static final String ACTION_PAUSE = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.pause";
    public static final String ACTION_NEXT = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.next";
    public static final String ACTION_PREV = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.prev";
    public static final String ACTION_STOP = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.stop";
    public static final String ACTION_SHUFFLE = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.shuffle";
    public static final String ACTION_REPEAT = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.repeat";
    public static final String ACTION_SWITCH_TABS = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.ACTION_SWITCH_TABS";

    /**
     * TracksListActivity sends this action to MyPlayerService with EXTRA_INDEX holding the tapped
     * row's playlist index.
     */
    public static final String ACTION_SKIP_TO = "com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.player.skip_to";

	/**
	 * Intent extra keys. Most values equal their constant name.
	 */
	public static final String EXTRA_ACTION = "EXTRA_ACTION";
	public static final String EXTRA_PLAYLIST = "EXTRA_PLAYLIST";
	public static final String EXTRA_ALBUM_TITLE = "EXTRA_ALBUM_TITLE";
	public static final String EXTRA_ARTIST_NAME = "EXTRA_ARTIST_NAME";
	public static final String EXTRA_URL = "EXTRA_URL";
	public static final String EXTRA_TRACK_IMAGE = "EXTRA_TRACK_IMAGE";
	public static final String EXTRA_TRACK = "EXTRA_TRACK";
	public static final String EXTRA_TRACK_PARCELABLE = "EXTRA_TRACK_PARCELABLE";
	public static final String EXTRA_PHOTOS = "EXTRA_PHOTOS";
	public static final String EXTRA_POSITION = "EXTRA_POSITION";
	public static final String EXTRA_IS_FAVORITE = "EXTRA_IS_FAVORITE";
	public static final String EXTRA_MUSIC_TYPE = "EXTRA_MUSIC_TYPE";
	public static final String EXTRA_QUERY = "EXTRA_QUERY ";
	public static final String EXTRA_SORT = "EXTRA_SORT";
	public static final String EXTRA_GENRE = "EXTRA_GENRE";
	public static final String EXTRA_GENRE_ID = "EXTRA_GENRE_ID";
	public static final String EXTRA_ARTIST_ID = "EXTRA_ARTIST_ID";
	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	public static final String EXTRA_PAGE = "EXTRA_PAGE";
	/**
	 * Carries an int playlist index with ACTION_SKIP_TO.
	 */
	public static final String EXTRA_INDEX = "EXTRA_INDEX";
	public static final String EXTRA_PLAYLIST_NAME = "EXTRA_PLAYLIST_NAME";
	public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";
	
	/**
	 * Lower-case keys. Several reuse the same strings as Names below.
	 */
	public static final String ALBUM_ID = "album_id";
	public static final String ALBUM_NAME = "album_name";
	public static final String ARTIST_ID = "artist_id";
	public static final String ARTIST_NAME = "artist_name";
	public static final String ID = "id";
	public static final String IMAGE = "image";
	public static final String NAME = "name";

	public static String CLIENT_SECRET_SC = "YOUR_CLIENT_SECRET";

	/**
	 * Lower-case field names grouped in one nested class. NAME, ID, IMAGE, ARTIST_NAME, ARTIST_ID,
	 * ALBUM_ID and ALBUM_NAME have the same values as the outer constants, so either one yields
	 * the same key.
	 */
	public static class Names {

		public static final String NAME = "name";
		public static final String ID = "id";
		
		public static final String TRACK_ID = "track_id";
		
		public static final String HEADERS = "headers";
		public static final String ERROR_MESSAGE = "error_message";
		public static final String STATUS = "status";

		public static final String TRACKS = "tracks";
		public static final String RESULTS = "results";
		public static final String TRACK_TITLE = "track_title";

		public static final String TITLE = "title";

		public static final String DURATION = "duration";

		public static final String TRACK_DURATION = "track_duration";

		public static final String TRACK_FILE = "track_file";

		public static final String IMAGE = "image";

		public static final String TRACK_IMAGE_FILE = "track_image_file";
		public static final String ALBUM_IMAGE = "album_image";

		public static final String AUDIO = "audio";
		public static final String TRACK_URL = "track_url";
		public static final String STREAM_URL = "stream_url";
		public static final String SHARE_URL = "shareurl";

		public static final String ARTWORK_URL = "artwork_url";
		public static final String PERMALINK_URL = "permalink_url";

		public static final String GENRE = "genre";
		public static final String TRACK_GENRES = "track_genres";
		public static final String GENRE_ID = "genre_id";

		public static final String GENRE_TITLE = "genre_title";

		public static final String ORIGINAL_FORMAT = "original_format";

		public static final String ARTIST_NAME = "artist_name";
		public static final String ARTIST_ID = "artist_id";

		public static final String ALBUM_ID = "album_id";
		public static final String ALBUM_NAME = "album_name";
	}

	/**
	 * Page identifiers. ordinal() follows this declaration order, so inserting or reordering
	 * values changes the ordinals of later ones but not their name().
	 */
	public static enum Pages {
		
		MEDIA_ARTIST, MEDIA_ALBUM, MEDIA_GENRE, FAVORITE, FAVORITE_ALL, SEARCH_MEDIA, IMAGES_ALBUM, JAM_GENRE, JAM_ARTIST, JAM_ALBUM, SC_GENRE, SC_ARTIST, SC_USER, SC_GROUP
	}

}
