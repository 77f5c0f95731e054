/*
 * Implements every PlayerEventListener callback with an empty body, so a subclass can override
 * only the player events it cares about.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

public class PlayerListenerAdapter implements PlayerEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAccMobileRxTip(long j) {
    }

    @Override
    public void onAiInteractFind(long j) {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onCacheTimeUpdate(long j) {
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped here as well, so a subclass that needs error handling must override this
     * method.
     */
    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onFirstVideoOrAudio() {
    }

    @Override
    public void onInputStreamEndSwitchDefinition() {
    }

    @Override
    public void onInputStreamNeedSwitchDefinition() {
    }

    @Override
    public void onInputStreamPackReceivePerBytes(int i, boolean z) {
    }

    @Override
    public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition zmsEngineStreamDefinition) {
    }

    @Override
    public void onPreOperate(PlayerOperation playerOperation) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onSeekCompleted() {
    }

    @Override
    public void onSignal(long j, long j2, int i) {
    }

    /**
     * Called for time updates but does nothing; a subclass can override it to track playback
     * position.
     */
    @Override
    public void onTimeUpdate(long j, boolean z) {
    }

    @Override
    public void onVideoInputStreamFailed() {
    }
}
