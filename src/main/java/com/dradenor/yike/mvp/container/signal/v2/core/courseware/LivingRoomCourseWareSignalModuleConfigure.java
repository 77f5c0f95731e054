/*
 * Configures course-ware signal recovery for the operated live room. The constructor builds the
 * list of pages to recover from the cached restore state plus the current page. isNeedRecover lets
 * a signal through only when the page parsed from it is in that list.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 运营直播间
 **/
public class LivingRoomCourseWareSignalModuleConfigure extends CourseWareSignalModuleConfigure {
    public LivingRoomCourseWareSignalModuleConfigure(ContainerManager containerManager, long courseId, long lessonId) {
        super(containerManager, courseId, lessonId);
        // 挽回页面：缓存中的页面，再加上当前页
        Signalrestore signalCache = SignalCache.getInstance().getValue(courseId, lessonId);
        // The cached list is copied, so adding the current page below leaves the cache untouched;
        // a null or empty cached list gives an empty list.
        List<String> pages = signalCache.pages != null && !signalCache.pages.isEmpty()
                ? new ArrayList<>(signalCache.pages) : new ArrayList<>();

        // The cached current page goes through verifyPage, then is appended only if absent, e.g.
        // cached [A, B] with current B stays [A, B], while current C gives [A, B, C].
        firstPage = containerManager.verifyPage(signalCache.curPage);
        if (!pages.contains(firstPage)) {
            pages.add(firstPage);
        }
        this.pages = pages;
    }

    /**
     * 不参与“仅保留最新”逻辑的 sigNo 配置
     */
    @Override
    public Map<Integer, Integer> configSigNoForLatestIgnore() {
        return new HashMap<Integer, Integer>(1) {{
            put(34000, 1);
        }};
    }

    /**
     * 按页面过滤 是否需要挽回
     *
     * @param signalModel 信令
     */
    @Override
    public boolean isNeedRecover(SignalModel signalModel) {
        // 获得当前信令所代表的页面page
        String pageName = SignalUtil.parsePageName(signalModel);
        // Uses the same parsePageName as parsePage, so both agree on a signal's page.
        return pages.contains(pageName);
    }

    @Override
    public String parsePage(SignalModel signalModel) {
        return SignalUtil.parsePageName(signalModel);
    }

    @Override
    public boolean isMvpMode() {
        return true;
    }
}
