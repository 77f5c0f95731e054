/*
 * Shows a reminder overlay inside a caller-supplied ViewGroup and plays a list of voice clips one
 * after another, showing each clip's text while it plays. showVoice builds the overlay on first
 * use, stores true under the jump key for the user, applies the skin animation and calls playNext.
 * Each clip's completion, or a tap on the button, calls playNext again. The call after the last
 * clip runs release, which frees the player and removes the overlay. The list, its index, the
 * MediaPlayer and the views are state shared by all these calls.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.ArrayList;

/**
 * 提示弹框，逐条播放语音并显示对应文字
 */
public class GroupRemindView {
    private static final String TAG = "GroupExplainView ";
    /**
     * Read by the PatchProxy.proxy call at the top of the methods below; when that call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Overlay root built in initView; it is null before the first showVoice and again after
     * release, which is how showVoice knows to rebuild it.
     */
    private View mRootView;

    private TextView mExplainText;
    private TextView mGo;


    private LottieAnimationView loadingAnim;
    /**
     * At most one player is held: playNext and release stop and release the previous instance
     * before dropping the reference.
     */
    private MediaPlayer mediaPlayer = null;

    private ArrayList<VoiceItem> mVoiceList;//传入的语音列表
    /**
     * Index of the next item to play, not the one playing: playNext increments it right after
     * starting a clip, so during clip 0 it already holds 1.
     */
    private int mVoiceIndex;// 定义播放语音的下标

    private ViewGroup parentView;
    private Context context;
    /**
     * Storage key that showVoice sets to true for the user each time the reminder is shown;
     * getHasJumpKey exposes it so callers can read the same flag.
     */
    private String hasJumpKey;//标记跳转一次 true

    /**
     * Only stores its arguments; no view exists until showVoice calls initView, so parentView must
     * still be usable then.
     */
    public GroupRemindView(Activity activity,String hasJumpKey,ViewGroup viewGroup){
        context=activity;
        parentView=viewGroup;
        this.hasJumpKey = hasJumpKey;
    }


    // 自定义换肤方案
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71759, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String skinPath = ChangeSkinUtil.getPreSkinPath();
        loadingAnim.clearAnimation();
        // The animation is replaced only for skin type 1 with a non-empty path, a non-empty
        // animation name and non-empty loaded JSON; any other case keeps the animation the layout
        // provides.
        if (type == 1 && !TextUtils.isEmpty(skinPath)) {
            String name = ChangeSkinUtil.getPreByJsonObject().speakingView.speakingLot;
            if (!TextUtils.isEmpty(name)) {
                String json = ChangeSkinUtil.loadLottie(skinPath, name);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Image assets for the skin animation are looked up under the images
                        // folder; a failure while loading is printed and swallowed, so the overlay
                        // still shows.
                        loadingAnim.setImageAssetsFolder("images");
                        loadingAnim.setAnimationFromJson(json, "speakingLot");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }



    /**
     * Builds the overlay and attaches it to parentView; showVoice calls it only when mRootView is
     * null, so it runs once per show cycle.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71761, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.e(TAG, "initView");
        // Inflated without a parent and added explicitly below; release later removes it through
        // getParent rather than this field.
        mRootView = LayoutInflater.from(context).inflate(R.layout.small_group_time_explain_view, null);
        mGo = mRootView.findViewById(R.id.small_group_time_explain_view_knows);
        mGo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 71765, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The tap goes through CallbackDispatcher2, and its callback calls playNext, which
                // stops the current clip and plays the next one or, after the last, closes the
                // overlay.
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Object value) {
                            if (PatchProxy.proxy(new Object[]{value}, this,
                                    changeQuickRedirect, false, 71766, new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            playNext();
                        }
                    });

            }
        });
        mExplainText = mRootView.findViewById(R.id.small_group_time_explain_view_text);
        loadingAnim = mRootView.findViewById(R.id.small_group_time_explain_view_loading);
        // Returning true consumes every touch on the overlay, so views beneath it in parentView
        // receive none while it is shown.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        parentView.addView(mRootView);

    }


    /**
     * Plays item mVoiceIndex and advances the index, or closes the overlay once the index reaches
     * the end. With two items: showVoice plays item 0 (index becomes 1), its completion plays item
     * 1 (index 2), and the next completion finds 2 not below 2 and calls release. An empty list
     * releases at once.
     */
    private void playNext() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71760, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (mVoiceIndex < mVoiceList.size()) {
            mExplainText.setText(mVoiceList.get(mVoiceIndex).text);
            GroupFragment.log.e(TAG, "playVoice");
            loadingAnim.playAnimation();
            try {
                // Stopping and releasing the old player before creating a new one keeps a button
                // tap from overlapping two clips.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // voice is a raw resource id; if creation or start throws, the error is logged and
                // the index still advances, but no completion will follow, so the sequence
                // continues only on a button tap.
                mediaPlayer = MediaPlayer.create(context, mVoiceList.get(mVoiceIndex).voice);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this,
                                changeQuickRedirect, false, 71764, new Class[]{MediaPlayer.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // release sets loadingAnim to null, so the check keeps this callback from
                        // touching a cleared field.
                        if (loadingAnim != null) {
                            loadingAnim.pauseAnimation();
                        }
                        playNext();
                    }
                });
                mediaPlayer.start();
            } catch (Exception e) {
                GroupFragment.log.e(TAG, "playVoice error [ " + Log.getStackTraceString(e) + " ]");
            }
            mVoiceIndex++;
        } else {
            release();
        }
    }

    public String getHasJumpKey() {
        return hasJumpKey;
    }

    /**
     * Each resource is checked for null, released and then nulled, so a second call, such as from
     * playNext after the last clip, does nothing more; the next showVoice rebuilds the overlay.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71762, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.e(TAG, "release");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            // Removes the view from whichever parent actually holds it; this local shadows the
            // parentView field.
            ViewGroup parentView = (ViewGroup) mRootView.getParent();
            if (parentView != null) {
                parentView.removeView(mRootView);
            }
            mRootView = null;
        }
        if (loadingAnim != null) {
            loadingAnim.clearAnimation();
            loadingAnim = null;
        }
    }


    /**
     * Builds the overlay if needed, marks the key true, restarts from index 0 with the given list,
     * reapplies the skin and plays the first item. Calling it again while a clip plays replaces
     * the list, and playNext stops the current clip.
     */
    public void showVoice(ArrayList<VoiceItem> voices) {
        if (PatchProxy.proxy(new Object[]{voices}, this,
                changeQuickRedirect, false, 71758, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (mRootView==null) {
            initView();
        }
        KeyValueStore.putBoolForUser(hasJumpKey, true);
        mVoiceIndex = 0;
        mVoiceList = voices;
        changeSkin();
        loadingAnim.setVisibility(View.VISIBLE);
        playNext();
    }



    /**
     * One reminder step: text is shown in the overlay while voice, a resource id passed to
     * MediaPlayer.create, plays.
     */
    public static class VoiceItem {
        public String text;
        public int voice;

        public VoiceItem(String text, int voice) {
            this.text = text;
            this.voice = voice;
        }
    }
}
