/*
 * Builds an in-memory index of lecture pages for one course and lesson when the object is
 * constructed. For H5 lectures it reads the courseware detail JSON from the downloaded resource
 * directory and fills a TreeMap keyed by page id, and it records the lecture width, height and
 * first page id. It then adds pad pages restored from cached insert signals, and
 * operateInsertModel adds more pad pages later. getCurrentType looks up the page named by the
 * public pageId field, which callers assign. Each method that calls PatchProxy first returns the
 * proxy's result when it reports the call as supported.
 */
package com.dradenor.yike.mvp.container.util;

import android.text.TextUtils;

import com.baidu.media.SignalModel;
import com.baidu.media.AppContext2;
import com.baidu.media.DebugLog2;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

import java.io.File;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

//课件信息
public class LectureInfoUtil {

    /**
     * PatchProxy.proxy receives this field, and the class's members consult it before running
     * their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否课件为H5课件
    public boolean isLectureH5;
    //课件宽
    public int lectureWidth;
    //课件高
    public int lectureHeight;
    //h5课件解析地址
    public String resourceUrl;
    public long courseId;
    public long lessonId;
    /**
     * The current page, assigned from outside this class; getCurrentType resolves it against
     * h5PageMap.
     */
    public String pageId;
    /**
     * Starts empty so that the parse loop can tell when it reaches the first page that has a
     * non-empty id.
     */
    public String firstPageId = "";

    /**
     * Set to true only when the resource directory is empty or absent; a missing detail JSON
     * leaves it false.
     */
    public boolean pptResourceError; // 课件资源是否出错

    //每一页
    public TreeMap<String, H5PageInfo> h5PageMap = new TreeMap<>();

    public LectureInfoUtil(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        pptResourceError = false;
        // Lecture type is decided once here; every later method works on the map this branch
        // fills.
        isLectureH5 = ContainerUtil.isH5AppType(courseId, lessonId);
        if (isLectureH5) {
            parseH5LectureInfo();
        } else {
            parseCocosLectureInfo();
        }
        // Runs after parsing so that its containsKey check skips ids already loaded from the
        // courseware JSON instead of replacing them with pad entries.
        operateInsertSignal();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "LectureInfoUtil{" +
                "courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", isLectureH5=" + isLectureH5 +
                ", lectureWidth=" + lectureWidth +
                ", lectureHeight=" + lectureHeight +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", pageId='" + pageId + '\'' +
                '}';
    }

    //课件页属性
    public static class H5PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pageId;//每一页
        public String rawData;//每一页的详细内容
        /**
         * Both type fields default to NORMAL; parsing overwrites pageType only for recognised
         * sources.
         */
        public PAD_ETYPE padType = PAD_ETYPE.NORMAL;//每一页的类型
        public H5PageType pageType = H5PageType.NORMAL;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65188, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "H5PageInfo{" +
                    "pageId='" + pageId + '\'' +

                    ", padType=" + padType +
                    ", pageType=" + pageType +
                    '}';
        }
    }

    /**
     * Numeric pad codes 1 to 4, read back through getType and parseType.
     */
    public enum PAD_ETYPE {
        // 普通, H5 白板, H5 黑板, cocos 黑板
        NORMAL(1), H5_WHITE(2), H5_BLACK(3), COCOS_BLACK(4);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int type;

        PAD_ETYPE(int type) {
            this.type = type;
        }

        /**
         * Scans the values linearly; an unknown code such as 7 falls through to NORMAL rather than
         * returning null.
         */
        public static PAD_ETYPE parseType(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 65193, new Class[]{Integer.TYPE}, PAD_ETYPE.class);
            if (result.isSupported) {
                return (PAD_ETYPE) result.result;
            }
            for (PAD_ETYPE value : PAD_ETYPE.values()) {
                if (type == value.getType()) {
                    return value;
                }
            }

            // return 一个兜底的
            return NORMAL;
        }

        public int getType() {
            return type;
        }
    }

    public enum H5PageType {
        NORMAL, H5_INTERACT, COCOS_SHARK, PAD;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Returns false for a null or empty path, so new File is never called with one.
     */
    private static boolean checkPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 65187, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    private void parseH5LectureInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String differRes = DownPathConfig.getLectureResourceByCourseAndLesson(courseId, lessonId);
        if (TextUtils.isEmpty(differRes)
                || !new File(differRes).exists()) {

            ContainerUtil.L.e(TagManager.PARSER_TAG, "课件资源包为空：" + differRes, new RuntimeException(""));

            // 调试环境下 没有拿到资源包 给出提示
            if (AppContext2.isQaOrDebug() && !DownloadResourceUtil.getResourceSplitConfig(lessonId)) {
                DebugLog2.logDebug("异常：课件资源包为空");
            }
            pptResourceError = true;
            return;
        }
        resourceUrl = "file://" + differRes + "/";
        String path = new AppParser.FileFinder(differRes)
                .file("cw_coursewaredetail.json")
                .buildRealPath();


        // When the detail JSON is absent, the map stays empty apart from the signal-restored pad
        // pages, and no error flag is set.
        if (checkPath(path)) {
            parseH5PageInfo(path);
        }
    }

    private void parseCocosLectureInfo() {

    }

    private void parseH5PageInfo(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 65185, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TagManager.PARSER_TAG, "课件json地址：" + path);

        byte[] data = FileUtils.readFile(new File(path));
        // Decodes the bytes with the platform default charset.
        String str = new String(data);
        JSONArray all_pages = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject base_data = jsonObject.optJSONObject("data");
            all_pages = base_data.optJSONArray("list");
            // optInt yields 0 when the width or height key is missing.
            lectureWidth = base_data.optInt("width");
            lectureHeight = base_data.optInt("height");
        } catch (Exception e) {
            // Any failure while parsing the top-level object leaves all_pages null, so the loop
            // below adds no pages.
            ContainerUtil.L.e(TagManager.PARSER_TAG, e);
            all_pages = null;
        }

        // The runtime switch is read once and applies to every page in this parse.
        boolean isRuntimeSwitch = ContainerUtil.isRuntimeSwitch(courseId, lessonId);

        if (all_pages != null && all_pages.length() >= 0) {
            for (int i = 0; i < all_pages.length(); i++) {
                // Each section has its own try block. An exception stops that section only, pages
                // already added from it stay in the map, and later sections are still parsed.
                try {
                    JSONArray curTimeArray = all_pages.getJSONObject(i).optJSONArray("pages");
                    if (curTimeArray == null || curTimeArray.length() == 0) {
                        ContainerUtil.L.e(TagManager.PARSER_TAG, "课件资源包当前节为空");
                    } else {
                        ContainerUtil.L.e(TagManager.PARSER_TAG, "课件资源包当前节, size = " + curTimeArray.length());
                    }

                    for (int j = 0; j < curTimeArray.length(); j++) {
                        JSONObject rawPageData = curTimeArray.optJSONObject(j);

                        H5PageInfo h5PageInfo = new H5PageInfo();
                        // optString returns "" when "id" is missing, so such a page is stored
                        // under the empty key.
                        h5PageInfo.pageId = rawPageData.optString("id");
                        h5PageInfo.rawData = rawPageData.toString();
                        //source 决定页面类型：hdkt 为 H5 互动页，
                        //cchd / cctb / ccep / cocoshd 在 runtime 开关打开时为鲨鱼 cocos 页

                        String source = rawPageData.optString("source");

                        // "hdkt" marks an interactive page. The four cocos sources become
                        // COCOS_SHARK only while the runtime switch is on; otherwise they stay
                        // NORMAL, as does any other source.
                        if ("hdkt".equals(source)) {
                            h5PageInfo.pageType = H5PageType.H5_INTERACT;
                        } else if ("cchd".equals(source) || "cctb".equals(source) || "ccep".equals(source) || "cocoshd".equals(source)) {
                            if (isRuntimeSwitch) {
                                h5PageInfo.pageType = H5PageType.COCOS_SHARK;
                            }
                        }

                        h5PageInfo.padType = PAD_ETYPE.NORMAL;

                        //设置firstPageId
                        if (TextUtils.isEmpty(firstPageId)) {
                            firstPageId = h5PageInfo.pageId;
                        }

                        // A duplicate id replaces the earlier entry, so the last page with that id
                        // wins.
                        h5PageMap.put(h5PageInfo.pageId, h5PageInfo);
                    }

                } catch (Exception e) {
                    ContainerUtil.L.e(TagManager.PARSER_TAG, e);
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns null when pageId is empty or has no entry in the map.
     */
    public H5PageType getCurrentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65181, new Class[0], H5PageType.class);
        if (result.isSupported) {
            return (H5PageType) result.result;
        }
        if (!TextUtils.isEmpty(pageId) && h5PageMap.get(pageId) != null) {
            return h5PageMap.get(pageId).pageType;
        }
        return null;
    }

    public void log() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65186, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Logs the summary line first, then each page in TreeMap key order.
            ContainerUtil.L.e(TagManager.PARSER_TAG, toString());
            for (H5PageInfo info : h5PageMap.values()) {
                ContainerUtil.L.e(TagManager.PARSER_TAG, info.toString());
            }
        }

    }

    /**
     * pad模型 操作插入完成后
     *
     * @return 返回被插入的pageid
     */
    public String operateInsertModel(SignalModel msg) {

        // Parses msg.data as {"p":{"tp":..,"pg":..}}. For example, tp 3 and pg "a" store a pad
        // page "a" of type H5_BLACK and return "a". Unlike operateInsertSignal, this overwrites
        // any existing entry with the same id. Any exception returns "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65182, new Class[]{SignalModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            JSONObject jsonObject = new JSONObject(msg.data);
            JSONObject a = jsonObject.optJSONObject("p");
            int tp = a.optInt("tp");
            String pg = a.optString("pg");

            H5PageInfo h5PageInfo = new H5PageInfo();
            h5PageInfo.pageType = H5PageType.PAD;
            h5PageInfo.rawData = "";
            h5PageInfo.pageId = pg;
            h5PageInfo.padType = PAD_ETYPE.parseType(tp);

            h5PageMap.put(h5PageInfo.pageId, h5PageInfo);

            return h5PageInfo.pageId;

        } catch (Exception e) {
            ContainerUtil.L.e(TagManager.PARSER_TAG, e);
        }

        return "";
    }

    /**
     * 操作插入signal信令
     */
    public void operateInsertSignal() {
        // Safe to call again because ids already present are skipped, which keeps both courseware
        // pages and earlier pad pages unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Signalrestore signalrestore = SignalCache.getInstance().getValue(courseId, lessonId);

        if (signalrestore != null) {
            //获取全部插入信令的页面 ,进入判断。如果已经存在就不存了
            for (Signalrestore.InsertSignalItem e : signalrestore.insertSignal) {
                if (h5PageMap.containsKey(e.data.pageId)) {
                    continue;
                }

                // A malformed item is skipped on its own, and the remaining signals are still
                // inserted.
                try {
                    //更新自己的h5PageInfo
                    JSONObject jsonObject = new JSONObject(e.data.data);
                    JSONObject a = jsonObject.optJSONObject("p");
                    int tp = a.optInt("tp");

                    H5PageInfo h5PageInfo = new H5PageInfo();
                    h5PageInfo.pageType = H5PageType.PAD;
                    h5PageInfo.rawData = "";
                    h5PageInfo.pageId = e.data.pageId;
                    h5PageInfo.padType = PAD_ETYPE.parseType(tp);

                    h5PageMap.put(h5PageInfo.pageId, h5PageInfo);


                } catch (Exception ej) {
                    ej.printStackTrace();
                }

            }

        }
    }

}
