/*
 * Describes the signal playback call. Input sends eleven string values: lesson and course ids, app
 * and cocos versions with their hashes, and several content hashes. The reply gives the live room
 * id, source and lecture zip lists with a zip hash and size, courseware addresses and flags,
 * playback video details, app update entries and switch settings. Input has a single builder, and
 * each of its methods checks PatchProxy before using its own body. Replies start with empty lists,
 * blank strings and zero numbers, so none of their reference fields is null on a fresh instance.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.LectureZipsItem;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Playback implements Serializable {

    /**
     * A long here, while Input.liveRoomId is a String, so a value read from one must be converted
     * before it is placed in the other.
     */
    public long liveRoomId = 0;  // 直播通讯号
    public List<SourceListItem> sourceList = new ArrayList<SourceListItem>();
    public List<LectureZipsItem> lectureZips = new ArrayList<LectureZipsItem>();
    /**
     * Shares its name with the Input's lectureZipMd5 parameter; zipSize is a float and zipUpgrade
     * a long, with no units shown.
     */
    public String lectureZipMd5 = "";
    public float zipSize = 0;
    public long zipUpgrade = 0;
    /**
     * A boolean, while the other switches in this class are ints.
     */
    public boolean lectureSwitch = false;
    public String coursewareUrl = "";
    public String coursewareOnlineUrl = "";  //在线查看URL地址
    /**
     * Both are plain ints defaulting to 0; nothing here checks their values.
     */
    public int coursewareDisasterFlag = 0;  //课件灾备进入标识
    public int coursewareDisasterUserSwitch = 0;
    public String onlineHdResourcePath = "";  //灾备视频在线播放地址
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public int useX5Kit = 0;  // 0 : 不使用X5内核， 1 ： 使用x5内核
    public long bizType = 0;  // 直播业务类型
    public AppConfig appConfig = new AppConfig();
    public String fileId = "";
    public int roomType = 0;
    public List<AppUpdateInfoItem> appUpdateInfo = new ArrayList<AppUpdateInfoItem>();
    /**
     * Uses the nested SwitchConfigItem type from TeachingInitroom, so changes to that type affect
     * this reply too.
     */
    public List<TeachingInitroom.SwitchConfigItem> switchConfigList = new ArrayList<TeachingInitroom.SwitchConfigItem>();
    /**
     * Has no initializer, so it is 0 like the other int fields.
     */
    public int chatSwitch;


    public static class AppConfig implements Serializable {

        public String voiceAppraisalAddress = "";  //语音测评接口地址
    }

    public static class PlaybackInfo implements Serializable {

        public long lessonVideoEncode = 0;  // 播录点播视频文件md5映射的id
        public String lessonName = "";
        public String videoPlayKey = "";
        public String lessonVideo = "";  // 点播视频文件名
        public boolean exerciseDone = false;
        /**
         * A long, with no unit shown here.
         */
        public long videoLength = 0;  // 视频的长度

    }

    public static class AppUpdateInfoItem implements Serializable {

        public String updatePosition = "";
        /**
         * Given as an int rather than a boolean, so any non-zero value other than 1 has no meaning
         * stated here.
         */
        public int needUpdate = 0;  //0 表示不需要更新,1 表示需要更新
        public String updateTitle = "";  //升级title
        public String updateDesc = "";  //升级文案描述
        public String updateUrl = "";
        public int taskId = 0;  //更新任务的id
    }


    /**
     * Every parameter is a String, even the ids and liveRoomId.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String lessonId;
        public String courseId;
        public String appVersion;
        public String appMd5;
        public String lectureMd5;
        public String playbackMd5;
        public String mediaMd5;
        public String lectureZipMd5;
        public String cocosAppVersion;
        public String cocosAppMd5;
        public String liveRoomId;

        public static final String URL = "/icourse/playback/signalplayback";

        /**
         * __pid is set to an empty string, and toString passes it to ApiHost.encrypt for the host
         * part; __method is 0.
         */
        private Input(String lessonId, String courseId, String appVersion, String appMd5, String lectureMd5, String playbackMd5, String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            __aClass = Playback.class;
            __url = URL;
            __pid = "";
            __method = 0;

            this.lessonId = lessonId;
            this.courseId = courseId;
            this.appVersion = appVersion;
            this.appMd5 = appMd5;
            this.lectureMd5 = lectureMd5;
            this.playbackMd5 = playbackMd5;
            this.mediaMd5 = mediaMd5;
            this.lectureZipMd5 = lectureZipMd5;
            this.cocosAppVersion = cocosAppVersion;
            this.cocosAppMd5 = cocosAppMd5;
            this.liveRoomId = liveRoomId;
        }

        /**
         * The only builder; its eleven arguments must appear in the same order in the Object[],
         * the Class[] and the constructor call.
         */
        public static Input buildInput(String lessonId, String courseId, String appVersion, String appMd5, String lectureMd5, String playbackMd5, String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { lessonId, courseId, appVersion, appMd5,
                            lectureMd5, playbackMd5, mediaMd5, lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId },
                    null, changeQuickRedirect, true, 7508,
                    new Class[] { String.class, String.class, String.class, String.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            // Returned directly when no patch supports the call.
            return new Input(lessonId, courseId, appVersion, appMd5, lectureMd5, playbackMd5, mediaMd5, lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7506,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                // Eleven raw entries, keyed exactly as in the query string; null fields stay as
                // null values.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("lessonId", lessonId);
                params.put("courseId", courseId);
                params.put("appVersion", appVersion);
                params.put("appMd5", appMd5);
                params.put("lectureMd5", lectureMd5);
                params.put("playbackMd5", playbackMd5);
                params.put("mediaMd5", mediaMd5);
                params.put("lectureZipMd5", lectureZipMd5);
                params.put("cocosAppVersion", cocosAppVersion);
                params.put("cocosAppMd5", cocosAppMd5);
                params.put("liveRoomId", liveRoomId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7507,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // Every value is a String, so each one passes through TextUtil.encode, in the
                // fixed order lessonId through liveRoomId.
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.encrypt(__pid));
                sb.append(URL);
                sb.append("?");
                sb.append("&lessonId=");
                sb.append(TextUtil.encode(lessonId));
                sb.append("&courseId=");
                sb.append(TextUtil.encode(courseId));
                sb.append("&appVersion=");
                sb.append(TextUtil.encode(appVersion));
                sb.append("&appMd5=");
                sb.append(TextUtil.encode(appMd5));
                sb.append("&lectureMd5=");
                sb.append(TextUtil.encode(lectureMd5));
                sb.append("&playbackMd5=");
                sb.append(TextUtil.encode(playbackMd5));
                sb.append("&mediaMd5=");
                sb.append(TextUtil.encode(mediaMd5));
                sb.append("&lectureZipMd5=");
                sb.append(TextUtil.encode(lectureZipMd5));
                sb.append("&cocosAppVersion=");
                sb.append(TextUtil.encode(cocosAppVersion));
                sb.append("&cocosAppMd5=");
                sb.append(TextUtil.encode(cocosAppMd5));
                sb.append("&liveRoomId=");
                sb.append(TextUtil.encode(liveRoomId));
                return sb.toString();
            }
        }
    }

}
