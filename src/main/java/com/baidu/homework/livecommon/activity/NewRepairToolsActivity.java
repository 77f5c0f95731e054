/*
 * Repair-tools screen that shows how many bytes the route table and the hybrid module files take
 * up, lets the user clear them after a confirmation dialog, and opens the log-upload screen, a
 * network diagnosis page or a log-sharing service. initView binds the views, sets two switches
 * from stored preferences, sends every row click to onClick and then starts loadCacheSize. In
 * loadCacheSize, formatCacheSize and sizeOf measure the files, and the resulting text goes through
 * the cacheSize field to the task that displays it. Changing either switch stores a preference and
 * kills the process 1.5 seconds later.
 */
package com.baidu.homework.livecommon.activity;

import com.baidu.media.LiveCommonHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContext2;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.livecommon.activity.net.MainNetFragment;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.homework.router.service.ShareLogService;
import com.syronix.router.RouterManager;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Registered under this router path, so the screen can be opened through the router as well as
 * through createIntent.
 */
@Route(path = "/common/feedback/repairTools")
public class NewRepairToolsActivity extends LiveBaseActivity implements View.OnClickListener {
    private View clearCacheView;

    private TextView cacheSizeText;

    private View repairToolsView;

    private View hiddenGroupView;

    private View hiddenGroupViewTwo;

    private SwitchButton x5CoreSwitch;

    private SwitchButton gtcForceSwitch;

    private View shareLogView;

    /**
     * Holds the text formatCacheSize produces in the first task of loadCacheSize, which the second
     * task then shows; it is empty until the first task runs.
     */
    private String cacheSize = "";

    /**
     * Created with the activity, so onClick never finds it null when it builds the clear-cache
     * confirmation.
     */
    private SheetDialogFactory dialogHelper = new SheetDialogFactory();

    public static Intent createIntent(Context context) {
        return new Intent(context, NewRepairToolsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.livecommon_repair_tools_activity_new);
        setTitleText(R.string.live_repair_tools);
        initView();
        StatisticsBase.onNlogStatEvent("YK_N287_2_1");
    }

    private void initView() {
            clearCacheView = findViewById(R.id.live_tools_clear_cache_view);
        repairToolsView = findViewById(R.id.live_repair_tools_view);
        cacheSizeText = (TextView) findViewById(R.id.live_tools_cache_size_text);
        hiddenGroupView = findViewWithId(R.id.live_repair_tools_x5_switch_view);
        hiddenGroupViewTwo = findViewWithId(R.id.live_repair_tools_gtc_view);
        x5CoreSwitch = (SwitchButton) findViewWithId(R.id.live_repair_tools_x5_core_sb);
        gtcForceSwitch = (SwitchButton) findViewWithId(R.id.live_repair_tools_gtc_sb);
        shareLogView = findViewWithId(R.id.live_repair_tools_share_log_view);
        TextView hiddenGroupDescriptionView = (TextView) findViewWithId(R.id.live_repair_tools_hidden_group_tip);
        hiddenGroupDescriptionView.setText("以下功能请在" + AppMatrixFacade.getAppName2() + "团队指导下使用");
        // Both advanced switch rows start out gone, and nothing in this class makes them visible
        // again.
        hiddenGroupView.setVisibility(View.GONE);
        hiddenGroupViewTwo.setVisibility(View.GONE);
        //x5内核开关
        x5CoreSwitch.setChecked(!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_CORE_WEB));
        //gtc 开关
        gtcForceSwitch.setChecked(LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_GTC_FORCE_ONE));
        clearCacheView.setOnClickListener(this);
        repairToolsView.setOnClickListener(this);
        shareLogView.setOnClickListener(this);
        findViewWithId(R.id.live_repair_tools_test_net_work).setOnClickListener(this);
        // The share-log row is only considered in the homework app. If the service lookup throws,
        // the exception is only logged and the row keeps its layout visibility.
        if (LiveCommonHelper.isHomeworkApp()) {
            try {
                ShareLogService shareLogImp = ServiceLocator3.getInstance().getService(ShareLogService.class);
                if (shareLogImp != null && shareLogImp.isShowShareLogBtn()) {
                    shareLogView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        x5CoreSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Stores the inverse of the switch, matching how it was set from the preference:
                // checked means KEY_LIVE_USE_X5_CORE_WEB is false.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_CORE_WEB, !isChecked);
                ToastUtils.showShortToast("重启应用中...");
                // The process is killed after 1500 ms, which gives the toast time to appear. The
                // setting is only saved here, never applied to the running process.
                x5CoreSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 1500l);
            }
        });

        gtcForceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Unlike the x5 switch, this value is stored as is: checked means
                // KEY_LIVE_GTC_FORCE_ONE is true. The same 1500 ms kill follows.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_GTC_FORCE_ONE, isChecked);
                ToastUtils.showShortToast("重启应用中...");
                gtcForceSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 1500l);
            }
        });
        loadCacheSize();
    }

    private void loadCacheSize() {
            // The first task computes the text into cacheSize. The second task, passed as the
            // callback, reads that field and writes it into cacheSizeText.
            TaskScheduler2.executeWithCallback(new Task() {
            @Override
            public void work() {
                    cacheSize = formatCacheSize();
            }
        }, new Task() {
            @Override
            public void work() {
                    cacheSizeText.setText(cacheSize);
            }
        });
    }

    private String formatCacheSize() {
            // What the clear button deletes (RouterManager.clearAllCaches): the route table and the
            // hybrid modules' packages under the files directory.
            long size = sizeOf(new File(getFilesDir(), "router_v3.json")) + sizeOf(new File(getFilesDir(), "hybrid_modules"));
        // "0.##" keeps at most two decimals and drops trailing zeros. HALF_DOWN rounds a value
        // lying exactly halfway toward the lower digit.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        // A size of zero shows "0K", not "0B", which matches the text set after clearing. Every
        // other branch divides by the unit just below its upper bound: 1536 bytes gives 1536 /
        // 1024 = 1.5, shown as "1.5K", while 500 bytes stays "500B". 1024 * 1024 * 1024 is
        // 1073741824, which still fits in an int, so these bounds do not overflow.
        if (size == 0) {
            return "0K";
        } else if (size < 1024) {
            return decimalFormat.format(size) + "B";
        } else if (size < 1024 * 1024) {
            double formatSize = 1.0 * size / 1024;
            return decimalFormat.format(formatSize) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            double formatSize = 1.0 * size / (1024 * 1024);
            return decimalFormat.format(formatSize) + "M";
        }
        // Sizes of 1 GiB and above end up here: 3221225472 bytes gives 3.0, shown as "3G".
        double formatSize = 1.0 * size / (1024 * 1024 * 1024);
        return decimalFormat.format(formatSize) + "G";
    }

    /** Bytes of a file, or of all files under a folder; 0 when it does not exist. */
    private static long sizeOf(File file) {
        // A plain file returns its length. Anything else is listed and its children are summed
        // recursively. listFiles returns null for a missing path, so that case adds up to 0.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    @Override
    public void onClick(View v) {
            if (v.getId() == R.id.live_tools_clear_cache_view) {
            StatisticsBase.onNlogStatEvent("YK_N287_3_2");
            if (dialogHelper != null && !dialogHelper.isShowDialog()) {
                dialogHelper.dismissDialog();
            }
            // Once the dialog's content view exists, the modifier gives the right (confirm) button
            // the single-button background.
            BaseDialogModifier baseDialogModifier = new BaseDialogModifier();
            baseDialogModifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(AlertController dialog, View contentView) {

                    CustomDialogButton rightBtn = contentView.findViewById(R.id.ntb_builder_btn_right);
                    rightBtn.setBackgroundResource(R.drawable.ntb_single_btn_background);
                }
            });
            dialogHelper.messageDialog(this).modifier(baseDialogModifier).title("确定清除缓存吗?").message("离线课程不会被清除")
                    .leftButton("取消").rightButton("确认").canceledOnTouchOutside(false).clickListener(new DialogUtil.ButtonClickListener() {
                @Override
                public void OnRightButtonClick() {
                    // The clear is handed to TaskScheduler2. The size text is set to "0K" and the
                    // toast is shown straight away, without waiting for that task to finish.
                    TaskScheduler2.execute(new Task() {
                        @Override
                        public void work() {
                            RouterManager.instance().clearAllCaches();
                        }
                    });
                    cacheSizeText.setText("0K");
                    StatisticsBase.onNlogStatEvent("YK_N287_4_2");
                    ToastUtils.showShortToast("缓存已清除");
                }

                // Cancel leaves both the cached files and the displayed size unchanged.
                @Override
                public void OnLeftButtonClick() {
                }
            }).show();
        } else if (v.getId() == R.id.live_repair_tools_view) {
            StatisticsBase.onNlogStatEvent("YK_N287_5_2");
            startActivity(RepairToolsActivity.createIntent(this));
        } else if (v.getId() == R.id.live_repair_tools_test_net_work) {
            // The container activity gets the page title under "key_page_title" and hosts
            // MainNetFragment.
            Bundle bundle = new Bundle();
            bundle.putString("key_page_title", getString(R.string.live_network_diagnosis));
            SingleFragmentContainerActivity.launch(v.getContext(), MainNetFragment.class, bundle);
        } else if (v.getId() == R.id.live_repair_tools_share_log_view) {
            // Uses the same homework-app and null guards as initView. Exceptions from the lookup
            // or from sharing are only logged.
            if (LiveCommonHelper.isHomeworkApp()) {
                try {
                    ShareLogService shareLogImp = ServiceLocator3.getInstance().getService(ShareLogService.class);
                    if (shareLogImp != null) {
                        shareLogImp.shareLogToOthers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
