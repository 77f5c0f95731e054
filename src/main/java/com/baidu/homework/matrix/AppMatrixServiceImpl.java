/*
 * Answers this app's identity and settings from its own resources: the label and launcher icon
 * come from the application info, and every other value comes from a string, integer or boolean
 * resource. init must run before any getter, because it stores the context that every getter
 * reads. Without that call, each getter fails with a NullPointerException.
 */
package com.baidu.homework.matrix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;

/**
 * The identity of this app of the matrix: its name and icon from the manifest, the ids, host and switches from
 * res/values/app_matrix.xml.
 */
@Route(path = "/app/com/baidu/homework/matrix/appmatrixserviceimpl")
public class AppMatrixServiceImpl implements AppMatrixService {

    /**
     * Set only by init and read by every getter.
     */
    private Context context;

    @Override
    public void init(Context context) {
        // The application context is kept instead of the caller's, so the service never holds on
        // to a short-lived activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getAppId() {
        return context.getString(R.string.app_matrix_app_id);
    }

    @Override
    public String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel returns a CharSequence, which may be styled text; String.valueOf turns it into
        // plain text.
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    @Override
    public String getPlatform() {
        return context.getString(R.string.app_matrix_platform);
    }

    @Override
    public Bitmap getAppIcon() {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // A bitmap drawable already holds a bitmap, which is returned as it is, so the caller
        // shares it with the drawable.
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Other icons, such as vector or adaptive ones, are drawn onto a new bitmap. A drawable
        // with no intrinsic size reports -1, so Math.max(1, ...) keeps the bitmap at least 1x1;
        // for example, a width of -1 becomes 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before drawing: a drawable's default bounds are empty, and
        // drawing with them would leave the bitmap blank.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    @Override
    public int getGradeDefaultId() {
        return context.getResources().getInteger(R.integer.app_matrix_grade_default_id);
    }

    @Override
    public boolean getScoreShopCanJump() {
        return context.getResources().getBoolean(R.bool.app_matrix_score_shop_can_jump);
    }

    @Override
    public String getExportRootHost() {
        return context.getString(R.string.app_matrix_export_root_host);
    }

    @Override
    public String getOnepassAppId() {
        return context.getString(R.string.app_matrix_onepass_app_id);
    }

    @Override
    public int getIpType() {
        return context.getResources().getInteger(R.integer.app_matrix_ip_type);
    }

    @Override
    public boolean isUseUnionLogin() {
        return context.getResources().getBoolean(R.bool.app_matrix_use_union_login);
    }

    @Override
    public boolean isAdaptPad() {
        return context.getResources().getBoolean(R.bool.app_matrix_adapt_pad);
    }

    @Override
    public String getWxAppId() {
        return context.getString(R.string.app_matrix_wx_app_id);
    }

    @Override
    public String getWxAppIdDebug() {
        return context.getString(R.string.app_matrix_wx_app_id_debug);
    }

    @Override
    public String getWxAppletId() {
        return context.getString(R.string.app_matrix_wx_applet_id);
    }

    @Override
    public int getAdvertParamA() {
        return context.getResources().getInteger(R.integer.app_matrix_advert_param_a);
    }
}
