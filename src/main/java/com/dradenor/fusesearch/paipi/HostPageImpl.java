/*
 * Host-side callbacks that the fuse search module calls to leave its own screens: openUrl hands a
 * URL to PageJumpHelper when the context is an Activity, finishToHost starts the host's index
 * screen, and showFirstCorrectResultBackDialog shows a two-button back dialog. Each method with a
 * body first asks PatchProxy whether a Robust hot patch replaces it, and returns at once if so.
 * The only shared state is the static changeQuickRedirect that those checks read.
 */
package com.dradenor.fusesearch.paipi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.PageJumpHelper;
import kotlin.Unit;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.dradenor.fusesearch.export.IHostPage;
import com.dradenor.fusesearch.utils.FuseUploadUtil;

import kotlin.jvm.functions.Function1;

public class HostPageImpl implements IHostPage {
    /**
     * Passed to every PatchProxy.proxy call in this class, so PatchProxy can decide whether a
     * patch takes over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void openSearch(@NonNull Context ctx, @Nullable String ocrId, @Nullable String scannerExtraData) {

    }

    @Override
    public void openCamera(@NonNull Activity ctx, boolean immediate) {

    }

    @Override
    public void openUrl(Context ctx, String url) {
        if (PatchProxy.proxy(new Object[]{ctx, url}, this, changeQuickRedirect, false, 49237, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A plain Context that is not an Activity is ignored, because pageJump takes an
            // Activity. Any exception from the jump is caught and dropped, so a failing URL never
            // reaches the caller.
            if (ctx instanceof Activity) {
                PageJumpHelper.pageJump((Activity) ctx, url);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void openFeedBack(Context ctx, String url) {

    }

    @Override
    public void finishToHost(Activity ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 49236, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The screen class is resolved by reflection from the name that IndexService reports.
            // The current activity is not finished here. A ClassNotFoundException is rethrown
            // unchecked, so a bad name ends in a crash rather than a silent no-op.
            ctx.startActivity(new Intent(ctx, Class.forName(ServiceProvider.get(IndexService.class).getIndexClassName())));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void openActSourcePage(Context ctx, String url) {

    }


    @Override
    public void customShare(@NonNull Context ctx, @NonNull String url, @NonNull String title, boolean flag) {

    }

    @Override
    public void onActivityResult(Context context, String pathName, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public boolean showFirstCorrectResultBackDialog(@NonNull Activity ctx, @NonNull Function1<? super Boolean, Unit> listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, listener}, this, changeQuickRedirect, false, 49238, new Class[]{Activity.class, Function1.class}, Boolean.TYPE);
        // When a patch handles the call, its Boolean result is returned in place of showing the
        // dialog.
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The dialog is only shown here. The method returns true straight away, before any button
        // is pressed, and the listener is called later from a button handler.
        FuseUploadUtil.showBackDialog(ctx, new FuseUploadUtil.OnBackDialogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.fusesearch.utils.FuseUploadUtil.OnBackDialogListener
            public void onLeftButtonPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49240, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each button logs its own stat event, then calls toTargetPage with a distinct
                // state (0 for the left button, 1 for the right). Both buttons report true to the
                // listener.
                StatisticsBase.onNlogStatEvent("KS_FUSE_SEARCH_RETURN_BACK_LEFT_BUTTON_CLICK", new String[0]);
                HostPageImpl.this.toTargetPage(ctx, 0);
                listener.invoke(true);
            }

            @Override // com.dradenor.fusesearch.utils.FuseUploadUtil.OnBackDialogListener
            public void onRightButtonPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49241, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("KS_FUSE_SEARCH_RETURN_BACK_RIGHT_BUTTON_CLICK", new String[0]);
                HostPageImpl.this.toTargetPage(ctx, 1);
                listener.invoke(true);
            }
        });
        return true;
    }

    private void toTargetPage(final Activity activity, int btnState) {
        // Checked as a static-style redirect: the target is null, the static flag is true, and
        // this instance is passed as the first argument.
        if (PatchProxy.proxy(new Object[]{this, activity, new Integer(btnState)}, null, changeQuickRedirect, true, 49239, new Class[]{HostPageImpl.class, Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }
}
