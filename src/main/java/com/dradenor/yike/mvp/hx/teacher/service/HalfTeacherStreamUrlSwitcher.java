/*
 * Picks the teacher stream URL for a course and lesson from the room's clarity/CDN list, and lets
 * callers step through definitions and CDN hosts. The constructor reads the RTC and multi-stream
 * config switches and, in RTC mode, replaces the list with fixed HD and SD entries. It then
 * chooses the starting definition and computes the first URL. All position state lives in one
 * Holder. switchDefinitionStreamUrl and switchCdnStreamUrl only bump an index and call
 * switchStreamUrl, which wraps both indexes into range and refreshes the URLs, clarity and label
 * that the getters return. Most methods first defer to PatchProxy and return its result when it
 * reports isSupported.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.DeviceChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HalfTeacherStreamUrlSwitcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HalfTeacherStreamSwitcher";
    /**
     * Set once in the constructor, this flag decides RTC versus RTMP for the switcher's whole
     * lifetime.
     */
    private boolean rtcModeSwitch = false;
    private Holder holder;
    /**
     * Definitions in the order they are cycled. Index 0 is the default unless a low-end device
     * with switching enabled starts on the last entry.
     */
    private List<TeachingInitroom.RoomInfoItem.ClarityCdnListItem> items;

    public HalfTeacherStreamUrlSwitcher(long courseId, long lessonId) {
        holder = new Holder();
        // 获取rtc开关
        rtcModeSwitch = SwitchConfigs.isSwitchOn(courseId, lessonId, ConfigKeys.HALF_STREAM_RTC_SWITCH);
        LivingRoomLogger.debug(TAG, "清晰度模式 - " + (rtcModeSwitch ? "rtc" : "rtmp"));
        // 配置信息
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        // items
        List<TeachingInitroom.RoomInfoItem.ClarityCdnListItem> clarityCdnList = roomInitInfo.roomInfo.clarityCdnList;
        // A non-null room list is used as it is, not copied, so the RTC branch's clear() also
        // empties the list held by the room info.
        items = (clarityCdnList == null ? new ArrayList<TeachingInitroom.RoomInfoItem.ClarityCdnListItem>() : clarityCdnList);
        if (rtcModeSwitch) {
            items.clear();
            // RTC mode always offers exactly HD and then SD, whatever the room data contained.
            items.add(new TeachingInitroom.RoomInfoItem.ClarityCdnListItem(Clarity.HD.clarity, Clarity.HD.desc));
            items.add(new TeachingInitroom.RoomInfoItem.ClarityCdnListItem(Clarity.SD.clarity, Clarity.SD.desc));
        }
        // 是否支持多码流切换
        holder.isSupportDefinition = SwitchConfigs.isSwitchOn(courseId, lessonId, ConfigKeys.MULTI_STREAM_SWITCH);
        LivingRoomLogger.debug(TAG, holder.isSupportDefinition ? "支持清晰度切换" : "不支持清晰度切换");
        // 设置默认项
        if (holder.isSupportDefinition) {
            // 是否是低端机型，若是则直接默认拉取最后一个清晰度
            if (DeviceChecker.isNotRecommendedSupportDevice(AppContext2.getApplication())) {
                // Low-end devices start on the last entry, for example SD (index 1) in RTC mode.
                // With an empty list this gives -1, but switchStreamUrl skips an empty list, so
                // that index is never used for a lookup.
                holder.definitionIndex = items.size() - 1;
                LivingRoomLogger.debug(TAG, "低端设备[默认取最后一个清晰度]: " + holder.toString());
            }
        } else {
            // 取第一个
            holder.definitionIndex = 0;
            holder.cdnIndex = 0;
        }
        // 初始化流url
        switchStreamUrl();
    }

    /**
     * 更新流url
     */
    private String switchStreamUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66360, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The URL stays empty when there are no definitions or the chosen one has no URLs. In RTMP
        // mode an empty URL is logged as an error; in RTC mode it is not.
        String streamUrl = "";
        // 获取目标
        if (items != null && items.size() > 0) {
            // 有效range
            holder.definitionIndex = holder.definitionIndex % items.size();
            // definitionIndex has just been wrapped and stored: for example, 2 with two items
            // becomes 0, so the next switch continues from the wrapped value.
            TeachingInitroom.RoomInfoItem.ClarityCdnListItem item = items.get(holder.definitionIndex);
            List<TeachingInitroom.RoomInfoItem.ClarityCdnListItem.UrlsItem> urls = item.urls;
            if (urls != null && urls.size() > 0) {
                List<String> cdnUrls = new ArrayList<>(urls.size());
                // Without switching, the list holds only the host at cdnIndex; for example,
                // cdnIndex 4 over 3 hosts picks index 1. With switching it holds every host of
                // this definition, in order.
                if (!holder.isSupportDefinition) {
                    cdnUrls.add(urls.get(holder.cdnIndex % urls.size()).url);
                } else {
                    for (TeachingInitroom.RoomInfoItem.ClarityCdnListItem.UrlsItem rtc : urls) {
                        cdnUrls.add(rtc.url);
                    }
                }
                holder.definitionCdnUrls = cdnUrls.toArray(new String[0]);

                // 获取有效的流url
                holder.cdnIndex = holder.cdnIndex % urls.size();
                TeachingInitroom.RoomInfoItem.ClarityCdnListItem.UrlsItem rtcUrl = urls.get(holder.cdnIndex);
                streamUrl = rtcUrl.url;
            }
            // The title and clarity are updated even when the definition has no URLs, so the label
            // can change while the URL stays empty.
            holder.definition = item.title;
            holder.clarity = item.clarity;
        }
        LivingRoomLogger.debug(TAG, "mode: " + (isRtcMode() ? "rtc" : "rtmp"));
        LivingRoomLogger.debug(TAG, "cdnInfo: " + holder.toString());
        if (!isRtcMode()) {
            if (TextUtils.isEmpty(streamUrl)) {
                LivingRoomLogger.error(TAG, " Rtmp url is null ");
            }
        }
        holder.currentStreamUrl = streamUrl;
        return holder.currentStreamUrl;
    }

    /**
     * 是否是rtc拉流模式
     */
    public boolean isRtcMode() {
        return rtcModeSwitch;
    }

    /**
     * 是否支持码流切换
     */
    public boolean isSupportDefinitionSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66366, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reflects the multi-stream config switch read in the constructor.
        return holder.isSupportDefinition;
    }

    /**
     * 获取当前码流的清晰度
     */
    public String obtainCurrentStreamClarity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66364, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the clarity string of the current definition. It is null until a non-empty list
        // has been applied.
        return holder.clarity;
    }

    /**
     * 获取当前码流的清晰度
     */
    public int obtainCurrentStreamClarity_() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66365, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Maps the clarity string to its Clarity constant and returns that constant's number: hd
        // gives 2 and sd gives 1.
        return holder.getClarity().clarity_;
    }

    /**
     * 获取当前码流的描述
     *
     * @return 流的描述
     */
    public String obtainCurrentStreamDefinitionDes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66363, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This title is what the avatar component shows in its toast and sends as the control-bar
        // label.
        return holder.definition;
    }

    /**
     * 获取当前流的url
     *
     * @return url
     */
    public String obtainCurrentStreamUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66361, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return holder.currentStreamUrl;
    }

    /**
     * 获取所有流的cdn地址
     *
     * @return 所有地址
     */
    public String[] obtainStreamCdnUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66362, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Never returns null: until URLs have been set, an empty array is returned.
        if (holder.definitionCdnUrls == null) {
            return new String[0];
        }
        return holder.definitionCdnUrls;
    }

    /**
     * 切换当前流的cdn地址
     *
     * @return url
     */
    public String switchCdnStreamUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66358, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The index is not range-checked here; switchStreamUrl reduces it modulo the host count.
        // With switching enabled, only the current URL changes, and the CDN list still holds every
        // host.
        holder.cdnIndex++;
        return switchStreamUrl();
    }

    /**
     * 切换码流，生成可选的cdn地址
     *
     * @return url
     */
    public String switchDefinitionStreamUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66359, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The index wraps inside switchStreamUrl. cdnIndex is kept as it is and then reduced
        // against the new definition's host count.
        holder.definitionIndex++;
        return switchStreamUrl();
    }

    /**
     * Mutable cursor state shared by the switch methods and the getters. Its private constructor
     * means only the switcher creates it.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String[] definitionCdnUrls;

        private String currentStreamUrl;
        // 是否支持码流类型切换
        private boolean isSupportDefinition = true;
        // 目标码流类型range
        private int definitionIndex = 0;
        // 目标cdn-range
        private int cdnIndex = 0;
        private String clarity;
        private String definition;

        private Holder() {
        }

        /**
         * Looks up the current clarity string among the constants and returns null when it matches
         * neither hd nor sd.
         */
        private Clarity getClarity() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66369, new Class[0], Clarity.class);
            if (result.isSupported) {
                return (Clarity) result.result;
            }
            Clarity[] values = Clarity.values();
            for (Clarity item : values) {
                if (item.clarity.equals(clarity)) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66370, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Holder{" +
                    "isSupportDefinition=" + isSupportDefinition +
                    "\n, definitionIndex=" + definitionIndex +
                    "\n, cdnIndex=" + cdnIndex +
                    "\n, definitionCdnUrls=" + Arrays.toString(definitionCdnUrls) +
                    "\n, currentStreamUrl='" + currentStreamUrl + '\'' +
                    ", definition='" + definition + '\'' +
                    '}';
        }
    }

    /**
     * Each constant pairs a clarity code and its label with the number passed to RTC subscription.
     */
    public enum Clarity {
        HD("hd", "高清", 2),
        SD("sd", "标清", 1);
        public static ChangeQuickRedirect changeQuickRedirect;

        Clarity(String clarity, String desc, int clarity_) {
            this.clarity = clarity;
            this.desc = desc;
            this.clarity_ = clarity_;
        }

        private String clarity;
        private String desc;
        private int clarity_;
    }
}
