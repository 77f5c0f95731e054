/*
 * Implements the grade service. It reads and writes the stored grade id and name, looks up grade
 * names, opens a grade selection page and shows a grade chooser. chooseGrade picks one of two
 * dialogs. When a cached sku category object exists, it fills a LiveSelectXuebuAdapter and shows
 * it in a bottom sheet from SheetDialogFactory. Otherwise it shows GradeChooser's grade dialog.
 * Both dialogs report through the same listener but with differently shaped arguments. mGradeId is
 * refreshed by chooseGrade and read by showSelectGradleDialog, so the sheet relies on that call
 * order. Every method except init and the constructor lets PatchProxy handle the call first.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.CloseClickListener;
import com.baidu.media.GradeChooser;
import com.baidu.media.GradeClassProvider;
import com.baidu.media.GradePreferences;
import com.baidu.media.AppContext2;
import com.baidu.media.SheetDialogFactory;
import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.activity.live.main.gradeDialog.adapter.LiveSelectXuebuAdapter;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.service.user.GradeService;

/**
 * Registered with ARouter at this path, so callers can obtain it as a GradeService by route.
 */
@Route(path = "/livesalework/com/baidu/homework/common/gradeserviceimpl")
public class GradeServiceImpl implements GradeService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dialogUtil is handed to GradeChooser's dialog, while mDialogUtil owns the bottom sheet. The
     * item click, the close button and the close callback all share mDialogUtil, so each of them
     * dismisses the same sheet.
     */
    private DialogUtil dialogUtil;
    private GradeChooser mChooseDialogUtil;
    private GradeClassProvider mGradeCourseInfo;
    private LiveSelectXuebuAdapter mLessonMenuAdapter;
    /**
     * Starts at 0 and is overwritten with the stored grade id on each chooseGrade.
     */
    private int mGradeId;
    private SheetDialogFactory mDialogUtil;

    public GradeServiceImpl() {
        dialogUtil = new DialogUtil();
        mGradeId = 0;
        mDialogUtil = new SheetDialogFactory();
    }

    /**
     * Empty: no setup is needed before the other calls.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void chooseGrade(final OnGradeChooseListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5534, new Class[]{OnGradeChooseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before any dialog is built, so showSelectGradleDialog selects the grade currently
        // stored.
        mGradeId = getGradeId();
        // Every dialog this call builds is tied to whichever activity is on top at this moment.
        Activity activity = AppContext2.getTopActivity();
        // A new chooser and provider are made on every call, replacing the previous ones.
        mChooseDialogUtil = new GradeChooser();
        mGradeCourseInfo = new GradeClassProvider(activity, true);
        // The cached category object decides which dialog appears; null leads to GradeChooser's
        // dialog.
        GoodsGetskucate goodsGetskucate = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);
        if (goodsGetskucate != null) {
            mLessonMenuAdapter = new LiveSelectXuebuAdapter(activity);
            mLessonMenuAdapter.setClickListener(new LiveSelectXuebuAdapter.OnXuebuClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClickItem(int position, String stage) {
                    if (PatchProxy.proxy(new Object[]{position, stage}, this, changeQuickRedirect, false, 5543, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mDialogUtil.dismissViewDialog();
                    if (listener != null) {
                        // The sheet path reports segment -1 and the clicked position as the second
                        // argument. For example, a click at position 2 gives onChoosen(-1, 2,
                        // stage), unlike the fallback path, which passes real segment and grade
                        // ids.
                        listener.onChoosen(-1, position, stage);
                    }
                }
            });
            // The adapter gets its data before the sheet is shown.
            mLessonMenuAdapter.setData(goodsGetskucate);
            showSelectGradleDialog(goodsGetskucate);
        } else {
            this.mChooseDialogUtil.showGradeDialog(activity, this.dialogUtil, this.mGradeCourseInfo, new GradeChooser.ChoiceCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChoosen(int segementId, int gradeId, String gradeName) {
                    if (PatchProxy.proxy(new Object[]{segementId, gradeId, gradeName}, this, changeQuickRedirect, false, 5544, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        // Passes GradeChooser's segment, grade id and name through unchanged.
                        listener.onChoosen(segementId, gradeId, gradeName);
                    }
                }
            }, true, false);
        }
    }

    public void showSelectGradleDialog(GoodsGetskucate getSkuCate) {
        // Returns without showing anything if the call is patched, if no adapter exists yet, or if
        // a sheet is already showing. Only chooseGrade builds the adapter, and the showing check
        // stops repeated calls from stacking sheets.
        if (PatchProxy.proxy(new Object[]{getSkuCate}, this, changeQuickRedirect, false, 5535, new Class[]{GoodsGetskucate.class}, Void.TYPE).isSupported || mLessonMenuAdapter == null || this.mDialogUtil.isShowDialog()) {
            return;
        }
        // Inflated with a null parent, against the activity that is on top at this moment.
        View contentView = LayoutInflater.from(AppContext2.getTopActivity()).inflate(R.layout.grade_selec_sheet_dialog_layout, null);
        RecyclerView menuRecyclerView = contentView.findViewById(R.id.menu_recyclerview);
        TextView tipsTxt = contentView.findViewById(R.id.txt_tips_info);

        contentView.findViewById(R.id.sheet_dialog_close_ibt).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5545, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mDialogUtil.dismissViewDialog();
            }
        });
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext2.getTopActivity(), RecyclerView.VERTICAL, false));
        // Selection is set to mGradeId before the adapter is attached and to -1 right after; keep
        // this sequence when editing.
        mLessonMenuAdapter.updateSelection(mGradeId, true);
        menuRecyclerView.setAdapter(mLessonMenuAdapter);
        mLessonMenuAdapter.updateSelection(-1, true);
        // The tip view is shown only for a non-empty subtitle; otherwise it keeps the visibility
        // set in the layout.
        if (!TextUtil.isEmpty(getSkuCate.cateList.subTitle)) {
            tipsTxt.setVisibility(View.VISIBLE);
            tipsTxt.setText(getSkuCate.cateList.subTitle);
        }

        // Builds a cancelable sheet with zero padding around the inflated content, and its close
        // callback dismisses it through mDialogUtil.
        mDialogUtil.createDefaultSheet(AppContext2.getTopActivity())
                .setSheetPadding(0, 0, 0, 0)
                .setContentView(contentView)
                .setCancelable(true)
                .setCallback(new CloseClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCloseClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mDialogUtil.dismissViewDialog();
                    }
                })
                .build()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Empty: a cancelled sheet reports nothing to the chooseGrade listener.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
    }

    @Override
    public Object getGradeCourseInfo(Context context, boolean isPrimary) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isPrimary ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5537, new Class[]{Context.class, Boolean.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns a new provider typed as Object. Pass this same object as o to the two name
        // lookups below, since they cast it to GradeClassProvider.
        return new GradeClassProvider(context, isPrimary);
    }

    @Override
    public int getGradeId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5540, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result);
        }
        return GradePreferences.getGradeId();
    }

    @Override
    public String getGradeName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5538, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        return GradePreferences.getGradeName();
    }

    @Override
    public String getGradeNameByGradeIdAfterSplit(Context context, int gradeId, Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(gradeId), o}, this, changeQuickRedirect, false, 5536, new Class[]{Context.class, Integer.TYPE, Object.class}, String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // o must be a GradeClassProvider or null; any other type throws ClassCastException at the
        // cast.
        return GradeClassProvider.getStageName(context, gradeId, (GradeClassProvider) o);
    }

    @Override
    public String getGradeNameWithNewJunior(Context context, int grade, Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(grade), o}, this, changeQuickRedirect, false, 5539, new Class[]{Context.class, Integer.TYPE, Object.class}, String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // The same cast rule applies here: o must come from getGradeCourseInfo or be null.
        return GradeClassProvider.getGradeName(context, grade, (GradeClassProvider) o);
    }

    @Override
    public void gotoGradeSelectedPage(Activity activity, String selectFrom, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, selectFrom, new Integer(requestCode)}, this, changeQuickRedirect, false, 5533, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative request code starts the page without expecting a result. For example, -1 uses
        // startActivity, while 0 or more uses startActivityForResult with that code.
        if (requestCode < 0) {
            activity.startActivity(GradeSelectPageActivity.createIntent(activity, selectFrom));
        } else {
            activity.startActivityForResult(GradeSelectPageActivity.createIntent(activity, selectFrom), requestCode);
        }
    }

    @Override
    public void setGradeId(int gradeId) {
        if (PatchProxy.proxy(new Object[]{gradeId}, this, changeQuickRedirect, false, 5542, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes straight through to GradePreferences; mGradeId is not updated until the next
        // chooseGrade.
        GradePreferences.setGradeId(gradeId);
    }

    @Override
    public void setGradeName(String gradeName) {
        if (PatchProxy.proxy(new Object[]{gradeName}, this, changeQuickRedirect, false, 5541, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes straight through to GradePreferences; getGradeName reads the value back from
        // there.
        GradePreferences.setGradeName(gradeName);
    }

}
