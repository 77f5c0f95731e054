/*
 * Shows live danmaku in one of two on-screen engines, chosen once at construction by device brand
 * and Android level. The first engine is a DanmakuView that is prepared with an empty parser.
 * Items are then added one at a time with scheduled times, and a custom cache stuffer measures and
 * binds an avatar-plus-text row for each. The second engine is a BarrageView that receives
 * BarrageData through an adapter. Both engines are fed by addDanmaKuShowTextAndImage. Avatars for
 * the first engine load asynchronously through Glide into a MyImageWare tag, which asks the view
 * to redraw the item. release() drops the views and the info object, and later binds and holder
 * creation check for that.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ActivityUtils2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.danmu.controller.DrawHandler;
import com.dradenor.yike.danmu.controller.IDanmakuView;
import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku;
import com.dradenor.yike.danmu.danmaku.model.DanmakuTimer;
import com.dradenor.yike.danmu.danmaku.model.IDanmakus;
import com.dradenor.yike.danmu.danmaku.model.android.AndroidDisplayer;
import com.dradenor.yike.danmu.danmaku.model.android.DanmakuContext;
import com.dradenor.yike.danmu.danmaku.model.android.Danmakus;
import com.dradenor.yike.danmu.danmaku.model.android.ViewCacheStuffer;
import com.dradenor.yike.danmu.danmaku.parser.BaseDanmakuParser;
import com.dradenor.yike.danmu.widget.DanmakuView;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseView;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu.BarrageAdapter;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu.BarrageData;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu.BarrageView;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu.ZybDanmuViewHolder;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds both engine views and routes each new message to whichever engine isUseZybDanmu() selects;
 * the other view is hidden.
 */
public class DanmuView extends BaseView {
    private BarrageView zybDanmuView;

    /**
     * Nulled by release(); the inner callbacks check it before use because they can run after
     * release.
     */
    private DanmakuView danmakuView;
    private VoiceDanmuInfo danmuInfo;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    /**
     * Set only when initZybDanmu takes the BarrageView path, so it is only used while
     * isUseZybDanmu() is true.
     */
    private BarrageAdapter<BarrageData> mAdapter;

    /**
     * Scheduled time of the last queued DanmakuView item, used to keep consecutive items at least
     * intervalTime apart.
     */
    private long preTime = 0;
    /**
     * Minimum spacing in the view's time units between scheduled items, applied in
     * addDanmaKuShowTextAndImage.
     */
    private long intervalTime = 800;

    /**
     * Set to 1 dp in pixels in initView; not read elsewhere in the shown code.
     */
    private int strokeSize = 0;
    private int textSize = 0;

    /**
     * Avatar edge length in pixels, 20 dp converted with the display density, e.g. 60 px at
     * density 3.0; used for both Glide's override and the request size.
     */
    private int width;
    /**
     * Background for rows whose priority is non-zero (other users' messages) and the colour passed
     * to BarrageData.
     */
    private int myBgColor;

    /**
     * Set to true unconditionally in initZybDanmu, so the engine choice rests on mIsTargetHuawei
     * and on the BarrageView being non-null.
     */
    private boolean mIsUseZybDanmu = false;
    /**
     * Result of isHuaweiFitDevice(), captured once at init.
     */
    private boolean mIsTargetHuawei = false;

    private static final String TAG = "DanmuView ";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the background colour from a resource, computes the avatar size, and then runs
     * initView, which needs danmuInfo.mActivity to be non-null.
     */
    public DanmuView(@NonNull DanmakuView danmakuView, @NonNull BarrageView zybDanmuView, @NonNull VoiceDanmuInfo danmuInfo) {
        this.danmakuView = danmakuView;
        this.zybDanmuView = zybDanmuView;
        this.danmuInfo = danmuInfo;
        this.myBgColor = danmuInfo.mActivity.getResources().getColor(2131101410);
        width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, danmuInfo.mActivity.getResources().getDisplayMetrics());
        initView();
    }

    /**
     * Same as the other constructor, except the caller supplies the background colour for others'
     * messages.
     */
    public DanmuView(@NonNull DanmakuView danmakuView, @NonNull BarrageView zybDanmuView, @NonNull VoiceDanmuInfo danmuInfo, int myBgColor) {
        this.danmakuView = danmakuView;
        this.zybDanmuView = zybDanmuView;
        this.danmuInfo = danmuInfo;
        this.myBgColor = myBgColor;
        width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, danmuInfo.mActivity.getResources().getDisplayMetrics());
        initView();
    }

    /**
     * Builds the DanmakuContext and parser, wires and prepares the DanmakuView, and then picks the
     * engine in initZybDanmu.
     */
    private void initView() {
        // In each method of this file, a supported PatchProxy result makes the method return
        // early, with the proxied result where one exists, and skip the body below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scrolling right-to-left items are capped at 3 rows, and overlap prevention is enabled
        // for scrolling and top-fixed items.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大行数&&(最多三行)
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // 弹幕上下文配置
        mContext = DanmakuContext.create();
        // Converts the display refresh rate into milliseconds per frame with int truncation: 60 Hz
        // gives 1000/60 = 16 and 120 Hz gives 8.
        int refreshRate = (int)(1000.0f / ((BaseInfo)danmuInfo).mActivity.getWindowManager().getDefaultDisplay().getRefreshRate());
        mContext.setFrameUpateRate(refreshRate);
        // Installs MyViewCacheStuffer so that each item is drawn as the inflated avatar-and-text
        // row instead of plain text.
        mContext.setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(new MyViewCacheStuffer(((BaseInfo)danmuInfo).mActivity), null)
                .setScrollSpeedFactor(1.5f).setScaleTextSize(1.2f);
        // The parser always yields an empty Danmakus, so the view starts with nothing and every
        // item arrives through addDanmaku at runtime.
        mParser = new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74710, new Class[0], IDanmakus.class);
                if (result.isSupported) {
                    return (IDanmakus) result.result;
                }
                return new Danmakus();
            }
        };
        if (this.danmakuView != null) {
            // The callback is registered before prepare() so that its prepared() can call start();
            // if it were registered after, the view would be prepared but never started by this
            // class.
            this.danmakuView.setCallback(new MyCallback());
            this.danmakuView.setOnDanmakuClickListener(new MyDanmakuClickListener());
            this.danmakuView.prepare(mParser, mContext);
            this.danmakuView.showFPS(false);
            this.danmakuView.enableDanmakuDrawingCache(true);
        }

        // Both values are converted from dp once; textSize is copied onto each DanmakuView item.
        strokeSize = ScreenDensityUtil.dpToPx(1.0f);
        textSize = ScreenDensityUtil.dpToPx(10.0f);

        initZybDanmu();
    }

    /**
     * Decides which engine is visible and, for the BarrageView, configures its options and
     * installs an adapter that creates ZybDanmuViewHolder rows.
     */
    private void initZybDanmu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the player config when it has not been loaded yet; isUpdatePlayerConfig stays null
        // until then.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        mIsUseZybDanmu = true;
        mIsTargetHuawei = isHuaweiFitDevice();
        // Exactly one of the two views is left visible; the other is set to GONE so it takes no
        // space.
        if (isUseZybDanmu()) {
            danmakuView.setVisibility(View.GONE);
            zybDanmuView.setVisibility(View.VISIBLE);
        } else {
            danmakuView.setVisibility(View.VISIBLE);
            zybDanmuView.setVisibility(View.GONE);
        }

        // On the DanmakuView path nothing more is set up here, and mAdapter stays null.
        if (!isUseZybDanmu()) {
            LogcatHelper.e("用老弹幕库方案");
            return;
        }

        // Tablets get a shorter interval (500 vs 700) and a lower first speed argument (270 vs
        // 350) than phones.
        final boolean isPad = ScreenDensityUtil.isTablet(((BaseInfo)danmuInfo).mActivity);
        LogcatHelper.e("isPad== " + isPad);
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(1)
                .setInterval(isPad ? 500 : 700)
                .setSpeed(isPad ? 270 : 350, 30)
                .setModel(1)
                .setClick(false);
        zybDanmuView.setOptions(options);
        // Stores the adapter in mAdapter in the same expression, because
        // addDanmaKuShowTextAndImage later adds BarrageData to it.
        zybDanmuView.setAdapter(mAdapter = new BarrageAdapter(((BaseInfo)danmuInfo).mActivity) {
            public int getItemLayout(BarrageData o) {
                return 2131560153;
            }

            @Override
            public BarrageViewHolder<BarrageData> onCreateViewHolder(View view, int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 74711, new Class[]{View.class, Integer.TYPE}, BarrageViewHolder.class);
                if (result.isSupported) {
                    return (BarrageViewHolder) result.result;
                }
                return new ZybDanmuViewHolder(view, ((BaseInfo)danmuInfo).mActivity);
            }

            // Bridges the Object overload to the BarrageData overload by casting, so every item
            // uses the same layout resource.
            @Override
            public int getItemLayout(Object item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 74712, new Class[]{Object.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return getItemLayout((BarrageData) item);
            }
        });
    }

    /**
     * Returns true only for brand exactly HONOR or HUAWEI on API 31 (S) or later, or for vivo in
     * any letter case on API 33 (TIRAMISU) or later; a null brand gives false.
     */
    private boolean isHuaweiFitDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74704, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String device_mft = Build.BRAND;
        if (device_mft == null) {
            return false;
        }
        // The comparison is case-sensitive, so a brand string such as "Huawei" does not match here
        // and falls through to the vivo check.
        if ("HONOR".equals(device_mft) || "HUAWEI".equals(device_mft)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        } else if (!"vivo".equalsIgnoreCase(device_mft) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Also false once release() has nulled zybDanmuView, so calls made after release fall into the
     * DanmakuView branch.
     */
    private boolean isUseZybDanmu() {
        return this.mIsUseZybDanmu && this.zybDanmuView != null && this.mIsTargetHuawei;
    }

    /**
     * Convenience overload; passing textColor 0 (Color.TRANSPARENT) makes the DanmakuView path
     * draw the text in white.
     */
    public void addDanmaKuShowTextAndImage(final boolean isMyInfo, final String text, final String imgUrl) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMyInfo ? (byte) 1 : (byte) 0), text, imgUrl}, this, changeQuickRedirect, false, 74705, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addDanmaKuShowTextAndImage(isMyInfo, text, imgUrl, 0);
    }

    /**
     * Only checks that the DanmakuContext was built; release() does not clear mContext, so this
     * stays true after release.
     */
    public boolean isCanSend() {
        return mContext != null;
    }

    /**
     * Sends one message to the active engine: the DanmakuView path builds and schedules a
     * BaseDanmaku, and the BarrageView path appends BarrageData to the adapter. Any exception is
     * caught and logged, not thrown.
     */
    public void addDanmaKuShowTextAndImage(final boolean isMyInfo, final String text, final String imgUrl, final int textColor) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMyInfo ? (byte) 1 : (byte) 0), text, imgUrl, new Integer(textColor)}, this, changeQuickRedirect, false, 74706, new Class[]{Boolean.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Empty text is dropped only on the DanmakuView path; the BarrageView path adds it as
            // given.
            if (!isUseZybDanmu()) {
                if (mContext == null || TextUtil.isEmpty(text)) {
                    LogcatHelper.e(TAG + "addDanmaKuShowTextAndImage mContext is null ");
                    return;
                }
                LogcatHelper.e(TAG + "添加弹幕 text [ " + text + " ] avatar [ " + imgUrl + " ] isFilter [ " + isMyInfo + " ]");
                //创建一个弹幕对象
                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                if (danmaku == null || this.danmakuView == null) {
                    return;
                }
                danmaku.text = text;
                // Own messages get priority 0 and others get 120; onBindViewHolder uses priority 0
                // to pick the own-message background.
                danmaku.priority = (byte) (isMyInfo ? 0 : 120);
                danmaku.isLive = false;
                danmaku.padding = 10;
                // Spacing example: current time 5000, preTime 4500 and interval 800 give 5000 -
                // 4500 = 500, which is below 800, so the time becomes 4500 + 800 = 5300 and
                // preTime becomes 5300.
                long currentTime = this.danmakuView.getCurrentTime();
                long lastTime = this.preTime;
                long minInterval = this.intervalTime;
                if (currentTime - lastTime < minInterval) {
                    currentTime = lastTime + minInterval;
                }
                this.preTime = currentTime;
                // 生成新弹幕显示时间
                currentTime = !isMyInfo ? this.danmakuView.getCurrentTime() + 10 : currentTime;
                danmaku.setTime(currentTime);
                danmaku.textSize = textSize;
                // The tag carries the text and avatar URL used by measure, and it later receives
                // the loaded avatar drawable.
                danmaku.setTag(new MyImageWare(text, imgUrl, danmaku));
                // Color.TRANSPARENT is 0, so a zero colour means "use the default white".
                if (textColor != Color.TRANSPARENT) {
                    danmaku.textColor = textColor;
                } else {
                    danmaku.textColor = Color.WHITE;
                }
                danmaku.textShadowColor = Color.TRANSPARENT;
                danmaku.underlineColor = Color.TRANSPARENT;
                if (this.danmakuView != null) {
                    this.danmakuView.addDanmaku(danmaku);
                    return;
                }
                return;
            }
            // isMyInfo is negated for BarrageData, so the flag it receives is true for other
            // users' messages.
            mAdapter.add(new BarrageData(text, imgUrl, textColor, !isMyInfo, myBgColor));
            LogcatHelper.e("DanmuView 采用自研弹幕库方案 ");
        } catch (Exception e) {
            LogcatHelper.e("DanmuView LBP用户拖动进度条关闭弹幕，多线程同步导致的danmakuView为null ");
        }
    }

    /**
     * Pausing is skipped until the view reports it is prepared; the BarrageView is not paused
     * here.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.danmakuView != null && this.danmakuView.isPrepared()) {
            this.danmakuView.pause();
        }
    }

    /**
     * Mirrors onPause and resumes only a prepared DanmakuView.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.danmakuView != null && this.danmakuView.isPrepared()) {
            this.danmakuView.resume();
        }
    }

    /**
     * After this, danmuInfo is null, so createMyViewHolder returns null and onBindViewHolder and
     * queued avatar loads return early instead of using the activity.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.danmakuView != null) {
            this.danmakuView.release();
            this.danmakuView = null;
        }
        // Cleared on every path, even when the views were already null.
        this.danmuInfo = null;
        // Checked after danmakuView is cleared but before zybDanmuView is nulled, so the
        // BarrageView is destroyed only when it was the active engine.
        if (isUseZybDanmu()) {
            zybDanmuView.destroy();
            zybDanmuView = null;
        }
    }

    /**
     * Plugs into the DanmakuView cache: it widens each item to fit avatar plus text, inflates and
     * binds a row view for it, starts the avatar load in prepare, and drops the drawable in
     * releaseResource.
     */
    public class MyViewCacheStuffer extends ViewCacheStuffer {
        private float leftMargin;
        private float rightMargin;
        private float imageHeight;
        private float textSize;
        /**
         * Circle-crops avatars and overrides their size to width pixels; it is read when an avatar
         * request is built.
         */
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform().override(width);

        /**
         * Margins, avatar height and text size come from dimension resources of the given activity
         * and are fixed for the stuffer's lifetime.
         */
        public MyViewCacheStuffer(Activity mActivity) {
            leftMargin = mActivity.getResources().getDimension(2131166375);
            rightMargin = mActivity.getResources().getDimension(2131166376);
            imageHeight = mActivity.getResources().getDimension(2131166374);
            textSize = mActivity.getResources().getDimension(2131166377);
        }

        /**
         * Runs the base measurement, then replaces paintWidth with avatar height + text width +
         * left and right margins. For example, 40 + 120 + 8 + 8 = 176.
         */
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            if (PatchProxy.proxy(new Object[]{danmaku, paint, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74717, new Class[]{BaseDanmaku.class, TextPaint.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.measure(danmaku, paint, fromWorkerThread);
            // Items without a MyImageWare tag keep the width set by super.measure.
            MyImageWare tag = (MyImageWare) danmaku.tag;
            if (tag != null) {
                String text = tag.text;
                paint.setTextSize(textSize);
                float textwidth = paint.measureText(text);
                // Uses the image height as the avatar's horizontal footprint; the row's real
                // height is left to the base measurement.
                danmaku.paintWidth = imageHeight + textwidth + leftMargin + rightMargin;
            }
        }

        /**
         * Bridges the base signature to the typed overload below; holders come from
         * createMyViewHolder, so the cast targets MyViewHolder.
         */
        @Override
        public void onBindViewHolder(int i, ViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), viewHolder, danmaku, displayerConfig, paint}, this, changeQuickRedirect, false, 74721, new Class[]{Integer.TYPE, ViewHolder.class, BaseDanmaku.class, AndroidDisplayer.DisplayerConfig.class, TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            onBindViewHolder(i, (MyViewHolder) viewHolder, danmaku, displayerConfig, paint);
        }

        /**
         * Fills the row: it copies the paint and sets the text and colour, picks the background
         * colour by priority, and shows the loaded avatar or a fallback image. Exceptions are
         * logged, not rethrown.
         */
        public void onBindViewHolder(int type, MyViewHolder holder, BaseDanmaku data, AndroidDisplayer.DisplayerConfig config, final TextPaint textPaint) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), holder, data, config, textPaint}, this, changeQuickRedirect, false, 74718, new Class[]{Integer.TYPE, MyViewHolder.class, BaseDanmaku.class, AndroidDisplayer.DisplayerConfig.class, TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // This guard trips after release() has cleared danmuInfo; the bind is skipped and
            // logged.
            if (danmuInfo == null || ((BaseInfo)danmuInfo).mActivity == null) {
                LogcatHelper.e(TAG + "MyViewHolder onBindViewHolder data is null  [ " + data.text + " ]");
                return;
            }
            if (holder != null) {
                try {
                    if (holder.mText != null) {
                        if (textPaint != null) {
                            // Copies every setting of the passed paint onto the TextView's paint
                            // before setting the text.
                            holder.mText.getPaint().set(textPaint);
                        }
                        holder.mText.setText(data.text);
                        //设置text颜色
                        holder.mText.setTextColor(data.textColor);
                    }
                    // The row background is cast to GradientDrawable and recoloured in place.
                    // Priority 0 (own message) uses a colour resource, and any other priority uses
                    // myBgColor.
                    if (holder.layout != null) {
                        GradientDrawable drawable1 = (GradientDrawable) holder.layout.getBackground();
                        if (data.priority != 0) {
                            drawable1.setColor(myBgColor);
                        } else {
                            drawable1.setColor(((BaseInfo)danmuInfo).mActivity.getResources().getColor(2131101411));
                        }
                        holder.layout.setBackground(drawable1);
                    }

                    //设置头像
                    Drawable avatar_bitmap = null;
                    // The drawable is null until the Glide listener delivers it, so the first
                    // binds show the fallback image.
                    MyImageWare avatar = (MyImageWare) data.tag;
                    if (avatar != null) {
                        avatar_bitmap = avatar.drawable;
                    }
                    if (avatar_bitmap != null) {
                        holder.mIcon.setImageDrawable(avatar_bitmap);
                    } else {
                        holder.mIcon.setImageResource(2131234968);
                    }
                } catch (Exception e) {
                    LogcatHelper.e(TAG + "MyViewHolder bind error3 [ " + Log.getStackTraceString(e) + " ]");
                }
            }
        }

        /**
         * Returns whatever createMyViewHolder gives, which is null after release().
         */
        @Override
        public ViewHolder onCreateViewHolder(int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 74722, new Class[]{Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            return createMyViewHolder(viewType);
        }

        /**
         * Inflates a new row layout with the activity and no parent; returns null once danmuInfo
         * has been cleared.
         */
        public MyViewHolder createMyViewHolder(int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 74716, new Class[]{Integer.TYPE}, MyViewHolder.class);
            if (result.isSupported) {
                return (MyViewHolder) result.result;
            }
            // View.inflate with a null root means the row has no parent layout params, and the
            // base class measures and lays it out itself.
            return danmuInfo == null ? null : new MyViewHolder(View.inflate(((BaseInfo)danmuInfo).mActivity, 2131559734, null));
        }

        /**
         * Links the tag to the current DanmakuView and, when the avatar URL is non-empty and the
         * activity exists, posts a Runnable through the activity that starts a Glide load.
         */
        @Override
        public void prepare(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (PatchProxy.proxy(new Object[]{danmaku, new Byte(fromWorkerThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74720, new Class[]{BaseDanmaku.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final MyImageWare tag = (MyImageWare) danmaku.tag;
            if (tag != null) {
                // A WeakReference is stored, so a pending avatar load does not keep the view
                // alive.
                tag.setDanmaku(DanmuView.this.danmakuView);
                // The tag and the activity are checked again inside the Runnable, because
                // release() may run between posting and execution.
                if (tag.avatar != null && !TextUtil.isEmpty(tag.avatar) && DanmuView.this.danmuInfo != null && ((BaseInfo)DanmuView.this.danmuInfo).mActivity != null) {
                    ((BaseInfo)DanmuView.this.danmuInfo).mActivity.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the load when the activity is finished or danmuInfo is gone; a
                            // failure while building the request is swallowed by the empty catch.
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74723, new Class[0], Void.TYPE).isSupported && danmuInfo != null && !ActivityUtils2.isActivityFinished(((BaseInfo)danmuInfo).mActivity)) {
                                try {
                                    GlideApp.with(((BaseInfo)danmuInfo).mActivity).load(tag.avatar)
                                            .addListener(new RequestListener() {
                                                // Stores the drawable in the tag, which triggers a
                                                // redraw. Returning true tells Glide the resource is
                                                // handled, so the target is not given it.
                                                public boolean onResourceReady(Drawable model, Object resource, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{model, resource, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74724, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                                    if (result.isSupported) {
                                                        return (Boolean) result.result;
                                                    }
                                                    // Both branches return true; a null drawable only
                                                    // skips the tag update.
                                                    if (model != null) {
                                                        tag.setImageBitmap(model);
                                                        return true;
                                                    }
                                                    return true;
                                                }

                                                // Returning false leaves failure handling to Glide,
                                                // and the tag keeps no drawable, so the fallback
                                                // image stays.
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                // Generic bridge that casts the resource to Drawable
                                                // and defers to the typed overload above.
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74725, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                                    if (result.isSupported) {
                                                        return (Boolean) result.result;
                                                    }
                                                    return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                                                }
                                            }).apply(mRequestOptions)
                                            .into(width, width);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * Clears the tag's drawable, which may also invalidate the item if the view is still
         * alive, and then detaches the tag from the danmaku.
         */
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (PatchProxy.proxy(new Object[]{danmaku}, this, changeQuickRedirect, false, 74719, new Class[]{BaseDanmaku.class}, Void.TYPE).isSupported) {
                return;
            }
            // An item that never had a tag still has its tag set to null, which is harmless.
            MyImageWare tag = (MyImageWare) danmaku.tag;
            if (tag != null) {
                tag.setImageBitmap(null);
            }
            danmaku.setTag(null);
        }
    }

    /**
     * Holds the row's layout, avatar and text views, looked up by id once, and wraps the base
     * draw, measure and layout in try/catch.
     */
    public class MyViewHolder extends ViewCacheStuffer.ViewHolder {
        private final RoundRecyclingImageView mIcon;
        private final TextView mText;
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_layout);
            mIcon = itemView.findViewById(R.id.icon);
            mText = itemView.findViewById(R.id.name);
        }

        /**
         * An exception from the base draw is logged and the item is not drawn, instead of the
         * exception reaching the caller.
         */
        @Override
        public void draw(Canvas canvas, AndroidDisplayer.DisplayerConfig config) {
            if (PatchProxy.proxy(new Object[]{canvas, config}, this, changeQuickRedirect, false, 74728, new Class[]{Canvas.class, AndroidDisplayer.DisplayerConfig.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                super.draw(canvas, config);
            } catch (Exception e) {
                LogcatHelper.e(TAG + "MyViewHolder draw error [ e: " + Log.getStackTraceString(e) + " ]");
            }
        }

        @Override
        public void measure(int width, int height) {
            if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 74726, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                super.measure(width, height);
            } catch (Exception e) {
                LogcatHelper.e(TAG + "MyViewHolder measure error [ e: " + Log.getStackTraceString(e) + " ]");
            }
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 74727, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                super.layout(left, top, right, bottom);
            } catch (Exception e) {
                LogcatHelper.e(TAG + "MyViewHolder layout error [ e: " + Log.getStackTraceString(e) + " ]");
            }
        }
    }

    /**
     * Per-item state shared between the stuffer and Glide: the text, avatar URL, owning danmaku, a
     * weak link to the view, and the loaded drawable.
     */
    public static class MyImageWare {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String text;
        public String avatar;
        private BaseDanmaku danmaku;
        private WeakReference<IDanmakuView> danmakuViewRef;
        private Drawable drawable;

        public MyImageWare(String text, String imgUrl, BaseDanmaku danmaku) {
            this.text = text;
            // Stores the URL as converted by TextUtil.getBigPic, not the raw imgUrl.
            this.avatar = TextUtil.getBigPic(imgUrl);
            this.danmaku = danmaku;
        }

        /**
         * Must run before setImageBitmap for a redraw to happen; prepare() calls it ahead of
         * posting the load.
         */
        public void setDanmaku(IDanmakuView danmakuView) {
            if (PatchProxy.proxy(new Object[]{danmakuView}, this, changeQuickRedirect, false, 74714, new Class[]{IDanmakuView.class}, Void.TYPE).isSupported) {
                return;
            }
            danmakuViewRef = new WeakReference(danmakuView);
        }

        /**
         * Saves the drawable (or null) and asks the view, if it is still reachable, to invalidate
         * this danmaku. It returns true on every non-proxied path.
         */
        public boolean setImageBitmap(Drawable drawable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 74715, new Class[]{Drawable.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            this.drawable = drawable;
            // Without a reference, or once the view has been collected, only the field is updated,
            // and the new avatar appears on the next bind.
            if (danmakuViewRef != null) {
                IDanmakuView view = danmakuViewRef.get();
                if (view != null) {
                    view.invalidateDanmaku(danmaku, true);
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * Only prepared() acts; the timer, drawing-finished and shown callbacks are intentionally
     * empty.
     */
    public class MyCallback implements DrawHandler.Callback {
        private MyCallback() {
        }

        @Override
        public void updateTimer(DanmakuTimer danmakuTimer) {
        }

        @Override
        public void drawingFinished() {
        }

        @Override
        public void danmakuShown(BaseDanmaku baseDanmaku) {
        }

        /**
         * Fires after danmakuView.prepare() in initView and starts playback, unless release() has
         * already nulled the view.
         */
        @Override
        public void prepared() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74713, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (DanmuView.this.danmakuView != null) {
                DanmuView.this.danmakuView.start();
            } else {
                LogcatHelper.e(DanmuView.TAG + " prepared  danmakuView  null ");
            }
        }
    }

    /**
     * Every handler returns false, so clicks and long clicks on danmaku are not consumed here.
     */
    public class MyDanmakuClickListener implements IDanmakuView.OnDanmakuClickListener {
        private MyDanmakuClickListener() {
        }

        @Override
        public boolean onDanmakuClick(IDanmakus iDanmakus) {
            return false;
        }

        @Override
        public boolean onDanmakuLongClick(IDanmakus iDanmakus) {
            return false;
        }

        @Override
        public boolean onViewClick(IDanmakuView iDanmakuView) {
            return false;
        }
    }
}
