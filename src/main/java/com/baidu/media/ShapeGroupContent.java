/*
 * Holds the start, end and offset animations of a trim path and passes their changes on to
 * registered listeners. The constructor builds the three animations from the route model,
 * registers them with the layer and listens to each one. Any update then calls every listener
 * added through addListener, in the order they were added. Sibling contents are ignored.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroupContent implements Content2, BaseKeyframeAnimation.AnimationListener {
  private final BaseKeyframeAnimation<?, Float> startAnimation;
  private final BaseKeyframeAnimation<?, Float> endAnimation;
  private final BaseKeyframeAnimation<?, Float> offsetAnimation;
  private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList();
  private final String name;
  private final RouteModel.RouteModelType shapeType;
  
  public ShapeGroupContent(BaseLayer paramBaseLayer, RouteModel paramShapeTrimPath)
  {
    this.name = paramShapeTrimPath.getName();
    this.shapeType = paramShapeTrimPath.getType();
    this.startAnimation = paramShapeTrimPath.getStart().createAnimation();
    this.endAnimation = paramShapeTrimPath.getEnd().createAnimation();
    this.offsetAnimation = paramShapeTrimPath.getOffset().createAnimation();
    // All three animations are registered with the layer and then observed by this object, so a
    // change in any of them reaches onValueChanged.
    paramBaseLayer.addAnimation(this.startAnimation);
    paramBaseLayer.addAnimation(this.endAnimation);
    paramBaseLayer.addAnimation(this.offsetAnimation);
    this.startAnimation.addUpdateListener(this);
    this.endAnimation.addUpdateListener(this);
    this.offsetAnimation.addUpdateListener(this);
  }
  
  /**
   * Listeners are not deduplicated; adding the same one twice makes it fire twice for each change.
   */
  void addListener(BaseKeyframeAnimation.AnimationListener paramAnimationListener)
  {
    this.listeners.add(paramAnimationListener);
  }
  
  public BaseKeyframeAnimation<?, Float> getEndAnimation()
  {
    return this.endAnimation;
  }
  
  public BaseKeyframeAnimation<?, Float> getOffsetAnimation()
  {
    return this.offsetAnimation;
  }
  
  public BaseKeyframeAnimation<?, Float> getStartAnimation()
  {
    return this.startAnimation;
  }
  
  RouteModel.RouteModelType getShapeType()
  {
    return this.shapeType;
  }
  
  @Override
  public void onValueChanged()
  {
    // The size is re-read on each pass through the loop, so a listener added during notification
    // is also called in the same pass.
    int i = 0;
    while (i < this.listeners.size())
    {
      ((BaseKeyframeAnimation.AnimationListener)this.listeners.get(i)).onValueChanged();
      i += 1;
    }
  }
  
  @Override
  public void setContents(List<Content2> paramList1, List<Content2> paramList2) {}
}
