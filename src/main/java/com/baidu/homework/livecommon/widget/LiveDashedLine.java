/*
 * Draws one dashed stroke from the view's top-left corner, either down its full measured height or
 * across its full measured width. The constructor reads a color, two dash intervals and an
 * orientation flag from XML into a Paint and a DashPathEffect. onMeasure rebuilds the path from
 * the measured size and attaches the effect, and onDraw strokes that path.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveDashedLine
  extends View
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Read once in the constructor from the third attribute; the default false draws a horizontal
   * line.
   */
  private final boolean isVertical;
  private Paint paint = null;
  private PathEffect pe = null;
  private Path path = null;
  
  public LiveDashedLine(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public LiveDashedLine(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // Results are indexed by position in this array: 3 is the color, 1 and 0 are the dash
    // intervals, and 2 is the orientation flag.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, new int[] { 2130969137, 2130969141, 2130969523, 2130969694 });
    int i = localTypedArray.getColor(3, 14211288);
    float f1 = localTypedArray.getDimension(1, 1.0F);
    float f2 = localTypedArray.getDimension(0, 1.0F);
    this.isVertical = localTypedArray.getBoolean(2, false);
    localTypedArray.recycle();
    this.paint = new Paint();
    this.path = new Path();
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setColor(i);
    this.paint.setAntiAlias(true);
    // The stroke width is a constant 20 px and does not come from the attributes.
    this.paint.setStrokeWidth(20.0F);
    // Intervals alternate on and off, so a dash of length f1 is drawn and a gap of f2 follows,
    // repeating; phase 0 starts with a dash.
    float[] intervals = new float[] { f1, f2 };
    this.pe = new DashPathEffect(intervals, 0.0F);
  }
  
  @Override
  public void onDraw(Canvas paramCanvas)
  {
    if (PatchProxy.proxy(new Object[] { paramCanvas }, this, changeQuickRedirect, false, 15409, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
      return;
    }
    super.onDraw(paramCanvas);
    paramCanvas.drawPath(this.path, this.paint);
  }
  
  @Override
  public void onMeasure(int paramInt1, int paramInt2)
  {
    Object[] arrayOfObject = { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15408, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    super.onMeasure(paramInt1, paramInt2);
    // The path is rebuilt on every measure pass so it follows size changes, and reset drops the
    // previous line.
    this.path.reset();
    this.path.moveTo(0.0F, 0.0F);
    if (this.isVertical) {
      this.path.lineTo(0.0F, getMeasuredHeight());
    } else {
      this.path.lineTo(getMeasuredWidth(), 0.0F);
    }
    this.paint.setPathEffect(this.pe);
  }
}
