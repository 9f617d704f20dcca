/*
 * Builds Jamendo API v3.0 request URLs for tracks, artists and albums, fetches them over HTTP and
 * turns the JSON replies into lists of Track objects. One instance is kept in a static field by
 * init(Context), and its Context is used to read sort labels from resources. Each query method
 * appends filters, a limit, an offset and often a sort order to an endpoint from the URLs enum,
 * calls doGet, then hands the body to a fresh JsonToObject, which checks the reply's header status
 * before mapping its results array. Errors are printed and the method returns null instead of a
 * result.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.app.MySettings;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.jamendo.MainJam;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JamAPI extends MyApi {
	/**
	 * Holds the instance made by the most recent init call; calling init again replaces it.
	 */
	public static JamAPI instance;
	
	/*
	 * Initiate the api
	 * This must be done before we get the instance
	 */
	public static void init(Context ctx){
		instance = new JamAPI(ctx);
	} 
	
	private JamAPI(Context ctx){
		this.ctx = ctx;
	}
	
	/**
	 * Asks the albums endpoint for the album with this id at image size 600 and returns the image
	 * field of the first result, or null when the request throws, the status is not success or the
	 * results array is empty.
	 */
	public String getCoverTrack(String id) {
		String imageUrl = null;
		try {
			String url = URLs.ALBUMS.getUrl() + ID + id +"&imagesize=600";
			String json = doGet(url);
			imageUrl = new JamAPI.JsonToObject().getCover(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageUrl;
	}	
	
	private String doGet(String query) throws Exception {
		return HttpUtil.doGet(query);
	} 
	
	/**
	 * Builds a track search from whichever of song, genre and artist are non-empty, e.g. song "a
	 * b" and artist "x" give "&name=a%20b&artist_name=x" before limit and offset. Unlike the
	 * browse methods it adds no sort order.
	 */
	public List<Track> search(int offset, String song, String genre,
			String artist) {
		List<Track> list = null;
		String query="";
		
		// OFFSET and LIMIT are query fragments, so offset 20 becomes "&offset=20".
		String _offset = OFFSET + offset;
		String _limit = LIMIT + ITEMS_COUNT;
		
		// Empty filters are skipped. Values are URL-encoded, so spaces or "&" in song, genre or
		// artist stay part of the value.
		if(!TextUtils.isEmpty(song)){
			query += NAME + Uri.encode(song);
		}
		if(!TextUtils.isEmpty(genre)){
			query += "&tags=" + Uri.encode(genre);
		}
		if(!TextUtils.isEmpty(artist)){
			query += "&artist_name=" + Uri.encode(artist);
		}
		
		try {
			// The endpoint URL already carries a query string, so every fragment here starts with
			// "&"; with no filters the request is only limit, offset and musicinfo.
			String url = URLs.SONGS.getUrl() + query + _limit + _offset +"&include=musicinfo";
			
			Log.i("search Jam", url);
			
			String json = doGet(url);
			// A non-empty genre is passed on so every returned track is labelled with it instead
			// of its own musicinfo genre.
			list = new JamAPI.JsonToObject().getSongs(json,genre);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Tracks of one artist, paged by offset and ordered by the current sort choice through
	 * getEndUrl.
	 */
	public List<Track> getArtistTrack(int offset, String id) {
		List<Track> list = null;
		try {
			String url = URLs.SONGS.getUrl() + ARTIST_ID + id + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getSongs(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Track> getAlbumTrack(int offset, String id) {
		List<Track> list = null;
		try {
			String url = URLs.SONGS.getUrl() + ALBUM_ID + id + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getSongs(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Maps MainJam.sSortPosition to an "&order=" fragment: position 0 means no order, otherwise
	 * the label at that index of R.array.jamendo_sort has spaces turned into underscores, so a
	 * label "a b" gives "&order=a_b". An out-of-range index or resource error is swallowed and
	 * yields an empty string.
	 */
	private String getSortString(){
		String order = "";
		if(MainJam.sSortPosition != 0){
			try {
				String sort = ctx.getResources().getStringArray(R.array.jamendo_sort)[MainJam.sSortPosition].replace(" ", "_");
				if(TextUtils.isEmpty(sort)) return "";
				sort = sort.trim().replaceAll(" ", "_");
				order = "&order="+sort;
				Log.i("JAM SORT", sort);
			} catch (Exception e) {
			}
		}
		return order;
	}
	
	/**
	 * Common tail for paged browse queries, e.g. offset 40 gives "&limit=" plus ITEMS_COUNT, then
	 * "&offset=40&include=musicinfo", then any sort fragment.
	 */
	private String getEndUrl(int offset){
		String _offset = OFFSET + offset;
		String _limit = LIMIT + ITEMS_COUNT;
		return _limit + _offset +"&include=musicinfo" + getSortString();
	}
	
	public List<Track> getSongs(int offset) {
		List<Track> list = null;
		try {
			String url = URLs.SONGS.getUrl() + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getSongs(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Uses the fuzzytags filter rather than the tags filter used by search, and labels each
	 * returned track with the requested genre.
	 */
	public List<Track> getGenreTracks(int offset, String genre) {
		List<Track> list = null;
		try {
			String url = URLs.SONGS.getUrl() + "&fuzzytags="+Uri.encode(genre) +getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getSongs(json,genre);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Artists come back as Track objects that carry only artist id, artist name and image.
	 */
	public List<Track> getArtists(int offset) {
		List<Track> list = null;
		try {
			String url = URLs.ARTIST.getUrl() + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getArtist(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Track> getArtistsSearch(int offset,String query) {
		List<Track> list = null;
		try {
			// The name is URL-encoded so spaces or "&" stay inside the namesearch value.
			String url = URLs.ARTIST.getUrl() + "&namesearch="+Uri.encode(query) + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getArtist(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<Track> getAlbums(int offset) {
		List<Track> list = null;
		try {
			String imagesize = "&imagesize=100";
			// Image size follows MySettings.layoutImage: 0 gives 50, 1 gives 100, 2 gives 300, 3
			// gives 500; any other value keeps the default 100.
			switch (MySettings.layoutImage) {
			case 0:
				imagesize = "&imagesize=50";
				break;
			case 1:
				imagesize = "&imagesize=100";
				break;
			case 2:
				imagesize = "&imagesize=300";
				break;
			case 3:
				imagesize = "&imagesize=500";
				break;
			}
			Log.i("imagesize", imagesize);
			String url = URLs.ALBUMS.getUrl() + imagesize + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getAlbums(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same image-size choice as getAlbums, with the encoded namesearch filter placed before it.
	 */
	public List<Track> getAlbumsSearch(int offset,String query) {
		List<Track> list = null;
		try {
			String imagesize = "&imagesize=100";
			switch (MySettings.layoutImage) {
			case 0:
				imagesize = "&imagesize=50";
				break;
			case 1:
				imagesize = "&imagesize=100";
				break;
			case 2:
				imagesize = "&imagesize=300";
				break;
			case 3:
				imagesize = "&imagesize=500";
				break;
			}
			String url = URLs.ALBUMS.getUrl() + "&namesearch="+Uri.encode(query) + imagesize + getEndUrl(offset);
			String json = doGet(url);
			list = new JamAPI.JsonToObject().getAlbums(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses one reply: isSuccessRequest must run first because it fills results, isSuccess and
	 * errorMessage, which the mapping methods then read. Every call site here makes a new
	 * instance, so that state is not shared between requests.
	 */
	private class JsonToObject {
		private static final String TAG = "JsonToObject";
		private String TYPE = MediaType.JAMENDO.name();
		private boolean isSuccess;
		private String errorMessage = "";
		private JSONArray results;
		
		public String getErrorMessage() {
			return errorMessage;
		}

		public boolean isSuccess() {
			return isSuccess;
		}

		public String getCover(String json) {
			String cover = null;
			if (isSuccessRequest(json)) {
				if (results != null) {
					for (int i = 0; i < results.length(); i++) {
						JSONObject current = results.optJSONObject(i);
						cover = current.optString("image");
						break;
					}
				}
			}
			return cover;
		}

		/**
		 * An empty tag makes each track take its genre from its own musicinfo.
		 */
		public List<Track> getSongs(String json) {
			return getSongs(json, "");
		}
		/**
		 * Returns null when the reply is not a success or has no results array, an empty list when
		 * results is empty, and otherwise one Track per result in reply order.
		 */
		public List<Track> getSongs(String json,String genreTag) {
			List<Track> result = null;
			if (isSuccessRequest(json)) {
				if (results != null) {
					result = new ArrayList<Track>();
					for (int i = 0; i < results.length(); i++) {
						JSONObject current = results.optJSONObject(i);
						Track element = new Track();
						element.setType(TYPE);
						element.setId(current.optString("id"));
						element.setName(current.optString("name"));
						
						element.setArtistId(current.optString("artist_id"));
						element.setArtistName(current.optString("artist_name"));
						
						element.setAlbumId(current.optString("album_id"));
						element.setAlbumName(current.optString("album_name"));
						
						element.setArtworkUrl(current.optString("album_image"));
						element.setStreamUrl(current.optString("audio"));
						element.setLink(current.optString("shareurl"));
						// A missing duration reads as 0 and is stored as the string "0".
						int duration = current.optInt("duration");
						element.setDuration(String.valueOf(duration));
						
						if(TextUtils.isEmpty(genreTag)){
							try{
								// Takes the first entry of musicinfo.tags.genres; if any level is
								// absent the exception is swallowed and the genre stays unset,
								// while an empty genres array gives an empty string.
								String genre = current.optJSONObject("musicinfo").optJSONObject("tags").optJSONArray("genres").optString(0);
								element.setGenre(genre);
							}catch(Exception e){
							}
						}else{
							element.setGenre(genreTag);
						}
						
						result.add(element);
					}
				}
			}
			return result;
		}

		public List<Track> getArtist(String json) {
			List<Track> result = null;
			if (isSuccessRequest(json)) {
				if (results != null) {
					result = new ArrayList<Track>();
					for (int i = 0; i < results.length(); i++) {
						JSONObject current = results.optJSONObject(i);
						Track element = new Track();
						element.setArtistId(current.optString("id"));
						element.setArtistName(current.optString("name"));
						element.setArtworkUrl(current.optString("image"));
						result.add(element);
					}
				}
			}
			return result;
		}
		
		public List<Track> getAlbums(String json) {
			List<Track> result = null;
			if (isSuccessRequest(json)) {
				if (results != null) {
					result = new ArrayList<Track>();
					for (int i = 0; i < results.length(); i++) {
						JSONObject current = results.optJSONObject(i);
						Track element = new Track();
						element.setArtistId(current.optString("artist_id"));
						element.setArtistName(current.optString("artist_name"));
						element.setAlbumName(current.optString("name"));
						element.setAlbumId(current.optString("id"));
						
						element.setArtworkUrl(current.optString("image"));
						result.add(element);
					}
				}
			}
			return result;
		}

		/**
		 * Parses the body and, when headers.status equals "success" ignoring case, stores the
		 * results array and sets isSuccess; otherwise keeps error_message. Any parse error is
		 * printed and treated as failure, and the finally block logs the outcome either way.
		 */
		private boolean isSuccessRequest(String json) {
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject headers = obj.optJSONObject("headers");
				if (headers.optString("status")
						.equalsIgnoreCase("success")) {
					results = obj.optJSONArray("results");
					isSuccess = true;
					return true;
				} else { 
					errorMessage = headers.getString("error_message");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.i(TAG, "is success " + isSuccess);
				Log.i(TAG, "error message " + errorMessage);
			}
			return false;
		}
	}
	

	/**
	 * Each constant supplies the path segment placed after JAMENDO_URL; JAMENDO has an empty
	 * segment and so points at the version root.
	 */
	public enum URLs {
		PLAYLIST("playlist"),
		ARTIST("artists"),
		SONGS("tracks"),
		ALBUMS("albums"),
		FULL_ALBUM("albums/tracks"),
		FULL_ARTIST("artists/tracks"),
		JAMENDO("");
		
		private final String entity;
		
		private URLs(String entity){
			this.entity = entity;
		}
		
		/*
		 * returns the url to connect to jamendo
		 */
		public String getUrl() {
			// Produces base, entity, "/?client_id=" and "&format=jsonpretty", so any fragment
			// added afterwards must begin with "&".
			return JAMENDO_URL + entity + "/?client_id=" + "YOUR_JAMENDO_CLIENT_ID"
					+ "&format=" + FORMAT;
		}
		
		/**
		 * Same as getUrl but with no slash between the entity and the "?" that starts the query.
		 */
		public String getUrlWithoutSlash() {
			return JAMENDO_URL + entity + "?client_id=" + "YOUR_JAMENDO_CLIENT_ID"
					+ "&format=" + FORMAT;
		}
	}
}
