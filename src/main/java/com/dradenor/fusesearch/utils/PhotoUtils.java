/*
 * Helpers for choosing, rotating, scaling and combining photos. They open an image picker from an
 * Activity or Fragment, checking storage permission first, and turn bitmaps in place or at a new
 * size. They also draw a full-screen share image from several bitmaps and text, and decode or
 * transform a bitmap again at a smaller size after an OutOfMemoryError. Most methods first pass
 * their arguments to PatchProxy.proxy with the shared static changeQuickRedirect and a
 * method-specific id; when the result reports isSupported, its value is returned and the body is
 * skipped. generateShareBitmap scales each part through getExtractThumbnail and frees the parts
 * with recycleBitmap afterwards.
 */
package com.dradenor.fusesearch.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.GRPType;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.IActionProvider;
import com.dradenor.fusesearch.export.IPermission;
import com.dradenor.permission.PermissionCheck;

import java.io.Serializable;

public class PhotoUtils {
    /**
     * Shared by every PatchProxy.proxy call in the class and in the album-permission callback; it
     * is read on each call, so it can change between calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key strings whose values equal their own names; no method in this class reads or writes
     * them.
     */
    public static final String RESULT_DATA_IMAGE_RECT = "RESULT_DATA_IMAGE_RECT";
    public static final String RESULT_DATA_IMAGE_BLUR = "RESULT_DATA_IMAGE_BLUR";
    public static final String RESULT_DATA_IMAGE_NOT_IMAGE = "RESULT_DATA_IMAGE_NOT_IMAGE";
    public static final String RESULT_DATA_IMAGE_DATA = "RESULT_DATA_IMAGE_DATA";
    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    public static final String RESULT_DATA_IS_SHOW_SAVE = "RESULT_DATA_IS_SHOW_SAVE";
    public static final String RESULT_DATA_IS_DELETED = "RESULT_DATA_IS_DELETED";
    public static final String RESULT_DATA_IS_CAMERA = "RESULT_DATA_IS_CAMERA";
    public static final String RESULT_DATA_BLUR_VALUE = "RESULT_DATA_BLUR_VALUE";
    public static final int REQUEST_GET_PHOTO = 1000;
    public static final int REQUEST_SHOW_PHOTO = 1001;
    public static final int REQUEST_CROP_PHOTO = 1002;
    public static final int REQUEST_GET_USERPORTRAIT = 1003;
    /**
     * -1 and 0 match the platform's Activity.RESULT_OK and Activity.RESULT_CANCELED values.
     */
    public static final int RESULT_CODE_OK = -1;
    public static final int RESULT_CODE_CANCLE = 0;
    public static final int RESULT_CODE_ERROR = 100;
    public static final int SHOW_SEARCH_RESULT_FROM_WHOLE_PAGE = 40;
    /**
     * Camera and system camera share the value 0, so a receiver cannot tell them apart by this
     * number alone.
     */
    public static final int PHOTO_FROM_CAMERA = 0;
    public static final int PHOTO_FROM_SYSTEM_CAMERA = 0;
    public static final int PHOTO_FROM_GALLERY = 1;
    /**
     * The base values 6 and 0 are repeated as literals in getScalePhotoExpPadding and
     * getFuseScalePhotoExpPadding.
     */
    public static final int PHOTO_EXP_PADDING = 6;
    /**
     * Blank finals, so they are set once by the static block at class load.
     */
    public static final int PHOTO_EXP_RADIUS;
    public static final int FUSE_PHOTO_EXP_PADDING = 0;
    public static final int PHOTO_ICON_MAX_SIZE;
    /**
     * The only instance state; the static methods below call DialogUtil.showToast statically and
     * never touch it.
     */
    DialogUtil mDialogUtil = new DialogUtil();

    public PhotoUtils() {
    }

    /**
     * Integer division of the base padding by z: z = 4 gives 1, z = 7 gives 0, and z = 0 throws
     * ArithmeticException.
     */
    public static int getScalePhotoExpPadding(int z) {
        return 6 / z;
    }

    /**
     * Gives 0 for any nonzero z; z = 0 still throws ArithmeticException.
     */
    public static int getFuseScalePhotoExpPadding(int z) {
        return 0 / z;
    }

    /**
     * Width-to-height ratio, or 1.0 when either side is zero or negative; for example 1920 by 1080
     * gives about 1.78.
     */
    public static float getBitmapScale(int w, int h) {
        if (w > 0 && h > 0) {
            float rs = (float) w / (float) h;
            if (rs <= 0.0F) {
                return 1.0F;
            }
            return rs;
        } else {
            return 1.0F;
        }
    }

    /**
     * Tries ACTION_PICK on the external images collection first and falls back to
     * ACTION_GET_CONTENT for any image type. It returns false when no app can handle either
     * intent, when storage is not writable on the pick path below Android R, or when any exception
     * is thrown. True means either the picker was started or a permission dialog was shown.
     */
    public static boolean startToAlbumActivity(Activity activity, int requestId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(requestId)}, (Object) null, changeQuickRedirect, true, 50782, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // The storage check applies only below Android R; on R and later the pick intent
                // starts without it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !FileUtils.isExternalStorageWritable()) {
                    DialogUtil.showToast("请开启SD卡读写权限后重试！");
                    return false;
                }
                activity.startActivityForResult(intent, requestId);
            } else {
                Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT", (Uri) null);
                getContentIntent.setType("image/*");
                if (getContentIntent.resolveActivity(activity.getPackageManager()) == null) {
                    return false;
                }
                // Evaluates as (R or later and the read permission held) or (the full storage
                // permission array held), so older versions need the whole array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionCheck.hasPermissions(activity, GovRuleDialogUtil.STORAGE_PERMISSION_READ)
                        || PermissionCheck.hasPermissions(activity, GovRuleDialogUtil.STORAGE_PERMISSION_ARRAY)) {
                    toAlbumPage(activity, getContentIntent, requestId);
                } else {
                    // A null provider or a null permission implementation counts as not always
                    // denied, so the request dialog is shown.
                    IActionProvider correctProvider = CorrectManager.getCorrectProvider();
                    IPermission permissionImpl = correctProvider != null ? correctProvider.getPermissionImpl() : null;
                    boolean alwaysDenyPermission = permissionImpl != null
                            && permissionImpl.isAlwaysDenyPermission(activity, GRPType.STORAGE_PERMISSION);
                    if (alwaysDenyPermission) {
                        GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 1, 6, null);
                    } else {
                        // Ask for storage permission, then open the album if granted
                        GovRuleDialogUtil.permissionRequestDialog(activity, 1, 6, granted -> {
                            // The Kotlin callback goes through the proxy too, under its own id,
                            // and returns Unit.
                            PatchProxyResult grantedResult = PatchProxy.proxy(new Object[]{activity, getContentIntent, new Integer(requestId), granted}, (Object) null, changeQuickRedirect, true, 50792, new Class[]{Activity.class, Intent.class, Integer.TYPE, Boolean.class}, Unit.class);
                            if (grantedResult.isSupported) {
                                return (Unit) grantedResult.result;
                            }
                            if (granted) {
                                toAlbumPage(activity, getContentIntent, requestId);
                                return null;
                            }
                            // A refusal in the request dialog leads to the same always-deny dialog
                            // as the branch above.
                            GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, 1, 6, null);
                            return null;
                        });
                    }
                }
            }
            // Also reached when only a dialog was shown, so callers cannot tell from true alone
            // whether the album opened.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Below Android R it starts the picker only when external storage is both writable and can be
     * written, and otherwise shows a toast. On R and later it starts the picker directly.
     */
    private static void toAlbumPage(Activity activity, Intent getContentIntent, int requestId) {
        if (!PatchProxy.proxy(new Object[]{activity, getContentIntent, requestId}, (Object) null, changeQuickRedirect, true, 50783, new Class[]{Activity.class, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (FileUtils.isExternalStorageWritable() && FileUtils.isExternalStorageCanWrite()) {
                    activity.startActivityForResult(getContentIntent, requestId);
                } else {
                    ToastUtil.showToast("请开启SD卡读写权限后重试！");
                }
            } else {
                activity.startActivityForResult(getContentIntent, requestId);
            }
        }
    }

    /**
     * Unlike the Activity variant, it checks external storage before building any intent, on every
     * Android version. It never shows permission dialogs. If the fragment is detached,
     * getActivity() returns null, and the resulting NullPointerException is caught and returns
     * false.
     */
    public static boolean startToAlbumActivity(Fragment fragment, int requestId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, new Integer(requestId)}, (Object) null, changeQuickRedirect, true, 50784, new Class[]{Fragment.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!FileUtils.isExternalStorageWritable()) {
            return false;
        } else {
            try {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.startActivityForResult(intent, requestId);
                } else {
                    Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT", (Uri) null);
                    getContentIntent.setType("image/*");
                    if (getContentIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                        fragment.startActivityForResult(getContentIntent, requestId);
                    } else {
                        return false;
                    }
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Rotates by drawing into a new canvas. For 90 or 270 the width and height are swapped; any
     * other angle keeps the source size, so corners may be cut off. Example: 400 by 300 rotated 90
     * gets a 300 by 400 canvas centered at (150, 200). The source is shifted by (-50, 50) so its
     * center lands there, then turned about that point. Returns null if the allocation fails.
     */
    public static Bitmap decorateFuseBitmap(Bitmap bitmap, int rotate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(rotate)}, (Object) null, changeQuickRedirect, true, 50785, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Bitmap newB = null;

            try {
                if (rotate == 90 || rotate == 270) {
                    newB = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmap.getConfig());
                } else {
                    newB = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                }

                Canvas cv = new Canvas(newB);
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                Paint paint = new Paint(1);
                Matrix matrix = new Matrix();
                float centerX = (float) cv.getWidth() / 2.0F;
                float centerY = (float) cv.getHeight() / 2.0F;
                matrix.postTranslate(centerX - (float) bitmap.getWidth() / 2.0F, centerY - (float) bitmap.getHeight() / 2.0F);
                matrix.postRotate((float) rotate, centerX, centerY);
                cv.drawBitmap(bitmap, matrix, paint);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return newB;
        }
    }

    /**
     * Scales x and y on their own axes to exactly w by h, so the aspect ratio is not kept: 200 by
     * 100 to 100 by 100 uses scaleX 0.5 and scaleY 1.0. It returns the same instance when the size
     * already matches or when scaling throws. Null input gives null.
     */
    public static Bitmap getExtractThumbnail(Bitmap bitMap, int w, int h) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitMap, new Integer(w), new Integer(h)}, (Object) null, changeQuickRedirect, true, 50789, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (bitMap == null) {
            return null;
        } else {
            try {
                int width = bitMap.getWidth();
                int height = bitMap.getHeight();
                if (width != w || height != h) {
                    float scaleX = (float) w / (float) width;
                    float scaleY = (float) h / (float) height;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleX, scaleY);
                    return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
                } else {
                    return bitMap;
                }
            } catch (Exception e) {
                return bitMap;
            }
        }
    }

    /**
     * Catches Error rather than Exception; on an Error it fills a new FontMetricsInt through the
     * overload that writes into a passed object.
     */
    public static Paint.FontMetricsInt getFontMetricsInt(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, (Object) null, changeQuickRedirect, true, 50788, new Class[]{Paint.class}, Paint.FontMetricsInt.class);
        if (result.isSupported) {
            return (Paint.FontMetricsInt) result.result;
        } else {
            try {
                return paint.getFontMetricsInt();
            } catch (Error e) {
                Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
                paint.getFontMetricsInt(fm);
                return fm;
            }
        }
    }

    /**
     * Accepts null and bitmaps already recycled, so calling it twice on the same bitmap is
     * harmless.
     */
    public static void recycleBitmap(Bitmap bm) {
        if (!PatchProxy.proxy(new Object[]{bm}, (Object) null, changeQuickRedirect, true, 50787, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * Draws a screen-sized RGB_565 image filled with color. bottomBitmap is drawn at width scale
     * along the top edge. Inside the top band of margin_top height go the title, plus
     * wordMicronBitmap with its label and the accuracy text. Below that, a white card lies between
     * the margins with the rotated photo fitted inside it, and topBitmap is drawn at width scale
     * flush with the bottom edge. Returns null on any exception or OutOfMemoryError.
     */
    public static Bitmap generateShareBitmap(Bitmap bitmap, int rotate, int color, Bitmap topBitmap, Bitmap bottomBitmap, Bitmap wordMicronBitmap, String wordMicronTitle, String accuracy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(rotate), new Integer(color), topBitmap, bottomBitmap, wordMicronBitmap, wordMicronTitle, accuracy}, (Object) null, changeQuickRedirect, true, 50786, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Bitmap.class, Bitmap.class, Bitmap.class, String.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Bitmap bk = null;
            Bitmap qs = bitmap;
            Bitmap bottomTemp = bottomBitmap;
            Bitmap topTemp = topBitmap;

            try {
                if (rotate == 0 && rotate == 360) {
                    bk = bitmap;
                } else {
                    Matrix matrix = new Matrix();
                    // createBitmap sizes the result to the rotated bounds and moves them to the
                    // origin, so 400 by 300 turned 90 gives 300 by 400 whatever the pivot.
                    matrix.postRotate((float) rotate, 0.5F, 0.5F);
                    bk = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                qs = bk;

                int margin_top = SafeScreenUtil.dp2px(110.0F);
                int margin_left = SafeScreenUtil.dp2px(25.0F);
                int margin_qs = SafeScreenUtil.dp2px(5.0F);
                int width = SafeScreenUtil.getScreenWidth();
                int height = SafeScreenUtil.getScreenHeight();
                // Scales the band to screen width: a 540-wide, 100-tall bitmap on a 1080-wide
                // screen gives scale 2 and top_h 200.
                float scale1 = (float) width / (float) topBitmap.getWidth();
                int top_h = (int) ((float) topBitmap.getHeight() * scale1);
                topTemp = getExtractThumbnail(topBitmap, width, top_h);
                float scale2 = (float) width / (float) bottomBitmap.getWidth();
                int bottom_h = (int) ((float) bottomBitmap.getHeight() * scale2);
                bottomTemp = getExtractThumbnail(bottomBitmap, width, bottom_h);
                // Card inner area: screen width minus 25dp per side and a 5dp inset per side;
                // screen height minus the 110dp band at top and at bottom and the inset.
                int qs_w = width - margin_left * 2 - margin_qs * 2;
                int qs_h = height - margin_top - margin_top - margin_qs * 2;
                // The smaller of the two ratios wins so the photo fits both sides. For example,
                // 1000 by 500 in a 900 by 1500 area gives ratios 0.9 and 3, so the photo becomes
                // 900 by 450.
                scale1 = (float) qs_w / (float) bk.getWidth();
                scale2 = (float) qs_h / (float) bk.getHeight();
                // qs_w and qs_h keep the full area so the scaled picture is centered in it below
                if (scale1 <= scale2) {
                    qs = getExtractThumbnail(bk, qs_w, (int) ((float) bk.getHeight() * scale1));
                } else {
                    qs = getExtractThumbnail(bk, (int) ((float) bk.getWidth() * scale2), qs_h);
                }

                Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                boolean drawColor = false;

                // If eraseColor throws, the same color is painted with a full-canvas rectangle
                // further down instead.
                try {
                    temp.eraseColor(color);
                } catch (Exception eraseError) {
                    eraseError.printStackTrace();
                    drawColor = true;
                }

                Canvas canvas = new Canvas(temp);
                Paint paint = new Paint(1);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                if (drawColor) {
                    paint.setColor(color);
                    canvas.drawRect(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
                }

                // Right limit 15dp in from the screen edge; wordMicronBitmap is right-aligned to
                // it.
                int format = width - SafeScreenUtil.dp2px(15.0F);
                canvas.drawBitmap(bottomTemp, 0.0F, 0.0F, (Paint) null);
                int tv_w = SafeScreenUtil.dp2px(21.0F);
                TextPaint tp = new TextPaint();
                tp.setAntiAlias(true);
                tp.setTextSize((float) tv_w);
                tp.setColor(-5402031);
                tp.setFakeBoldText(true);
                // The title wraps between the left margin and wordMicronBitmap. If that width is
                // negative, StaticLayout throws and the method returns null.
                int max_w = format - margin_left - wordMicronBitmap.getWidth();
                // Spacing add of 7 puts 7 extra pixels between wrapped title lines.
                StaticLayout layout = new StaticLayout(wordMicronTitle, tp, max_w, Layout.Alignment.ALIGN_CENTER, 1.0F, 7.0F, false);
                canvas.save();
                // Centers the title block vertically in the top band: (margin_top - layout height)
                // / 2.
                canvas.translate((float) margin_left, (float) ((margin_top - layout.getHeight()) / 2));
                layout.draw(canvas);
                canvas.restore();
                int left = format - wordMicronBitmap.getWidth();
                int top = (margin_top - wordMicronBitmap.getHeight()) / 2;
                canvas.drawBitmap(wordMicronBitmap, (float) left, (float) top, paint);
                int tv_description_w = SafeScreenUtil.dp2px(8.0F);
                tp.setFakeBoldText(false);
                tp.setColor(-1);
                tp.setTextSize((float) tv_description_w);
                // The label ends exactly at the band's vertical middle, and the accuracy text
                // starts there, both centered across wordMicronBitmap's width.
                StaticLayout layout_des = new StaticLayout("正确率", tp, wordMicronBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate((float) left, (float) (margin_top / 2 - layout_des.getHeight()));
                layout_des.draw(canvas);
                canvas.restore();
                int tv_number_w = SafeScreenUtil.dp2px(11.0F);
                top = margin_top / 2;
                tp.setFakeBoldText(false);
                tp.setColor(-1);
                tp.setTextSize((float) tv_number_w);
                StaticLayout number_des = new StaticLayout(accuracy, tp, wordMicronBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate((float) left, (float) top);
                number_des.draw(canvas);
                canvas.restore();
                paint.setColor(-1);
                // The white card spans the gap between the two bands, and the photo is drawn over
                // it.
                canvas.drawRect((float) margin_left, (float) margin_top, (float) (width - margin_left), (float) (height - margin_top), paint);
                // Centers the fitted photo in the inner area. With the 900 by 450 example in 900
                // by 1500, the x offset is margin_left + margin_qs and the y offset adds 525.
                canvas.drawBitmap(qs, (float) (margin_left + margin_qs + (qs_w - qs.getWidth()) / 2), (float) (margin_top + margin_qs + (qs_h - qs.getHeight()) / 2), paint);
                // Aligned so its bottom touches the bottom screen edge, covering the lower band.
                canvas.drawBitmap(topTemp, (float) 0, (float) (height - topTemp.getHeight()), paint);
                return temp;
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the successful return of temp, so the three
                // working bitmaps are always recycled while temp is not.
                recycleBitmap(bottomTemp);
                recycleBitmap(qs);
                recycleBitmap(topTemp);
            }

            return null;
        }
    }

    /**
     * Decodes cropRect with the caller's decoder and options. Each OutOfMemoryError doubles
     * options.inSampleSize on the caller's own Options object and lowers maxTime; once maxTime
     * reaches zero the loop ends with a plain Exception. A starting inSampleSize of 0 stays 0 when
     * doubled, and a maxTime of zero or less throws at once.
     */
    @TargetApi(10)
    public static Bitmap cropBitmap(Bitmap bitmap, BitmapRegionDecoder decoder, Rect cropRect, BitmapFactory.Options options, int maxTime) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, decoder, cropRect, options, new Integer(maxTime)}, (Object) null, changeQuickRedirect, true, 50790, new Class[]{Bitmap.class, BitmapRegionDecoder.class, Rect.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            while (maxTime > 0) {
                try {
                    return decoder.decodeRegion(cropRect, options);
                } catch (OutOfMemoryError oom) {
                    options.inSampleSize *= 2;
                    --maxTime;
                    cropBitmap(bitmap, decoder, cropRect, options, maxTime);
                }
            }

            throw new Exception();
        }
    }

    /**
     * Applies matrix to all of src without filtering. Each OutOfMemoryError halves the scale by
     * post-multiplying 0.5 into the caller's Matrix, so the caller's matrix stays changed
     * afterwards. When maxTime runs out, or is zero or less at the start, a plain Exception is
     * thrown.
     */
    public static Bitmap getBitmapByMatrix(Bitmap src, Matrix matrix, int maxTime) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, matrix, new Integer(maxTime)}, (Object) null, changeQuickRedirect, true, 50791, new Class[]{Bitmap.class, Matrix.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            int o_h = src.getHeight();
            int o_w = src.getWidth();

            while (maxTime > 0) {
                try {
                    return Bitmap.createBitmap(src, 0, 0, o_w, o_h, matrix, false);
                } catch (OutOfMemoryError oom) {
                    matrix.postScale(0.5F, 0.5F);
                    --maxTime;
                    getBitmapByMatrix(src, matrix, maxTime);
                }
            }

            throw new Exception();
        }
    }

    static {
        // Converted from dp when the class loads, so SafeScreenUtil must be able to convert by
        // then.
        PHOTO_EXP_RADIUS = SafeScreenUtil.dp2px(3.0F);
        PHOTO_ICON_MAX_SIZE = SafeScreenUtil.dp2px(17.0F);
    }

    /**
     * Tags for where a photo comes from or is used; no method in this class reads them.
     */
    public static enum PhotoId implements Serializable {
        REPLY_ARTICLE,
        CAMERA,
        SCREENSHOT,
        HEADER,
        WEBVIEW,
        SUBMIT_QUESTION,
        CHAT,
        ASK,
        SHARE,
        COMMENT;

        /**
         * The enum has its own proxy redirect field, apart from the outer class's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
