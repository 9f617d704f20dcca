/*
 * Holds the shared request settings for the Jamendo client: host and API version, response format,
 * page size and the "&name="-style query fragments that subclasses concatenate onto endpoint URLs,
 * plus the Context a subclass sets.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api;

import android.content.Context;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;

public class MyApi {
	protected static String TAG = "MyApi";
	protected static String API_VERSION = "v3.0";
	/**
	 * Copied from MySettings once, when this class is initialised.
	 */
	protected static int ITEMS_COUNT =  MySettings.ITEMS_COUNT;
	protected static String URL = "http://api.jamendo.com/" + API_VERSION +"/";
	protected static String FORMAT = "jsonpretty";
	
	protected static String OFFSET = "&offset=";
	protected static String LIMIT = "&limit=";
	
	/**
	 * A jamendo.url system property, when set, replaces the default host; the version and trailing
	 * slash are appended in both cases.
	 */
	protected static String JAMENDO_URL = System.getProperty("jamendo.url", "http://api.jamendo.com/") + API_VERSION +"/";
	
	protected static final String ENCODING_FORMAT = "mp3";
	protected static String NAME = "&name=";

	protected static final String ID = "&id=";
	protected static String POPULARITY_WEEK = "&order=popularity_week";
	protected static String POPULARITY_TOTAL  = "&order=popularity_total";
	protected static final String ARTIST_ID = "&artist_id=";
	protected static final String ALBUM_ID = "&album_id=";
	
	protected Context ctx;
}
