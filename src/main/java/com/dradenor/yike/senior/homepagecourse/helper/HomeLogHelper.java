/*
 * Sends error messages to a shared tagged logger, but only when AppContext2.isQaOrDebug() is true,
 * so other builds drop them silently.
 */
package com.dradenor.yike.senior.homepagecourse.helper;

import com.baidu.media.AppContext2;
import com.baidu.media.TaggedLogger;

public class HomeLogHelper {
    static TaggedLogger logCollector = new TaggedLogger("HomeLogHelper", true);

    /**
     * Description: 记录错误日志
     *
     * @param content
     */
    public static void e(String content) {
        if (AppContext2.isQaOrDebug()) {
            logCollector.error("HomePageCourse-HomeLogHelper", content);
        }
    }
}
