/*
 * A TextView that treats each touch gesture as its own: a down event marks it pressed, and an up
 * or cancel event clears that state. An effective flag, set from outside through setEffective,
 * decides whether an up event also clears the flag, marks the view released and drops any pending
 * long-press callback. Each overridden method first asks PatchProxy for a replacement result and
 * returns that result when one is supplied.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchTextView extends TextView {
  /**
   * Shared redirect handed to every PatchProxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 判断长按
   *
   */
  private Runnable mLongPressRunnable;
  private CommonLog mLog = CommonLog.getLog("TouchTextView");
  TouchCheckListener mTouchCheckListener;


  private int longTime = 500;
  /**
   * Written by setEffective and reset on an effective ACTION_UP; while false, an up event returns
   * before the release steps.
   */
  boolean isEffective = false;
  boolean isReleased;
  public boolean changeJudgeArea = false;

  public TouchTextView(Context context) {
    // Unlike the two-argument constructor, this one leaves mLongPressRunnable null.
    super(context, null);
  }

  public TouchTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mLongPressRunnable = new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15628, new Class[0], Void.TYPE);
      }
    };
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // When PatchProxy supports the call, its Boolean result is returned and none of the handling
    // below runs.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15626, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    ScreenUtil.dp2px(55.0f);
    getWidth();
    // getAction() is compared unmasked, so pointer-down and pointer-up actions carrying an index
    // fall through to default.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setPressed(true);
        // Returning true on down makes this view the target of the rest of the gesture.
        return true;
      case MotionEvent.ACTION_UP:
        setPressed(false);
        mLog.d("---------dispatchTouchEvent--ACTION_UP--isEffective=" + isEffective);

        if (!isEffective) {
          // mTouchCheckListener is never set, so there is no listener to notify here
          return true;
        }

        // The flag is cleared so that the next gesture is not effective until setEffective(true)
        // is called again.
        isEffective = false;
        isReleased = true;
        // Any long-press callback posted earlier is dropped; removing a runnable that was never
        // posted does nothing.
        removeCallbacks(mLongPressRunnable);
        break;
      case MotionEvent.ACTION_CANCEL:
        this.setPressed(false);
        // mTouchCheckListener is never set, so there is no listener to notify here
        return true;
      default:
        break;
    }
    // Unless PatchProxy answers, every path reports the event as consumed, so touches never reach
    // views behind this one.
    return true;

  }

  public void setEffective(boolean effective) {
    isEffective = effective;
  }

  public void setOnTouchCheckListener(TouchCheckListener touchCheckListener) {
  }

  public void setLongTime(int longTime) {
    this.longTime = longTime;
  }


  public interface TouchCheckListener {
  }


  @Override
  public void setVisibility(int visibility) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 15627, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    super.setVisibility(visibility);

  }
}
