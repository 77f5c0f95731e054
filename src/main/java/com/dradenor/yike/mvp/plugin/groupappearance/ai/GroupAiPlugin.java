package com.dradenor.yike.mvp.plugin.groupappearance.ai;

import android.os.Message;
import android.view.ViewGroup;

import com.baidu.media.ScreenShotCallback;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.yike.mvp.aidetect.AIHandResult;
import com.dradenor.yike.mvp.aidetect.AiInfo;
import com.dradenor.yike.mvp.aidetect.AiPlugin;
import com.dradenor.yike.mvp.aidetect.AiRequester;
import com.dradenor.yike.mvp.aidetect.AiScanView;
import com.dradenor.yike.mvp.aidetect.AnimType;
import com.dradenor.yike.mvp.aidetect.RecognizeCallBack;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * Hand-gesture plugin of the group appearance ("group show") flow. It scans like {@link AiPlugin},
 * but shows its scan view inside the state page's own frame, and hands every recognised gesture,
 * with the screenshot it was seen on, to the page's callback instead of submitting it as a hand
 * interaction answer. Scanning goes on until the callback answers true (the appearance photo was
 * accepted) or the plugin is closed.
 */
public class GroupAiPlugin extends AiPlugin {

    /** Receives each recognised gesture; returns true once no further gesture is wanted. */
    public interface IAIRecognisedHandCallback {
        boolean onRecognisedHand(AIHandResult result);
    }

    private ViewGroup aiScanViewParent;
    private IAIRecognisedHandCallback handCallback;

    public GroupAiPlugin(AiInfo inputer, AiRequester requester) {
        super(inputer, requester);
    }

    /** The frame the scan view is put in; without one the requester's container is used. */
    public void setAiScanViewParent(ViewGroup parent) {
        this.aiScanViewParent = parent;
    }

    public void setHandCallback(IAIRecognisedHandCallback callback) {
        this.handCallback = callback;
    }

    @Override
    public void initScanView() {
        if (aiScanViewParent == null) {
            super.initScanView();
            return;
        }
        if (mAiScanView == null) {
            mAiScanView = new AiScanView(aiScanViewParent, requester);
            mAiScanView.init();
        }
    }

    @Override
    public void recognizeHand() {
        StreamPlayerController videoPresenter = requester.getVideoPresenter();
        if (videoPresenter == null || !handRecognising) {
            L.e(TAG, "group hand recognise ended");
            return;
        }
        videoPresenter.takePreviewScreenShot(getRequiedWidht(), getRequiedHeight(), new ScreenShotCallback() {
            @Override
            public void onScreenShot(final String path, int width, int height) {
                // A close can arrive between the request, the screenshot and the result.
                if (!handRecognising) {
                    return;
                }
                lastHandTime = System.currentTimeMillis();
                recognizeHand(path, new RecognizeCallBack() {
                    @Override
                    public void onRecognise(String str, OnRecognizeCallback.Result result) {
                        if (!handRecognising) {
                            return;
                        }
                        AnimType animType = null;
                        if (result != null && result.type == 0) {
                            try {
                                animType = AnimType.valueOf((String) result.result);
                            } catch (Exception e) {
                                L.e("onRecognise", "no matching gesture type");
                            }
                        }
                        if (animType != null) {
                            handRecognised = true;
                            number++;
                            if (mAiScanView != null) {
                                mAiScanView.showResult(animType);
                            }
                            if (handCallback != null && handCallback.onRecognisedHand(new AIHandResult(animType, path))) {
                                // The page has what it needs: stop scanning.
                                handRecognising = false;
                                return;
                            }
                        }
                        if (mHandler != null) {
                            Message next = Message.obtain();
                            next.what = 0;
                            mHandler.sendMessageDelayed(next, (long) (1000.0f * AISDKStrategeManager.getHandInterval()));
                        }
                    }
                });
            }
        });
    }
}
