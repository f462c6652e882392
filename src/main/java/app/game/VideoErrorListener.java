/*
 * Logs MediaPlayer errors; returning false leaves the error unhandled, so MediaPlayer then calls
 * its completion listener.
 */
package app.game;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		System.out.println("VideoView error " + what + " " + extra);
		return false;
	}
}
