/*
 * Supplies a per-user preference entry for the last time the grade-selection dialog was shown. The
 * default value and base namespace come from
 * LiveCommonPreference.KEY_LIVE_LAST_TIME_SHOW_SELECT_GRADE_DIALOG, while LivePreferenceHelper
 * works out the key and user flag from this object itself.
 */
package com.baidu.homework.activity.live.main.coursepage.dialog;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.media.SelectGradePresenter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelectGradeDialogBean$1 implements LivePreferenceUtils.DefaultValueInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SelectGradePresenter val$presenter;
    /**
     * Appended to the base namespace by getNameSpace; it is fixed at construction.
     */
    final long val$uid;

    SelectGradeDialogBean$1(SelectGradePresenter selectGradePresenter, long uid) {
        this.val$presenter = selectGradePresenter;
        this.val$uid = uid;
    }

    @Override
    public Object getDefaultValue() {
        // When PatchProxy reports isSupported, its result replaces the body; otherwise the shared
        // key's default is returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2032, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return LiveCommonPreference.KEY_LIVE_LAST_TIME_SHOW_SELECT_GRADE_DIALOG.getDefaultValue();
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    /**
     * Example: base namespace "live" and uid 1001 give "live1001", so each distinct uid reads and
     * writes its own namespace.
     */
    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2033, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // namespace is kept per user
        return LiveCommonPreference.KEY_LIVE_LAST_TIME_SHOW_SELECT_GRADE_DIALOG.getNameSpace() + this.val$uid;
    }
}
