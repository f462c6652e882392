/*
 * Starts playback as soon as the MediaPlayer finishes preparing.
 */
package app.game;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(final MediaPlayer mp) {
		System.out.println("VideoView onPrepared ");
		mp.start();
	}
}
