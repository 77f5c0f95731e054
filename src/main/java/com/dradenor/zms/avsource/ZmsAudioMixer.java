package com.dradenor.zms.avsource;

import com.dradenor.zms.ZmsObject;

/**
 * Native audio mixer made by ZmsEngine.createAudioMixer; handed to
 * ZmsAVSourceManager.startAudioDataListener so captured audio is mixed through it.
 */
public final class ZmsAudioMixer extends ZmsObject {

    ZmsAudioMixer() {
    }
}
