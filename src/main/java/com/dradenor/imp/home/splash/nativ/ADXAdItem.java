/*
 * Turns one entry of an ad exchange response into an ad item and sends its show, click and remove
 * pings. The constructor copies the response fields into this object; the show and click URL lists
 * are filled in place. For a show, onExposured stores any extra ping values, then goes through
 * onRatioExposured to adxLog at most once per item before handing over to the superclass. For a
 * click, onClick picks a clickTo target and then calls logClickEvent, which logs, rewrites the
 * click URLs through modifyClickPing and sends them. Every non-trivial method first asks
 * PatchProxy whether a patch handles the call, and returns early if so.
 */
package com.dradenor.imp.home.splash.nativ;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.SafeNumberUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.AdxSplashUtils;
import com.dradenor.imp.home.util.NLogUtils;
import com.dradenor.imp.models.AdxAdExchange2;
import com.dradenor.imp.util.implog.IMPUrlUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: adx 广告元素
 */
public class ADXAdItem extends AdItem {
    /**
     * Passed to setFrom in the constructor to tag the item's source.
     */
    public static final int FROM_ADX_ITEM = 8;
    /**
     * Handed to every PatchProxy.proxy call in this class; the numeric argument next to it in each
     * call tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 广告素材
     */
    private CreativeData creative;
    private String content;
    private String img2;
    private String img3;
    /**
     * Derived from opentype in the constructor; onClick reads it to choose clickTo.
     */
    private int btype;
    private int adarticle = 0;
    private String adsource;
    private int position;
    private int creativeid;
    private int bid;

    private int customerid;
    private String pvid;
    private String productid;
    private int producttype;
    private String corpId;
    private String handleScheme;
    private boolean isUseSdk;
    private int hotWordPosition;
    private String moduleId;
    private String dspname;
    private int downloadState = 0;
    /**
     * Set only by onClick(View): 0 by default, 3 when a deep link takes the click, 1 or 8 for
     * btype 1, and 2 for btype 4.
     */
    public int clickTo;
    /**
     * When true, onRemove still logs the remove event but sends no close pings; nothing in this
     * class sets it except setRemoved.
     */
    private boolean isRemoved = false;
    /**
     * These lists are transient, so Java serialization skips them; only the setters below replace
     * the list objects themselves.
     */
    private transient List<String> showUrl = new ArrayList<>();
    private transient List<String> clickUrl = new ArrayList<>();

    private transient List<String> removeUrl = new ArrayList<>();
    private transient List<String> lpPostUrl = new ArrayList<>();
    /**
     * Public lists copied from the sdk fields of the response; this class fills them but never
     * reads them.
     */
    public List<String> sdkShowUrl = new ArrayList<>();
    public List<String> sdkClickUrl = new ArrayList<>();
    public List<AdxAdExchange2.ListItem.Thirdclickurl_extraItem> extraList;
    private AdxAdExchange2.ListItem.Shareclick shareClick;
    private boolean isClickFromStateBtn = false;
    private AdxAdExchange2.ListItem.Dsltemplate dslTemplate;
    private AdxAdExchange2.ListItem.Deeplink deeplink;
    private int flush = 0;
    /**
     * Both ping-extra arrays are stored by the varargs overloads and read when the ping array is
     * built. They keep their value until the next varargs call, so a later plain call reuses them.
     */
    private String[] onExposeSendPingExtras;

    private String[] onClickSendPingExtras;
    private AdxAdExchange2.ListItem mListItem;

    //  广告在开屏中的实际位置，默认为1
    private int realPosition = 1;
    /**
     * Together with isShowRecord, this decides whether adxLog may run more than once in
     * onRatioExposured.
     */
    private boolean isIMPResume = false;
    private boolean isShowRecord = false;
    /**
     * Every field is copied from listItem inside one try block. If a NumberFormatException is
     * thrown, the remaining setters are skipped and those fields keep their defaults. mListItem is
     * assigned before the try block, so getListItem works even then.
     */
    public ADXAdItem(String posId, AdxAdExchange2.ListItem listItem) {
        mListItem = listItem;
        try {
            setFrom(FROM_ADX_ITEM);
            // 广告位id
            setPosId(posId);
            // 位置
            setPosition(SafeNumberUtils.toInt(posId));
            // 广告主图
            setImgUrl(listItem.img);
            // 广告ICON
            setIconUrl(listItem.iconurl);
            // 第二张广告图片
            setImg2(listItem.img2);
            // 第三张广告图片
            setImg3(listItem.img3);
            // 广告主题
            setTitle(listItem.adtitle);
            // 广告副标题
            setDesc(listItem.adtitle2);
            // advertype 为 1 时是应用下载广告
            setApp(listItem.creativemeta != null && listItem.creativemeta.advertype == 1);
            // adx 广告位 id
            setBid(SafeNumberUtils.toInt(listItem.psid));
            setCreativeid(listItem.creativeid);
            setCustomerid(listItem.customerid);
            setPvid(listItem.pvid);
            setModuleId(listItem.ahjsonmoduleid);
            setPage_view_string(listItem.readingsize);
            // opentype 2 maps to btype 4 and 0 maps to btype 1; any other value is kept as is. For
            // example, opentype 2 gives btype 4, which onClick turns into clickTo 2.
            if (listItem.opentype == 2) {
                setBtype(4);
            } else if (listItem.opentype == 0) {
                setBtype(1);
            } else {
                setBtype(listItem.opentype);
            }
            setAdsource(listItem.adsource);
            setShareClick(listItem.shareclick);
            // 详情页
            setContent(listItem.adurl);
            setIsAd(listItem.adtype);
            // 曝光前置
            getShowUrl().clear();
            if (listItem.rdposturl != null) {
                getShowUrl().addAll(listItem.rdposturl);
            }

            // 下发广告请求点击链接
            getClickUrl().clear();
            if (listItem.thirdclickurl != null) {
                getClickUrl().addAll(listItem.thirdclickurl);
            }

            getRemoveUrl().clear();
            if (listItem.ctposturl != null) {
                getRemoveUrl().addAll(listItem.ctposturl);
            }

            // 广告素材
            if (isApp()) {
                // isApp() was set true only when creativemeta is non-null, so CreativeData never
                // receives null here. For non-app items, creative stays null.
                setCreative(new CreativeData(listItem.creativemeta));
            }

            setExtra(listItem.dspname);
            setDspname(listItem.dspname);
            setDeeplink(listItem.deeplink);
            setAdarticle(listItem.adarticle);
            setSdkPriority(listItem.adpriority);
            setUseSdk(listItem.sdkswitch == 1);
            // The list is assigned by reference, so it is shared with listItem rather than copied.
            this.extraList = listItem.thirdclickurl_extra;
            // Unlike the lists above, these two are added without a null check.
            this.sdkShowUrl.addAll(listItem.sdkrdposturl);
            this.sdkClickUrl.addAll(listItem.sdkthirdclickurl);
            setProductid(listItem.productid);
            setProducttype(listItem.producttype);
            setHotWordPosition(listItem.position);
            setDslTemplate(listItem.dsltemplate);
            // This setter stores the response list itself, which replaces the transient list
            // created at field initialisation.
            setLpPostUrl(listItem.lpposturl);
            setCorpId(listItem.corpid);
            setHandleScheme(listItem.handlescheme);
        } catch (NumberFormatException e) {
        }
    }

    public AdxAdExchange2.ListItem getListItem() {
        return mListItem;
    }


    //adx 打点
    private void adxLog(View v) {
        // Logs the show event with the item's ids and query values taken from the content URL,
        // then sends the show URLs with a timestamp appended.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51989, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NLogUtils.onNlogStatEvent("ADX_ITEM_SHOW", "from", dspname, "psId", "" + bid, "isBackground", "0",
                "adtitle", getTitle(), "adtitle2", getDesc(), "img", getImgUrl(),
                "pvid", pvid, "psid", "" + bid, "crtvid", "" + creativeid,
                "flowPond", IMPUrlUtil.safeGetQueryParameter(content, "flowPond"),
                "lastfrom", IMPUrlUtil.safeGetQueryParameter(content, "lastfrom"), "plat", "zybAPP", "cuid", BaseAppManager.getCuid(), "adurl", content);

        // The ping array always starts with four fixed entries, each marker followed by its value:
        // the local IP and the current time in milliseconds. Caller extras are copied after them
        // from index 4, so two extras give a six-entry array.
        String[] sendPings;
        if (onExposeSendPingExtras != null && onExposeSendPingExtras.length > 0) {
            sendPings = new String[onExposeSendPingExtras.length + 4];
            sendPings[0] = "__IP__";
            sendPings[1] = AdxSplashUtils.getInstance().getLocalIpAddress();
            sendPings[2] = "__POST_TIME__";
            sendPings[3] = String.valueOf(System.currentTimeMillis());
            System.arraycopy(onExposeSendPingExtras, 0, sendPings, 4, onExposeSendPingExtras.length);
        } else {
            sendPings = new String[]{"__IP__", AdxSplashUtils.getInstance().getLocalIpAddress()
                    , "__POST_TIME__", String.valueOf(System.currentTimeMillis())};
        }
        // Sends the copy returned by appendTimestampMillisecond, built from showUrl, under the
        // event name ADX_ITEM_SHOW_BACK.
        AdxSplashUtils.sendPing(this, "ADX_ITEM_SHOW_BACK", AdxSplashUtils.getInstance().appendTimestampMillisecond(showUrl), sendPings);
        // Only for position 277, an extra event records the time since the response. For example,
        // a response at 1000 ms and a show at 3500 ms report a duration of 2500.
        if (277 == this.getPosition()) {
            NLogUtils.onNlogStatEvent("ADX_EXPOSURED_DURATION", "psId", String.valueOf(this.getPosition()),
                    "moduleId", this.getModuleId(), "duration", String.valueOf(System.currentTimeMillis() - this.getResponsedTime()),
                    "isHybrid", "0");
        }
    }

    public String getAdsource() {
        return adsource;
    }

    public int getBid() {
        return bid;
    }

    public int getBtype() {
        return btype;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    public String getContent() {
        return content;
    }

    public CreativeData getCreative() {
        return creative;
    }

    public int getCreativeid() {
        return creativeid;
    }

    public int getCustomerid() {
        return customerid;
    }

    public String getDownloadDialogImg() {
        // Unless a patch answers, the dialog image is simply the main image URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51996, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getImgUrl();
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }


    public String getDspname() {
        return dspname;
    }

    public List<String> getLpPostUrl() {
        return lpPostUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getPvid() {
        return pvid;
    }

    public List<String> getRemoveUrl() {
        return removeUrl;
    }

    public AdxAdExchange2.ListItem.Shareclick getShareClick() {
        return shareClick;
    }

    public List<String> getShowUrl() {
        return showUrl;
    }

    public boolean isClickFromStateBtn() {
        return isClickFromStateBtn;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public boolean isUseSdk() {
        return isUseSdk;
    }

    /**
     * 记录点击，并带上额外的点击上报参数
     *
     * @param view view
     */
    public void logClickEvent(final View view, String... sendPings) {
        // Stores the extras for the ping array, then runs the single-argument logClickEvent.
        if (PatchProxy.proxy(new Object[]{view, sendPings}, this, changeQuickRedirect, false, 51992, new Class[]{View.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.onClickSendPingExtras = sendPings;
        logClickEvent(view);
    }

    /**
     * 按点击来源替换点击上报地址中的占位符
     *
     * @param view view
     */
    public List<String> modifyClickPing(final View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51991, new Class[]{View.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Works on a copy, so the stored clickUrl list keeps its placeholders and can be rewritten
        // again for a later click source. For example, "a?p=%%CLICK_POSITION%%" becomes "a?p=1"
        // after a state-button click.
        List<String> newClickUrlList = new ArrayList<>(clickUrl);
        String downloadStarType = null;
        // Placeholders are replaced with 1 for state-button clicks and 2 for body clicks, and
        // empty entries are always left as they are.
        if (isClickFromStateBtn) {
            downloadStarType = "1";
        } else {
            downloadStarType = "2";
        }
        if (downloadStarType != null) {
            for (int i = 0; i < newClickUrlList.size(); i++) {
                String clickUrl = newClickUrlList.get(i);
                if (!TextUtil.isEmpty(clickUrl)) {
                    clickUrl = clickUrl.replace("%%CLICK_POSITION%%", downloadStarType);
                    clickUrl = clickUrl.replace("__CLICK_TYPE__", downloadStarType == "1" ? "1" : "2");
                    newClickUrlList.set(i, clickUrl);
                }
            }
        }

        return newClickUrlList;
    }

    /**
     * adx 打点
     */
    public void nLogItemClick() {
        // Logs the click event with the same ids as the show event, minus the title and image
        // fields. It sends no ping URLs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NLogUtils.onNlogStatEvent("ADX_ITEM_CLICK", "from", dspname, "psId", "" + bid,
                "psid", "" + bid, "pvid", pvid, "crtvid", "" + creativeid, "flowPond", IMPUrlUtil.safeGetQueryParameter(content, "flowPond"),
                "lastfrom", IMPUrlUtil.safeGetQueryParameter(content, "lastfrom"), "plat", "zybAPP", "cuid", BaseAppManager.getCuid(), "isBackground", "0");
    }

    public void onClick(final View view, String... sendPings) {
        if (PatchProxy.proxy(new Object[]{view, sendPings}, this, changeQuickRedirect, false, 51994, new Class[]{View.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the extras first, so the logClickEvent reached from onClick(View) includes them
        // in the ping array.
        this.onClickSendPingExtras = sendPings;
        onClick(view);
    }


    /**
     * 广告展示，有展示前置地址的 发出展示前置
     */
    public void onExposured(View v, String... sendPings) {
        if (PatchProxy.proxy(new Object[]{v, sendPings}, this, changeQuickRedirect, false, 51986, new Class[]{View.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Treats a plain exposure as ratio 0.0.
        this.onExposeSendPingExtras = sendPings;
        onRatioExposured(0.0f, v);
    }

    /**
     * 按曝光比例处理广告展示
     *
     * @param ratio 曝光比例
     * @param v     view
     */
    public void onRatioExposured(float ratio, View v) {
        if (PatchProxy.proxy(new Object[]{ratio, v}, this, changeQuickRedirect, false, 51988, new Class[]{float.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because isExposueIn50p returns false in this class, the ratio check never blocks here; a
        // subclass that returns true would need ratio at least 0.5.
        if (isExposueIn50p() && !(ratio >= 0.5f)) {
            return;
        }
        // Pings are sent only when the superclass does not yet report the item as shown and there
        // is at least one show URL. In IMP-resume mode, isShowRecord stops a second send;
        // otherwise adxLog runs each time these conditions hold.
        if (!isShowed() && showUrl.size() > 0) {
            if (isIMPResume) {
                if (!isShowRecord) {
                    adxLog(v);
                    isShowRecord = true;
                }
            } else {
                adxLog(v);
                isShowRecord = true;
            }
        }
        // Calls the superclass directly; calling this.onExposured would loop back into
        // onRatioExposured.
        super.onExposured(v);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The remove event is logged even when isRemoved is already true.
        NLogUtils.onNlogStatEvent("ADX_ITEM_REMOVE", "from", dspname, "psId", "" + bid);
        if (!isRemoved) {
            for (String string : removeUrl) {
                if (!TextUtil.isEmpty(string)) {
                    // Every non-empty remove URL has _CLOSE_TYPE_ replaced by the close reason,
                    // then is pinged one by one.
                    AdxSplashUtils.getInstance().sendPing(string.replace("_CLOSE_TYPE_", String.valueOf(getCloseReason())));
                }
            }
        }
        super.onRemove();
    }

    public void setAdarticle(int adarticle) {
        this.adarticle = adarticle;
    }

    public int getAdarticle() {
        return adarticle;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public void setClickFromStateBtn(boolean clickFromStateBtn) {
        isClickFromStateBtn = clickFromStateBtn;
    }

    /**
     * Replaces the list object, so later constructor-style clear/addAll calls would act on the
     * caller's list.
     */
    public void setClickUrl(List<String> clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreative(CreativeData creative) {
        this.creative = creative;
    }

    public void setCreativeid(int creativeid) {
        this.creativeid = creativeid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setDspname(String dspname) {
        this.dspname = dspname;
    }

    public void setLpPostUrl(List<String> lpPostUrl) {
        this.lpPostUrl = lpPostUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setRemoveUrl(List<String> removeUrl) {
        this.removeUrl = removeUrl;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setShareClick(AdxAdExchange2.ListItem.Shareclick shareClick) {
        this.shareClick = shareClick;
    }

    /**
     * As with setClickUrl, the caller's list becomes the one adxLog pings.
     */
    public void setShowUrl(List<String> showUrl) {
        this.showUrl = showUrl;
    }

    public void setUseSdk(boolean useSdk) {
        isUseSdk = useSdk;
    }

    @Override
    public void logClickEvent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51993, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging and pings happen only on the first click as judged by isClicked(); super.onClick
        // runs in every case.
        if (!isClicked()) {
            nLogItemClick();
            if (isApp()) {
                // App download items log an extra download event before the click pings.
                NLogUtils.onNlogStatEvent("ADX_ITEM_DOWNLOAD", "from", dspname, "psId", "" + bid);
            }
            // The click URLs are rewritten for the current click source before sending. This reads
            // isClickFromStateBtn, so the flag must be set before the click.
            List<String> clickPings = modifyClickPing(view);
            String[] sendPings;
            // The ping array has the same layout as in adxLog: four fixed marker/value entries,
            // then the stored click extras.
            if (onClickSendPingExtras != null && onClickSendPingExtras.length > 0) {
                sendPings = new String[onClickSendPingExtras.length + 4];
                sendPings[0] = "__IP__";
                sendPings[1] = AdxSplashUtils.getInstance().getLocalIpAddress();
                sendPings[2] = "__POST_TIME__";
                sendPings[3] = String.valueOf(System.currentTimeMillis());
                System.arraycopy(onClickSendPingExtras, 0, sendPings, 4, onClickSendPingExtras.length);
            } else {
                sendPings = new String[]{"__IP__", AdxSplashUtils.getInstance().getLocalIpAddress()
                        , "__POST_TIME__", String.valueOf(System.currentTimeMillis())};
            }
            AdxSplashUtils.sendPing(this, "ADX_ITEM_CLICK_BACK", AdxSplashUtils.getInstance().appendTimestampMillisecond(clickPings), sendPings);
        }
        // This is how super.onClick is reached when the click comes through onClick(View).
        super.onClick(view);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51995, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // clickTo is reset on each click, so a value left from an earlier click never remains.
        clickTo = 0;
        Activity activity = null;
        // The view's context is used when it is an Activity; otherwise the top activity is used.
        // With neither, the method returns with clickTo 0 and nothing is logged.
        if (view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        } else {
            activity = BaseAppManager.getTopActivity();
        }
        if (activity == null) {
            return;
        }

        // A deep link that consumes the click takes priority over every other branch.
        if (AdxSplashUtils.getInstance().isDeepLinkConsumeClick(activity, deeplink)) {
            clickTo = 3;
        } else {
            // The download branch needs an app item with a non-empty creative adurl and an empty
            // content URL. It leaves clickTo at 0 and only rewrites the download-start URLs.
            if (isApp() && creative != null && !TextUtil.isEmpty(creative.adurl) && TextUtil.isEmpty(content)) {
                String downloadStarType = null;
                if (isClickFromStateBtn) {
                    downloadStarType = "1"; // 点击下载按钮
                } else {
                    downloadStarType = "2"; // 点击自身区域
                }
                // 替换下载开始监测地址中的占位符
                if (creative.begindownloads != null && !creative.begindownloads.isEmpty()) {
                    // The list is replaced with the result, so it holds the rewritten URLs from
                    // then on.
                    creative.begindownloads = AdxSplashUtils.getInstance().replaceDownloadStart(creative, downloadStarType);
                }
            } else {
                // For btype 1, an adarticle value of 1 gives clickTo 8, otherwise 1. btype 4 gives
                // 2, and any other btype leaves 0.
                if (btype == 1) {
                    if (adarticle == 1) {
                        clickTo = 8;
                    } else
                        clickTo = 1;
                } else if (btype == 4) {
                    clickTo = 2;
                }
            }
        }
        // Logging is reached only after clickTo is decided, and only while isClicked() is still
        // false.
        if (!isClicked()) {
            logClickEvent(view);
        }
    }

    @Override
    public void onExposured(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51987, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with ratio 0.0, so the 50 percent rule never applies to plain exposures.
        onRatioExposured(0.0f, v);
    }

    /**
     * Holds the app-download fields of a response entry: package, app id and the tracking URL
     * lists for download start, download finish and install. The Ping flags are public and are not
     * set in this class.
     */
    public static class CreativeData implements Serializable, INoProguard {
        /* 广告展现类型，1：下载 */
        public int advertype = 0;
        /* 广告标题 */
        public String adtitle = "";
        /* 广告副标题*/
        public String subtitle = "";
        /* 广告点击跳转为包名地址 */
        public String adurl = "";
        /* 应用包名 */
        public String apppkgname = "";
        /* 应用 id */
        public String appid = "";
        /* 下载开始监测地址 */
        public List<String> begindownloads = new ArrayList<>();
        /* 下载完成监测地址 */
        public List<String> finishdownloads = new ArrayList<>();
        /* 安装完成监测地址 */
        public List<String> installs = new ArrayList<>();
        public boolean isPingInstalled = false;
        public boolean isPingDownloaded = false;
        public boolean isPingPaused;
        public String startDownloadTag = "%%DOWNLOAD_POSITION%%";

        /**
         * The scalar fields are copied directly from creativemeta, which must be non-null.
         */
        public CreativeData(AdxAdExchange2.ListItem.Creativemeta creativemeta) {
            advertype = creativemeta.advertype;

            adtitle = creativemeta.adtitle;

            subtitle = creativemeta.subtitle;

            adurl = creativemeta.adurl;

            apppkgname = creativemeta.apppkgname;

            appid = creativemeta.appid;

            // When tracking data is present, each list is rebuilt with the single URL first,
            // followed by the list. For example, begindownload "a" and begindownloads ["b","c"]
            // give ["a","b","c"]. Without tracking data, the empty lists stay.
            if (creativemeta.adtracking != null) {
                begindownloads = new ArrayList<>();
                begindownloads.add(creativemeta.adtracking.begindownload);
                begindownloads.addAll(creativemeta.adtracking.begindownloads);
                finishdownloads = new ArrayList<>();
                finishdownloads.add(creativemeta.adtracking.finishdownload);
                finishdownloads.addAll(creativemeta.adtracking.finishdownloads);
                installs = new ArrayList<>();
                installs.add(creativemeta.adtracking.install);
                installs.addAll(creativemeta.adtracking.installs);
            }
        }
    }


    public int getFlush() {
        return flush;
    }

    public void setFlush(int flush) {
        this.flush = flush;
    }

    public AdxAdExchange2.ListItem.Deeplink getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(AdxAdExchange2.ListItem.Deeplink deeplink) {
        this.deeplink = deeplink;
    }

    public AdxAdExchange2.ListItem.Dsltemplate getDslTemplate() {
        return dslTemplate;
    }

    public void setDslTemplate(AdxAdExchange2.ListItem.Dsltemplate dslTemplate) {
        this.dslTemplate = dslTemplate;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getHandleScheme() {
        return handleScheme;
    }

    public void setHandleScheme(String handleScheme) {
        this.handleScheme = handleScheme;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getProducttype() {
        return producttype;
    }

    public void setProducttype(int producttype) {
        this.producttype = producttype;
    }


    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getHotWordPosition() {
        return hotWordPosition;
    }

    public void setHotWordPosition(int hotWordPosition) {
        this.hotWordPosition = hotWordPosition;
    }

    public int getRealPosition() {
        return realPosition;
    }

    public void setRealPosition(int realPosition) {
        this.realPosition = realPosition;
    }

    public boolean isIMPResume() {
        return isIMPResume;
    }

    public void setIMPResume(boolean IMPResume) {
        isIMPResume = IMPResume;
    }

    public boolean isShowRecord() {
        return isShowRecord;
    }

    public void setShowRecord(boolean showRecord) {
        isShowRecord = showRecord;
    }

    /**
     * Always false here, so onRatioExposured never gates on the ratio unless a subclass overrides
     * this.
     */
    public boolean isExposueIn50p() {
        return false;
    }
}
