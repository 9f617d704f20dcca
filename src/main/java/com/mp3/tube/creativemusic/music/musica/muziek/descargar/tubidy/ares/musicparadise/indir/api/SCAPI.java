package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.MediaType;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model.Track;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud.MainSC;
import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for the SoundCloud v1 HTTP API. Every public call returns null on any network or parse
 * failure, with the exception only printed, and an empty list when nothing matches.
 */
public class SCAPI extends MyApi {
	/**
	 * Stays null until init has run.
	 */
	public static SCAPI instance;

	/**
	 * Base URL of the API; the system property "soundcloud.url" overrides it, e.g. to point at a
	 * test server.
	 */
	private static final String SC_URL = System.getProperty("soundcloud.url", "http://api.soundcloud.com/");
	private static final String CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

	/**
	 * Replaces any earlier instance; instance stays null until this has run.
	 */
	public static void init(Context ctx) {
		instance = new SCAPI(ctx);
	}

	private SCAPI(Context ctx) {
		this.ctx = ctx;
	}

	public List<Track> getTracks(int offset) {
		return getTrackList(getUrl("tracks") + getEndUrl(offset));
	}

	public List<Track> getArtistTracks(int offset, String userId) {
		return getTrackList(getUrl("users/" + userId + "/tracks") + getEndUrl(offset));
	}

	public List<Track> getGroupTracks(int offset, String groupId) {
		return getTrackList(getUrl("groups/" + groupId + "/tracks") + getEndUrl(offset));
	}

	public List<Track> getGenreTracks(int offset, String genre) {
		// Uri.encode keeps spaces and "&" from breaking the query. For example, "hip hop" becomes
		// "hip%20hop".
		return getTrackList(getUrl("tracks") + "&genres=" + Uri.encode(genre) + getEndUrl(offset));
	}

	/**
	 * Empty query or genre is left out of the request; the sort is not applied to searches.
	 */
	public List<Track> getSearchTracks(int offset, String query, String genre) {
		String url = getUrl("tracks");
		if (!TextUtils.isEmpty(query)) {
			url += "&q=" + Uri.encode(query);
		}
		if (!TextUtils.isEmpty(genre)) {
			url += "&genres=" + Uri.encode(genre);
		}
		// Searches end with limit and offset but no getSortString.
		url += LIMIT + ITEMS_COUNT + OFFSET + offset;
		Log.i("search SC", url);
		return getTrackList(url);
	}

	public List<Track> getUsers(int offset) {
		return getItemList(getUrl("users") + getEndUrl(offset), "username", "avatar_url");
	}

	public List<Track> getGroups(int offset) {
		return getItemList(getUrl("groups") + getEndUrl(offset), "name", "artwork_url");
	}

	public List<Track> getUsersSearch(int offset, String query) {
		return getItemList(getUrl("users") + "&q=" + Uri.encode(query) + getEndUrl(offset), "username", "avatar_url");
	}

	public List<Track> getGroupsSearch(int offset, String query) {
		return getItemList(getUrl("groups") + "&q=" + Uri.encode(query) + getEndUrl(offset), "name", "artwork_url");
	}

	private List<Track> getTrackList(String url) {
		// A failure before the array is parsed returns null. A failure inside the loop returns the
		// tracks read so far.
		List<Track> list = null;
		try {
			JSONArray results = new JSONArray(HttpUtil.doGet(url));
			list = new ArrayList<Track>();
			for (int i = 0; i < results.length(); i++) {
				JSONObject current = results.getJSONObject(i);
				Track element = new Track();
				element.setType(MediaType.SOUND_CLOUD.name());
				// optString turns the numeric id into text; a missing id gives "".
				element.setId(current.optString("id"));
				element.setName(current.optString("title"));
				element.setGenre(optString(current, "genre"));
				element.setArtworkUrl(optString(current, "artwork_url"));
				element.setLink(optString(current, "permalink_url"));
				// The stream is only served to a request that carries the client id.
				String stream = optString(current, "stream_url");
				if (stream != null) {
					element.setStreamUrl(stream + "?client_id=" + CLIENT_ID);
				}
				// SoundCloud gives milliseconds; the app stores whole seconds.
				element.setDuration(String.valueOf(current.optLong("duration") / 1000));
				JSONObject user = current.optJSONObject("user");
				if (user != null) {
					// A track without a user object keeps its artist id and name unset.
					element.setArtistId(user.optString("id"));
					element.setArtistName(user.optString("username"));
				}
				list.add(element);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Users and groups are returned as Track objects with only id, name, artwork and track count
	 * filled in; the two differ only in the keys of the name and the artwork.
	 */
	private List<Track> getItemList(String url, String nameKey, String artworkKey) {
		List<Track> list = null;
		try {
			JSONArray results = new JSONArray(HttpUtil.doGet(url));
			list = new ArrayList<Track>();
			for (int i = 0; i < results.length(); i++) {
				JSONObject current = results.getJSONObject(i);
				Track element = new Track();
				element.setId(current.optString("id"));
				// nameKey is "username" for users and "name" for groups.
				element.setName(current.optString(nameKey));
				element.setArtworkUrl(optString(current, artworkKey));
				// A missing track_count gives 0.
				element.setTrackCount(current.optInt("track_count"));
				list.add(element);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * SoundCloud sends null for a missing artwork, genre or link, which optString would turn into
	 * the text "null"; this gives a real null instead.
	 */
	private static String optString(JSONObject obj, String name) {
		return obj.isNull(name) ? null : obj.optString(name);
	}

	/**
	 * The endpoint with the client id, so every appended parameter has to begin with "&".
	 */
	private static String getUrl(String entity) {
		return SC_URL + entity + "?client_id=" + CLIENT_ID;
	}

	/**
	 * Shared tail for list queries: limit, offset and the optional sort, in that order.
	 */
	private String getEndUrl(int offset) {
		return LIMIT + ITEMS_COUNT + OFFSET + offset + getSortString();
	}

	/**
	 * Position 0 means no order parameter. Any other position picks an entry of the sc_sort
	 * array, with spaces turned into underscores. An out-of-range position is swallowed and gives
	 * "".
	 */
	private String getSortString() {
		String order = "";
		// The sort position lives in a static of MainSC, so every request made after a change uses
		// the new sort.
		if (MainSC.sSortPosition != 0) {
			try {
				// An index past the end of sc_sort throws here, and the catch below swallows it.
				String sort = ctx.getResources().getStringArray(R.array.sc_sort)[MainSC.sSortPosition];
				if (TextUtils.isEmpty(sort)) return "";
				// Trims the entry, then replaces its spaces. For example, "Hot tracks " gives
				// "&order=Hot_tracks".
				order = "&order=" + sort.trim().replace(" ", "_");
				Log.i("SC SORT", sort);
			} catch (Exception e) {
			}
		}
		return order;
	}
}
