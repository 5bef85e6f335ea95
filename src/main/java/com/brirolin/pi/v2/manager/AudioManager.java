/*
 * Builds a one-stream sound pool on the music stream, loads a sound file into it and plays it once
 * loading succeeds, then tears the pool down. Callers build the pool first, pass it to load and
 * keep the returned id, then hand both the pool and the id to releaseSoundPool when finished.
 */
package com.brirolin.pi.v2.manager;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

public class AudioManager {

    public static SoundPool buildSoundPool() {
        SoundPool.Builder soundPoolBuilder;
        // Lollipop and later take the builder with audio attributes; older releases use the
        // three-argument constructor with the same stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPoolBuilder = new SoundPool.Builder();
            // With a single stream, starting another sound may take over the one still playing.
            soundPoolBuilder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(android.media.AudioManager.STREAM_MUSIC);
            soundPoolBuilder.setAudioAttributes(attrBuilder.build());
            return soundPoolBuilder.build();
        } else {
            return new SoundPool(1, android.media.AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * @param soundPool 声音池
     * @param soundRes  加载声音资源
     * @return 已加载声音的ID，用于播放
     * @Description 加载声音，加载完成后播放
     */
    public static int load(final SoundPool soundPool, String soundRes) {
        final int soundId = soundPool.load(soundRes, 1);
        // The listener is set on the whole pool, so it replaces any listener an earlier load call
        // set on the same pool.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // The third argument is the load status, and 0 means success; on any other status
                // nothing plays.
                if (i1 == 0) {
                    // Full volume on both channels, priority 1, no loop, normal rate.
                    soundPool.play(soundId, 1, 1, 1, 0, 1);
                }
            }
        });
        return soundId;
    }

    /**
     * @Description 释放播放声音资源
     */
    public static void releaseSoundPool(SoundPool soundPool, int soundID) {
        if (null != soundPool) {
            // Streams are paused and the sound unloaded before release, and after release the pool
            // cannot be used again.
            soundPool.autoPause();
            soundPool.unload(soundID);
            soundPool.release();
        }
    }

}
