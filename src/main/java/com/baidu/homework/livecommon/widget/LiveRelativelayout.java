/*
 * Reports its size to a listener after each layout in which the device is not in portrait and the
 * width or height differs from the last reported pair. It stores that pair as the previous size
 * for the next report and logs the orientation on each notification.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.media.Logger11;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveRelativelayout
  extends RelativeLayout
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Optional; with none set, nothing is stored or reported.
   */
  private LiveRelativelayout.SizeChangeListener mSizeListener;
  /**
   * Previous reported size, 0 before the first report, so the first landscape layout with a
   * non-zero size always notifies.
   */
  private int oldHeight;
  private int oldWidth;
  
  public LiveRelativelayout(Context paramContext)
  {
    super(paramContext);
  }
  
  public LiveRelativelayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LiveRelativelayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Object[] arrayOfObject = { new Byte(paramBoolean ? (byte)1 : (byte)0), new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3), new Integer(paramInt4) };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15413, new Class[] { Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // Portrait (value 1) layouts skip both the check and the update, so the stored size keeps the
    // last non-portrait values.
    if (getResources().getConfiguration().orientation != 1)
    {
      // Bounds become a size here; for example, left 100 and right 900 give a width of 800.
      paramInt1 = paramInt3 - paramInt1;
      paramInt2 = paramInt4 - paramInt2;
      if ((this.mSizeListener != null) && ((paramInt1 != this.oldWidth) || (paramInt2 != this.oldHeight)))
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("setSplitScreen  changelistener 横竖屏状态 ");
        localStringBuilder.append(getResources().getConfiguration().orientation);
        Logger11.log(localStringBuilder.toString());
        // The stored size is overwritten only after the callback, so the listener receives the
        // size from the previous report as the old values.
        this.mSizeListener.onSizeChange(paramInt1, paramInt2, this.oldWidth, this.oldHeight);
        this.oldHeight = paramInt2;
        this.oldWidth = paramInt1;
      }
    }
  }
  
  @Override
  public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Object[] arrayOfObject = { new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3), new Integer(paramInt4) };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15412, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    // Plain pass-through; the listener is driven from onLayout only.
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  public void setSizeChangedListener(LiveRelativelayout.SizeChangeListener paramSizeChangeListener)
  {
    this.mSizeListener = paramSizeChangeListener;
  }
  
  /**
   * Receives the new width and height, then the previously reported width and height.
   */
  public static abstract interface SizeChangeListener
  {
    public abstract void onSizeChange(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  }
}
