/*
 * A full-width title bar with a back button and an optional title, laid over a page container,
 * plus an Installer that places and updates it. Installer.attachTo posts work to the container's
 * queue that removes an existing bar among the container's direct children, adds a new one and
 * reapplies the stored title. Installer.setTitle stores the title and pushes it to the bar once
 * one exists, so it may be called before or after attaching. The back button finishes the hosting
 * activity unless ActivityUtils2 reports it finished.
 */
package com.baidu.homework.livecommon.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class WebErrorTitleBar extends FrameLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private View btnBack;
  private TextView tvTitle;

  /**
   * Private, so bars are only built by Installer; the layout is inflated at once.
   */
  private WebErrorTitleBar(@NonNull Context context) {
    super(context);
    init();
  }

  /**
   * Inflates the layout without attaching it and then adds it as the single child, so the inflated
   * view keeps its own layout params; the bar itself spans the parent's width and wraps its
   * height.
   */
  private void init() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15662, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    addView(LayoutInflater.from(getContext()).inflate(2131559973,
        this, false));
    setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // findViewById returns null for an id missing from the layout, and a null btnBack would make
    // the setOnClickListener call below throw.
    btnBack = findViewById(2131362392);
    tvTitle = findViewById(2131367315);
    btnBack.setOnClickListener(new OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15665,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        // The activity is looked up from the clicked view at click time rather than stored in a
        // field.
        Activity activity = ActivityUtils2.getActivityFromView(v);
        if (!ActivityUtils2.isActivityFinished(activity)) {
          activity.finish();
        }
      }
    });

    // 防止点击穿透
    setOnTouchListener(new OnTouchListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
  }

  /**
   * A null or empty title is ignored, leaving the current text and visibility unchanged; a
   * non-empty one also makes the title view visible.
   */
  private void setTitle(String title) {
    if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 15663,
        new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (tvTitle != null && !TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(VISIBLE);
      tvTitle.setText(title);
    }
  }

  /**
   * Builder-style helper: create, then attachTo and setTitle in any order; the title is kept here
   * so a bar added later still receives it.
   */
  public static class Installer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private WebErrorTitleBar titleBar;

    /**
     * Goes through Installer.setTitle, so if no title was ever set the fixed default text is
     * applied to the new bar.
     */
    private void reapplyTitle() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15668, new Class[0],
          Void.TYPE).isSupported) {
        return;
      }
      setTitle(title);
    }

    // 移除现有
    private void removeExisting(ViewGroup pageContainer) {
      if (PatchProxy.proxy(new Object[]{pageContainer}, this, changeQuickRedirect, false, 15670,
          new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
        return;
      }
      // Only the first WebErrorTitleBar among the container's direct children is removed; bars
      // nested deeper are not found.
      ViewTreeUtils.removeChild(pageContainer, new ViewTreeUtils.ViewMatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean instanceOf(View v) {
          return v instanceof WebErrorTitleBar;
        }
      });
    }

    public static Installer create() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15666,
          new Class[0], Installer.class);
      if (result.isSupported) {
        return (Installer) result.result;
      }
      return new Installer();
    }

    /**
     * A null container is ignored. The runnable executes later on the container's thread; if
     * attachTo is called twice, the second run removes the first bar before adding its own,
     * leaving one.
     */
    public Installer attachTo(ViewGroup pageContainer) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{pageContainer}, this,
          changeQuickRedirect, false, 15669, new Class[]{ViewGroup.class}, Installer.class);
      if (result.isSupported) {
        return (Installer) result.result;
      }
      if (pageContainer == null) {
        return this;
      }
      pageContainer.post(new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15674,new Class[0],
              Void.TYPE).isSupported) {
            return;
          }
          removeExisting(pageContainer);
          pageContainer.addView(
                  titleBar = new WebErrorTitleBar(pageContainer.getContext()));
          reapplyTitle();
        }
      });
      return this;
    }

    /**
     * Example: setTitle(null) or setTitle("") stores the fixed default title, while
     * setTitle("Help") stores "Help"; either value reaches the bar at once if one has been added.
     */
    public Installer setTitle(String title) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this,
          changeQuickRedirect, false, 15667, new Class[]{String.class}, Installer.class);
      if (result.isSupported) {
        return (Installer) result.result;
      }
      if (TextUtils.isEmpty(title)) {
        title = "网页无法打开";
      }
      this.title = title;
      if (titleBar != null) {
        titleBar.setTitle(title);
      }
      return this;
    }

    /**
     * Posts removal of the installed bar from whatever parent it has when the runnable runs;
     * nothing is posted if attachTo's runnable has not run yet, and a null parent at that time
     * makes removeChild do nothing.
     */
    public void refresh() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15671, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      if (titleBar != null) {
        titleBar.post(new Runnable() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15675,new Class[0],
                Void.TYPE).isSupported) {
              return;
            }
            removeExisting((ViewGroup) titleBar.getParent());
          }
        });
      }
    }
  }
}
