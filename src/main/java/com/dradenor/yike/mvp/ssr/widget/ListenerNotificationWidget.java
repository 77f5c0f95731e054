/*
 * Builds a notification card that shows a teacher avatar, a description and a summary, with two
 * buttons and a panel that switches between a listen area and a loading area. The constructor
 * inflates the layout into the widget. It then calls init, which looks up the child views, shows
 * the listen area and wires the two buttons to the IEventCallback set later through
 * doSetOnClickEvent. The do* methods update the views and return this widget so calls can be
 * chained, and the interface methods delegate to them. Most methods first let a patch held in
 * changeQuickRedirect supply the result and skip the body.
 */
package com.dradenor.yike.mvp.ssr.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.ssr.config.SsrLog;

public class ListenerNotificationWidget extends FrameLayout implements IListenerNotificationController {
  /**
   * Patch hook read by the PatchProxy checks; when a check reports isSupported, the patch's result
   * is returned in place of the method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "ListenerNotificationWidget";
  private RecyclingImageView avatarView;
  private TextView descTv;
  /**
   * Receives the button events; it stays null until doSetOnClickEvent is called, and until then
   * clicks only change the mode.
   */
  private IEventCallback clickEvent;
  private TextView summaryTv;
  /**
   * Shown one at a time; doSwitch2Mode makes exactly one of them visible whenever both were found.
   */
  private ViewGroup sectionListen, sectionLoading;
  private long courseId, lessonId, interactId;
  private @ListenerNotificationController.InteractType int type;

  /**
   * Values for doSwitch2Mode and switch2Mode; any value other than mode_default is handled as
   * loading.
   */
  public @interface Mode {
    int mode_default = 0;
    int mode_loading = 1;
  }

  public ListenerNotificationWidget(@NonNull Context context, long courseId, long lessonId, long interactId,
      @ListenerNotificationController.InteractType int type) {
    super(context);
    // With attachToRoot true, inflate returns this widget itself, so the empty listener makes the
    // whole card clickable and it consumes taps instead of letting them reach views behind it.
    LayoutInflater.from(context).inflate(R.layout.ssr_widget_listener_notification_layout, this, true)
        .setOnClickListener(new OnClickListener() {
                              public static ChangeQuickRedirect changeQuickRedirect;

                              @Override public void onClick(View v) {

                              }
                            });
    this.courseId = courseId;
    this.lessonId = lessonId;
    this.interactId = interactId;
    this.type = type;
    // init has to run after inflation because it looks up the inflated child views.
    init();
  }

  private void init() {
    // If a patch supports this call, the whole setup is skipped, including the view lookups and
    // button wiring.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77831, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onFinishInflate();

    // findViewById yields null for an id missing from the layout; the setters below check for that
    // before touching a view.
    avatarView = findViewById(R.id.iv_avatar);
    descTv = findViewById(R.id.tv_desc);
    summaryTv = findViewById(R.id.tv_summary);
    sectionListen = findViewById(R.id.fl_image_listen);
    sectionLoading = findViewById(R.id.fl_image_loading);
    doSwitch2Mode(Mode.mode_default); // 切换为默认模式

    findViewById(R.id.tv_listen_unsure).setOnClickListener(new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void onClick(View v) {
        //匿名内部类运行时打桩
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 77845, new Class[] { View.class },
            Void.TYPE).isSupported) {
          return;
        }
        // Switching first means the callback starts with the loading panel already up; returning
        // to the listen panel needs a later switch2Mode(Mode.mode_default) call.
        doSwitch2Mode(Mode.mode_loading); // 切换为加载模式
        if (null != clickEvent) {
          clickEvent.onListen();
        }
      }
    });

    findViewById(R.id.tv_listen_off).setOnClickListener(new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void onClick(View v) {
        //匿名内部类运行时打桩
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 77846, new Class[] { View.class },
            Void.TYPE).isSupported) {
          return;
        }
        // Unlike the listen button, the off button leaves the current mode unchanged.
        if (null != clickEvent) {
          clickEvent.onOff();
        }
      }
    });
  }

  /**
   * Logs the value even when avatarView is missing, then binds the image, passing the default
   * teacher head drawable for both fallback arguments.
   */
  public ListenerNotificationWidget doSetAvatar(String avatar) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { avatar }, this, changeQuickRedirect, false, 77833,
        new Class[] { String.class }, ListenerNotificationWidget.class);
    if (result.isSupported) {
      return (ListenerNotificationWidget) result.result;
    }
    SsrLog.d(TAG, "bindTeacherAvatar: " + avatar);
    if (null != avatarView) {
      avatarView.bind(avatar, R.drawable.ssr_teacher_normal_head, R.drawable.ssr_teacher_normal_head);
    }
    return this;
  }

  public ListenerNotificationWidget doSetDescText(String desc) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { desc }, this, changeQuickRedirect, false, 77834,
        new Class[] { String.class }, ListenerNotificationWidget.class);
    if (result.isSupported) {
      return (ListenerNotificationWidget) result.result;
    }
    if (null != descTv) {
      descTv.setText(desc);
    }
    return this;
  }

  public ListenerNotificationWidget doSetSummaryText(String summary) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { summary }, this, changeQuickRedirect, false, 77835,
        new Class[] { String.class }, ListenerNotificationWidget.class);
    if (result.isSupported) {
      return (ListenerNotificationWidget) result.result;
    }
    if (null != summaryTv) {
      summaryTv.setText(summary);
    }
    return this;
  }

  /**
   * This method has no patch check; a null callback is accepted and turns off the button
   * callbacks.
   */
  public ListenerNotificationWidget doSetOnClickEvent(IEventCallback callback) {
    clickEvent = callback;
    return this;
  }

  public ListenerNotificationWidget doSwitch2Mode(@Mode int mode) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(mode) }, this, changeQuickRedirect, false,
        77832, new Class[] { Integer.TYPE }, ListenerNotificationWidget.class);
    if (result.isSupported) {
      return (ListenerNotificationWidget) result.result;
    }
    // If either panel was not found, the mode is left as it is instead of changing only one of
    // them.
    if (null == sectionListen || null == sectionLoading) {
      return this;
    }
    // Example: mode_loading (1) hides sectionListen and shows sectionLoading, and an unknown value
    // such as 5 does the same.
    if (mode == Mode.mode_default) {
      sectionListen.setVisibility(VISIBLE);
      sectionLoading.setVisibility(GONE);
    } else {
      sectionListen.setVisibility(GONE);
      sectionLoading.setVisibility(VISIBLE);
    }
    return this;
  }

  public ListenerNotificationWidget doBindTeacherInfo(TeachingInitroom.RoomInfoItem info) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { info }, this, changeQuickRedirect, false, 77836,
        new Class[] { TeachingInitroom.RoomInfoItem.class }, ListenerNotificationWidget.class);
    if (result.isSupported) {
      return (ListenerNotificationWidget) result.result;
    }
    // info must be non-null because teacherAvatar is read from it directly; the summary is set to
    // a fixed text, overwriting any earlier doSetSummaryText value.
    doSetAvatar(info.teacherAvatar).doSetSummaryText("其他人听不到哦~");
    return this;
  }

  public ListenerNotificationWidget doListenFailure() {
    return this;
  }

  public ListenerNotificationWidget doListenSuccess() {
    return this;
  }

  /**
   * Each interface method below gives a patch the first chance, then delegates to the matching do*
   * method and returns that widget as an Object.
   */
  @Override public Object setAvatar(String avatar) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { avatar }, this, changeQuickRedirect, false, 77843,
        new Class[] { String.class }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doSetAvatar(avatar);
  }

  @Override public Object setDescText(String desc) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { desc }, this, changeQuickRedirect, false, 77842,
        new Class[] { String.class }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doSetDescText(desc);
  }

  @Override public Object setSummaryText(String summary) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { summary }, this, changeQuickRedirect, false, 77841,
        new Class[] { String.class }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doSetSummaryText(summary);
  }

  @Override public Object setOnClickEvent(IEventCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, 77840,
        new Class[] { IEventCallback.class }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doSetOnClickEvent(callback);
  }

  @Override public Object switch2Mode(@Mode int mode) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(mode) }, this, changeQuickRedirect, false,
        77844, new Class[] { Integer.TYPE }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doSwitch2Mode(mode);
  }

  @Override public Object bindTeacherInfo(TeachingInitroom.RoomInfoItem info) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { info }, this, changeQuickRedirect, false, 77839,
        new Class[] { TeachingInitroom.RoomInfoItem.class }, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doBindTeacherInfo(info);
  }

  @Override public Object onListenFailure() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77838, new Class[0],
        Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doListenFailure();
  }

  @Override public Object onListenSuccess() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77837, new Class[0],
        Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return doListenSuccess();
  }
}
