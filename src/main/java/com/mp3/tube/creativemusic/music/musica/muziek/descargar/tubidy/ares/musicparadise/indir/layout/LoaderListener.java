/*
 * Callback receiving a finished list load; element type is unconstrained.
 */
package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.layout;

import java.util.List;

public interface LoaderListener {
	public void onComplete(final List<?> result);
}
