package app.game;

import android.media.MediaPlayer;

import task.ContainerTask;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlacer host;

    public VideoCompletionListener(final VideoPlacer parent) {
        this.host = parent;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
		System.out.println("VideoView onCompletion ");
		GameData gama = ((VideoPlacer)host).game;
		// Does nothing once the view is gone; otherwise the follow-up task is posted to the UI
		// thread.
		if( gama.videoView != null ){
			gama.game.activity.runOnUiThread(new ContainerTask(gama, 25));
		}
    }

}
