/*
 * Shows a lesson-start countdown overlay in the host's parent view while the stage is 1 and the
 * start time is still ahead. Each overlay is a CountTimeView sized to fill the parent and sized
 * for dragging by the host's head-view width. At most one overlay is added, and release removes it
 * and clears the reference.
 */
package com.syronix.airclass.live.plugin.counttime;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.media.CountTimeCallback;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

public class CountTimePlugin extends BasePluginPresenter {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CountTimeView countTimeView;
  private Context context;
  private long lessonStartTime;
  private int viewWidth;
  private CountTimeCallback host;

  /**
   * Only stores its arguments; showCountdownView takes the start time from its own parameter and
   * the width from the host.
   */
  public CountTimePlugin(LiveBaseActivity activity, long lessonStartTime, int viewWidth, CountTimeCallback host) {
    super(activity);
    this.context = activity;
    this.lessonStartTime = lessonStartTime;
    this.viewWidth = viewWidth;
    this.host = host;
  }


  /**
   * stage为1且未到上课时间时显示上课倒计时
   */
  public void showCountdownView(long livingSessionId, int livingStage) {
    if (PatchProxy.proxy(new Object[]{livingSessionId, livingStage}, this, changeQuickRedirect, false, 19882, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (livingStage == 1) {
      // Milliseconds until the start; a session starting at server time + 90000 gives a 90-second
      // countdown.
      long lessonStart = livingSessionId - DateUtils.getApproximateServerTimeMillis();
      // The null check keeps repeated calls from stacking several overlays; a non-positive
      // remainder shows nothing.
      if (countTimeView == null && lessonStart > 0L) {
        countTimeView = new CountTimeView(context, lessonStart, host.getHeadViewWidth());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        host.getParentView().addView(countTimeView, layoutParams);
      }
    }
  }

  @Override
  public void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19884, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Without a parent view nothing is removed and the reference is kept.
    if (countTimeView != null && host.getParentView() != null) {

      host.getParentView().removeView(countTimeView);
      // Clearing the reference lets a later showCountdownView add a fresh overlay.
      countTimeView = null;
    }
  }
}
