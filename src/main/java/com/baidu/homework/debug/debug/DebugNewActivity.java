/*
 * Builds the settings rows in onCreate and again after a host change. Every tap goes through
 * onItemClick, which looks the row up by position and switches on its itemName. A switch row
 * writes its new state into the row data and into the preference or helper behind it. The other
 * rows open the host sheet, a page or a toast, or end the app. chooseHost shows the environment
 * sheet and, on confirm, sets the host and refills the adapter from buildItems, so the environment
 * rows show the new host.
 */
package com.baidu.homework.debug.debug;

import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.utils.PreferenceUtil;
import com.baidu.homework.debug.service.ServiceDebugActivity;
import com.baidu.media.ActionManager;
import com.baidu.media.DebugSwitches;
import com.baidu.media.HostConfig2;
import com.baidu.media.ListDialogCallback;
import com.baidu.media.SelectableItem3;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.XiaoxinSignalHelper;
import com.dradenor.lib.LibPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug settings page (route /app/live/debug): a list of DebugItemData rows drawn by DebugAdapter.
 * It switches the server environment, HTTPS, tips, the double-cloud switch, the web action tool and
 * the xiaoxin signal flags, and opens the service test page. XiaoxinEnvSchemeActivity opens it with
 * the environment scheme it received, shown on the xiaoxin header row.
 */
public class DebugNewActivity extends AppCompatActivity implements DebugBaseHolder.DebugItemClickListener {
    /** Extra under which XiaoxinEnvSchemeActivity passes the raw environment scheme. */
    public static final String INPUT_ENV_SCHEME = "NTeRQWvye18AkPd6G";
    /** The double-cloud switch, read by the debug tab with default true. */
    private static final String KEY_DOUBLE_CLOUD = "debugview_key_double_cloud";

    private DebugAdapter adapter;
    private String envScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Debug");
        // The scheme stays null when there is no intent or no such extra, and buildItems then
        // shows the plain xiaoxin header.
        envScheme = getIntent() == null ? null : getIntent().getStringExtra(INPUT_ENV_SCHEME);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DebugAdapter(this);
        // The listener must be set before the holders are built.
        adapter.addOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // Rows are filled after the adapter is attached, and each value is read from the
        // preferences and helpers at this moment.
        adapter.refreshData(buildItems());
    }

    /**
     * Returns a fresh list on every call with each value read again, so calling it after a change
     * shows the new state.
     */
    private List<DebugItemData> buildItems() {
        List<DebugItemData> items = new ArrayList<>();
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.TITLE, "环境"));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.CHANGE_HOST, "切换环境",
                HostConfig2.HostEnvironment.CURRENT.host));
        String shipCode = HostConfig2.getShipCode(HostConfig2.HostEnvironment.CURRENT.host);
        // Example: the online host shows 线上, a test host whose ship code is empty shows 测试, and
        // any other host shows its ship code itself.
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.CHANGE_HOST_DESC, "当前环境",
                HostConfig2.isOnlineHost() ? "线上" : (TextUtils.isEmpty(shipCode) ? "测试" : shipCode)));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.USE_HTTPS, "使用 HTTPS", true,
                PreferenceUtil.getBoolean(LibPreference.HTTPS)));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.USE_TIPS, "显示提示", true,
                PreferenceUtil.getBoolean(CommonPreference.SWITCH_TIPS)));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.USE_CLOUD_DOUBLE, "双云", true,
                DebugSwitches.getBoolean(KEY_DOUBLE_CLOUD, true)));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.TITLE, "调试工具"));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.ACTION_TEST, "Action 记录", "点击查看最近记录", true,
                ActionManager.getInstance().isEnabled(), "", true));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.CHROME_DEBUG, "WebView 远程调试"));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.SERVICE_DEBUG, "Service 测试页"));
        // When a scheme was passed, it is appended after a space to the xiaoxin header.
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.TITLE,
                TextUtils.isEmpty(envScheme) ? "小新" : "小新 " + envScheme));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.XIAOXIN_IS_OPEN, "小新信令上报", true,
                XiaoxinSignalHelper.isOpen()));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.XIAOXIN_UPLOAD_IS_SHIP, "小新上报到测试环境", true,
                XiaoxinSignalHelper.isShip()));
        // An empty TITLE row separates the exit row from the xiaoxin switches.
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.TITLE, ""));
        items.add(new DebugItemData(DebugItemData.ITEM_NAME.EXIT, "退出应用", "切换环境后重启生效"));
        return items;
    }

    @Override
    public void onItemClick(View view, int position, boolean isChecked) {
        List<DebugItemData> data = adapter.getDataList();
        // Positions outside the current list are ignored, so a stale position never reaches get.
        if (position < 0 || position >= data.size()) {
            return;
        }
        DebugItemData item = data.get(position);
        // The switch reports its new state; a row tap reports the row view (a child of the list)
        // with false, so on a switch row only the switch changes the state.
        boolean fromSwitch = view != null && !(view.getParent() instanceof RecyclerView);
        // Example: tapping the body of the HTTPS row gives fromSwitch false, so the method returns
        // and the setting is left unchanged. ACTION_TEST is let through because its row tap opens
        // the record list and its switch turns recording on or off.
        if (item.showSwitchButton && !fromSwitch && item.itemName != DebugItemData.ITEM_NAME.ACTION_TEST) {
            return;
        }
        switch (item.itemName) {
            case DebugItemData.ITEM_NAME.CHANGE_HOST:
                chooseHost();
                break;
            case DebugItemData.ITEM_NAME.USE_HTTPS:
                // Each switch case stores the state on the row data as well as in the setting, so
                // the list data matches what the switch shows.
                item.isChecked = isChecked;
                PreferenceUtil.putBoolean(LibPreference.HTTPS, isChecked);
                break;
            case DebugItemData.ITEM_NAME.USE_TIPS:
                item.isChecked = isChecked;
                PreferenceUtil.putBoolean(CommonPreference.SWITCH_TIPS, isChecked);
                break;
            case DebugItemData.ITEM_NAME.USE_CLOUD_DOUBLE:
                item.isChecked = isChecked;
                DebugSwitches.putBoolean(KEY_DOUBLE_CLOUD, isChecked);
                break;
            case DebugItemData.ITEM_NAME.ACTION_TEST:
                if (fromSwitch) {
                    item.isChecked = isChecked;
                    ActionManager.getInstance().setEnabled(isChecked);
                } else {
                    ActionManager.getInstance().show(this);
                }
                break;
            case DebugItemData.ITEM_NAME.CHROME_DEBUG:
                // Turns on remote debugging for every WebView of the process, and nothing on this
                // page turns it off again.
                WebView.setWebContentsDebuggingEnabled(true);
                Toast.makeText(this, "WebView 远程调试已打开", Toast.LENGTH_SHORT).show();
                break;
            case DebugItemData.ITEM_NAME.SERVICE_DEBUG:
                startActivity(ServiceDebugActivity.createIntent(this));
                break;
            case DebugItemData.ITEM_NAME.XIAOXIN_IS_OPEN:
                item.isChecked = isChecked;
                XiaoxinSignalHelper.setOpen(isChecked);
                break;
            case DebugItemData.ITEM_NAME.XIAOXIN_UPLOAD_IS_SHIP:
                item.isChecked = isChecked;
                XiaoxinSignalHelper.setShip(isChecked);
                break;
            case DebugItemData.ITEM_NAME.EXIT:
                // finishAffinity closes this task's activities first and then the process is
                // killed, so the next launch starts fresh, as the row's subtitle asks after a host
                // change.
                finishAffinity();
                Process.killProcess(Process.myPid());
                break;
            default:
                break;
        }
    }

    /**
     * Lists the known environments (as DebugListData rows, the current one selected) in a sheet;
     * the one confirmed becomes the current host at once.
     */
    private void chooseHost() {
        // envs and rows are filled in step, so index i of envs belongs to the row whose itemId is
        // i.
        final List<HostConfig2.HostEnvironment> envs = new ArrayList<>();
        List<DebugListData> rows = new ArrayList<>();
        for (HostConfig2.HostEnvironment env : HostConfig2.HostEnvironment.values()) {
            // CURRENT is not offered as a choice. With values CURRENT, A, B, the rows A and B get
            // itemIds 0 and 1.
            if (env == HostConfig2.HostEnvironment.CURRENT) {
                continue;
            }
            DebugListData row = new DebugListData();
            row.itemId = envs.size();
            row.setItemText(env.name() + "  " + env.host);
            // A row is marked when its host equals the host CURRENT holds, so the sheet opens on
            // the active environment.
            row.setItemSelected(env.host.equals(HostConfig2.HostEnvironment.CURRENT.host));
            envs.add(env);
            rows.add(row);
        }
        final SheetDialogFactory factory = new SheetDialogFactory();
        factory.createTallSheet(this).setItems(rows).setConfirmText("确定").setCallback(new ListDialogCallback() {
            // Selecting a row does nothing here, and only the confirm applies a host.
            @Override
            public void onItemSelected(SelectableItem3 item, int position) {
            }

            @Override
            public void onConfirm(SelectableItem3 selected, int position) {
                // The sheet is cleared before the selection is checked, so it closes even when
                // nothing was chosen.
                factory.clearDialog();
                if (selected == null) {
                    return;
                }
                // getItemId returns the envs index set in the loop above, which maps the confirmed
                // row back to its environment.
                HostConfig2.setHost(envs.get(selected.getItemId()).host);
                // The rows are rebuilt so that the environment rows show the host just set.
                adapter.refreshData(buildItems());
            }
        }).create();
    }
}
