/*
 * Shares one TaggedLogger, tagged mvp_live_branch, for all branch logging.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.utils;

import com.baidu.media.TaggedLogger;

public class BranchLog {
    public static TaggedLogger log = new TaggedLogger("mvp_live_branch", true);
}
