package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.soundcloud;

/**
 * A user's tracks: the same list as ByArtistSC, under its own class for the loader's user branch.
 */
public class ByUserSC extends ByArtistSC {
}
