/*
 * Plays music through one MediaPlayer per code and short sounds through a shared SoundPool; a code
 * is treated as music when players has an entry for it. soundIds maps sound codes to pool sound
 * ids, and streamIds maps a pool sound id to its last started stream so it can be stopped or have
 * its volume changed. Looping sounds are listed in loopSoundIds with a parallel loopPlaying flag
 * list, which resumeAll uses to restart them. busy blocks music starts and stops while pauseAll or
 * resumeAll runs, and volumeScale holds the music and sound multipliers.
 */
package ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SoundManager
	implements MediaPlayer.OnCompletionListener
{
	// indices into volumeScale
	private static final int PREFERENCE_MUSIC = 0;
	private static final int PREFERENCE_SOUND = 1;

	public boolean					busy;
	public ArrayList				activePlayers;
	public GameActivity				owner;
	public boolean					paused;
	public HashMap					playerVolumes;
	public HashMap					players;
	public SoundPool				soundPool;
	public HashMap					soundIds;
	public HashMap					streamIds;
	public HashMap					streamVolumes;
	public float[]		volumeScale;
	public HashMap					loopCounts;
	public ArrayList				loopSoundIds;
	public ArrayList 				loopPlaying;
	
	public final void loadMusic(int p_sound, String p_filename) {
		Context c = owner.activity.getApplicationContext();
		
        Resources resources = c.getResources();
        final String packageName = c.getPackageName();
        int resId = resources.getIdentifier(p_filename, "raw", packageName);
    	if (resId == 0) {
    		return;
    	}

    	// A previous player under the same code is stopped and released before it is replaced.
    	MediaPlayer p = (MediaPlayer)players.get(p_sound);
		if (p != null) {
			stopMusic(p_sound);
			p.release();
			p = null;
		}
		try {
	    	Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + c.getPackageName() + "/raw/" + p_filename);
	    	p = MediaPlayer.create(c, soundUri);
		}
		catch (Resources.NotFoundException e) {
			p = null;
		}
    	
    	// MediaPlayer.create gives null on failure; the player is set to loop but not started
    	// until playSound.
    	if (p != null) {
	    	players.put(p_sound, p);
	    	playerVolumes.put(p_sound, 1.0f);
	    	
			float volume = 1.0f * volumeScale[PREFERENCE_MUSIC];
			p.setVolume(volume, volume);
			p.setLooping(true);
    	}
	}
	
	public final void loadSound(int p_code, String p_pass) {
		Context c = owner.activity.getApplicationContext();
		
        Resources resources = c.getResources();
        final String packageName = c.getPackageName();
        int resId = resources.getIdentifier(p_pass, "raw", packageName);
    	if (resId == 0) {
    		return;
    	}
    	
    	try {
			int id = soundPool.load(c, resId, 1);
			
			// loopCounts start at 0 and are later passed by playWithVolume as the priority
			// argument.
			soundIds.put(p_code, id);
			loopCounts.put(p_code, 0);
		} catch (Resources.NotFoundException e) {
		}
	}

@Override
	public final void onCompletion(MediaPlayer p) {
	}
	
	public final void resumeAll() {
		if (!paused) {
			return;
		}
		
		busy = true;
		
		MediaPlayer p;
        Iterator<MediaPlayer> ipl =  activePlayers.iterator() ;
        while (ipl.hasNext()) {
            p = ipl.next() ;
			if (p != null) {
				p.start();
				p.setOnCompletionListener(this);
			}
        }

		int cnt = loopSoundIds.size();
		int i;
		for (i = 0; i < cnt; i++) {
			// Only loops still flagged as playing are restarted, at full volume 100 before
			// scaling.
			if ((Boolean)loopPlaying.get(i)) {
				playWithVolume(100, (Integer)loopSoundIds.get(i));
			}	
		}
		
		paused = false;
		busy = false;
	}
	
	public final void pauseAll() {
		Integer iStreamId;
		Integer stream;
        // Pool streams are stopped, not paused, and forgotten; only looping ones come back through
        // resumeAll.
        Iterator<Integer> ipl =  soundIds.values().iterator() ;
        while (ipl.hasNext()) {
        	iStreamId = ipl.next() ;
			stream = (Integer)streamIds.get(iStreamId);
			if (stream != null) {
				soundPool.stop(stream);
				streamIds.remove(iStreamId);
			}
        }
		
		busy = true;

		MediaPlayer p;
        Iterator<MediaPlayer> ip =  activePlayers.iterator() ;
        while (ip.hasNext()) {
			p = ip.next();
			try {
				// A player in an invalid state throws IllegalStateException from isPlaying, which
				// is ignored so the loop goes on.
				if (p != null && p.isPlaying()) {
					p.pause();
					p.setOnCompletionListener(null);
				}
			} catch (IllegalStateException e) {
			}
        }
		paused = true;
		busy = false;
	}
	
	public final void playSound(int p_sound) {
		MediaPlayer p = (MediaPlayer)players.get(p_sound);
		if (p != null) {
			// Music
			if (!busy) {
				p = (MediaPlayer)players.get(p_sound);
				if (p != null) {
					if (activePlayers.contains(p)) {
						stopMusic(p_sound);
					}
					p.start();
					// Seeking to 0 makes a repeated play begin at the start.
					p.seekTo(0);
					p.setOnCompletionListener(this);
					activePlayers.add(p);
				}
			}
		} else {
			// Sound
			Float volume = (Float)streamVolumes.get(p_sound);
			// The stored volume is a fraction, kept only for looping codes; 0.5 becomes 50.
			playWithVolume((volume != null ? 100 * volume.floatValue() : 100), p_sound);
		}
	}

	public final void playWithVolume(float p_volume, int p_code) {
		Integer iSoundId = (Integer)soundIds.get(p_code);
		if (iSoundId == null) {
			return;
		}
		
		int soundId = iSoundId.intValue();
		// p_volume is a percentage: 50 with a sound scale of 0.8 gives 50 × 0.01 × 0.8 = 0.4.
		float volume = p_volume * 0.01f * volumeScale[PREFERENCE_SOUND];
		if (loopSoundIds.contains((Integer) p_code)) {
			Integer stream = (Integer)streamIds.get(iSoundId);
			if (stream != null) {
				soundPool.stop(stream);
			}
			// Loop -1 repeats until stopped; the old stream is stopped first so a restart does not
			// stack loops.
			stream = soundPool.play(soundId, volume, volume, 0, -1, 1.0f);
			streamIds.put(iSoundId, stream);
			loopPlaying.set(loopSoundIds.indexOf((Integer) p_code), true);
		} else {
			int count = (Integer)loopCounts.get(p_code);
			// Plays once with loop 0; the value from loopCounts goes in as the priority argument.
			Integer stream = soundPool.play(soundId, volume, volume, count, 0, 1.0f);
			streamIds.put(iSoundId, stream);
		}
	}

	public final void setVolume(float p_volume, int p_code) {
		MediaPlayer p = (MediaPlayer)players.get(p_code);
		if (p != null) {
			// playerVolumes stores the unscaled fraction, e.g. 80 becomes 0.8.
			float volume = p_volume / 100 * volumeScale[PREFERENCE_MUSIC];
			p.setVolume(volume, volume);
			playerVolumes.put(p_code, p_volume * 0.01f);
		} else {
			Integer iSoundId = (Integer)soundIds.get(p_code);
			if (iSoundId == null) {
				return;
			}
			Integer stream = (Integer)streamIds.get(iSoundId);
			// Only a stream already started can be adjusted; otherwise nothing is stored.
			if (stream == null) {
				return;
			}
			float volume  = p_volume / 100 * volumeScale[PREFERENCE_SOUND];
			soundPool.setVolume(stream, volume, volume);
			if (loopSoundIds.contains((Integer) p_code)) {
				streamVolumes.put(p_code, p_volume * 0.01f);
			}
		}
	}

	public final void stop(int p_code) {
		MediaPlayer p;
		p = (MediaPlayer)players.get(p_code);
		if (p != null) {
			stopMusic(p_code);
		} else {
			stopSound( p_code);
		}
	}
	
	public final void stopMusic(int p_code) {
		if (busy) {
			return;
		}
		
		MediaPlayer p;
		p = (MediaPlayer)players.get(p_code);

		if (p != null) {
			// A stopped MediaPlayer must be prepared again before it can start, so playSound can
			// reuse it.
			if (p.isPlaying()) {
				p.stop();
				p.setOnCompletionListener(null);
				try {
					p.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			activePlayers.remove(p);
		}
	}
	
	public final void stopSound(int p_code) {
		Integer iSoundId = (Integer)soundIds.get(p_code);
		if (iSoundId == null) {
			return;
		}
		Integer stream = (Integer)streamIds.get(iSoundId);
		if (stream != null) {
			soundPool.stop(stream);
			streamIds.remove(iSoundId);
		}
		// Clearing the flag keeps resumeAll from restarting this loop.
		if (loopSoundIds.contains((Integer) p_code)) {
			loopPlaying.set(loopSoundIds.indexOf((Integer) p_code), false);
		}
	}
}
