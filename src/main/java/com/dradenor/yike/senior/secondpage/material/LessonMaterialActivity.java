/*
 * Screen that shows one lesson material's name, size and icon, downloads it through
 * MaterialProgressView, and then offers a button that opens the downloaded file in an installed
 * viewer app. createIntent packs six string extras, and receiveInputBundleParameter unpacks them
 * into fields, defaulting the type to pdf. onCreate inflates the layout, binds the views in
 * initView and then starts the download in initEvent. The activity is the progress view's error
 * and finish listener: an error shows a toast, while finish swaps the progress area for the
 * open-in-reader area.
 */
package com.dradenor.yike.senior.secondpage.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.secondpage.material.widget.MaterialProgressView;

/**
 * Describe 材料
 */
public class LessonMaterialActivity extends LiveBaseActivity implements MaterialProgressView.IDownloadErrorListener, MaterialProgressView.IDownloadFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String INPUT_ICON = "icon";
    private static final String INPUT_NAME = "name";
    private static final String INPUT_SIZE = "size";
    private static final String INPUT_TITLE = "title";
    private static final String INPUT_TYPE = "type";
    private static final String INPUT_URL = "url";
    /**
     * Shown while downloading; initEvent and onFinish toggle it against mOpenSystemReaderContainer
     * so that only one of the two is visible.
     */
    private View mDownloadingContainer;
    private RecyclingImageView mIconImg;
    private TextView mMaterialSize;
    private TextView mMaterialTitle;
    private Button mOpenSystemBtn;
    private View mOpenSystemReaderContainer;
    private MaterialProgressView materialProgressView;
    /**
     * Launch parameters filled by receiveInputBundleParameter; if that method gets a null intent,
     * they all stay null, type included.
     */
    String name;
    String size;
    String title;
    String type;
    String url;
    String icon;

    /**
     * Builds the launch intent. title becomes the screen title, name the material label, and url
     * together with type picks the file to download and cache. Any value may be null; a null or
     * empty type later becomes pdf.
     */
    public static Intent createIntent(Context context, String title, String type, String name, String size, String icon, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, title, type, name, size, icon, url}, null, changeQuickRedirect, true, 80384, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (patchProxyResult.isSupported) {
            return (Intent) patchProxyResult.result;
        }
        Intent intent = new Intent(context, LessonMaterialActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("size", size);
        intent.putExtra("icon", icon);
        intent.putExtra("url", url);
        return intent;
    }

    private void initEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80388, new Class[0], Void.TYPE).isSupported) {
            // An empty size hides the label instead of leaving a blank line, and a size
            // shows it.
            if (TextUtils.isEmpty(this.size)) {
                this.mMaterialSize.setVisibility(View.GONE);
            } else {
                this.mMaterialSize.setVisibility(View.VISIBLE);
                this.mMaterialSize.setText(this.size);
            }
            // Passes the same download drawable for both drawable arguments of the icon binding.
            this.mIconImg.bind(this.icon, R.drawable.live_icon_download, R.drawable.live_icon_download);
            this.mMaterialTitle.setText(this.name);
            // Listeners are registered before start, since start may report finish or error to
            // them.
            this.materialProgressView.setErrorListener(this);
            this.materialProgressView.setFinishListener(this);
            // Resets to the downloading state before the download begins.
            this.mDownloadingContainer.setVisibility(View.VISIBLE);
            this.mOpenSystemReaderContainer.setVisibility(View.GONE);
            this.materialProgressView.start(this.url, this.type);
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80387, new Class[0], Void.TYPE).isSupported) {
            this.mDownloadingContainer = findViewById(R.id.lesson_material_progress_container);
            this.mOpenSystemReaderContainer = findViewById(R.id.lesson_material_open_system_reader_container);
            this.mIconImg = (RecyclingImageView) findViewById(R.id.lesson_material_icon);
            this.mMaterialTitle = (TextView) findViewById(R.id.lesson_material_title);
            this.mMaterialSize = (TextView) findViewById(R.id.lesson_material_size);
            this.materialProgressView = (MaterialProgressView) findViewById(R.id.lesson_material_progress_view);
            this.mOpenSystemBtn = (Button) findViewById(R.id.lesson_material_open_system_button);
        }
    }

    /**
     * The title text comes from the field set in receiveInputBundleParameter, so that value must
     * be in place before this runs. initView must precede initEvent because initEvent uses the
     * bound views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 80385, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            setContentView(R.layout.live_lesson_material_layout);
            setSwapBackEnabled(true);
            setTitleText(this.title);
            initView();
            initEvent();
        }
    }

    /**
     * A failure only shows a toast; the progress container stays visible and no retry is started
     * here.
     */
    @Override
    public void onError(View view, String message) {
        if (!PatchProxy.proxy(new Object[]{view, message}, this, changeQuickRedirect, false, 80390, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            ToastUtils.showShortToast(getResources().getString(R.string.live_lesson_material_error));
        }
    }

    /**
     * The reported url goes to the reader helper as a local file path, and this screen's type
     * picks the MIME type.
     */
    @Override
    public void onFinish(View view, final String url) {
        if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 80389, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            this.mDownloadingContainer.setVisibility(View.GONE);
            this.mOpenSystemReaderContainer.setVisibility(View.VISIBLE);
            // The button only gets its handler once a download finishes, and each later finish
            // replaces the previous handler.
            this.mOpenSystemBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80391, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OpenSystemReaderHelper.open(LessonMaterialActivity.this, LessonMaterialActivity.this.type, url);
                    }
                }
            });
        }
    }

    /**
     * Copies the six extras into fields. A null or empty type becomes pdf, so the file opens with
     * the PDF intent unless another type was given.
     */
    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 80386, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.receiveInputBundleParameter(intent);
            if (intent != null) {
                this.title = intent.getStringExtra("title");
                this.type = intent.getStringExtra("type");
                this.name = intent.getStringExtra("name");
                this.size = intent.getStringExtra("size");
                this.icon = intent.getStringExtra("icon");
                this.url = intent.getStringExtra("url");
                if (TextUtil.isEmpty(this.type)) {
                    this.type = "pdf";
                }
            }
        }
    }
}
