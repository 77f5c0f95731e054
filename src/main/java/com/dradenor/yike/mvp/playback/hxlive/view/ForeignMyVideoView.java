/*
 * Shows the local student's front-camera preview in a rounded TextureView inside a host ViewGroup,
 * with name and score labels and a score-gain animation. The constructor inflates the layout,
 * sizes it from PlayBackSizeUtils and attaches it to the parent. When the texture's surface
 * becomes available, the class opens the front camera, picks a preview size, resizes the views and
 * starts the preview. Surface destruction or release() stops and frees the camera. Score state
 * lives in totalScore, set by initData and changed by updateScore. Most methods first ask
 * PatchProxy and, when it reports isSupported, return its result instead of running their own
 * body.
 */
package com.dradenor.yike.mvp.playback.hxlive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;

import java.util.List;

public class ForeignMyVideoView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "ForeignMyVideoView";
    /**
     * Static redirect handle passed to every PatchProxy call; while it stays null, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Open camera held between onSurfaceTextureAvailable and onSurfaceTextureDestroyed or release;
     * null whenever no camera is held.
     */
    private Camera mCamera;
    private TextureView textureView;
    private View rootView;
    private TextView mNameTv;
    private TextView mScoreTv;
    private LinearLayout mScoreRoot;

    /**
     * Texture height set by onSizeChange and reused by onSurfaceTextureAvailable to size the root
     * view; it stays 0 until onSizeChange runs.
     */
    private int height = 0;
    private Activity activity;
    private ViewGroup mParentView;
    private String useName;
    /**
     * Running score, seeded by initData and changed by updateScore; the label caps its display at
     * 99 but this value is not capped.
     */
    private int totalScore;
    private LottieAnimationView mAddScoreAnimView;

    /**
     * Construction inflates, sizes and attaches the view at once, so parentView must already be
     * usable for addView.
     */
    public ForeignMyVideoView(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        this.mParentView = parentView;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68282, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        L.e(TAG, "initView");

        // Inflating with attachToRoot false still gives the root layout params created by
        // mParentView, and onSizeChange casts them to MarginLayoutParams.
        rootView = LayoutInflater.from(activity).inflate(R.layout.yk_hx_my_video_layout, mParentView, false);
        textureView = (TextureView) rootView.findViewById(R.id.student_ftv);
        mNameTv = (TextView) rootView.findViewById(R.id.student_name);
        mScoreRoot = (LinearLayout) rootView.findViewById(R.id.student_score_root);
        mScoreTv = (TextView) rootView.findViewById(R.id.student_score);
        mAddScoreAnimView = (LottieAnimationView) rootView.findViewById(R.id.stu_add_score);
        // The listener is set before the view is attached in onSizeChange, so
        // onSurfaceTextureAvailable can fire once the view is laid out in the window.
        textureView.setSurfaceTextureListener(this);
        textureView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0F)));
        textureView.setClipToOutline(true);
        // Only shows a toast; construction goes on, and the camera lookup later finds no front
        // camera and leaves mCamera null.
        if (Camera.getNumberOfCameras() < 1) {
            ToastUtils.showShortToast("没有相机");
        }

        onSizeChange();
    }

    public View getRootView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68284, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // After release() nulls rootView, this call inflates a fresh layout and adds it to
            // mParentView again.
            if (rootView == null) {
                initView();
            }
            return rootView;
        }
    }

    public void initData(String name, int score) {
        if (PatchProxy.proxy(new Object[]{name, score}, this, changeQuickRedirect, false, 68283, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        useName = name;
        totalScore = score;
        // The empty-string concatenation turns a null name into the text "null" rather than
        // throwing.
        mNameTv.setText("" + useName);
        if (mScoreTv != null) {
            // Scores of 99 or more all show "99", e.g. 120 shows "99"; negative scores are shown
            // as they are.
            mScoreTv.setText(totalScore >= 99 ? "99" : ("" + totalScore));
        }
    }

    private void onSizeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68286, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The student view reuses the teacher video size, so both videos get the same width and
        // texture height.
        Size mySize = PlayBackSizeUtils.getTeacherVideoSize();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        layoutParams.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.student_video_view_right_margin);
        layoutParams.topMargin = PlayBackSizeUtils.getDimen(R.dimen.yk_px_32);
        layoutParams.width = mySize.getWidth();
        // The root is taller than the texture by its top margin, e.g. a 200 px video with a 32 px
        // margin gives a 232 px root.
        layoutParams.height = mySize.getHeight() + layoutParams.topMargin;

        ViewGroup.MarginLayoutParams ftvLayoutParams = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        ftvLayoutParams.width = mySize.getWidth();
        ftvLayoutParams.height = mySize.getHeight();
        height = ftvLayoutParams.height;
        textureView.setLayoutParams(ftvLayoutParams);

        // 若已有父布局，先将其移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        L.e(TAG, "onSizeChange width [ " + layoutParams.width + " ] height " + layoutParams.height + " ] ");
        rootView.setVisibility(View.VISIBLE);
        mParentView.addView(rootView, layoutParams);
    }

    public static boolean isEmpty(List list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true,
                68293, new Class[]{List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        } else {
            // Treats null and a zero-size list the same, so callers need only one check.
            return list == null || list.size() <= 0;
        }
    }

    /**
     * Finds the size whose aspect ratio is within 0.1 of the target and whose height is nearest;
     * if none passes the ratio test, it takes the nearest height from all sizes. For width 720 and
     * height 1280 the target is 1280/720 ≈ 1.778, so 1920x1080 (ratio 1.778, height off by 200)
     * beats 1280x720 (height off by 560). Ties keep the earlier entry because the comparison is
     * strict. An empty list returns null.
     */
    private static Camera.Size getOptimalSize(@NonNull List<Camera.Size> supportedSize, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{supportedSize, Integer.valueOf(width),
                        Integer.valueOf(height)}, null, changeQuickRedirect, true, 68290,
                new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Camera.Size.class);
        if (patchProxyResult.isSupported) {
            return (Camera.Size) patchProxyResult.result;
        } else {
            final double ASPECT_TOLERANCE = 0.1;
            double targetRatio = (double) height / width;
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;
            double minDiff2 = Double.MAX_VALUE;
            for (Camera.Size size : supportedSize) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                    continue;
                }
                if (Math.abs(size.height - height) < minDiff2) {
                    optimalSize = size;
                    minDiff2 = Math.abs(size.height - height);
                }
            }
            if (optimalSize == null) {
                for (Camera.Size size : supportedSize) {
                    if (Math.abs(size.height - height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - height);
                    }
                }
            }
            return optimalSize;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{surfaceTexture, Integer.valueOf(width),
                        Integer.valueOf(height)}, this, changeQuickRedirect, false, 68291,
                new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            try {
                int frontCameraId = findFrontCameraId();
                // With no front-facing camera, mCamera stays null and the whole setup below is
                // skipped.
                mCamera = frontCameraId >= 0 ? Camera.open(frontCameraId) : null;
                if (mCamera != null) {
                    Camera.Parameters params = mCamera.getParameters();
                    List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
                    if (!isEmpty(supportedPreviewSizes)) {
                        Camera.Size bestPreviewSize = getOptimalSize(supportedPreviewSizes, width, height);
                        L.e(TAG, "最佳尺寸: " + "width: " + bestPreviewSize.width + " height: " + bestPreviewSize.height);
                        // realHeight is only computed here; the sizes below come from the stored
                        // height field instead.
                        int realHeight = bestPreviewSize.width * width / bestPreviewSize.height;
                        // The root's layout params are cast to LinearLayout.LayoutParams, so this
                        // assumes mParentView is a LinearLayout; a ClassCastException lands in the
                        // catch below.
                        LinearLayout.LayoutParams student = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                        ViewGroup.LayoutParams textureView = this.textureView.getLayoutParams();

                        student.width = width;
                        // The extra pixel is added on top of the texture height plus top margin,
                        // and the same height is then given to the texture params as well.
                        student.height = this.height + student.topMargin + 1;

                        textureView.width = width;
                        textureView.height = student.height;

                        rootView.setLayoutParams(student);
                        L.e(TAG, "view尺寸 width: " + student.width + "  height: " + student.height);

                        // A square preview size is set on the parameters directly; for any other
                        // shape the parameters keep their own preview size and the TextureView
                        // gets a scaling matrix instead.
                        if (bestPreviewSize.width == bestPreviewSize.height) {
                            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                            L.e(TAG, "尺寸相同 setPreviewSize ");
                        } else {
                            L.e(TAG, "尺寸不相同 calculateSurfaceHolderTransform ");
                            calculateSurfaceHolderTransform(student.height, student.width, bestPreviewSize.width, bestPreviewSize.height);
                        }

                        // Parameters are applied and the preview started only when the camera
                        // reports at least one focus mode; auto focus is chosen only if it is
                        // listed.
                        List<String> focusModes = params.getSupportedFocusModes();
                        if (!isEmpty(focusModes)) {
                            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            }
                            mCamera.setParameters(params);
                            mCamera.setPreviewTexture(surfaceTexture);
                            mCamera.startPreview();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "onSurfaceTextureAvailable error " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Returns the index of the first front-facing camera, or -1 if none exists, which
     * onSurfaceTextureAvailable treats as "no camera".
     */
    static int findFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 学生用户图像拉伸
     *
     * @param viewHeight   height of TextureView
     * @param viewWidth    width of TextureView
     * @param cameraHeight height of preview
     * @param cameraWidth  width of preview
     */
    private void calculateSurfaceHolderTransform(int viewHeight, int viewWidth, int cameraHeight, int cameraWidth) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{viewHeight, viewWidth, cameraHeight,
                        cameraWidth}, this, changeQuickRedirect, false, 68294,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        } else {
            L.e(TAG, "scale viewHeight: " + viewHeight + "  viewWidth: " + viewWidth);
            L.e(TAG, "scale cameraHeight: " + cameraHeight + "  cameraWidth: " + cameraWidth);
            float sx = 1.0f, sy = 1.0f;
            /*
             * 如果ratio_s < ratio_v  // 高是基准，宽拉伸
             * sx = ratio_v/ratio_s; sy = 1
             * 否则, // 宽是基准，高拉伸
             * sy = ratio_s/ratio_v; sx = 1
             */
            float ratio_s = (float) cameraWidth / (float) cameraHeight;
            float ratio_v = (float) viewWidth / (float) viewHeight;

            if (ratio_s < ratio_v) {
                sx = ratio_v / ratio_s;
                sy = 1;
            } else {
                sy = ratio_s / ratio_v;
                sx = 1;
            }

            L.e(TAG, "scale ratioPreview: " + ratio_v + "  ratioView: " + ratio_s);
            L.e(TAG, "scale scaleX: " + sx + "  scaleY: " + sy);

            float new_width = ((float) (viewWidth)) * sx;
            float new_height = ((float) (viewHeight)) * sy;
            float px = ((float) viewWidth - new_width) / 2.0f;
            float py = ((float) viewHeight - new_height) / 2.0f;

            L.e(TAG, "scale scaledWidth: " + new_width + "  scaledHeight: " + new_height);
            L.e(TAG, "scale dx: " + px + "  dy: " + py);

            Matrix matrixSur = new Matrix();
            // Scaling comes before translating, so the offset is in view pixels and is not scaled
            // again.
            matrixSur.postScale(sx, sy);
            matrixSur.postTranslate(px, py);
            textureView.setTransform(matrixSur);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 68292, new Class[]{SurfaceTexture.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        } else {
            if (mCamera != null) {
                // The preview is stopped before release, and the field is nulled so release() does
                // not free the camera a second time.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            return false;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Tears down the animation, the camera and the view; after this, setVisible does nothing and
     * getRootView inflates a new view.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68289, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        L.e(TAG, "release");
        if (mAddScoreAnimView != null) {
            mAddScoreAnimView.cancelAnimation();
            mAddScoreAnimView.removeAllAnimatorListeners();
        }
        if (mCamera != null) {
            // Each camera step has its own try, so a failure in one still lets the later steps and
            // the nulling run.
            try {
                mCamera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
        }
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            rootView = null;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space in its parent.
     */
    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 68285, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The change is added even when it is zero or negative; only gains from 1 to 5 play an
     * animation, e.g. +3 plays one and +6 only updates the text.
     */
    public void updateScore(int lastScoreChange) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(lastScoreChange)}, this, changeQuickRedirect, false, 68287, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        totalScore += lastScoreChange;
        if (mScoreTv != null) {
            mScoreTv.setText(totalScore >= 99 ? "99" : ("" + totalScore));
        }
        if (lastScoreChange > 0 && lastScoreChange < 6) {
            showAddScoreAnimation(lastScoreChange);
        }
    }

    /**
     * Each value from 1 to 5 maps to its own raw animation; any other value is logged and ignored.
     */
    private void showAddScoreAnimation(int num) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(num)}, this, changeQuickRedirect, false, 68288, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int resId;
        if (num == 1) {
            resId = R.raw.yk_live_add_score_1;
        } else if (num == 2) {
            resId = R.raw.yk_live_add_score_2;
        } else if (num == 3) {
            resId = R.raw.yk_live_add_score_3;
        } else if (num == 4) {
            resId = R.raw.yk_live_add_score_4;
        } else if (num == 5) {
            resId = R.raw.yk_live_add_score_5;
        } else {
            L.e(TAG, "没有相应分数的动画");
            return;
        }
        // Stopping and clearing listeners first keeps a new animation from stacking on a running
        // one, and leaves only one hide listener attached.
        mAddScoreAnimView.clearAnimation();
        mAddScoreAnimView.cancelAnimation();
        mAddScoreAnimView.setRepeatCount(0);
        mAddScoreAnimView.removeAllAnimatorListeners();
        mAddScoreAnimView.setAnimation(resId);
        mAddScoreAnimView.setVisibility(View.VISIBLE);
        mAddScoreAnimView.playAnimation();
        mAddScoreAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 68295, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onAnimationEnd(animation);
                // Hides the animation view when playback ends, so it shows only while an animation
                // runs.
                mAddScoreAnimView.setVisibility(View.GONE);
            }
        });
    }
}
