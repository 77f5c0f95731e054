/*
 * Fills a group of sibling shape paths with an animated colour and opacity on a canvas.
 * setContents collects the sibling contents that are paths. Drawing and bounds computation both
 * rebuild one combined path from them through the given matrix. Colour, opacity and an optional
 * colour filter come from keyframe animations registered on the layer, and any change to them
 * invalidates the drawable so that it redraws.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FillContent2
  implements CanvasTransformer, BaseKeyframeAnimation.AnimationListener, PathShapeContent
{
  /**
   * Null when the shape fill lacks a colour or an opacity.
   */
  private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  /**
   * Sibling path contents gathered by setContents and reused by every draw and bounds call.
   */
  private final List<Content> contents = new ArrayList();
  @Nullable
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  private final String contentName;
  private final LottieDrawable lottieDrawable;
  private final BaseLayer layer;
  private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  private final Path path = new Path();
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG, so filled edges are smoothed.
   */
  private final Paint paint = new Paint(1);
  
  public FillContent2(LottieDrawable paramLottieDrawable, BaseLayer paramBaseLayer, ShapeFill paramShapeFill)
  {
    this.layer = paramBaseLayer;
    this.contentName = paramShapeFill.getName();
    this.lottieDrawable = paramLottieDrawable;
    // Both values are needed together; if either is missing, neither animation is created and the
    // path keeps its default fill type.
    if ((paramShapeFill.getColor() != null) && (paramShapeFill.getOpacity() != null))
    {
      this.path.setFillType(paramShapeFill.getFillType());
      this.colorAnimation = paramShapeFill.getColor().createAnimation();
      // Listening lets onValueChanged request a redraw whenever the colour changes; the animation
      // is also registered with the layer.
      this.colorAnimation.addUpdateListener(this);
      paramBaseLayer.addAnimation(this.colorAnimation);
      this.opacityAnimation = paramShapeFill.getOpacity().createAnimation();
      this.opacityAnimation.addUpdateListener(this);
      paramBaseLayer.addAnimation(this.opacityAnimation);
      return;
    }
    this.colorAnimation = null;
    this.opacityAnimation = null;
  }
  
  @Override
  public void applyRectMatrix(RectF paramRectF, Matrix paramMatrix)
  {
    // Reset first so that paths from the previous call do not pile up.
    this.path.reset();
    int i = 0;
    while (i < this.contents.size())
    {
      this.path.addPath(((Content)this.contents.get(i)).getPath(), paramMatrix);
      i += 1;
    }
    this.path.computeBounds(paramRectF, false);
    // Bounds grow by one pixel on every side, so (10,10,50,50) becomes (9,9,51,51).
    paramRectF.set(paramRectF.left - 1.0F, paramRectF.top - 1.0F, paramRectF.right + 1.0F, paramRectF.bottom + 1.0F);
  }
  
  @Override
  public String getName()
  {
    return this.contentName;
  }
  
  @Override
  public void onValueChanged()
  {
    // Any change to colour, opacity or filter requests a redraw.
    this.lottieDrawable.invalidateSelf();
  }
  
  @Override
  public <T> void addValueCallback(T paramT, @Nullable LottieValueCallback2<T> paramLottieValueCallback2)
  {
    // Keys are compared by identity, so only the exact PropertyKeys constants match; any other key
    // is ignored.
    if (paramT == PropertyKeys.COLOR)
    {
      this.colorAnimation.setValueCallback((LottieValueCallback2<Integer>)paramLottieValueCallback2);
      return;
    }
    if (paramT == PropertyKeys.OPACITY)
    {
      this.opacityAnimation.setValueCallback((LottieValueCallback2<Integer>)paramLottieValueCallback2);
      return;
    }
    if (paramT == PropertyKeys.COLOR_FILTER)
    {
      // A null callback clears the filter from both the animation field and the paint.
      if (paramLottieValueCallback2 == null)
      {
        this.colorFilterAnimation = null;
        this.paint.setColorFilter(null);
        return;
      }
      // Wraps the callback in a keyframe animation so that its value is read on each draw.
      this.colorFilterAnimation = new EmptyKeyframeAnimation(paramLottieValueCallback2);
      this.colorFilterAnimation.addUpdateListener(this);
      this.layer.addAnimation(this.colorFilterAnimation);
    }
  }
  
  @Override
  public void drawWithMatrix(Canvas paramCanvas, Matrix paramMatrix, int paramInt)
  {
    Tracer.beginSection("FillContent#draw");
    this.paint.setColor(((Integer)this.colorAnimation.getValue()).intValue());
    // Combines the parent alpha (0 to 255) with the opacity percentage: alpha 255 and opacity 50
    // give 255 / 255 * 50 / 100 * 255 = 127.5, which is truncated to 127 and then clamped to 0 to
    // 255.
    paramInt = (int)(paramInt / 255.0F * ((Integer)this.opacityAnimation.getValue()).intValue() / 100.0F * 255.0F);
    this.paint.setAlpha(MathUtils3.clampInt(paramInt, 0, 255));
    // With no filter animation the paint keeps whatever filter it had; the filter is cleared only
    // when a null callback is given.
    if (this.colorFilterAnimation != null) {
      this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.getValue());
    }
    this.path.reset();
    paramInt = 0;
    while (paramInt < this.contents.size())
    {
      this.path.addPath(((Content)this.contents.get(paramInt)).getPath(), paramMatrix);
      paramInt += 1;
    }
    // The end section uses the same label as beginSection so that the two pair up.
    paramCanvas.drawPath(this.path, this.paint);
    Tracer.endSection("FillContent#draw");
  }
  
  @Override
  public void resolveKeyPath(KeyPath paramKeyPath1, int paramInt, List<KeyPath> paramList, KeyPath paramKeyPath2)
  {
    MathUtils3.addKeyPathIfMatches(paramKeyPath1, paramInt, paramList, paramKeyPath2, this);
  }
  
  @Override
  public void setContents(List<Content2> paramList1, List<Content2> paramList2)
  {
    int i = 0;
    // Only the second list is scanned, and only entries that are Content are kept; each call
    // appends without clearing, so calling twice adds the same contents twice.
    while (i < paramList2.size())
    {
      Object localObject = (Content2)paramList2.get(i);
      if ((localObject instanceof Content)) {
        this.contents.add((Content)localObject);
      }
      i += 1;
    }
  }
}
