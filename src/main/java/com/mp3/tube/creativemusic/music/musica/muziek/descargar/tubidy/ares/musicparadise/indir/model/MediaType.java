/*
 * Kinds of track source; MySqlLoader stores MEDIA's name() as a device track's type.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.model;

public enum MediaType {

    MEDIA,
    SOUND_CLOUD,
    JAMENDO

}
