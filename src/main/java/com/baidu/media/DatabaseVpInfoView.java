/*
 * Builds the tabs of a database viewer from the app's table names. It logs each table's column
 * list, then adds a header tab and one TableDataPanel tab per table, in the order the names were
 * returned.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

public class DatabaseVpInfoView extends TabbedPageController {
    public DatabaseVpInfoView(Activity activity) {
        super(activity);
    }

    @Override
    public void onTabsLoaded(List<TabItem> views) {
        DatabaseQuery databaseQuery = new DatabaseQuery();
        List<String> names = databaseQuery.getTableNames(activity);

        for (String s : names) {
            String linkageTableNames = "表名： " + s;
            Log.e("debug_plugin_database", linkageTableNames);
            String tableStruts = "表结构： ";
            StringBuilder tableStrutsBuilder = new StringBuilder(tableStruts);
            List<String> columnNames = databaseQuery.getColumnNames2(activity, s);
            for (String columnName : columnNames) {
                // Every column is followed by ", ", so the logged line keeps a trailing separator;
                // columns id and name give 表结构： id, name, .
                tableStrutsBuilder.append(columnName + ", ");
            }
            Log.e("debug_plugin_database", tableStrutsBuilder.toString());
            Log.e("debug_plugin_database", "===========  ");
        }
        // Added before the table loop, so the header tab always comes first, even when there are
        // no tables.
        views.add(new TabItem("表名|数据", new TextView(activity), new NullTabPage(activity), 60));

        for (String s : names) {
            TableDataPanel page = new TableDataPanel(activity);
            page.setTableName(s);
            TabItem patternDebugInfo = new TabItem(s, page.getView(), 60);
            views.add(patternDebugInfo);
        }
    }
}
