/*
 * Keeps a rolling list of log entries built from event 6 records and pushes either the full list
 * or a filtered list through dispatchData. A FilterBean arriving with event 8 is applied to every
 * stored entry by refilter(). addLog() then tests each later entry. Events 9 and 12 drop the
 * filter or the logs, and a single instance is reached through getInstance().
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class LogFilter extends BaseEventManager<LogEntry> {

    private FilterBean filter;
    private ArrayList<LogEntry> logs;

    /**
     * Static, so it is shared by every instance. matches() appends the title on every call, so the
     * list grows with duplicates until event 8 or 9 clears it.
     */
    private static ArrayList<String> excludedTags = new ArrayList<>();

    private static void clearExcludedTags() {
        excludedTags.clear();
    }

    /**
     * With a filter, a matching entry joins filteredLogs. The filtered list is dispatched even
     * when the entry failed, so listeners get one call per record. Without a filter, the whole
     * logs list goes out.
     */
    private void addLog(LogEntry log) {
        if (filter != null) {
            if (matches(log)) {
                filteredLogs.add(log);
            }
            dispatchData(filteredLogs);
        } else {
            dispatchData(logs);
        }
    }

    /**
     * Without a title, an entry passes if any one test hits: its type equals a positive filter
     * tag, its message contains the keywords, or its detail contains the custom tag. A non-empty
     * title overrides all three. The entry then passes unless its detail equals an excluded tag,
     * so with title "net" a detail of "net" fails while "net.io" passes.
     */
    private boolean matches(LogEntry entry) {
        boolean flag = filter.getTag() > 0 && entry.getType() == filter.getTag();

        if (!TextUtils.isEmpty(filter.getKeyWords()) && entry.getMessage().contains(filter.getKeyWords())) {
            flag = true;
        }

        if (!TextUtils.isEmpty(filter.getCustomTag()) && entry.getDetail().contains(filter.getCustomTag())) {
            flag = true;
        }

        final String title = filter.getTitle();
        if (!TextUtils.isEmpty(title)) {
            LogFilter.addExcludedTag(title);
            for (String excludedTag : LogFilter.excludedTags) {
                if (!TextUtils.isEmpty(excludedTag)
                        && entry.getDetail().equals(excludedTag)) {
                    return false;
                }
            }
            return true;
        }
        return flag;
    }

    private static void addExcludedTag(String excludedTag) {
        excludedTags.add(excludedTag);
    }

    private ArrayList<LogEntry> filteredLogs;

    public static class SingletonHolder {
        static LogFilter instance = new LogFilter();
    }

    public static LogFilter getInstance() {
        return SingletonHolder.instance;
    }

    private LogFilter() {
        logs = new ArrayList<>();
        filteredLogs = new ArrayList<>();
    }

    private void refilter() {
        filteredLogs.clear();
        for (LogEntry entry : logs) {
            if (matches(entry)) {
                filteredLogs.add(entry);
            }
        }
    }

    @Override
    public void onEvent(Event2 indexedValue) {
        switch (indexedValue.getIndex()) {
            case 12:
                if (DebugSettings.getInstance().getMode() == 1) {
                    logs.clear();
                    filteredLogs.clear();
                    dispatchData(logs);
                }
                break;
            case 9:
                if (DebugSettings.getInstance().getMode() == 1) {
                    filter = null;
                    clearExcludedTags();
                    filteredLogs.clear();
                    dispatchData(logs);
                }
                break;
            case 8:
                if (isLoading()) {
                    filter = (FilterBean) indexedValue.getValue();
                    Log.e("debug_plugin_filter", "Log view 可见，bean " + filter);
                    // Clearing first means refilter() starts with an empty excluded list, and
                    // matches() then re-adds the new title once per stored entry.
                    clearExcludedTags();
                    refilter();
                    dispatchData(filteredLogs);
                }
                break;
            case 6:
                LogRecord bean = (LogRecord) indexedValue.getValue();
                LogEntry entry = new LogEntry(bean.getTag(), bean.getMessage(), bean.getTime() + "", bean.getDetail());
                // Keep only the most recent entries
                if (logs.size() > 500) {
                    // The size check runs before add, so logs tops out at 501 entries: at 501, one
                    // is removed and the new entry brings it back to 501.
                    logs.remove(0);
                }
                logs.add(entry);
                addLog(entry);
                break;
            default:
                break;
        }
    }

    @Override
    protected void collectEventTypes(ArrayList<Integer> eventTypes) {
        // Event types handled in onEvent()
        eventTypes.add(6);
        // Keep this list in step with the case labels in onEvent.
        eventTypes.add(8);
        eventTypes.add(9);
        eventTypes.add(12);
    }

    public ArrayList<LogEntry> getLogs() {
        return logs;
    }

    @Override
    protected void onDetach() {
        // Only the raw list is emptied here; filter, filteredLogs and the static excluded list
        // keep their contents.
        if (logs != null) {
            logs.clear();
        }
    }
}
