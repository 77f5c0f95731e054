/*
 * Describes a lesson-by-lesson list of resources to fetch ahead of class, together with the
 * request that asks for it. Input.buildInput turns a numeric lesson id into text. getParams hands
 * that text over as the only lessonId parameter, and toString spells the same request out as a
 * query URL. The request names the enclosing class as its __aClass. Each LessonListItem carries
 * several ResourceDownloadListItem lists alongside byte totals and room, course and lesson ids.
 */
package com.baidu.homework.common.net.model.v1;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.media.ApiHost;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大班课可配置化CDN预下载链接
 */
public class PreDownloadSurceList implements Serializable {
public List<LessonListItem> lessonList;

public static class LessonListItem {
    public List<ResourceDownloadListItem> resourceDownloadList;// 旧的资源列表

    public List<ResourceDownloadListItem> resourcePackageList; // 预下载资源列表
    public List<ResourceDownloadListItem> softwarePackageList;
    public List<ResourceDownloadListItem> veinPackageList;
    public int subjectId; // 科目id
    public int gradeId; // 年级id
    public long roomId; // 房间id
    public long courseId; // 课id
    public long totalResourceSize = 0; // 预下载资源总大小
    public long splitWarpTotalResourceSize = 0; // 软件化包体下载大小
    public long splitVeinWarpTotalResourceSize = 0; // 血管包体下载大小
    public long lessonId; // 节id
    public int newCourseType;
    public int downloadVolume;
    public long lastSendTid; // 最后更新的时间戳
    public boolean resourceSplitConfig; // 是否走软件化包

    public static class ResourceDownloadListItem {
        public int appType; // 应用类型 0：prepack包，1：h5包，9：native包
        public String digest; // md5
        public long resourceSize; // 资源大小
        public String url; // 下载abs地址
        public String pkgName; // 应用包名
        public int h5AppVersion; // app版本号
        public long tid; // 时间戳
        public List<SourceListItem.CdnUrl> cdnUrlList; // CDN下载地址
        public int sourceType; // 是否为新增资源（0：添加的新资源 1：已有的资源）
        public int upgrade; // 是否增量
    }
}

/**
 * 请求类
 */
public static class Input extends InputBase {
    public static final String URL = "/liveme/student/classroom/preresourceload";
    /**
     * 课程节Id
     */
    public String lessonId;


    private Input(long lessonId) {
        __aClass = PreDownloadSurceList.class;
        __url = URL;
        __pid = "";
        __method = 1;
        // Stored as decimal text, so 12345L becomes "12345"; getParams and toString both send this
        // string rather than the number.
        this.lessonId = lessonId + "";
    }

    public static Input buildInput(long lessonId) {
        return new Input(lessonId);
    }

    public Map<String, Object> getParams() {
        Map<String, Object> getParams = new HashMap<String, Object>();
        getParams.put("lessonId", lessonId);

        return getParams;
    }

    @NonNull
    public String toString() {
        // Starts from the prefix derived from __pid, then the fixed path and a question mark; with
        // lessonId "12345" the URL ends in preresourceload?lessonId= followed by the encoded id.
        String url = ApiHost.encrypt(__pid) + URL + "?";


        url += "lessonId=" + TextUtil.encode(lessonId);


        return url;
    }

}
}
