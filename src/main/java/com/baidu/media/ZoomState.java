/*
 * Tracks a scroll or zoom position along one axis together with the position before the last
 * update. It also records touch-drag deltas and keeps a scaled size derived from a base size.
 * Callers push positions through updatePosition, and the predicate methods then compare the
 * current and previous values against zero, the scaled width, the base width or a saved mark.
 * Touch handling expects onTouchDown before onTouchMove, so the first delta is measured from the
 * down point.
 */
package com.baidu.media;

import android.graphics.PointF;

public class ZoomState {
    /**
     * Scaled sizes are the base size times scale, truncated to an int. setScale, setBaseWidth and
     * setBaseHeight recompute them; setFitWidth sets them directly.
     */
    protected int scaledWidth = 0;
    protected int scaledHeight = 0;
    private PointF lastTouch = new PointF();
    private int position = 0;
    private int previousPosition = 0;
    private int startPosition = 0;
    private boolean horizontal = true;
    private float scale = 1.2f;
    private float maxScale = 1.7f;
    private float edgeScale = 1.7f;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private boolean touchActive = false;
    /**
     * A value of -1 means no override. Any value of 0 or more replaces the base size in
     * getEffectiveSize.
     */
    private int overrideSize = -1;
    private int savedPosition = 0;

    public void load(int width) {
        this.overrideSize = width;
    }

    public void savePosition() {
        this.savedPosition = this.position;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setEdgeScale(float edgeScale) {
        this.edgeScale = edgeScale;
    }

    /**
     * Example: baseWidth 100 and scale 1.2 give scaledWidth (int)120.0 = 120.
     */
    public void setScale(float scale) {
        this.scale = scale;
        this.scaledWidth = (int) (this.baseWidth * scale);
        this.scaledHeight = (int) (this.baseHeight * scale);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    protected void onPositionChanged(int position, int previous) {
    }

    /**
     * The old position is saved before it is overwritten, so the hook and all predicates see both
     * the old and new values.
     */
    public final void updatePosition(int newPosition) {
        this.previousPosition = this.position;
        this.position = newPosition;
        onPositionChanged(newPosition, this.previousPosition);
    }

    /**
     * Copies only the position pair and baseWidth; the scaled sizes are not recomputed from the
     * copied width.
     */
    public void copyFrom(ZoomState from) {
        this.position = from.position;
        this.previousPosition = from.previousPosition;
        this.baseWidth = from.baseWidth;
    }

    /**
     * startPosition is what hasChangedSinceTouchDown compares against, and lastTouch anchors the
     * first move's delta.
     */
    public void onTouchDown(float x, float y) {
        this.touchActive = true;
        this.startPosition = this.position;
        this.lastTouch.set(x, y);
    }

    /**
     * The delta is taken before lastTouch is updated. For example, a last touch of (10,20) and a
     * move to (15,30) give dx 5 and dy 10.
     */
    public final void onTouchMove(float x, float y) {
        float dx = x - this.lastTouch.x;
        float dy = y - this.lastTouch.y;
        applyDrag(x, y, dx, dy);
        this.lastTouch.set(x, y);
    }

    public void onTouchUp() {
        this.touchActive = false;
    }

    /**
     * The offset is replaced, not accumulated. Using the example above with maxScale 1.7, offsetX
     * becomes 5 and offsetY becomes 10/1.7, about 5.88.
     */
    protected void applyDrag(float x, float y, float dx, float dy) {
        setOffset(dx, dy / this.maxScale);
    }

    public boolean hasChangedSinceTouchDown() {
        return this.position != this.startPosition;
    }

    public boolean isFirstStep() {
        return this.previousPosition == 0 && isPastStart();
    }

    public boolean reachedScaledWidth() {
        return this.position >= getScaledWidth();
    }

    /**
     * True only on the single update that crosses the threshold. With scaledWidth 120, a move from
     * 100 to 130 is true, while a later move from 130 to 140 is false.
     */
    public boolean crossedScaledWidth() {
        return this.previousPosition < getScaledWidth() && this.position >= getScaledWidth();
    }

    public boolean reachedBaseWidth() {
        return this.previousPosition < this.baseWidth && this.position >= this.baseWidth;
    }

    public boolean isAtStart() {
        return this.position == 0;
    }

    public boolean isPastStart() {
        return this.position > 0;
    }

    public boolean isReturningToStart() {
        return this.previousPosition != 0 && isAtStart();
    }

    public boolean isAtPosition(int target) {
        return this.position == target;
    }

    public boolean isNegativeIndex(int index) {
        return index < 0;
    }

    private int baseWidth = 0;
    private int baseHeight = 0;

    public void setBaseWidth(int width) {
        this.baseWidth = width;
        get();
    }

    public void setBaseHeight(int height) {
        this.baseHeight = height;
        get();
    }

    /**
     * Recomputes both scaled sizes from the current base sizes and scale.
     */
    protected void get() {
        this.scaledWidth = (int) (this.baseWidth * this.scale);
        this.scaledHeight = (int) (this.baseHeight * this.scale);
    }

    /**
     * Both scaled sizes become width, and scale becomes width divided by baseWidth. With baseWidth
     * 200 and width 300, scale is 1.5 and the size is 300x300. A baseWidth of 0 yields Infinity,
     * or NaN when width is also 0, because float division does not throw.
     */
    public void setFitWidth(int width) {
        this.scale = (width * 1.0f) / this.baseWidth;
        this.scaledHeight = width;
        this.scaledWidth = width;
    }

    protected void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public int getPosition() {
        return this.position;
    }

    public int getPreviousPosition() {
        return this.previousPosition;
    }

    public boolean reachedSavedPosition() {
        return this.position >= this.savedPosition;
    }

    public boolean isBeyondEffectiveSize() {
        return this.position > getEffectiveSize();
    }

    public int getEffectiveSize() {
        // For example, with horizontal true, overrideSize -1 and baseWidth 200, the result is 200.
        // After load(150), the result is 150 on either axis.
        return this.horizontal ? this.overrideSize >= 0 ? this.overrideSize : this.baseWidth : this.overrideSize >= 0 ? this.overrideSize : this.baseHeight;
    }

    public boolean isHorizontal() {
        return this.horizontal;
    }

    public float getScale() {
        return this.scale;
    }

    public float getMaxScale() {
        return this.maxScale;
    }

    public int getScaledWidth() {
        return this.scaledWidth;
    }

    public float getEdgeScale() {
        return this.edgeScale;
    }

    public boolean isTouchActive() {
        return this.touchActive;
    }

    /**
     * Returns 0 when baseWidth is 0 to avoid dividing by zero. Otherwise, position 50 and
     * baseWidth 200 give 0.25.
     */
    public float getPositionRatio() {
        if (this.baseWidth == 0) {
            return 0.0f;
        }
        return (this.position * 1.0f) / this.baseWidth;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }
}
