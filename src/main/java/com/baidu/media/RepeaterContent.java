/*
 * Draws a group of shape contents several times. Each copy is placed by the repeater transform at
 * its index plus an animated offset, and its opacity is faded between a start and an end value.
 * The repeated group is formed once, in setContents, by taking over the contents that come before
 * this repeater in the parent's list, and getPath, drawOn, drawInBounds and collectNodes all need
 * that step to have run. The copies, offset and transform animations are registered on the layer
 * and report changes through onValueChanged, which invalidates the drawable.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements ShapeDrawer, PathSource, ContentAbsorber,
    AbstractCompositeBase.UpdateListener, KeyPathElement {
  /**
   * Null until setContents runs. Every drawing and path method dereferences it, so that call must
   * come first.
   */
  private ContentGroup contents;
  private final com.airbnb.lottie.ddddd drawable;
  private final BaseLayer layer;
  private final Matrix matrix = new Matrix();
  private final Path path = new Path();
  private final String name;
  private final AbstractCompositeBase<Float, Float> copies;
  private final AbstractCompositeBase<Float, Float> offset;
  private final TransformAnimation transform;
  private final boolean hidden;

  public RepeaterContent(com.airbnb.lottie.ddddd drawable, BaseLayer layer, ShapeGroup2 shapeRepeater) {
    this.drawable = drawable;
    this.layer = layer;
    name = shapeRepeater.getName();
    hidden = shapeRepeater.isHidden();

    copies = shapeRepeater.getCopies().createAnimation();
    layer.addAnimation(copies);
    // Each animation also reports to this object, so any value change reaches onValueChanged and
    // triggers a redraw.
    copies.addUpdateListener(this);

    offset = shapeRepeater.getOffset().createAnimation();
    layer.addAnimation(offset);
    offset.addUpdateListener(this);

    transform = shapeRepeater.getTransform().createAnimation();
    transform.addAnimationsToLayer(layer);
    transform.addListener(this);
  }

  @Override public void insertNode(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    // Resolves the key path against this repeater first, then against each child that is itself a
    // KeyPathElement. Other children are skipped.
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);

    for (int i = 0; i < contents.getContents().size(); i++) {
      NamedTreeNode content = contents.getContents().get(i);
      if (content instanceof KeyPathElement) {
        KeyPathElement keyPathElement = (KeyPathElement) content;
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, keyPathElement);
      }
    }
  }

  @Override public void setContents(ListIterator<NamedTreeNode> contentsIterator) {
    // Only the first call builds the group. Later calls return without touching the iterator.
    if (contents != null) {
      return;
    }
    // Move the iterator to after this content.
    while (contentsIterator.hasPrevious()) {
      if (contentsIterator.previous() == this) {
        break;
      }
    }

    // Every element before this one is removed from the parent's list and collected while walking
    // backwards, so the reverse restores the original order. For the list [A, B, R], the walk
    // yields [B, A], which is reversed to [A, B].
    List<NamedTreeNode> contentsAfter = new ArrayList<>();
    while (contentsIterator.hasPrevious()) {
      contentsAfter.add(contentsIterator.previous());
      contentsIterator.remove();
    }
    Collections.reverse(contentsAfter);

    // From here on the grouped contents belong to this repeater and are drawn once per copy.
    contents = new ContentGroup(drawable, layer, "Repeater", hidden, contentsAfter, null);
  }

  @Override public String getName() {
    return name;
  }

  @Override public Path getPath() {
    Path originalPath = contents.getPath();
    path.reset();

    float copies = this.copies.getValue();
    float offset = this.offset.getValue();

    // Copies is truncated, so 2.7 gives indexes 1 and 0. A count of zero or less adds nothing and
    // returns an empty path.
    for (int i = (int) copies - 1; i >= 0; i--) {
      // The single matrix field is reused for every copy. set overwrites it, so no state carries
      // between iterations.
      Matrix matrix = this.matrix;
      matrix.set(transform.getMatrixForRepeater(i + offset));
      path.addPath(originalPath, matrix);
    }
    return path;
  }

  @Override public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public void drawOn(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    float copies = this.copies.getValue();
    float offset = this.offset.getValue();
    // Opacities are divided by 100, so the animated values are treated as percentages.
    float startOpacity = transform.getStartOpacity().getValue() / 100f;
    float endOpacity = transform.getEndOpacity().getValue() / 100f;

    for (int i = (int) copies - 1; i >= 0; i--) {
      // Each copy starts from the parent matrix and pre-concatenates its own repeater transform.
      matrix.set(parentMatrix);
      Matrix newMatrix = this.matrix;
      newMatrix.preConcat(transform.getMatrixForRepeater(i + offset));
      // Copy i fades by i / copies. With three copies, start 100 and end 50, indexes 2, 1 and 0
      // get 0.667, 0.833 and 1.0 of the parent alpha, drawn from the highest index down.
      float opacity = MiscUtils.lerp(startOpacity, endOpacity, (float) i / copies);
      contents.drawOn(canvas, newMatrix, (int) (parentAlpha * opacity));
    }
  }

  @Override
  public void drawInBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    contents.drawInBounds(outBounds, parentMatrix, applyParents);
  }

  @Override public void collectNodes(List<NamedTreeNode> contentsBefore,
      List<NamedTreeNode> contentsAfter) {
    contents.collectNodes(contentsBefore, contentsAfter);
  }

  @Override public <T> void addValueCallback(T property, @Nullable PropertyValueCallback<T> callback) {
    // The transform gets the first chance at the property. Copies and offset callbacks are set
    // only when it declines, and any other property is ignored.
    if (transform.applyValueCallback(property, callback)) {
      return;
    }

    if (property == AnimatableProperty.REPEATER_COPIES) {
      copies.setValueCallback((PropertyValueCallback<Float>) callback);
    } else if (property == AnimatableProperty.REPEATER_OFFSET) {
      offset.setValueCallback((PropertyValueCallback<Float>) callback);
    }
  }
}
