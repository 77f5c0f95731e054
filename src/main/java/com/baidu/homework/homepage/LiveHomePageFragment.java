/*
 * Drives the live-course home tab: a pull-to-refresh list of course rows whose header holds the
 * banner, web ad, sugar navigation, operating ad block, card rows, video, teacher, trial,
 * aggregation and playback views. onCreateView builds a HomeDataPresenter around the fragment and
 * keeps the inflated root, and onResume, setUserVisibleHint and pull-to-refresh ask it for data by
 * grade id. The HomeDataView callbacks store operating data in operateData, which bindData,
 * updateAdBlock, the ad click handler and the exposure listeners read, so bindData needs both
 * onOperateData and initViews to have run first. Popup ads are downloaded to a temp file and shown
 * over the host activity, and a once-a-year upgrade popup takes priority over them. Each non-empty
 * method and callback first calls PatchProxy.proxy and returns early, or returns its result, when
 * isSupported is set.
 */
package com.baidu.homework.homepage;

import com.baidu.media.LiveCommonHelper;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.media.AdDialogCache;
import com.baidu.media.BanCardRenderer;
import com.baidu.media.BannerClickListener;
import com.baidu.media.CommonClassAdapter2;
import com.baidu.media.DownloadListener7;
import com.baidu.media.EventBus;
import com.baidu.media.ExposureListener;
import com.baidu.media.AppContext2;
import com.baidu.media.FlowPondHolder;
import com.baidu.media.FragmentUtilsKt;
import com.baidu.media.HomeDataPresenter;
import com.baidu.media.ItemChangeListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.LiveIndexRepository;
import com.baidu.media.HomeDataView;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PlaybackEventListener;
import com.baidu.media.RequestException;
import com.baidu.media.StatsReporter;
import com.baidu.media.UpdateHelper;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TextItem;
import com.baidu.media.VideoPlayerHelper2;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.banner.HomePageBannerView;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.activity.live.main.teachercard.view.LiveAuditionView;
import com.baidu.homework.activity.live.main.teachercard.view.LiveBaseTeacherSayListView;
import com.baidu.homework.activity.live.main.teachercard.view.LiveBaseYiKeVideoListView;
import com.baidu.homework.activity.live.main.teachercard.view.LivePlaybackView;
import com.baidu.homework.activity.live.main.view.index.ADView;
import com.baidu.homework.activity.live.main.view.index.AggregationCardLayout;
import com.baidu.homework.activity.live.main.view.index.SugarNavView;
import com.baidu.homework.activity.live.main.view.index.webAd.LiveWebAdView;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.homepage.helper.AdPopupView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * @describe: 直播课
 */
public class LiveHomePageFragment extends BaseFragment implements PlaybackEventListener, ListPullView.OnUpdateListener, HomeDataView {
    /**
     * Static hook read by the PatchProxy.proxy calls in this class; each anonymous listener
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListPullView listPullView;
    public CommonClassAdapter2 adapter;

    /**
     * Read from the "subject_id" argument in onCreate and passed to the adapter in initViews and
     * to the card, trial and aggregation views in bindData.
     */
    public int subjectId;
    /**
     * Read from "grade_id" in onCreate; every presenter call uses it, and setUserVisibleHint does
     * not request data while it is still 0.
     */
    private int gradeId;

    /**
     * Limits the N1_43_3 list event to one send per visible session; onResume clears it.
     */
    private boolean exposureReported;
    /**
     * Banner height in px, set in initViews and used by the scroll listener to decide when the
     * banner video leaves the screen.
     */
    private int headerHeight;

    private HomePageBannerView bannerView;
    private LiveBaseYiKeVideoListView yiKeVideoList;
    private LiveBaseTeacherSayListView teacherSayList;
    private LiveAuditionView auditionView;
    private AggregationCardLayout aggregationCardLayout;
    private LivePlaybackView playbackView;
    private LinearLayout candySellLayout;
    private LinearLayout zhuanCardLayout;
    private TextView sellTitleView;
    private TextView zhuanTitleView;
    private LiveWebAdView webAdView;
    private ADView adView;
    private SugarNavView sugarNavView;

    /**
     * Created in onCreateView after the first initViews; bindData uses it to fill the candy and
     * zhuan card rows.
     */
    private BanCardRenderer cardBinder;

    /**
     * Latest data from onOperateData, null until then. updateAdBlock and the ad click handler
     * check for null, while bindData reads it without a check, so it must only run after this is
     * set.
     */
    private Indexoperatedata operateData;

    public static TaggedLogger log = new TaggedLogger("LiveHomePageFmt", true);
    /**
     * Page number given to the adapter at construction and to setDataWithFilter; nothing in this
     * class changes it from 1.
     */
    public int pageNum = 1;
    /**
     * Kept after onDestroyView so a later onCreateView returns the same hierarchy instead of
     * inflating again.
     */
    public View rootView;
    public View headerView;
    private View footerView;

    /**
     * Presenter built on every onCreateView and cancelled and cleared in onDestroyView; callers
     * test it for null before use.
     */
    private ItemChangeListener load;

    /**
     * Set on the first idle scroll state and not cleared anywhere in this class; before that
     * onScroll forwards nothing.
     */
    private boolean scrollIdle;

    /**
     * Popup currently created by a download callback; onPause dismisses it while it is showing.
     */
    private AdPopupView popUpHelper;

    //运营位广告
    private RecyclingImageView adImageView;
    /**
     * Wraps adImageView; updateAdBlock sets its height from the ad's aspect ratio and it handles
     * the click.
     */
    private LinearLayout adContainer;

    /**
     * Reassigned before each popup download; the download callbacks read the fragment back from it
     * and stop if it is gone.
     */
    private WeakReference<LiveHomePageFragment> fragmentRef;

    /**
     * 注册各种曝光监听
     */
    private void registerExposureListeners() {
        // Runs from initViews and again from onCreateView when the cached root is reused, because
        // onDestroyView releases every ListViewTouchGuard registration. Each listener receives an
        // index: for the list an adapter position, for the card rows a card position.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //直播课列表曝光
        ListViewTouchGuard.getInstance().registerExposed(listPullView.getListView(), new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11400, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Indexes at or past the item count log nothing; rankId is 1-based, so position 0
                // reports rank 1.
                if (position < adapter.getItems().size()) {
                    CommonClassDataV4 item = adapter.getItems().get(position);
                    StatsReporter.logStatEventWithParams("N1_15_3", item.fr, item.lastfrom, "", "N1", StatsReporter.skuIdParam, String.valueOf(item.skuId), StatsReporter.rankIdParam, String.valueOf(position + 1));
                }
                // Section event for the whole list, sent once until onResume resets the flag.
                if (!exposureReported) {
                    StatsReporter.logStatEventWithParams("N1_43_3", "", "", "", "N1");
                    exposureReported = true;
                }
            }
        });

        //小黄鸭糖卡曝光
        ListViewTouchGuard.getInstance().trackView(candySellLayout, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11401, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Row-level event for the candy row, sent with fixed fr and lastfrom strings and
                // no card details.
                StatsReporter.logStatEventWithParams("N1_39_3", "ori_sy_candy_sell_", "in_sy_candy_sell_", "", "N1");
            }
        });
        // Second listener on the same row, logging one card per index. The card list is rebuilt
        // from operateData on each exposure, so indexes match the data last bound, and an index
        // beyond the list logs nothing.
        ListViewTouchGuard.getInstance().registerExposed(candySellLayout, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11402, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                List<CommonBanDataV4> data = CommonBanDataV4.convertListFromIndexV4(operateData);
                if (position < data.size()) {
                    StatsReporter.logStatEventWithParams("N1_44_3", "", "", "", "N1",
                            StatsReporter.concIdParam, String.valueOf(data.get(position).tagId),
                            StatsReporter.moduleIdParam, String.valueOf(data.get(position).blockId),
                            StatsReporter.rankIdParam, String.valueOf(position + 1));
                }
            }
        });

        //专属卡曝光
        ListViewTouchGuard.getInstance().trackView(zhuanCardLayout, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatsReporter.logStatEventWithParams("N1_40_3", "", "", "", "N1");
            }
        });
        // Same per-card scheme as the candy row, but the list comes from
        // convertListFromZhuanIndexV4 and the event also carries an encoded flowPond entrance; the
        // third card with tagId 7 sends rank 3, tag 7 and entrance rank "3".
        ListViewTouchGuard.getInstance().registerExposed(zhuanCardLayout, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                List<CommonBanDataV4> data = CommonBanDataV4.convertListFromZhuanIndexV4(operateData);
                if (position < data.size()) {
                    StatsReporter.logStatEventWithParams("N1_45_3", "", "", "", "N1",
                            StatsReporter.concIdParam, String.valueOf(data.get(position).tagId),
                            StatsReporter.moduleIdParam, String.valueOf(data.get(position).blockId),
                            StatsReporter.rankIdParam, String.valueOf(position + 1),
                            "flowPond",
                            StatsReporter.encodeEntranceParams(
                                    "YKZhuanCard",
                                    data.get(position).tagId + "",
                                    "",
                                    (position + 1) + ""
                            ));
                }
            }
        });

        //运营位广告曝光
        ListViewTouchGuard.getInstance().trackView(adImageView, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Falls back to the fixed fr and lastfrom strings when the ad block leaves them
                // empty; updateAdBlock and the click handler use the same pair.
                StatsReporter.logStatEventWithParams("N1_42_3",
                        StatsReporter.firstNonEmpty(operateData.advertisementBlock.fr, "ori_sy_yunyingwei_sell_"),
                        StatsReporter.firstNonEmpty(operateData.advertisementBlock.lastfrom, "in_sy_yunyingwei_sell_"),
                        "", "N1");
            }
        });


    }

    /**
     * 更新运营位广告
     */
    private void updateAdBlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before onOperateData nothing changes and the container keeps its current visibility.
        if (operateData == null) {
            return;
        }
        // The block shows only with nonzero width and height and a non-empty image URL, so the
        // ratio below never divides by zero; any other case hides the container.
        if (operateData.advertisementBlock.width != 0 && operateData.advertisementBlock.height != 0 && !TextUtils.isEmpty(operateData.advertisementBlock.backGroundImg)) {
            StatsReporter.logStatEventWithParams("N1_27_1",
                    StatsReporter.firstNonEmpty(operateData.advertisementBlock.fr, "ori_sy_yunyingwei_sell_"),
                    StatsReporter.firstNonEmpty(operateData.advertisementBlock.lastfrom, "in_sy_yunyingwei_sell_"),
                    "", "N1",
                    StatsReporter.cardIdParam, operateData.advertisementBlock.tagId + "",
                    "flowPond",
                    StatsReporter.encodeEntranceParams(
                            "YKAD",
                            operateData.advertisementBlock.tagId + "",
                            operateData.advertisementBlock.backGroundImg,
                            "1"
                    ));

            adContainer.setVisibility(View.VISIBLE);
            // Available width is the screen width minus a 16dp margin on each side.
            int screenWidth = LiveHelper.getScreenSize(getContext()).x;//获取屏幕宽度px
            int maxWidth = screenWidth - ScreenUtil.dp2px(16) * 2;
            final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImageView.getLayoutParams();
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
            containerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Height follows the ad's aspect ratio; the float casts matter because int division of
            // 300 by 750 would give 0. Example: a 1080px screen at density 3 gives maxWidth 1080 -
            // 96 = 984, and a 750x300 ad gives round(984 * 0.4) = 394px.
            containerParams.height = Math.round(maxWidth * ((float) operateData.advertisementBlock.height / (float) operateData.advertisementBlock.width));
            adContainer.setLayoutParams(containerParams);
            // Placeholder and error drawables are both default_pic; the callback then makes the
            // image fill the container on success and wrap its content on error.
            adImageView.bind(operateData.advertisementBlock.backGroundImg,
                    R.drawable.default_pic,
                    R.drawable.default_pic,
                    null,
                    new RecyclingImageView.BindCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(RecyclingImageView imageView) {
                            if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 11407, new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            imageParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            imageParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            adImageView.setLayoutParams(imageParams);
                        }

                        @Override
                        public void onSuccess(Drawable drawable, RecyclingImageView recyclingImageView) {
                            if (PatchProxy.proxy(new Object[]{drawable, recyclingImageView}, this, changeQuickRedirect, false, 11406, new Class[]{Drawable.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            imageParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            imageParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            adImageView.setLayoutParams(imageParams);
                        }
                    });
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }


    /**
     * 实例化
     */
    public static LiveHomePageFragment newInstance(int gradeId, int subjectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gradeId), new Integer(subjectId)}, null, changeQuickRedirect, true, 11369, new Class[]{Integer.TYPE, Integer.TYPE}, LiveHomePageFragment.class);
        if (result.isSupported) {
            return (LiveHomePageFragment) result.result;
        }
        // The two ids travel in the arguments Bundle under "grade_id" and "subject_id", which
        // onCreate reads back.
        LiveHomePageFragment fragment = new LiveHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("grade_id", gradeId);
        bundle.putInt("subject_id", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 展示弹窗广告
     */
    private void showPopUpAd(IndexAd ad) {
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 11387, new Class[]{IndexAd.class}, Void.TYPE).isSupported) {
            return;
        }

        //优先展示升年级弹窗
        if (showUpGradeDialog(ad)) return;
        // The upgrade check runs first and, when it returns true, no ordinary popup is shown;
        // otherwise an empty adImg ends here.
        if (TextUtils.isEmpty(ad.popUpAdInfo.adImg)) {
            return;
        }

        // When AdDialogCache.tryRecordAd returns true for the ad's max count and image URL, the
        // popup is skipped.
        if (AdDialogCache.tryRecordAd(ad.popUpAdInfo.adMaxNum, ad.popUpAdInfo.adImg)) {
            return;
        }
        // The temp file name is the URL's last path segment, slash included, plus ".jpg": an adImg
        // ending in /abc.png becomes abc.png.jpg in the TMP directory. A leftover copy is deleted
        // before downloading.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), ad.popUpAdInfo.adImg.substring(ad.popUpAdInfo.adImg.lastIndexOf("/")) + ".jpg");
        if (file.exists()) {
            file.delete();
        }

        //下载弹窗广告
        fragmentRef = new WeakReference<>(this);
        // Nothing is shown until the image has been downloaded; the popup is only built in
        // onResponse.
        Net.getFileDownloader().download(file.getPath(), ad.popUpAdInfo.adImg, new DownloadListener7.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 11394, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(file);
                // The fragment is read back from fragmentRef and the work is posted to the UI
                // thread because it creates views; with no fragment or activity nothing happens.
                final LiveHomePageFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[]{fragment, ad, file}, null, changeQuickRedirect, true, 11396, new Class[]{LiveHomePageFragment.class, IndexAd.class, File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Activity activity = fragment.getActivity();
                        // A missing or finishing activity gets neither the popup nor the N1_17_1
                        // impression event, so the event is logged only when the popup is built.
                        if (activity != null && !activity.isFinishing()) {
                            StatsReporter.logStatEventWithParams("N1_17_1",
                                    StatsReporter.firstNonEmpty(ad.popUpAdInfo.fr, "ori_sy_popup_sell_"),
                                    StatsReporter.firstNonEmpty(ad.popUpAdInfo.lastfrom, "in_sy_popup_sell_"),
                                    "", "N1",
                                    StatsReporter.popIdParam, ad.popUpAdInfo.tagId + "",
                                    "flowPond",
                                    StatsReporter.encodeEntranceParams(
                                            "YKPop",
                                            ad.popUpAdInfo.tagId + "",
                                            ad.popUpAdInfo.adUrl,
                                            "1"
                                    ));

                            // The popup container id depends on LiveCommonHelper.isHomeworkApp;
                            // the last AdPopupView argument is false here and true for the upgrade
                            // popup.
                            int type = LiveCommonHelper.isHomeworkApp() ? R.id.popup_layout : R.id.edu_popup_layout;
                            fragment.popUpHelper = new AdPopupView((FrameLayout) activity.findViewById(type), ad, file.getAbsolutePath(), false);
                            fragment.popUpHelper.show();
                        }
                    });
                }
            }

            @Override
            public void onError(RequestException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11395, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors reach only the base callback, so no popup is shown.
                super.onError(e);
            }
        });

    }

    /**
     * 校验年级弹框
     */
    private boolean shouldShowUpGradeDialog(IndexAd ad) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 11385, new Class[]{IndexAd.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Answers whether to show the upgrade popup and records a yes. A null ad, missing pureImg
        // or its image, a logged-out user, or any exception while reading or writing the record
        // all give false.
        if (ad == null) {
            return false;
        }
        if (ad.popUpAdInfo.pureImg == null || TextUtils.isEmpty(ad.popUpAdInfo.pureImg.adImg)) {
            log.i("shouldPopUpGradeDialog", "无升年级弹窗数据");
            return false;
        }
        log.i("shouldPopUpGradeDialog", "Ad：" + ad.popUpAdInfo.toString());
        try {
            HashMap<String, Double> records;
            //本地数据缓存的弹窗数据
            records = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_UPGRADE_TIPS_RECORD, HashMap.class);
            if (null == records) records = new HashMap<>();
            //通过 UID 与 类型 进行组合
            if (ServiceProvider.get(UserService.class).isLogin()) {
                // The key joins uid, "Type" and urlType: uid 42 with urlType 3 gives "42Type3", so
                // each user is tracked per popup type.
                String type = AppContext2.getInstance().getUid() + "Type" + ad.popUpAdInfo.pureImg.urlType;
                //若参数有上，且该年份已展示（不展示），反之（持久保持）
                if (records.containsKey(type) && records.get(type) != null) {
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    // Years are stored as doubles and the boxed value unboxes for this comparison;
                    // a stored year equal to the current one means the popup already passed this
                    // year.
                    if (records.get(type) == (double) year) {
                        log.i("shouldPopUpGradeDialog", "重复弹窗数据不展示 year：" + records.get(type));
                        return false;
                    }
                }
                //保存本地数据，一年仅展示一次
                records.put(type, (double) Calendar.getInstance().get(Calendar.YEAR));
                // The year is written as soon as the check passes, before the image is downloaded,
                // so every later check in the same year returns false.
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_UPGRADE_TIPS_RECORD, records);
                return true;
            } else {
                log.i("shouldPopUpGradeDialog", "未登陆不展示升年级弹窗");
                return false;
            }
        } catch (Exception e) {
            log.e("shouldPopUpGradeDialog", "弹窗数据读取或保持识别");
            return false;
        }
    }

    /**
     * 展示年级弹框
     */
    private boolean showUpGradeDialog(IndexAd ad) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 11386, new Class[]{IndexAd.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false only when the check fails; once it passes, the method returns true right
        // after starting the download, so showPopUpAd stops whether or not the image arrives.
        if (!shouldShowUpGradeDialog(ad)) return false;

        IndexAd.Ad.PureImg pureImg = ad.popUpAdInfo.pureImg;
        // Same temp file naming and stale-file deletion as showPopUpAd, based on pureImg.adImg.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), pureImg.adImg.substring(pureImg.adImg.lastIndexOf("/")) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        //下载升年级弹窗图片
        fragmentRef = new WeakReference<>(this);
        // This callback, unlike the ordinary popup's, overrides no onError and logs no impression
        // event.
        Net.getFileDownloader().download(file.getPath(), pureImg.adImg, new DownloadListener7.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 11392, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(file);
                final LiveHomePageFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[]{fragment, ad, file}, null, changeQuickRedirect, true, 11393, new Class[]{LiveHomePageFragment.class, IndexAd.class, File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Activity activity = fragment.getActivity();
                        // Shows the popup with true as the last argument; a missing or finishing
                        // activity only logs an error.
                        if (activity != null && !activity.isFinishing()) {
                            int type = LiveCommonHelper.isHomeworkApp() ? R.id.popup_layout : R.id.edu_popup_layout;
                            fragment.popUpHelper = new AdPopupView((FrameLayout) activity.findViewById(type), ad, file.getAbsolutePath(), true);
                            fragment.popUpHelper.show();
                            log.i("showUpGradeDialog", "展示升年级弹窗");
                        } else {
                            log.e("showUpGradeDialog", "页面检查失败");
                        }

                    });
                }
            }
        });
        return true;
    }

    @Override
    public void load() {

    }

    @Override
    public void showError(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11388, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a list or activity only the toast below appears. With rows already present the
        // list keeps them and refreshes with the second flag set; otherwise an inflated empty
        // view, whose button only logs a statistic, becomes the list's empty view and refresh runs
        // with the first flag set.
        if (this.listPullView != null && this.getActivity() != null) {
            if (this.adapter != null && this.adapter.getCount() != 0) {
                this.listPullView.refresh(false, true, false);
            } else {
                View emptyView = LayoutInflater.from(this.getActivity()).inflate(2131559277, null);
                emptyView.findViewById(2131362394).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11397, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsBase.onNlogStatEvent("LIVE_NO_NETWORK_DOWNLAOD_CLICKED");
                    }
                });
                this.listPullView.setEmptyView(emptyView);
                this.listPullView.refresh(true, false, false);
            }
        }
        // The toast shows in every case, including when the list has not been set up.
        DialogUtil.showToast(AppContext2.getApplication().getText(2131820820));
    }

    public void initViews(View view) {
        // Must run before bindData: it finds every header view that bindData and the exposure
        // listeners use, builds the adapter, and registers the listeners last.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11372, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.headerView = View.inflate(getActivity(), R.layout.live_main_tab_fragment_headerview, null);
        // headerHeight, computed just after, is the banner image height, content width times
        // 300/656, plus 12dp above and below. Example: a 1080px screen at density 3 gives (1080 -
        // 96) * 300 / 656 = 450, plus 72, so 522px; multiplying before the integer division keeps
        // precision.
        bannerView = headerView.findViewById(R.id.view_home_page_banner);
        bannerView.setParentFragment(this);
        //banner view height
        headerHeight = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16) * 2) * 300 / 656 + ScreenUtil.dp2px(12) * 2;

        this.footerView = View.inflate(getActivity(), R.layout.list_footer_layout, null);
        LiveContainerFragment liveContainerFragment = (LiveContainerFragment) getParentFragment();
        candySellLayout = headerView.findViewById(R.id.ll_candy_sell);
        sellTitleView = headerView.findViewById(R.id.tv_sell_title);
        zhuanCardLayout = headerView.findViewById(R.id.ll_zhuan_card);
        zhuanTitleView = headerView.findViewById(R.id.tv_zhuan_title);
        adView = headerView.findViewById(R.id.adView);
        webAdView = headerView.findViewById(R.id.view_web_ad);
        sugarNavView = headerView.findViewById(R.id.view_tangdou_rv);

        adImageView = headerView.findViewById(R.id.adImageView);
        adContainer = headerView.findViewById(R.id.adContainer);
        // A click logs N1_27_2, stores the entrance JSON in the static FlowPondHolder.flowPond,
        // and builds the target URL with the same fr and lastfrom defaults as the impression.
        adContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11391, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Clicks before operating data arrives, or when it has no ad block, do nothing.
                if (operateData == null || operateData.advertisementBlock == null) {
                    return;
                }
                StatsReporter.logStatEventWithParams("N1_27_2",
                        StatsReporter.firstNonEmpty(operateData.advertisementBlock.fr, "ori_sy_yunyingwei_sell_"),
                        StatsReporter.firstNonEmpty(operateData.advertisementBlock.lastfrom, "in_sy_yunyingwei_sell_"),
                        "", "N1",
                        StatsReporter.cardIdParam, operateData.advertisementBlock.tagId + "",
                        "flowPond", StatsReporter.encodeEntranceParams(
                                "YKAD",
                                operateData.advertisementBlock.tagId + "",
                                operateData.advertisementBlock.backGroundImg,
                                "1"
                        ));

                // 存入缓存
                FlowPondHolder.flowPond = StatsReporter.buildEntranceJson(
                        "YKAD",
                        operateData.advertisementBlock.tagId + "",
                        operateData.advertisementBlock.backGroundImg,
                        "1");
                String buildFlowPondUrl = StatsReporter.buildFlowPondUrl(
                        operateData.advertisementBlock.jumpUrl,
                        "ori_sy_yunyingwei_sell_",
                        operateData.advertisementBlock.fr,
                        "in_sy_yunyingwei_sell_",
                        operateData.advertisementBlock.lastfrom,
                        "N1",
                        FlowPondHolder.flowPond);
                // URLs starting with "homework" are opened as they are; anything else is wrapped
                // by AppContext2.getWebViewUrl first.
                PageJumpHelper.pageJumpByCache(getActivity(), buildFlowPondUrl.startsWith("homework") ? buildFlowPondUrl : AppContext2.getWebViewUrl(buildFlowPondUrl));
            }
        });

        this.listPullView = (ListPullView) view.findViewById(2131364657);
        this.listPullView.setCanContentSwipeHorizontal(true);
        this.listPullView.getListView().setVerticalScrollBarEnabled(false);
        this.listPullView.setOnUpdateListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        this.listPullView.getListView().addHeaderView(this.headerView);
        this.listPullView.setFootViewNoMoreHint("我是有底线的噢");
        this.listPullView.setFooterMoreViewTextColor("#aaaaaa");
        this.listPullView.addFooterView(this.footerView);
        TextView footerTextView = (TextView) this.footerView.getRootView().findViewById(2131362708);
        footerTextView.setPadding(0, ScreenUtil.dp2px(23), 0, ScreenUtil.dp2px(23));
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // The adapter takes subjectId, so onCreate must already have read the arguments; pageNum
        // is 1 here.
        this.adapter = new CommonClassAdapter2(getActivity(), this.subjectId, this.pageNum, "", "", "N1", true, 1);
        this.listPullView.getListView().setAdapter(this.adapter);
        this.listPullView.prepareLoad(1);

        this.listPullView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 11399, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the first visible item to ListViewTouchGuard only after the list has
                // been idle once.
                if (scrollIdle) {
                    ListViewTouchGuard.getInstance().setMode(firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 11398, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                headerView.getTop();

                //滑出不可见区域，需要暂停视频播放
                if (Math.abs(headerView.getTop()) > headerHeight - ScreenUtil.dp2px(12) * 2) {
                    if (VideoPlayerHelper2.getVideoView(getContext()).getParent() != null) {
                        VideoPlayerHelper2.getVideoView(getContext()).pause();
                    }
                } else {
                    if (VideoPlayerHelper2.getVideoView(getContext()).getParent() != null) {
                        VideoPlayerHelper2.getVideoView(getContext()).start();
                    }
                }

                // Each idle state rescans the tracked views for exposure.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                    ListViewTouchGuard.getInstance().scanViews();
                }
            }
        });

        // These views are looked up before the listeners are registered; bindData fills them
        // later.
        yiKeVideoList = headerView.findViewById(R.id.view_yike_list);
        teacherSayList = headerView.findViewById(R.id.view_teacherSayList);
        auditionView = headerView.findViewById(R.id.view_audition_live);
        aggregationCardLayout = headerView.findViewById(R.id.view_aggregation_card);
        playbackView = headerView.findViewById(R.id.view_playback);

        registerExposureListeners();
    }

    @Override
    public void onAppUpdate(Indexappupdate indexappupdate, boolean z) {
        if (PatchProxy.proxy(new Object[]{indexappupdate, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11383, new Class[]{Indexappupdate.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Update info is stored first; the dialog is requested only when the parent is a
        // LiveContainerFragment, whose own parent is then cast to LiveSelectTabFragment.
        AppUpdateStoreInfo.getInstance().storeUpdateInfo(indexappupdate);
        if (getParentFragment() != null && getParentFragment() instanceof LiveContainerFragment) {
            LiveContainerFragment liveContainerFragment = (LiveContainerFragment) getParentFragment();
            LiveSelectTabFragment fragment = (LiveSelectTabFragment) liveContainerFragment.getParentFragment();
            UpdateHelper.showLiveUpdateDialog(fragment, "index", "1");
        }

    }

    @Override
    public void onUpdate2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scrolls the list back to its first row when the list exists.
        if (listPullView != null && listPullView.getListView() != null) {
            listPullView.getListView().setSelection(0);
        }
    }

    @Override
    public void onCourseList(Indexcourselist indexcourselist, boolean z) {
        if (PatchProxy.proxy(new Object[]{indexcourselist, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11382, new Class[]{Indexcourselist.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Builds a comma-joined sku id list for N1_15_1: skuIds 101 and 102 give "101,102", and an
        // empty course list gives an empty string, which skips the event.
        List<CommonClassDataV4> classList = CommonClassDataV4.convertListFromIndexV4(indexcourselist);
        StringBuilder skuIds = new StringBuilder();
        for (int i = 0; i < classList.size(); i++) {
            if (i != 0) {
                skuIds.append(",");
            }
            skuIds.append(classList.get(i).skuId);
        }
        if (!TextUtil.isEmpty(skuIds.toString())) {
            StatsReporter.logStatEventWithParams("N1_15_1", "", "", "", "N1", StatsReporter.skuIdParam, skuIds.toString());
        }
        // Rows are replaced through setDataWithFilter with pageNum and the detail URL, then the
        // list refreshes if present.
        this.adapter.setDataWithFilter(classList, this.pageNum, indexcourselist.skuDetailUrl);

        if (listPullView != null) {
            this.listPullView.refresh(false, false, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11370, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        log.i("onCreate", " LiveHomePageFragment");
        // Without arguments both ids stay 0, so setUserVisibleHint will not request data, though
        // onResume still does.
        if (getArguments() != null) {
            this.gradeId = getArguments().getInt("grade_id");
            this.subjectId = getArguments().getInt("subject_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11371, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A new presenter is made on every call, including when the cached root is returned,
        // because onDestroyView cancels and clears the previous one.
        load = new HomeDataPresenter(this, LiveIndexRepository.getInstance());

        // The view hierarchy is inflated and initialised only once per fragment instance. Later
        // calls return the same root, so initViews does not repeat; the exposure listeners
        // released in onDestroyView are registered again.
        if (rootView != null) {
            registerExposureListeners();
            return rootView;
        }
        rootView = inflater.inflate(R.layout.live_main_tab_fragment, container, false);
        initViews(rootView);
        // cardBinder is created only on first inflation and kept together with the root.
        cardBinder = new BanCardRenderer();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Cancels and clears the presenter, closes the list and releases all ListViewTouchGuard
        // registrations; the views stay in rootView for reuse.
        if (load != null) {
            load.cancel();
            load = null;
        }
        this.listPullView.close();
        ListViewTouchGuard.getInstance().release();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // A hidden fragment skips this; otherwise the banner pauses and a showing popup is
        // dismissed with false.
        if (!FragmentUtilsKt.isFragmentHidden(this)) {
            bannerView.onPause();

            if (popUpHelper != null && popUpHelper.showing) {
                popUpHelper.dismiss(false);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Only when not hidden: exposure state is restored and exposureReported cleared so the
        // list's one-time event can fire again this visit, then views are rescanned.
        if (!FragmentUtilsKt.isFragmentHidden(this)) {
            ListViewTouchGuard.getInstance().restoreExposed();
            exposureReported = false;

            log.i("onResume", " LiveHomePageFragment");
            ListViewTouchGuard.getInstance().scanViews();

            // Requests data when the adapter is missing, or empty while a presenter exists, and
            // also when the playback view reports a click; that flag is cleared so one click
            // triggers one reload.
            if (adapter == null || (adapter.getCount() == 0 && load != null)) {
                load.onItemMoved(gradeId);
            } else {
                if (playbackView.isClicked) {
                    load.onItemMoved(gradeId);
                    playbackView.isClicked = false;
                }
            }

            bannerView.onResume();

            StatsReporter.logStatEventWithParams("N1_5_1", "", "", "", "N1");
        }
    }

    @Override
    public void onUpdate(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11380, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pull-to-refresh resets exposure state, then makes three presenter calls with the grade
        // id in this order; nothing is called after onDestroyView has cleared the presenter.
        ListViewTouchGuard.getInstance().restoreExposed();

        if (load != null) {
            load.onItemInserted(gradeId);
            load.onItemChanged(gradeId);
            load.onItemRemoved(gradeId);
        }
    }

    @Override
    public void onIndexAd(IndexAd ad, boolean z) {
        if (PatchProxy.proxy(new Object[]{ad, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11384, new Class[]{IndexAd.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Posts 21 on EventBus, then looks up popup_view in the grandparent LiveSelectTabFragment;
        // the ad popup runs only when that view is absent or gone and the flag is false.
        EventBus.post(21);
        LiveContainerFragment liveContainerFragment = (LiveContainerFragment) getParentFragment();
        LiveSelectTabFragment fragment = (LiveSelectTabFragment) liveContainerFragment.getParentFragment();
        View courseListDialog = fragment.findViewById(R.id.popup_view);
        if ((courseListDialog == null || courseListDialog.getVisibility() == View.GONE) && !z) {
            showPopUpAd(ad);
        }
    }

    @Override
    public void onOperateData(Indexoperatedata indexoperatedata, boolean z) {
        if (PatchProxy.proxy(new Object[]{indexoperatedata, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11381, new Class[]{Indexoperatedata.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Stored before bindData, which reads it; the search URL is also published on EventBus as
        // a TextItem.
        this.operateData = indexoperatedata;

        //搜索内容
        EventBus.post(new TextItem(indexoperatedata.searchUrl));

        //运营位数据
        bindData(z);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11374, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (this.headerView != null) {
            headerView.getTop();
        }
        // Becoming visible loads data only when the list is empty, the grade id is set and a
        // presenter exists. Once the banner has been found, its video view is added on show and
        // removed on hide.
        if (isVisibleToUser) {
            if ((adapter == null || adapter.getCount() == 0)
                    && (gradeId != 0 && load != null)) {
                load.onItemMoved(gradeId);
            }
        }
        if (bannerView != null) {
            if (isVisibleToUser) {
                bannerView.onResumeAddVideoView();
            } else {
                bannerView.onPauseRemoveVideoView();
            }
        }
    }

    public void setSugarBlocks(List<Indexoperatedata.TangDouBlockItem> sugarBlocks) {
        if (PatchProxy.proxy(new Object[]{sugarBlocks}, this, changeQuickRedirect, false, 11379, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty blocks hide the navigation row instead of binding an empty list.
        if (sugarBlocks != null && !sugarBlocks.isEmpty()) {
            sugarNavView.setVisibility(View.VISIBLE);
            sugarNavView.setSugarBlock(sugarBlocks);
        } else {
            sugarNavView.setVisibility(View.GONE);
        }
    }

    public void bindData(boolean buildBannerData) {
        // Returns early when the fragment is not attached, since the renderers and card views take
        // getActivity().
        if (PatchProxy.proxy(new Object[]{new Byte(buildBannerData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11377, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                || getActivity() == null) {
            return;
        }

        // Requires operateData set and initViews run; fills each header section from it in turn,
        // passing subjectId and gradeId to the card, trial and aggregation views.
        webAdView.setWebAdInfo(operateData);

        setSugarBlocks(operateData.tangDouBlock);

        //banner
        bannerView.setBannerData(operateData.bannerList);
        bannerView.setOnpageChangeListener(new BannerClickListener(this, operateData.bannerList));

        // updateAdBlock checks for null itself and hides the block when it has no usable size or
        // image.
        updateAdBlock();

        adView.setData(operateData);

        // Fills the candy and zhuan rows; their exposure listeners rebuild the same card lists
        // from operateData to find the card at each index.
        cardBinder.renderBanCards(getActivity(), sellTitleView, candySellLayout, operateData, this.subjectId, this.gradeId);
        cardBinder.renderSpecialCards(getActivity(), zhuanTitleView, zhuanCardLayout, operateData, this.subjectId, this.gradeId);

        //一课播放列表
        yiKeVideoList.setData(operateData.videoBlock);

        //老师说
        teacherSayList.setData(operateData.teacherShowBlock, operateData.teacherShowBlock.teacherDetailUrl);

        //试听课
        auditionView.setData(operateData.trialCourse, this.subjectId, this.gradeId);

        aggregationCardLayout.setData(operateData, this.subjectId, this.gradeId, 1);

        //回放
        playbackView.setData(operateData.bankeing);

        // The list refreshes once all header sections are bound.
        if (listPullView != null) {
            this.listPullView.refresh(false, false, false);
        }
    }

}
