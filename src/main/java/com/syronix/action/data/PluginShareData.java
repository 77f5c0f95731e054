/*
 * Holds the settings for one share request, filled in with defaults when constructed. The title
 * comes from the app label and the url from a string resource. directChannel starts at -1, the
 * other numbers at zero and the strings at empty.
 */
package com.syronix.action.data;

import com.baidu.homework.base.BaseAppManager;
import com.syronix.action.utils.CoreShareUtils;

import java.util.List;

public class PluginShareData {
    public String title = CoreShareUtils.getAppName();
    public String content = "";
    /**
     * Runs on every construction, so BaseAppManager.getApplication() must already return a Context
     * here, or getString throws a NullPointerException.
     */
    public String url = BaseAppManager.getApplication().getString(R.string.share_click_default_link);
    public String imgUrl = "";
    public String origin = "";
    public String icon = "";
    public List<Long> channelArray;
    public long shotScreen;
    public long style;
    public String imgBase64 = "";
    public String fileExtension = "";
    public long directChannel = -1;
    public String miniProgramId = "";
    public String miniProgramPath = "";
    public String contentWeiBo = "";
    public String contentWeibo = "";
}
