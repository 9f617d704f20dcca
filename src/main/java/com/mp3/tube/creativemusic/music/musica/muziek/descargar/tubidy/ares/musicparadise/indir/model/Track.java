package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a list: a track, or an artist, album, user or group carried in the same fields.
 * The type is a MediaType name and the duration is a string of seconds.
 */
public class Track implements Parcelable {

	private String id;
	private String name;
	private String artistId;
	private String artistName;
	private String albumId;
	private String albumName;
	private String genre;
	private String artworkUrl;
	private String streamUrl;
	private String link;
	private String type;
	private String duration;
	private int trackCount;
	private String desc;

	public Track() {
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them. A new field goes in the
	 * same place in both methods, or every later field reads the wrong value.
	 */
	private Track(Parcel in) {
		id = in.readString();
		name = in.readString();
		artistId = in.readString();
		artistName = in.readString();
		albumId = in.readString();
		albumName = in.readString();
		genre = in.readString();
		artworkUrl = in.readString();
		streamUrl = in.readString();
		link = in.readString();
		type = in.readString();
		duration = in.readString();
		// trackCount is the only int. readInt here must line up with writeInt on the other side.
		trackCount = in.readInt();
		desc = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(artistId);
		out.writeString(artistName);
		out.writeString(albumId);
		out.writeString(albumName);
		out.writeString(genre);
		out.writeString(artworkUrl);
		out.writeString(streamUrl);
		out.writeString(link);
		out.writeString(type);
		out.writeString(duration);
		out.writeInt(trackCount);
		out.writeString(desc);
	}

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so there are no special contents to flag.
		return 0;
	}

	public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};

	/**
	 * The duration in seconds; 0 when it is missing or not a number.
	 */
	public int getDurationInt() {
		// Integer.parseInt also throws NumberFormatException for null, so a missing duration gives
		// 0 too. For example, "245" gives 245 and "3:45" gives 0.
		try {
			return Integer.parseInt(duration);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getArtworkUrl() {
		return artworkUrl;
	}

	public void setArtworkUrl(String artworkUrl) {
		this.artworkUrl = artworkUrl;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getTrackCount() {
		return trackCount;
	}

	public void setTrackCount(int trackCount) {
		this.trackCount = trackCount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
