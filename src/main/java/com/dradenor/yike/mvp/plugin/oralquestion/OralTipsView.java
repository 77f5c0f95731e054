/*
 * Plays a list of voice clips with their text shown in an overlay added to a parent view, then
 * reports completion and removes the overlay. showVoice lazily inflates the overlay, writes a flag
 * under hasJumpKey, resets the index and calls playNext. playNext starts one clip through the
 * shared RecordPlayHelper and registers a completion listener that calls playNext again. The list
 * therefore advances one clip per completion until the index passes the end. release hides and
 * detaches the overlay, and the next showVoice inflates a fresh one.
 */
package com.dradenor.yike.mvp.plugin.oralquestion;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.media.KeyValueStore;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.util.record.play.PlayAdapter;

import java.util.ArrayList;

public class OralTipsView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "OralTipsView ";

    public static class VoiceItem{
        public String text;
        public String voice;

        public VoiceItem(String text, String voice) {
            this.text = text;
            this.voice = voice;
        }
    }

    private View mRootView;
    private Context context;

    private ViewGroup parentView;//父view
    private TextView mExplainText;
    private LottieAnimationView loadingAnim;
    /**
     * Key written to KeyValueStore in showVoice; this class only writes under it and hands it out
     * through the getter.
     */
    private String hasJumpKey;

    private ArrayList<VoiceItem> mVoiceList;
    /**
     * Index of the next clip to start; it is advanced right after a clip starts, so while item 0
     * plays it already holds 1.
     */
    private int mVoiceIndex;
    /**
     * Invoked once, with null, when the list is exhausted.
     */
    private ResultCallback16 callback;

    public OralTipsView(Activity context, String hasJumpKey, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
        this.hasJumpKey = hasJumpKey;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72930, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        GroupFragment.log.e(TAG,"initView");
        // Inflated without a parent and then appended as parentView's last child.
        mRootView = LayoutInflater.from(context).inflate(R.layout.oral_tips_layout, null);
        mExplainText = mRootView.findViewById(R.id.tv_oral_tips);
        loadingAnim = mRootView.findViewById(R.id.player_loading_anim);

        // Consuming every touch keeps taps on the overlay from reaching the views behind it while
        // clips play.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        parentView.addView(mRootView);
    }

    private void playNext() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72929, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // Worked case: a one-item list starts item 0 and leaves the index at 1; on completion the
        // next call finds 1 not below 1 and takes the else branch.
        if (mVoiceIndex < mVoiceList.size()){
            mExplainText.setText(mVoiceList.get(mVoiceIndex).text);
            RecordPlayHelper.recordLogger.e(TAG,  "playVoice");
            loadingAnim.playAnimation();
            try {
                // The completion listener is set only after playVoice returns; if playVoice
                // throws, none is registered and the catch advances the index by hand.
                RecordPlayHelper.getInstance().playVoice(false, mVoiceList.get(mVoiceIndex).voice);
                RecordPlayHelper.getInstance().setPlayCallBack(new PlayAdapter(){
                    @Override
                    public void onPlayCompleted() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72933, new Class[]{}, Void.TYPE).isSupported){
                            return;
                        }
                        if (loadingAnim != null){
                            loadingAnim.pauseAnimation();
                        }
                        // Re-entering playNext from the player's completion event is the only
                        // thing that moves playback to the next clip.
                        playNext();
                    }

                    @Override
                    public void onRelease() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72934, new Class[]{}, Void.TYPE).isSupported){
                            return;
                        }
                        super.onRelease();
                        // When the player releases, the overlay is torn down as well, without
                        // invoking callback.
                        release();
                    }
                });
            } catch (Exception ex) {
                RecordPlayHelper.recordLogger.e(TAG,  "playVoice error [ " + Log.getStackTraceString(ex) + " ]");
                // An item that cannot be started is skipped so the list still reaches its end.
                mVoiceIndex++;
                playNext();
                // Returns so the index is not advanced a second time by the line after the try.
                return;
            }
            mVoiceIndex++;
        }else {
            // Reached once the index equals the list size, which happens at once for an empty
            // list.
            if (callback != null){
                callback.callback(null);
            }
            release();
        }
    }

    public String getHasJumpKey() {
        return hasJumpKey;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72931, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        RecordPlayHelper.recordLogger.e(TAG, "release");
        // The null checks let release run more than once; a second call finds both fields null and
        // only logs.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            mRootView = null;
        }
        if (loadingAnim != null){
            loadingAnim.clearAnimation();
            loadingAnim = null;
        }
    }

    public void showVoice(ArrayList<VoiceItem> voiceList, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{voiceList,callback}, this, changeQuickRedirect, false, 72928, new Class[]{ArrayList.class, ResultCallback16.class}, Void.TYPE).isSupported){
            return;
        }
        if (this.mRootView == null) {
            initView();
        }
        // The flag is written on every showVoice call, before any clip plays.
        KeyValueStore.putBoolForUser(hasJumpKey, true);
        this.callback = callback;
        this.mVoiceIndex = 0;
        this.mVoiceList = voiceList;
        // loadingAnim is set here because initView ran above whenever the overlay was missing.
        loadingAnim.setVisibility(View.VISIBLE);
        playNext();
    }
}
