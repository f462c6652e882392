/*
 * When video playback ends, runs a ContainerTask built from the host's GameData and the number 25
 * on the activity's UI thread.
 */
package app.game;

import android.media.MediaPlayer;

import task.ContainerTask;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlacer host;

    public VideoCompletionListener(final VideoPlacer host) {
        this.host = host;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
		System.out.println("VideoView onCompletion ");
		GameData game = host.game;
		// Skipped once the GameData no longer holds a video view.
		if( game.videoView != null ){
			game.game.activity.runOnUiThread(new ContainerTask(game, 25));
		}
    }

}
