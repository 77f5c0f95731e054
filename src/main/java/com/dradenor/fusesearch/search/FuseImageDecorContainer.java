package com.dradenor.fusesearch.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.ICorrectProvider;
import com.dradenor.fusesearch.export.SearchAreaConfig;
import com.dradenor.fusesearch.search.model.FuseSearchResult;
import com.dradenor.fusesearch.utils.FuseAreaUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Layer laid over the photo of a search result page. It draws the answer areas through its
 * FuseDrawHelper in image coordinates, mapped by the matrix of the photo view, and turns taps on
 * an area into OnDecorTabListener calls.
 */
public class FuseImageDecorContainer extends FrameLayout {

    /** Taps on the areas of the page; scale is the current bound width / image width. */
    public interface OnDecorTabListener {
        void onAreaTab(List<FuseSearchResult.ExpAreasItem> list, int index, int expType, float scale);

        void onSearchAreaTab(List<FuseSearchResult.ExpAreasItem> list, int analysisIndex, int expType, float scale);
    }

    private final FuseDrawHelper mFuseDrawHelper;
    private final RectF mRectF = new RectF();
    private Matrix mDrawableMatrix;
    private Rect mDrawableBound;
    private float mCurrentScale = 1f;
    private boolean mIsDemo;
    private boolean mClickGuideEnable = true;
    private OnDecorTabListener mTabListener;
    private Function0<Unit> mDrawAllSuccess;

    public FuseImageDecorContainer(Context context) {
        this(context, null);
    }

    public FuseImageDecorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuseImageDecorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFuseDrawHelper = new FuseDrawHelper(context);
        // Lets this ViewGroup draw itself; the software layer is needed by the DST_OUT cut-out of
        // the highlight.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public FuseDrawHelper getFuseDrawHelper() {
        return mFuseDrawHelper;
    }

    /** The area of the coordinate in this view's coordinates, as a new rect. */
    public RectF getFuseDrawHelper(FuseSearchResult.Coordinate coordinate) {
        return new RectF(getTargetRectF(coordinate, mDrawableMatrix));
    }

    public void setOnDecorTabListener(OnDecorTabListener listener) {
        mTabListener = listener;
    }

    public void setMDrawAllSuccess(Function0<Unit> drawAllSuccess) {
        mDrawAllSuccess = drawAllSuccess;
    }

    public void setImgScale(float imgScale) {
        mFuseDrawHelper.setImgScale(imgScale);
    }

    /** A null list clears the areas. */
    public void setData(List<FuseSearchResult.ExpAreasItem> data) {
        mFuseDrawHelper.setMData(data == null ? new ArrayList<>() : new ArrayList<>(data));
        invalidate();
    }

    public void setIsdemo(boolean isDemo) {
        mIsDemo = isDemo;
        invalidate();
    }

    public void setClickGuideEnable(boolean enable) {
        mClickGuideEnable = enable;
        invalidate();
    }

    /**
     * An identity matrix is kept as null. The scale (bound width / image width) keeps its old
     * value when bound is null or imgWidth is not positive.
     */
    public void setMatrixAndBounds(Matrix matrix, Rect bound, int imgWidth) {
        mDrawableMatrix = (matrix != null && matrix.isIdentity()) ? null : matrix;
        mDrawableBound = bound;
        if (bound != null && imgWidth > 0) {
            mCurrentScale = bound.width() / (float) imgWidth;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so the decorations end up on top of them.
        super.dispatchDraw(canvas);
        if (canvas == null || mDrawableBound == null) {
            return;
        }
        int saveCount = canvas.save();
        if (mDrawableMatrix != null) {
            canvas.concat(mDrawableMatrix);
            mFuseDrawHelper.setScale(mCurrentScale);
        }
        mFuseDrawHelper.drawAll(canvas, mDrawableBound, mIsDemo, mClickGuideEnable);
        canvas.restoreToCount(saveCount);
        if (mDrawAllSuccess != null) {
            mDrawAllSuccess.invoke();
        }
    }

    /**
     * Returns the shared rect (overwritten by the next call): the box around the four scaled
     * corners mapped by the scale and translate entries of matrix. A null matrix leaves the image
     * coordinates as they are.
     */
    public RectF getTargetRectF(FuseSearchResult.Coordinate item, Matrix matrix) {
        FuseSearchResult.Coordinate c = mFuseDrawHelper.doScaleData(item);
        float[] zoom = new float[9];
        if (matrix != null) {
            matrix.getValues(zoom);
        } else {
            zoom[0] = 1f;
            zoom[4] = 1f;
        }
        float sx = Math.abs(zoom[0]);
        float sy = Math.abs(zoom[4]);
        float startX = Math.min(c.getTopLeftX(), c.getDownLeftX()) * sx + zoom[2];
        float startY = Math.min(c.getTopLeftY(), c.getTopRightY()) * sy + zoom[5];
        float endX = Math.max(c.getDownRightX(), c.getTopRightX()) * sx + zoom[2];
        float endY = Math.max(c.getDownLeftY(), c.getDownRightY()) * sy + zoom[5];
        mRectF.set(startX, startY, endX, endY);
        return mRectF;
    }

    /**
     * Finds the area under the tap (x, y in this view's coordinates). Areas with an analysis win
     * and go to onAreaTab with their index in the area list; otherwise an open-search area
     * (type 2, when the host's search area is open and this is no demo) goes to onSearchAreaTab.
     */
    public void onSingleTab(float x, float y) {
        if (mDrawableBound == null) {
            return;
        }
        List<FuseSearchResult.ExpAreasItem> list = mFuseDrawHelper.getMData();
        Point p = new Point((int) x, (int) y);
        for (int i = 0; i < list.size(); i++) {
            FuseSearchResult.ExpAreasItem item = list.get(i);
            if (FuseAreaUtil.INSTANCE.isAnalysisArea(item) && contains(item.getCoordinate(), p)) {
                if (mTabListener != null) {
                    mTabListener.onAreaTab(list, i, item.getExpType(), mCurrentScale);
                }
                return;
            }
        }
        if (mIsDemo) {
            return;
        }
        ICorrectProvider provider = CorrectManager.INSTANCE.getCorrectProvider();
        SearchAreaConfig config = provider == null ? null : provider.getSearchAreaConfig();
        if (config == null || !config.isOpen()) {
            return;
        }
        int analysisIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            FuseSearchResult.ExpAreasItem item = list.get(i);
            if (item.getType() == 2 && contains(item.getCoordinate(), p)) {
                if (mTabListener != null) {
                    mTabListener.onSearchAreaTab(list, analysisIndex, item.getExpType(), mCurrentScale);
                }
                return;
            }
            if (FuseAreaUtil.INSTANCE.isAnalysisArea(item)) {
                analysisIndex++;
            }
        }
    }

    private boolean contains(FuseSearchResult.Coordinate coordinate, Point p) {
        if (coordinate == null) {
            return false;
        }
        FuseSearchResult.Coordinate c = mFuseDrawHelper.doScaleData(coordinate);
        float[] floats = new float[]{
                c.getTopLeftX(), c.getTopLeftY(), c.getTopRightX(), c.getTopRightY(),
                c.getDownLeftX(), c.getDownLeftY(), c.getDownRightX(), c.getDownRightY()
        };
        // Corners in the a, b, c, d order hasContain expects, mapped into view coordinates to be
        // compared with the tap point.
        if (mDrawableMatrix != null) {
            mDrawableMatrix.mapPoints(floats);
        }
        return FuseAreaUtil.INSTANCE.hasContain(floats, p);
    }

    /** Highlights the area (null clears it) with its index badge, fading the label in over 300 ms. */
    public void setHightLight(FuseSearchResult.Coordinate coordinate, int index) {
        mFuseDrawHelper.setNeedHighLightCoordinate(coordinate, index);
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            mFuseDrawHelper.setBigTextAlphaValue((Integer) a.getAnimatedValue());
            invalidate();
        });
        animator.start();
        invalidate();
    }
}
