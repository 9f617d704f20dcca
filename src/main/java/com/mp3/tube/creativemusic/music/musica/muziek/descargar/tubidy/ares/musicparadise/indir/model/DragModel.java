package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model;

/**
 * Records a row move from oldPosition to newPosition for the item with this id.
 */
public class DragModel {

	public int oldPosition;
	public int newPosition;
	public String id;

	@Override
	public String toString() {
		return "DragModel [oldPosition=" + oldPosition + ", newPosition="
				+ newPosition + ", id=" + id + "]";
	}

}
