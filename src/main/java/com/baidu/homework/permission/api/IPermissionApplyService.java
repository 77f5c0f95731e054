/*
 * Declares a routable service that checks runtime permissions and reports the outcome through
 * separate granted and denied listeners. It also opens the system settings page, either from an
 * activity with a request code or through an action.
 */
package com.baidu.homework.permission.api;

import android.app.Activity;

import com.baidu.media.ActionListener;
import com.baidu.media.ActionStarter;
import com.dradenor.router.IServiceProvider;

import java.util.List;

public interface IPermissionApplyService extends IServiceProvider {
    /**
     * 检测权限
     */
    void checkPermission(ActionListener<List<String>> granted, ActionListener<List<String>> denied, String... permissions);

    void startSystemSettingPageForResult(Activity activity, final int requestCode);

    void startSystemSettingPageForResult(final ActionStarter.Action action);
}
