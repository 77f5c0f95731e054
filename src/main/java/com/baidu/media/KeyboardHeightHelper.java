/*
 * Reports the soft keyboard height to a hybrid web view as a JSON callback. start clears the
 * window's no-limits layout flag and attaches a fresh SoftKeyboardHelper, with this object as its
 * resize listener. resize sends the height and then detaches that helper, so start must be called
 * again to listen again. The activity and the web view are both held weakly. start does nothing
 * once the activity is collected, and no callback is sent once the web view is collected.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

public class KeyboardHeightHelper implements SoftKeyboardHelper.OnResizeListener {

   public static ChangeQuickRedirect changeQuickRedirect;
   private WeakReference<Activity> activityRef;
   private WeakReference<CacheHybridWebView> webViewRef;
   private SoftKeyboardHelper keyboardPopup;

   public KeyboardHeightHelper(Activity activity, CacheHybridWebView webView) {
      this.activityRef = new WeakReference(activity);
      this.webViewRef = new WeakReference(webView);
   }

   /**
    * Negative heights are clamped to 0. A height of 480 sends
    * {"action_type":"viewLayout","data":480}.
    */
   private void notifyViewLayout(int height) {
      if(!PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 13887, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
         CacheHybridWebView webView = this.webViewRef.get();
         if(webView != null) {
            if(height <= 0) {
               height = 0;
            }

            String callBackStr = "{\"action_type\":" + "\"viewLayout\"" + ",\"data\":" + height + "}";
            webView.callNativeCallback(callBackStr);
         }

      }
   }

   public void start() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13885, new Class[0], Void.TYPE).isSupported) {
         Activity activity = this.activityRef.get();
         if(activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Detaches any helper left from an earlier start, so only one stays attached.
            if(this.keyboardPopup != null) {
               this.keyboardPopup.detach();
            }

            this.keyboardPopup = new SoftKeyboardHelper(activity, this);
            this.keyboardPopup.attach();
         }

      }
   }

   /**
    * Only keyBoardHeight is forwarded; the show flag and the content height appear only in the
    * log.
    */
   public void resize(boolean isKeyBoardShow, int keyBoardHeight, int activeHeight) {
      if(!PatchProxy.proxy(new Object[]{new Byte(isKeyBoardShow?(byte)1:0), new Integer(keyBoardHeight), new Integer(activeHeight)}, this, changeQuickRedirect, false, 13886, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
         Logger11.log("LiveKeyBoardHelper2 height: " + keyBoardHeight + " contentHeight: " + activeHeight);
         this.notifyViewLayout(keyBoardHeight);
         if(this.keyboardPopup != null) {
            this.keyboardPopup.detach();
         }

      }
   }
}
