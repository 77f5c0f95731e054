/*
 * Shows a web page in a right-aligned dialog with a transparent background. Each constructor
 * stores its input and then runs init, which inflates the layout, sizes the window and loads the
 * page. With a model, the URL and the size multipliers come from its web data; with only a URL,
 * the window takes half the screen width and the full height. refresh reloads the same address
 * into the existing web view.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.media.H5UrlUtil;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model.LessonRecommendModel;

public class LessonRecommendDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity context;

    private CacheHybridWebView webView;

    private LessonRecommendModel lessonRecommendModel;

    /**
     * Set only by the URL constructor; when a model is given it stays null and the model's URL is
     * used instead.
     */
    private String url;

    public LessonRecommendDialog(@NonNull Activity context,LessonRecommendModel lessonRecommendModel) {
        super(context, R.style.RightErrorDialog);
        this.context = context;
        this.lessonRecommendModel = lessonRecommendModel;
        init();
    }

    private void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74159, new Class[0], Void.TYPE).isSupported){
            return;
        }


        // This local shadows the url field and receives the field's value only on the URL-only
        // path.
        String url;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_course_dialog_live_course_web,null);

        setContentView(view);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.LeftErrorAnimation);

        webView = view.findViewById(R.id.hybrid_web_view);

        WindowManager.LayoutParams lp =window.getAttributes();

        // A null model means the URL constructor was used; for example, a screen 1080 pixels wide
        // gives a window 540 pixels wide.
        if(lessonRecommendModel == null){
            url = this.url;
            lp.width = (int)(ScreenDensityUtil.getScreenWidth() * 0.50f);
            lp.height = (int)(ScreenDensityUtil.getScreenHeight() * 1.0f);
        }else{
            // The display values scale the screen size: width 0.4 on a screen 1920 pixels wide
            // gives a window 768 pixels wide, and the int cast truncates any fraction.
            url = lessonRecommendModel.webBudelData.url;
            lp.width = (int)(ScreenDensityUtil.getScreenWidth() * lessonRecommendModel.webBudelData.display.width);
            lp.height = (int)(ScreenDensityUtil.getScreenHeight() * lessonRecommendModel.webBudelData.display.height);
        }

        // The changed layout params take effect only once they are written back to the window.
        window.setAttributes(lp);

        webView.useHybridCoreAction(1);
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());

        webView.loadUrl(H5UrlUtil.buildUrl(url));


    }

    public void refresh(){

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74160, new Class[0], Void.TYPE).isSupported){
            return;
        }

        if(webView != null){
            // Reloads the model URL when a model exists, else the field URL, built like the
            // first load.
            webView.loadUrl(H5UrlUtil.buildUrl(lessonRecommendModel!=null? lessonRecommendModel.webBudelData.url:url));
        }
    }

    /**
     * Constructor for a bare page address: the model stays null, so init and refresh take the URL
     * path with the fixed half-width size.
     */
    public LessonRecommendDialog(@NonNull Activity context, String url) {
        super(context, R.style.RightErrorDialog);
        this.context = context;
        this.url = url;
        init();
    }
}
