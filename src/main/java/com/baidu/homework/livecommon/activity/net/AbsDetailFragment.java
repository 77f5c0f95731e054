/*
 * Base for the diagnosis detail pages: it reads the target host and a log flag from the arguments,
 * shows rows of text in a list, and when the view is destroyed joins those rows into one text and
 * hands it to NetDiagnosisTask.startDiagnosis. buildLogText is public so a parent page can gather
 * the text of its child pages into a single log.
 */
package com.baidu.homework.livecommon.activity.net;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.baidu.homework.livecommon.activity.net.SimpleRecyclerViewBinder.Item2;
import com.baidu.media.NetDiagnosisTask;

import java.util.List;

/**
 * 填充网络诊断参数的Fragment父类
 */
public class AbsDetailFragment extends AbsNetFragment {
    //是否需要在页面销毁时，记录网络诊断日志
    protected boolean enableLogOnDestroy = true;
    /**
     * Host to diagnose, read from "key_host"; stays null when the caller passes none.
     */
    protected String host;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.live_net_fragment_base;
    }

    @Override
    public void setupRecyclerView() {
        SimpleRecyclerViewBinder.setupList(recyclerView, null, R.layout.live_net_item_dtl_text);
    }

    @Override
    public void applyTitleFromArguments() {
        super.applyTitleFromArguments();
        if (getArguments() != null) {
            host = getArguments().getString("key_host", null);
            // Defaults to true, so only a caller that passes false (as AllCheckFragment does for
            // its children) turns off the log on destroy.
            enableLogOnDestroy = getArguments().getBoolean("key_enableRecordLogWhenDestroy", true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String title = getArguments() != null ? getArguments().getString("key_page_title", null) : null;
        if (TextUtils.isEmpty(title)) {
            // Fallback label so the diagnosis always gets a non-empty title.
            title = "category-none";
        }
        String logText = buildLogText(title);
        reportLog(title, logText);
    }

    public void reportLog(String title, String logText) {
        // Skips reporting when disabled or when buildLogText returned null because no row had
        // text.
        if(enableLogOnDestroy && !TextUtils.isEmpty(logText)){
            NetDiagnosisTask.startDiagnosis(title, logText);
        }
    }

    // 把列表中的文本拼成 "标题【页面标题】" 开头的日志，列表为空时返回 null
    public String buildLogText(String title) {
        if (adapter != null) {
            List<Item2> items2 = adapter.getRealAdapterData();
            if (items2 != null && !adapter.isEmptyOfData()) {
                BaseBundle arguments = getArguments();
                StringBuilder builder = new StringBuilder();
                for (Item2 item2 : items2) {
                    if (item2 != null && !TextUtils.isEmpty(item2.text)) {
                        builder.append(item2.text);
                        builder.append("\n");
                    }
                }
                if (builder.length() > 0) {
                    String result = builder.toString();
                    String pageTitle = "--";
                    if (arguments != null) {
                        pageTitle = arguments.getString("key_page_title", "--");
                    }
                    // Example: title "Ping", page title "Ping" and rows "a" and "b" give
                    // "Ping【Ping】\na\nb\n"; the bracketed part falls back to "--" when there are
                    // no arguments.
                    result = title + "【" + pageTitle + "】" + "\n" + result;
                    return result;
                }
            }
        }

        return null;
    }
}
