/*
 * Shows a grade picker and pushes the chosen grade to the host page's web view. showGradeSelect
 * first copies the activity, grade name, city and cached sku category into static fields. It then
 * either adds a hybrid DialogFragment built from the category's pop-up URI, or builds a native
 * list through showSelectDialog and initAdapter. Picking a row or the footer option updates the
 * grade, closes the dialog and calls notifyWebGradeUpdate, which hands an updateGrade action to
 * the page's JavaScript callback. All state is static and shared between calls, so showGradeSelect
 * must run first, and the activity it gets must be a LiveCacheHybridActivity.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.homework.activity.live.grade.UpdateSelectGradeUtil;
import com.baidu.homework.activity.live.main.gradeDialog.SelectGradeHybridDialog;
import com.baidu.homework.activity.live.main.gradeDialog.adapter.LiveSelectXuebuAdapter;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.user.UserCenterService;

import org.json.JSONObject;

/**
 * Shows the grade selection dialog, either as a native list dialog or as a hybrid web dialog,
 * and reports the chosen grade back to the hosting web page.
 */
public class GradeSelectDialogHelper {
    /**
     * Read by every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared factory for the native dialog. Its isShowDialog flag stops showSelectDialog from
     * opening a second copy, and dismissViewDialog closes what it opened.
     */
    private static SheetDialogFactory dialogFactory = new SheetDialogFactory();

    /**
     * Hybrid web dialog from the last hybrid-mode call. dismissAll closes it only while it is
     * visible.
     */
    private static DialogFragment hybridDialog;

    /**
     * Native dialog from the last native-mode call, either the bottom sheet or the tablet view
     * dialog. It is kept so a cancel listener can be attached and dismissAll can close it.
     */
    private static Dialog gradeDialog;
    /**
     * Grade name given by the caller. initAdapter maps it to selectedGradeId, and the footer
     * option replaces it with a placeholder label.
     */
    private static String selectedGradeName = "";
    private static UpdateSelectGradeUtil updateSelectGradeUtil = new UpdateSelectGradeUtil();
    /**
     * City passed through unchanged in every web update.
     */
    private static String currentCity = "";

    /**
     * Sku category read from preferences on each showGradeSelect. It supplies the hybrid URI,
     * title, subtitle, rows and bubble flag, and the null checks treat it as possibly absent.
     */
    private static GoodsGetskucate skuCate;

    /**
     * Last activity given to showGradeSelect. The item listener and notifyWebGradeUpdate use it
     * instead of the dialog's own context.
     */
    private static FragmentActivity activity;

    /**
     * -1 means no grade. initAdapter sets it from the name, and the footer option forces it to -1.
     */
    private static int selectedGradeId;

    /**
     * Rebuilt for each native dialog; initAdapter configures whichever instance is stored here.
     */
    private static LiveSelectXuebuAdapter adapter;

    /**
     * Stores the caller's state before branching, because both dialog paths read these static
     * fields. Example: with hybrid mode on and a non-empty gradePopUpUri, a
     * SelectGradeHybridDialog is added with commitAllowingStateLoss, so the add is not refused
     * after the activity saved its state. With hybrid mode on and no URI, nothing is shown. With
     * hybrid mode off, the native list opens.
     */
    public static void showGradeSelect(FragmentActivity ctx, GradeParams info) {
        if (PatchProxy.proxy(new Object[]{ctx, info}, (Object) null, changeQuickRedirect, true, 1246, new Class[]{FragmentActivity.class, GradeParams.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = ctx;
        selectedGradeName = info.gradeName;
        currentCity = info.currentCity;
        skuCate = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);
        if (SubjectUtil.useHybridGradeDialog()) {
            GoodsGetskucate goodsGetskucate = skuCate;
            if (goodsGetskucate != null && !TextUtils.isEmpty(goodsGetskucate.gradePopUpUri)) {
                StatisticsBase.onNlogStatEvent("LIVE_GRADE_DIALOG_SHOWED");
                hybridDialog = SelectGradeHybridDialog.newInstance(AppContext2.getWebViewUrl(skuCate.gradePopUpUri));
                FragmentManager fm = ctx.getSupportFragmentManager();
                if (fm != null) {
                    fm.beginTransaction().add(hybridDialog, SelectGradeHybridDialog.class.getSimpleName()).commitAllowingStateLoss();
                }
                logGradeEvent("YK_N364_0_1", ctx);
                logGradeEvent("YK_N364_2_1", ctx);
                Arc.writeLogWithType("hall", 2, "HomeMain_设置年级", "年级弹框展示(工具类)", "", "", "");
                return;
            }
            return;
        }
        showSelectDialog(ctx);
    }

    /**
     * Returns early while dialogFactory already shows a dialog, so repeated calls don't stack
     * dialogs. initAdapter must run right after the adapter is created, because it resolves
     * selectedGradeId, which the updateSelection call further down reads.
     */
    private static void showSelectDialog(Activity targetContext) {
        if (PatchProxy.proxy(new Object[]{targetContext}, (Object) null, changeQuickRedirect, true, 1247, new Class[]{Activity.class}, Void.TYPE).isSupported || dialogFactory.isShowDialog()) {
            return;
        }
        adapter = new LiveSelectXuebuAdapter(targetContext);
        initAdapter();
        View dialogContent;
        // The wide layout is used only when the device is a tablet and isYkEnabled is true. Any
        // other case, for example a tablet with it disabled, gets the phone layout. The same test
        // further down picks the matching dialog type.
        if (!ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) || !AppContext2.isYkEnabled()) {
            dialogContent = LayoutInflater.from(targetContext).inflate(R.layout.live_behavior_select_xuebu_dialog, (ViewGroup) null);
        } else {
            dialogContent = LayoutInflater.from(targetContext).inflate(R.layout.live_behavior_select_xuebu_dialog_big_screen, (ViewGroup) null);
        }
        CustomRecyclerView listview = (CustomRecyclerView) dialogContent.findViewById(R.id.xuebu_listview);
        TextView title2 = (TextView) dialogContent.findViewById(R.id.title2);
        TextView title = (TextView) dialogContent.findViewById(R.id.title);
        // The layout's default title stays unless the category has a non-empty cateTitle.
        if (!(skuCate == null || TextUtils.isEmpty(skuCate.cateTitle))) {
            title.setText(skuCate.cateTitle);
        }
        ((ImageView) dialogContent.findViewById(R.id.live_behavior_select_xuebu_close)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The close icon dismisses through the factory and logs the close event itself.
                // The cancel listener added later logs the same event for back-press or
                // outside-tap cancels, which do not go through this click.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1255, new Class[]{View.class}, Void.TYPE).isSupported) {
                    GradeSelectDialogHelper.dialogFactory.dismissViewDialog();
                    GradeSelectDialogHelper.logGradeEvent("YK_N364_2_2", targetContext);
                    Arc.writeLogWithType("hall", 2, "HomeMain_设置年级", "年级弹框手动关闭", "", "", "");
                }
            }
        });
        // Orientation 1 is vertical, and the list is not reversed.
        listview.setLayoutManager(new LinearLayoutManager(targetContext, 1, false));
        // A user who opted out sees no selected row (-1), even when the stored name maps to a
        // grade.
        adapter.updateSelection(ServiceProvider.get(PrivacySettingService.class).isSetNotGrade() ? -1 : selectedGradeId, true);
        listview.setAdapter(adapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The opt-out option is built in code and added as a footer view, so it sits below the
        // last grade row with 16 dp of top padding.
        TextView textView = new TextView(targetContext);
        textView.setText("暂不设置");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#9DA0A3"));
        textView.setPadding(0, ScreenDensityUtil.dpToPx(16.0f), 0, ScreenDensityUtil.dpToPx(0.0f));
        textView.setLayoutParams(params);
        params.gravity = Gravity.CENTER;
        listview.addFooterView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1256, new Class[]{View.class}, Void.TYPE).isSupported) {
                    StatisticsBase.onNlogStatEvent("E5B_001");
                    // The opt-out flag and id -1 are stored and sent to the user service before
                    // dismissAll closes every dialog. The page receives id -1 with the placeholder
                    // name last.
                    ServiceProvider.get(PrivacySettingService.class).setNotGrade(true);
                    GradeSelectDialogHelper.selectedGradeId = -1;
                    ServiceProvider.get(UserCenterService.class).gradeUpdate(targetContext, GradeSelectDialogHelper.selectedGradeId, null);
                    GradeSelectDialogHelper.selectedGradeName = "设置年级";
                    GradeSelectDialogHelper.dismissAll();
                    GradeSelectDialogHelper.notifyWebGradeUpdate(GradeSelectDialogHelper.selectedGradeId, GradeSelectDialogHelper.selectedGradeName, GradeSelectDialogHelper.currentCity);
                }
            }
        });
        // The subtitle row stays at its layout default unless a subtitle is present.
        if (skuCate != null && !TextUtil.isEmpty(skuCate.cateList.subTitle)) {
            title2.setVisibility(View.VISIBLE);
            title2.setText(skuCate.cateList.subTitle);
        }
        StatisticsBase.onNlogStatEvent("LIVE_GRADE_DIALOG_SHOWED");
        BottomSheetBuilder2 sheetBuilder2 = dialogFactory.createDefaultSheet(targetContext);
        // The phone layout goes into a bottom sheet with zero content margins and a close button
        // that dismisses through the factory. The tablet layout goes into a view dialog shown
        // here.
        if (!ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) || !AppContext2.isYkEnabled()) {
            gradeDialog = sheetBuilder2.setContentMargins(0, 0, 0, 0).setContentView(dialogContent).setCloseButton(true).setCallback(new CloseClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCloseClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
                        GradeSelectDialogHelper.dialogFactory.dismissViewDialog();
                    }
                }
            }).build();
        } else {
            gradeDialog = dialogFactory.viewDialog(targetContext).view(dialogContent).modifier(new BaseDialogModifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void customModify(AlertController controller, View contentView) {
                    if (!PatchProxy.proxy(new Object[]{controller, contentView}, this, changeQuickRedirect, false, 1257, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        ViewGroup.LayoutParams params1 = contentView.getLayoutParams();
                        // Only the width is overridden, to a fixed 360 dp; the height keeps what
                        // the layout gave it.
                        params1.width = ScreenDensityUtil.dpToPx(360.0f);
                        contentView.setLayoutParams(params1);
                    }
                }
            }).show();
        }
        // The listener is attached after either branch, so both dialog types log the close event
        // on cancel. A null gradeDialog skips it.
        Dialog dialog = gradeDialog;
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1259, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        GradeSelectDialogHelper.logGradeEvent("YK_N364_2_2", targetContext);
                    }
                }
            });
        }
        // The same two show events as the hybrid path, plus a trace entry, are logged once for
        // each native dialog built.
        logGradeEvent("YK_N364_0_1", targetContext);
        logGradeEvent("YK_N364_2_1", targetContext);
        Arc.writeLogWithType("hall", 2, "HomeMain_设置年级", "年级弹框展示", "", "", "");
    }

    /**
     * Loads skuCate into the adapter, turns selectedGradeName into selectedGradeId, and preselects
     * that id with false as the second argument (showSelectDialog later passes true). With no
     * adapter stored yet, it does nothing.
     */
    public static void initAdapter() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 1248, new Class[0], Void.TYPE).isSupported) {
            LiveSelectXuebuAdapter liveSelectXuebuAdapter = adapter;
            if (liveSelectXuebuAdapter != null) {
                liveSelectXuebuAdapter.setClickListener(new LiveSelectXuebuAdapter.OnXuebuClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClickItem(int gradeId, String gradeName) {
                        // Every tap closes the dialog. The update, logging, toast and web
                        // notification run only when the id or the name differs from the current
                        // pair. Example: current id 3 and tapped id 5 are logged as "3_5".
                        if (!PatchProxy.proxy(new Object[]{new Integer(gradeId), gradeName}, this, changeQuickRedirect, false, 1260, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            GradeSelectDialogHelper.dialogFactory.dismissViewDialog();
                            if (!(GradeSelectDialogHelper.selectedGradeId == gradeId && GradeSelectDialogHelper.selectedGradeName.equals(gradeName))) {
                                GradeSelectDialogHelper.logGradeEvent("YK_N364_1_2", GradeSelectDialogHelper.activity);
                                StatsReporter.logStatEventWithParams("N1_2_2", "ori_sy_popup_sell_", "in_sy_popup_sell_", "", "N1", StatsReporter.gTgParam, GradeSelectDialogHelper.selectedGradeId + "_" + gradeId);
                                GradeSelectDialogHelper.updateSelectGradeUtil.updateGrade(GradeSelectDialogHelper.activity, gradeId, gradeName);
                                // duration only chooses the toast text. It becomes 1 when
                                // skuCate.bubbleInfo asks for a bubble, which selects the first
                                // message; otherwise it stays 0 and the second message shows.
                                int duration = 0;
                                if (GradeSelectDialogHelper.skuCate.bubbleInfo != null && GradeSelectDialogHelper.skuCate.bubbleInfo.isNeedBubble) {
                                    duration = 1;
                                }
                                ToastView2.showToast(duration != 0 ? "已选择9月后年级" : "设置成功");
                                GradeSelectDialogHelper.updateSelectGradeUtil.recordGradeClick(GradeSelectDialogHelper.skuCate, true);
                                // selectedGradeId and selectedGradeName are not changed here. The
                                // next showGradeSelect reloads them.
                                GradeSelectDialogHelper.notifyWebGradeUpdate(gradeId, gradeName, GradeSelectDialogHelper.currentCity);
                            }
                        }
                    }
                });
                adapter.setData(skuCate);
                selectedGradeId = adapter.findGradeId(selectedGradeName);
                LiveSelectXuebuAdapter liveSelectXuebuAdapter2 = adapter;
                boolean isSetNotGrade = ServiceProvider.get(PrivacySettingService.class).isSetNotGrade();
                int selection = selectedGradeId;
                // Opting out overrides the resolved id, so no row starts selected.
                if (isSetNotGrade) {
                    selection = -1;
                }
                liveSelectXuebuAdapter2.updateSelection(selection, false);
            }
        }
    }

    /**
     * Stores null as JSONObject.NULL so the key stays in the output instead of being removed. Any
     * exception from put is swallowed, so one failed key leaves the others in place.
     */
    private static void putSafely(JSONObject json, String key, Object value) {
        Object[] objArr = {json, key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<JSONObject> cls = JSONObject.class;
        if (!PatchProxy.proxy(objArr, (Object) null, redirect, true, 1251, new Class[]{cls, String.class, Object.class}, Void.TYPE).isSupported) {
            try {
                JSONObject jSONObject = json;
                jSONObject.put(key, value == null ? JSONObject.NULL : value);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Closes whichever of the three dialogs is open. Each one is checked on its own, so a call
     * with none open does nothing.
     */
    public static void dismissAll() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 1250, new Class[0], Void.TYPE).isSupported) {
            DialogFragment fragment = hybridDialog;
            if (fragment != null && fragment.isVisible()) {
                hybridDialog.dismiss();
            }
            DialogUtil dialogUtil = dialogFactory;
            if (dialogUtil != null && dialogUtil.isShowDialog()) {
                dialogFactory.dismissViewDialog();
            }
            Dialog dialog = gradeDialog;
            if (dialog != null && dialog.isShowing()) {
                gradeDialog.dismiss();
            }
        }
    }

    /**
     * Casts the stored activity to LiveCacheHybridActivity, so it depends on showGradeSelect
     * having received such an activity. If there is no web view, nothing is sent.
     */
    private static void notifyWebGradeUpdate(int gradeId, String gradeName, String currentCity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gradeId), gradeName, currentCity}, (Object) null, changeQuickRedirect, true, 1252, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridWebView webView = ((LiveCacheHybridActivity) activity).getHybridWebView();
        JSONObject json = new JSONObject();
        if (webView != null) {
            JSONObject data = new JSONObject();
            putSafely(data, "gradeId", Integer.valueOf(gradeId));
            putSafely(data, "gradeName", gradeName);
            putSafely(data, "currentCity", currentCity);
            putSafely(data, "ignoreCurrentGrade", "");
            putSafely(json, "action_type", "updateGrade");
            putSafely(json, "data", data);
            // Example script:
            // NATIVE_CALLBACK({"action_type":"updateGrade","data":{"gradeId":5,...,"ignoreCurrentGrade":""}});void(0).
            // The trailing void(0) makes the script yield no value, and the null callback ignores
            // the result.
            webView.evaluateJavascript("javascript:NATIVE_CALLBACK(" + json.toString() + ");void(0);", null);
        }
    }

    /**
     * Each grade event carries login set to "1" or "0" from the current login state.
     */
    private static void logGradeEvent(String action, Activity mActivity) {
        if (!PatchProxy.proxy(new Object[]{action, mActivity}, (Object) null, changeQuickRedirect, true, 1249, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
            StatsReporter.logStatEventWithParams(action, "", "", "", "N1", "login", AppContext2.getInstance().isLogin() ? "1" : "0");
        }
    }
}
