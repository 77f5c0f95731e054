/*
 * Shows a loading or failure overlay for the video source (0) and the interactive source (1) of an
 * AI course room. showStatus records each source's latest status in an insertion-ordered map, and
 * updateStatusView shows the entry reported most recently. It inflates a layout for that entry
 * once and caches it by source and status. When no source is loading or failed, the overlay is
 * detached from parent. changeSkin restyles the overlay from the in-class skin, and back and retry
 * clicks go to the OnViewClickListener.
 */
package com.dradenor.course_ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ComponentHost;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AiRoomLoadingStatusServiceImpl extends AbsComponentService implements IRoomLoadingService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("room_status", true);

    private final FrameLayout parent;
    /**
     * Maps each source to its status while loading or failed. Insertion order is kept, so the last
     * entry is the source most recently reported.
     */
    private LinkedHashMap<Integer, Integer> statusList = new LinkedHashMap<>(2);
    private FrameLayout statusContainer;
    private View contentRoot;
    private ImageView backIcon;
    /**
     * Cache of inflated status views keyed as source_status, for example "1_2" for a failed
     * interactive load. Nothing here removes an entry, so each view is built once per key.
     */
    private HashMap<String, View> statusContent = new HashMap<>();

    private OnViewClickListener viewClickListener;

    public AiRoomLoadingStatusServiceImpl(ComponentHost host, FrameLayout parent, OnViewClickListener viewClickListener) {
        super(host);
        this.parent = parent;
        // The click handlers read viewClickListener when a click happens, so assigning it after
        // initView still reaches them.
        initView();
        this.viewClickListener = viewClickListener;
    }

    private void initView () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent; the overlay is attached to parent only by updateStatusView.
        contentRoot = View.inflate(controllerProvider.getContext(), R.layout.layout_ai_course_status_page, null);
        // 拦截点击，避免穿透到下层
        contentRoot.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

            }
        });
        backIcon = contentRoot.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46486, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (viewClickListener != null) {
                    viewClickListener.onBackClick();
                }
            }
        });
        statusContainer = contentRoot.findViewById(R.id.status_query);
    }

    @Override
    public void showStatus(int src, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(src), new Integer(status)}, this, changeQuickRedirect, false, 46483, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.error("showStatus", "src(0-video; 1-interact): " + src + ", status(0-loaded; 1-loading; 2-failed): " + status + ", 已有状态个数：" + statusList.size());
        Integer srcType = src;
        // Status 0 drops the source from the map. Any other status removes and re-inserts it,
        // because a plain put on an existing key keeps its old position, while re-inserting moves
        // it to the end. Example: video loading gives {0=1}; interactive loading gives {0=1, 1=1}
        // and the interactive view shows; interactive loaded leaves {0=1} and the video loading
        // view returns.
        if (status == 0) {
            // remove当前src状态，表示对应组件loading消失
            if (statusList.containsKey(srcType)) {
                statusList.remove(srcType);
            }
        } else {
            if (statusList.containsKey(srcType)) {
                statusList.remove(srcType);
            }
            statusList.put(srcType, status);
        }
        logger.error("showStatus", "list: " + statusList.toString());

        // The arguments only feed the log lines; the view to show is chosen from the last map
        // entry.
        updateStatusView(src, status);
    }

    // src，0-video，1-interact，status，0-loaded,1-loading,2-failed
    private void updateStatusView(int src, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(src), new Integer(status)}, this, changeQuickRedirect, false, 46484, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With nothing loading or failed, the whole overlay is taken out of parent.
        if (statusList.size() == 0) {
            parent.removeView(contentRoot);
            return;
        }

        // Walks the entries to reach the last one, the source most recently reported.
        Iterator<Map.Entry<Integer, Integer>> it = statusList.entrySet().iterator();
        Map.Entry<Integer, Integer> lastEntry = null;
        while (it.hasNext()) {
            lastEntry = it.next();
        }
        if (lastEntry == null) {
            logger.error("updateStatusView", "没有状态要显示");
            return;
        }
        Integer lastSrc = lastEntry.getKey();
        Integer lastStatus = lastEntry.getValue();
        String key = lastSrc + "_" + lastStatus;
        View v = statusContent.get(key);
        // A cached view only needs to be moved into the container. contentRoot is added to parent
        // only when it has no parent yet, because adding a view that already has one throws
        // IllegalStateException.
        if (v != null) {
            // 有缓存直接add
            statusContainer.removeAllViews();
            statusContainer.addView(v);
            if (contentRoot.getParent() == null) {
                parent.addView(contentRoot);
            }
            logger.error("addview", "有过缓存直接add, src: " + lastSrc + ", status: " + status);
            return;
        }
        // status文案: 视频正在加载中。。。， 题目正在加载中。。。
        Context context = controllerProvider.getContext();
        // Loading uses the status layout with text naming the source. Failure uses the fail
        // layout, and the interactive source replaces the default failure text with a retry
        // prompt.
        if (lastStatus == 1) {
            String text = null;
            if (lastSrc == 0) {
                v = View.inflate(context, R.layout.layout_ai_course_status_page_status, null);
                text = "视频正在加载中...";
            } else if (lastSrc == 1) {
                v = View.inflate(context, R.layout.layout_ai_course_status_page_status, null);
                text = "题目正在加载中...";
            }
            changeSkin(lastStatus, v);
            TextView statusText = v.findViewById(R.id.tv_query_text);
            statusText.setText(text);
        } else if (lastStatus == 2) {
            String text = "诶呀，页面去了外太空，请重新加载～";
            if (lastSrc == 0) {
                v = View.inflate(context, R.layout.layout_ai_course_status_page_fail, null);
            } else if (lastSrc == 1) {
                v = View.inflate(context, R.layout.layout_ai_course_status_page_fail, null);
                text = "题目加载失败，请点击后重试";
            }
            TextView statusText = v.findViewById(R.id.tv_fail_text);
            statusText.setText(text);
            changeSkin(lastStatus, v);
        }

        // Only layouts with a tv_retry view get a retry handler. It captures lastSrc, so a retry
        // click reports the source this cached view was built for.
        if (v != null) {
            View retryBtn = v.findViewById(R.id.tv_retry);
            if (retryBtn != null) {
                retryBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 46487, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (viewClickListener != null) {
                            viewClickListener.onRetryClick(lastSrc);
                        }
                    }
                });
            }

            statusContainer.removeAllViews();
            statusContainer.addView(v);
            if (contentRoot.getParent() == null) {
                parent.addView(contentRoot);
            }

            logger.error("addview", "没有缓存新建add, src: " + lastSrc + ", status: " + status);
            // Stored after display, so the next report of the same source and status reuses this
            // view and its handler.
            statusContent.put(key, v);
        }
    }

    /**
     * Applies the skin's topicLoading section: the background color of the whole overlay, the back
     * icon states, then either the failure image and retry color or the loading animation. It
     * returns without changes when there is no skin or no topicLoading section.
     */
    private void changeSkin(Integer status, View v){
        if (PatchProxy.proxy(new Object[]{status, v}, this, changeQuickRedirect, false, 46485, new Class[]{Integer.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        InClassSkin inClassSkin = ChangeSkinUtil.getInClassByJsonObject();
        if (inClassSkin == null || inClassSkin.topicLoading == null) {
            return;
        }
        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        String bgColor = inClassSkin.topicLoading.defaultBgColor;
        try {
            // If the background color cannot be applied, the method returns and none of the later
            // skin steps run.
            ChangeSkinUtil.setBgColor(contentRoot, bgColor, "", "", "", "", -1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String imgUrl = inClassSkin.topicLoading.leftBgImg;
        String imgActivePressedUrl = inClassSkin.topicLoading.leftBgPressedImg;
        Bitmap defaultIcon;
        Bitmap pressdIcon;
        // Both names are needed because the back icon gets a pressed and a default drawable; each
        // is read as skinPath/name.png.
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgActivePressedUrl)) {
            defaultIcon = ChangeSkinUtil.loadPic(skinPath  + File.separator + imgUrl + ".png");
            pressdIcon = ChangeSkinUtil.loadPic(skinPath + File.separator + imgActivePressedUrl + ".png");
            ChangeSkinUtil.setIvDrawable(backIcon, new BitmapDrawable(controllerProvider.getContext().getResources(), pressdIcon), null, null, new BitmapDrawable(controllerProvider.getContext().getResources(), defaultIcon));
        }

        // fail
        if (status == 2) {
            // The failure image is loaded from skinPath/name.png as a Bitmap and handed to Glide
            // to show in img_query; a Glide error is only printed.
            String imageUrl = inClassSkin.topicLoading.failImg;
            Bitmap bitmap;
            if (!TextUtils.isEmpty(imageUrl)) {
                bitmap = ChangeSkinUtil.loadPic(skinPath + "/" + imageUrl + ".png");
                try {
                    GlideApp.with(parent.getContext()).load(bitmap).into((ImageView)v.findViewById(R.id.img_query));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            View refreshBtn = v.findViewById(R.id.tv_retry);
            String refreshBgClr = inClassSkin.topicLoading.refreshBtnBgColor;
            // The retry button background uses this color with corners of 22 dp converted to
            // pixels for the screen density; a failure to apply it is only printed.
            if (!TextUtils.isEmpty(refreshBgClr)) {
                try {
                    // 圆角半径
                    ChangeSkinUtil.setBgColor(refreshBtn, refreshBgClr, "", "", "", "", ScreenDensityUtil.dpToPxPrecise(22.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (status == 1) {
            // When loadLottie returns non-empty text, it is passed to setAnimationFromJson under
            // the cache key loadingLot, with image assets taken from the images folder.
            LottieAnimationView lottieView = (SecureLottieAnimationView) v.findViewById(R.id.loading_lottie);
            String resFile = inClassSkin.topicLoading.loadingLottie;
            if (!TextUtils.isEmpty(resFile)) {
                String result = ChangeSkinUtil.loadLottie(skinPath, inClassSkin.topicLoading.loadingLottie);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        lottieView.setImageAssetsFolder("images");
                        lottieView.setAnimationFromJson(result, "loadingLot");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
