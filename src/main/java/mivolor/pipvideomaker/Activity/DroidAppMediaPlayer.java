/*
 * Keeps one lazily created holder whose public MediaPlayer field callers set and read; nothing
 * here creates or releases a player.
 */
package mivolor.pipvideomaker.Activity;

import android.media.MediaPlayer;

// the one MediaPlayer the screens share
public class DroidAppMediaPlayer {

    private static DroidAppMediaPlayer instance;
    public MediaPlayer mp;

    public static DroidAppMediaPlayer getInstance() {
        if (instance == null) {
            instance = new DroidAppMediaPlayer();
        }
        return instance;
    }
}
