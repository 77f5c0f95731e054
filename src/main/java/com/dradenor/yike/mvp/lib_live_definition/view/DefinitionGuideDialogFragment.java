/*
 * Dialog that shows the definition guide and closes itself four seconds after showDialog. onCreate
 * applies the dialog theme, and onCreateView picks a tablet layout or a portrait layout. onDismiss
 * forwards to the callback set through setOnDismissListener. showDialog removes any fragment
 * already holding the dialog tag and shows this one in the same transaction. It then records in
 * preferences that the guide was shown and posts a delayed dismiss. Each method first lets
 * PatchProxy take over the call.
 */
package com.dradenor.yike.mvp.lib_live_definition.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IMixDefinitionGuideService;
import com.dradenor.yike.mvp.lib_live_definition.R;

public class DefinitionGuideDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("DefinitionGuideDialog", true);
    /**
     * Tag under which the dialog is added and looked up, so a later showDialog finds and removes
     * an earlier instance.
     */
    private static final String TAG = "DefinitionGuideDialog";
    /**
     * Dismiss callback; it may stay null, which onDismiss checks before calling it.
     */
    private IMixDefinitionGuideService.DefinitionGuideCallback mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 66636,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The theme must be set here in onCreate, before DialogFragment creates its dialog, or it
        // has no effect.
        setStyle(STYLE_NORMAL, R.style.BottomDialogWithRoundAnim);
    }

    /**
     * A public no-argument constructor lets the fragment framework recreate this fragment after a
     * configuration change or process restore.
     */
    public DefinitionGuideDialogFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 66637,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View root;
        // The tablet check uses the application context, not the activity. Tablets get
        // layout_definition_guild_dialog, and every other device gets the portrait layout. Neither
        // is attached to the container here; the dialog attaches the returned view.
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            root = inflater.inflate(R.layout.layout_definition_guild_dialog,
                    container, false);
        } else {
            root = inflater.inflate(R.layout.layout_definition_guild_dialog_portrait,
                    container, false);
        }
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 66639,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // The framework's dismiss handling runs first, then the listener is told.
        super.onDismiss(dialog);
        if (null != mListener) {
            mListener.onDismiss();
        }
    }

    public void setOnDismissListener(IMixDefinitionGuideService.DefinitionGuideCallback listener) {
        mListener = listener;
    }

    /**
     * 传一个fragementManager进来
     *
     * @param supportFragmentManager
     */
    public void showDialog(FragmentManager supportFragmentManager) {
        if (PatchProxy.proxy(new Object[]{supportFragmentManager}, this, changeQuickRedirect, false, 66638,
                new Class[]{FragmentManager.class}, void.class).isSupported) {
            return;
        }
        // Any exception from the transaction is printed, and the shown flag below is then not
        // written.
        try {
            // Removal of an earlier instance and this show share one transaction, so a stale guide
            // is replaced rather than stacked.
            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            Fragment prev = supportFragmentManager.findFragmentByTag(TAG);
            //Dialog不能处于显示状态
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding an instance that is already added throws IllegalStateException, so a second
            // call on the same instance skips show. It still writes the flag and posts another
            // delayed dismiss.
            if (!this.isAdded() && !isVisible()) {
                // show(ft, TAG) adds the fragment and commits the transaction itself.
                show(ft, TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here also skips the timed dismiss.
            return;
        }
        // 记录引导已展示
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_DEFINITION_GUIDE, true);

        // new Handler() binds to the calling thread's Looper, so showDialog must run on a thread
        // that has one, normally the main thread. The runnable fires 4000 ms later.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // Same PatchProxy check as the other methods, under id 66640.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66640,
                        new Class[0], void.class).isSupported) {
                    return;
                }

                //尝试关闭该引导Dialog
                //避免activity被回收了，再关闭fragment时引起的异常
                if ((getActivity() != null) && (!getActivity().isFinishing()) && (!getActivity().isDestroyed())) {
                    // dismissAllowingStateLoss is used because a plain dismiss throws if the
                    // activity has already saved its state.
                    DefinitionGuideDialogFragment.this.dismissAllowingStateLoss();
                }
            }
        }, 4000);
    }
}
