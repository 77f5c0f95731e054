/*
 * Subclass of TextViewWithPoint that changes only the layout resource returned by getLayoutRes;
 * every constructor ends in the superclass's three-argument constructor with style 0.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public class NewTextViewWithPoint
  extends TextViewWithPoint
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public NewTextViewWithPoint(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public NewTextViewWithPoint(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public NewTextViewWithPoint(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public int getLayoutRes()
  {
    return 2131559756;
  }
}
