/*
 * Plays a sound resource through a new MediaPlayer on each call, so calls overlap rather than
 * queue, whatever their priority.
 */
package com.peltelin.driver.sdk.tts;

import android.media.MediaPlayer;

import com.peltelin.driver.gsui.base.AppAccess;
import com.peltelin.driver.sdk.log.DriverLogger;

public final class TtsPlayer {

    private TtsPlayer() {
    }

    /** Plays a raw sound resource and releases the player when it is done. */
    public static void speakResourceWithPriority(int rawRes, Priority priority) {
        MediaPlayer player = MediaPlayer.create(AppAccess.getApplication(), rawRes);
        if (player == null) {
            // create returns null when the resource cannot be played; the priority appears only in
            // this log line.
            DriverLogger.getInstance().error("cannot play sound " + rawRes + " (" + priority + ")");
            return;
        }
        // Each player frees itself once its own sound ends.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
