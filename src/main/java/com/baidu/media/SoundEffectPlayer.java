package com.baidu.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.baidu.homework.base.BaseAppManager;

/**
 * App-wide player of short sound effects (raw resources). getInstance() gives the shared instance; play(res)
 * plays a raw sound once, loading it into the sound pool on first use and playing it when the load
 * completes. Loaded sounds stay cached by resource id.
 */
public final class SoundEffectPlayer {

    private static volatile SoundEffectPlayer instance;

    private final SoundPool soundPool;
    /** raw resource id -> sound id in the pool */
    private final SparseIntArray soundIds = new SparseIntArray();
    /** sound ids whose load has completed */
    private final SparseIntArray loaded = new SparseIntArray();
    /** sound ids to play as soon as their load completes */
    private final SparseIntArray pending = new SparseIntArray();

    private SoundEffectPlayer() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            synchronized (SoundEffectPlayer.this) {
                if (status != 0) {
                    pending.delete(sampleId);
                    return;
                }
                loaded.put(sampleId, 1);
                if (pending.get(sampleId) != 0) {
                    pending.delete(sampleId);
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public static SoundEffectPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null) {
                    instance = new SoundEffectPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Plays the raw sound resource once at full volume. Does nothing for a resource id of 0 or when
     * the application context is not available yet.
     */
    public synchronized void play(int rawRes) {
        if (rawRes == 0) {
            return;
        }
        int soundId = soundIds.get(rawRes);
        if (soundId == 0) {
            Context context = BaseAppManager.getApplication();
            if (context == null) {
                return;
            }
            soundId = soundPool.load(context, rawRes, 1);
            if (soundId == 0) {
                return;
            }
            soundIds.put(rawRes, soundId);
        }
        if (loaded.get(soundId) != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        } else {
            pending.put(soundId, 1);
        }
    }
}
