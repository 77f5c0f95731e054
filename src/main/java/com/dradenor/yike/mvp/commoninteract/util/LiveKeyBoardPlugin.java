/*
 * Shows a bottom-anchored text input popup over an activity and tracks keyboard height changes
 * while it is open. showEditPopupWindow builds the popup once and reuses it, attaches a new
 * LiveSoftHideKeyBoardUtil that feeds layout height changes to the popup, and sets isShow.
 * Dismissal detaches that util and clears the flag. release, also run from onDestroy, additionally
 * drops the popup. A second show while isShow is set returns without doing anything, so each show
 * must be dismissed first.
 */
package com.dradenor.yike.mvp.commoninteract.util;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.Logger3;
import com.baidu.homework.livecommon.base.PluginPresenterV2;

public class LiveKeyBoardPlugin extends PluginPresenterV2 implements PopupWindow.OnDismissListener {
    /**
     * Set once the popup is shown, and cleared on dismiss or release; while set,
     * showEditPopupWindow refuses to show again.
     */
    private boolean isShow = false;
    public static final String TAG = "KeyBord";
    public static final Logger3 L = new Logger3("mvp", true);
    private LiveKeyBoardInfo inputer;
    private LiveInputBoxPopupWindow normalInputBoxPopupWindow;
    private LiveSoftHideKeyBoardUtil keyBoardUtil;
    private KeyBoardInputRequest request;

    public LiveKeyBoardPlugin(@NonNull LiveKeyBoardInfo inputer, @NonNull KeyBoardInputRequest request) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.request = request;
    }




    public interface KeyboardInputCallBack {
        void input(String content);
    }

    /**
     * Gives an empty string until a first show has created the popup, and again after release has
     * dropped it.
     */
    public String getInputContent() {
        return normalInputBoxPopupWindow != null ? normalInputBoxPopupWindow.getInputContent() : "";
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        release();
    }

    @Override
    public void onDismiss() {
        L.e(TAG,"onDismiss ");
        // Stops the util reporting layout heights once the popup is gone; the next show builds a
        // fresh util.
        keyBoardUtil.removeGloableCallBack();
        keyBoardUtil =null;
        isShow =false;
    }

    /**
     * Unlike onDismiss, this also drops the popup, so the next show builds a new one and loses the
     * earlier text.
     */
    public void release(){
        L.e(TAG,"release ");
        if (normalInputBoxPopupWindow != null) {
            normalInputBoxPopupWindow.release();
            normalInputBoxPopupWindow = null;
        }
        if(keyBoardUtil!=null){
            keyBoardUtil.removeGloableCallBack();
            keyBoardUtil =null;
        }
        isShow =false;

    }



    public void setKeyBoardInputer(@NonNull LiveKeyBoardInfo inputer) {
        this.inputer = inputer;
    }


    public void showEditPopupWindow(View v,KeyboardInputCallBack callBack) {
        if(v == null){
            L.e(TAG,"webView is null return ");
            return;
        }
        if(isShow){
            L.e(TAG,"KeyBoardPlugin isShowing return ");
            return;
        }
        request.hideControlBar();

        if (normalInputBoxPopupWindow == null) {
            // Built only on the first show; registering the plugin as dismiss listener lets
            // onDismiss reset isShow and the util.
            normalInputBoxPopupWindow = new LiveInputBoxPopupWindow(inputer,request);
            normalInputBoxPopupWindow.setOnDismissListener(this);
        }
        normalInputBoxPopupWindow.setCallBack(callBack);

        // Removes the no-limits layout flag so the activity window is laid out within the screen
        // before the util starts measuring its visible height.
        inputer.mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The popup is passed as the util's ResizeListener, so it receives the keyboard height
        // reports.
        keyBoardUtil = new LiveSoftHideKeyBoardUtil(inputer.mActivity, normalInputBoxPopupWindow);
        keyBoardUtil.assistActivity();
        normalInputBoxPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        normalInputBoxPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        normalInputBoxPopupWindow.setClippingEnabled(true);
        // Only the root view of v is used, as the parent for a bottom-gravity placement at zero
        // offset.
        normalInputBoxPopupWindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0,0);
        normalInputBoxPopupWindow.setKeyBoardInfo(inputer);
        isShow =true;
    }


}
