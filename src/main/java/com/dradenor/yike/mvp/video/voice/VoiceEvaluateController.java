/*
 * Routes microphone audio from the stream player to one of two consumers, depending on whether a
 * speech evaluation is running. The constructor registers a static nested listener with the
 * player. The start and stop methods flip isSpeechEvalu and ask the player to start or stop audio
 * capture. Each audio callback reads that flag through a weak reference and feeds the chunk either
 * to the recognizer or to the test manager. release unregisters the listener from the player.
 */
package com.dradenor.yike.mvp.video.voice;

import com.baidu.media.AudioEngineListener;
import com.baidu.media.SoundLevelBean;
import com.baidu.media.VoiceRecognizer2;
import com.baidu.media.VoiceTestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.util.LogUtil;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import java.lang.ref.WeakReference;

public class VoiceEvaluateController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StreamPlayerController playerController;

    /**
     * Shared with InnerAudioRecordListener: while true, audio chunks go to VoiceTestManager,
     * otherwise to VoiceRecognizer2.
     */
    private boolean isSpeechEvalu = false;


    public VoiceEvaluateController(IController ac, StreamPlayerController playerController) {
        this.playerController = playerController;
        if (playerController != null) {
            // The listener holds only weak references to ac and this controller, so registering it
            // with the player does not keep them reachable; with a null player no listener is
            // created.
            mAudioRecordListener = new InnerAudioRecordListener(ac, this);
            playerController.addAudioRecordListener(mAudioRecordListener);
        }
    }

    public void release() {
        // When the redirect check reports the call as handled, the method returns without touching
        // the player.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playerController != null) {
            playerController.removeAudioRecordListener(mAudioRecordListener);
        }
    }

    /**
     * 开始语音评测
     */
    public void starSpeedEvaluation(boolean allMic, String evalu) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(allMic ? (byte) 1 : (byte) 0), evalu}, this, changeQuickRedirect, false, 78822, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before capture starts, so callbacks that arrive right after the start
        // already go to the evaluation feed.
        this.isSpeechEvalu = true;
        if (playerController != null) {
            playerController.startAudioListener(allMic, evalu);
        }
    }

    /**
     * 结束语音评测
     */
    public void stopSpeedEvaluation(boolean allMic) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(allMic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78823, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isSpeechEvalu = false;
        if (playerController != null) {
            playerController.stopAudioListener(allMic);
        }
    }

    /**
     * Static nested class, so it carries no implicit strong reference to the outer controller.
     */
    public static class InnerAudioRecordListener implements AudioEngineListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VoiceEvaluateController> vecRef;
        private WeakReference<IController> acRef;

        public InnerAudioRecordListener(IController ac, VoiceEvaluateController vec) {
            acRef = new WeakReference<>(ac);
            vecRef = new WeakReference<>(vec);
        }

        @Override
        public void onStartSucess() {
        }

        @Override
        public void onStartError(String reason) {
        }

        @Override
        public void onAudioRecordCallback(byte[] data, int cacheLen, int from, int duration, int overError, String result) {
            if (PatchProxy.proxy(new Object[]{data, Integer.valueOf(cacheLen), Integer.valueOf(from), Integer.valueOf(duration), Integer.valueOf(overError), result}, this, changeQuickRedirect, false, 78825, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the controller has been collected, vec is null and audio goes to the recognizer
            // feed.
            VoiceEvaluateController vec = vecRef == null ? null : vecRef.get();
            if (vec == null || !vec.isSpeechEvalu) {
                VoiceRecognizer2.getInstance().feedAudio(0, data, data.length);
                LogUtil.perLog("feed3stream", "语音弹幕传流,data.length: " + data.length, 400);
            } else {
                VoiceTestManager.getInstance().feedStream(0, data, data.length);
            }
        }

        @Override
        public void onSelfSoundLevel(String numMax, float dbMax) {
        }

        @Override
        public void onOthersSoundLevel(SoundLevelBean[] sources) {
        }
    }

    /**
     * Stays null when the controller was built without a player; release dereferences it only when
     * playerController is non-null, matching the constructor.
     */
    private AudioEngineListener mAudioRecordListener;
}
