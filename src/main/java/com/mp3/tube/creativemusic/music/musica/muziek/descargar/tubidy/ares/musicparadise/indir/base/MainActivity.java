package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.base;

/**
 * The launcher.
 */
public class MainActivity extends PlayerActivity {
}
