/*
 * Requests ad exchange results for three placements and acts only on the first list item: it
 * reports impression URLs, then hands the ad to the caller, opens a page, or reports that nothing
 * is shown. Each request answers the callback with open when an ad is used, close when the
 * response or item lacks what is needed, and onError on a network failure. The pvid from the login
 * ad response is kept in a field and sent as prepvid on a later cube ad request, so calling
 * requestLoginAd first links the two. addParam separately extends marked URLs with device, screen,
 * location and user profile query parameters.
 */
package com.syronix.airclass.serviceimpl.imp;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NetworkTypeUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UserAgentConfig;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.airclass.INewUserLoginService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.user.UserService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/com/syronix/airclass/serviceimpl/imp/impserviceimpl")
public class ImpServiceImpl implements ImpService {
    TaggedLogger logger = new TaggedLogger("imp", true);
    /**
     * Set from the first login ad item's pvid and read by requestCubeAd; it stays null until a
     * login ad response with items arrives, and each later one overwrites it.
     */
    String storedPvid;

    /**
     * 给url结尾加时间戳
     *
     * @param urls 需要加时间戳的url列表
     */
    private void attatchTime(List<String> urls) {
        // Works on the list in place, so the lists on the response item carry the stamp when they
        // are reported later; null and empty lists are left alone.
        if (urls == null || urls.size() <= 0) {
            return;
        }

        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtil.isEmpty(url)) {
                continue;
            }

            urls.set(i, url + "&__t=" + System.currentTimeMillis());
        }
    }

    /**
     * Opens a fixed campaign page on the top activity and then reports open with an empty payload.
     */
    private static void test(ImpService.Callback callback) {
        String url = "https://cube-cdn.example/21064992.html?actId=7214222870826595700&grade=__GRA__&charId=__CHAPID__&crtvId=__CRTVID__&prov=__PROV__&marketType=CUBE&hideNativeTitleBar=1&ZybHideTitle=1";
        LiveHelper.openWebPage(AppContext2.getTopActivity(), url);

        if (callback != null) {
            callback.open("");
        }
    }

    @Override
    public void requestLoginAd(Callback callback) {
        String materialid = "8491";
        if (TextUtils.isEmpty(materialid)) {
            callback.close("");
            return;
        }

        // createAdInput builds the exchange request for this material id. The POST goes through
        // NetRequestSender with the application context, while the other two requests use
        // Net.post.
        AdxAdExchange.Input req = UserAgentConfig.createAdInput(materialid);
        logger.error("requestLoginAd", "start");
        NetRequestSender.post(AppContext2.getApplication(), req, new Net.SuccessListener<AdxAdExchange>() {
            @Override
            public void onResponse(AdxAdExchange response) {
                logger.error("requestLoginAd", GsonHolder.getGson().toJson(response));
                // Only the first list item is used; a null response or an empty or missing list
                // falls through to close.
                if (response != null && response.list != null && response.list.size() > 0) {
                    AdxAdExchange.ListItem item = response.list.get(0);
                    // Saved so that a later requestCubeAd can send it as prepvid.
                    storedPvid = item.pvid;

                    // 添加时间戳
                    attatchTime(item.thirdadurl);
                    attatchTime(item.rdposturl);
                    // Third-party impression URLs are reported as soon as an item arrives, before
                    // it is decided whether the ad is shown.
                    UserAgentConfig.reportUrls(item.thirdadurl);

                    logger.error("requestLoginAd", "url:" + item.adurl);
                    // On tablets img2 replaces img, so the display check and the payload both use
                    // the tablet image; an empty img2 therefore leads to close.
                    if (ScreenDensityUtil.isTablet(AppContext2.getApplication())) {
                        //平板
                        item.img = item.img2;
                    }

                    // The ad is shown only when ishavead is the string "1" and an image exists,
                    // and rdposturl is reported only in this case.
                    if ("1".equals(item.ishavead) && !TextUtils.isEmpty(item.img)) {
                            UserAgentConfig.reportUrls(item.rdposturl);
                            if(callback != null) {
                                // The payload is a JSON string with img and adtitle, such as
                                // {"img":"...","adtitle":"..."}; a JSONException turns the open
                                // into a close.
                                JSONObject extra = new JSONObject();
                                try {
                                    extra.put("img", item.img);
                                    extra.put("adtitle", item.adtitle);

                                    logger.error("requestLoginAd", "img: " + item.img + ", adtitle: " + item.adtitle);
                                    callback.open(extra.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.close("");
                                }
                            }
                    }
                    else {
                        if(callback != null) {
                            callback.close("");
                        }
                    }
                }
                else {
                    if(callback != null) {
                        callback.close("");
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Network failures send onError with an empty string and are logged, and no URLs
                // are reported.
                if(callback != null) {
                    callback.onError("");
                }
                logger.error("requestLoginAd", error);
            }
        });
    }

    @Override
    public void requestNewUserGift(ImpService.Callback callback) {
        // Material id "0" is passed unchanged. The URL lists of this response get no timestamp,
        // unlike in the other two requests.
        AdxAdExchange.Input req = UserAgentConfig.createAdInput("0");
        // Uses the top activity, not the application, as the request context.
        Net.post(AppContext2.getTopActivity(), req, new Net.SuccessListener<AdxAdExchange>() {
            @Override
            public void onResponse(AdxAdExchange response) {
                if (response != null && response.list != null && response.list.size() > 0) {
                    AdxAdExchange.ListItem item = response.list.get(0);
                    UserAgentConfig.reportUrls(item.thirdadurl);

                    // A non-empty adurl is opened as a web page at once, rdposturl is reported
                    // after the page opens, and the caller then gets open with no payload.
                    if (!TextUtils.isEmpty(item.adurl)) {
                        LiveHelper.openWebPage(AppContext2.getTopActivity(), item.adurl);
                        UserAgentConfig.reportUrls(item.rdposturl);
                        if(callback != null) {
                            callback.open("");
                        }
                    }
                    else {
                        if(callback != null) {
                            callback.close("");
                        }
                    }
                }
                else {
                    if(callback != null) {
                        callback.close("");
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if(callback != null) {
                    callback.onError("");
                }
            }
        });
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void requestCubeAd(ImpService.Callback callback) {
        BaseAppManager.getAppId();
        String materialid = "8490";
        if (!TextUtils.isEmpty(materialid)) {
            AdxAdExchange.Input req = UserAgentConfig.createAdInput(materialid);
            // Forwards the pvid from the latest login ad response, but only when one has been
            // stored.
            if (!TextUtils.isEmpty(storedPvid)) {
                req.prepvid = storedPvid;
            }
            logger.error("requestCubeAd", "start");
            Net.post(AppContext2.getApplication(), req, new Net.SuccessListener<AdxAdExchange>() {
                @Override
                public void onResponse(AdxAdExchange response) {
                    logger.error("requestCubeAd", GsonHolder.getGson().toJson(response));
                    {
                        if (null != response && null != response.list && response.list.size() > 0) {
                            AdxAdExchange.ListItem ad = response.list.get(0);
                            // 添加时间戳
                            attatchTime(ad.thirdadurl);
                            attatchTime(ad.rdposturl);
                            // Click URLs are stamped too, because this path reports a click
                            // together with the impression.
                            attatchTime(ad.thirdclickurl);
                            UserAgentConfig.reportUrls(ad.thirdadurl);

                            logger.error("requestCubeAd", "url:" + ad.adurl);
                            // With an adurl, the user is first marked through
                            // updateNewUserLogin(true). Any exception from the lookup or the call
                            // is printed and swallowed, so the ad page still opens.
                            if (!TextUtils.isEmpty(ad.adurl)) {
                                try {
                                    INewUserLoginService service = ServiceProvider.get(INewUserLoginService.class);
                                    if (service != null) {
                                        service.updateNewUserLogin(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Uses openAdPage rather than openWebPage. The rdposturl and
                                // thirdclickurl lists are reported only after the page is opened,
                                // and the caller gets open last.
                                LiveHelper.openAdPage(AppContext2.getTopActivity(), ad.adurl);
                                //发送曝光和点击监控
                                UserAgentConfig.reportUrls(ad.rdposturl);
                                UserAgentConfig.reportUrls(ad.thirdclickurl);
                                if(callback != null) {
                                    callback.open("");
                                }
                            } else {
                                if(callback != null) {
                                    callback.close("");
                                }
                            }
                        } else {
                            if(callback != null) {
                                callback.close("");
                            }
                        }
                    }

                    // Runs after every success response, whether an ad was shown or not, as in the
                    // error branch and the no-material branch, so the teenager tips refresh in
                    // each of the three outcomes.
                    UserService service = ServiceProvider.get(UserService.class);
                    if (service != null) {
                        service.refreshAgreeTeenagerTips();
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    if(callback != null) {
                        callback.onError("");
                    }
                    logger.error("requestCubeAd", error);

                    UserService service = ServiceProvider.get(UserService.class);
                    if (service != null) {
                        service.refreshAgreeTeenagerTips();
                    }
                }
            });
        } else {
            // Without a material id no request is sent: the caller is closed and the tips are
            // still refreshed.
            callback.close("");

            UserService service = ServiceProvider.get(UserService.class);
            if (service != null) {
                service.refreshAgreeTeenagerTips();
            }
        }
    }

    @Override
    public String addParam(String url) {
        // Null or empty input is returned as given.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // 校验参数
        if (!url.contains("impneed=1")) {
            // Only URLs containing the marker impneed=1 are extended; all others are returned
            // untouched.
            return url;
        }

        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?")) {
            builder.append("?");
        } else {
            builder.append("&");
        }

        // Only the device model is URI-encoded; brand, version, location and the user profile
        // fields are appended as returned. pm, a and platform are fixed values. From gradeid on,
        // each pair carries its own leading '&', because the platform pair ends without one.
        builder.append("devicebrand").append("=").append(Build.BRAND).append("&")
                .append("devicemodel").append("=").append(Uri.encode(Build.MODEL)).append("&")
                .append("pm").append("=").append("2").append("&")
                .append("v").append("=").append(BaseAppManager.getVersionName()).append("&")
                .append("conn").append("=").append(NetworkTypeUtils.getNetworkType(BaseApplication.getApplication())).append("&")
                .append("networkid").append("=").append(NetworkTypeUtils.getOperatorCode(DeviceUtils.getProviderName())).append("&")
                .append("screen_width").append("=").append(ScreenUtil.getScreenWidth()).append("&")
                .append("screen_hight").append("=").append(ScreenUtil.getScreenHeight()).append("&")
                .append("pkgname").append("=").append(BaseAppManager.getApplication().getPackageName()).append("&")
                .append("screen_orientation").append("=").append(BaseAppManager.getApplication().getResources().getConfiguration().orientation).append("&")
                .append("lng").append("=").append(LocationUtils.getLongitude()).append("&")
                .append("lat").append("=").append(LocationUtils.getLatitude()).append("&")
                .append("screen_density").append("=").append(BaseApplication.getApplication().getResources().getDisplayMetrics().density).append("&")
                .append("a").append("=").append("4").append("&")
                .append("platform").append("=").append("2")
                .append("&gradeid").append("=").append(AppContext2.getGrade())
                .append("&os_version").append("=").append(Build.VERSION.RELEASE)
                .append("&school_area").append("=").append(LoginUtils.getInstance().getUserSchoolArea())
                .append("&edu_system").append("=").append(LoginUtils.getInstance().getUserEduSystem())
                .append("&grade_change_time").append("=").append(LoginUtils.getInstance().getUserGradeChangeTime())
                .append("&gps_city").append("=").append(LoginUtils.getInstance().getUserGpsCity())
        ;

        return builder.toString();
    }
}
