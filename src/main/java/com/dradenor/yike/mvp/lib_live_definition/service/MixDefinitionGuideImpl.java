/*
 * ARouter service, registered at the RouterAddress path, that shows the definition guide dialog.
 * init does nothing. openDefinitionGuideDialog builds a DefinitionGuideDialogFragment and shows it
 * through the support fragment manager, wiring the callback as its dismiss listener. When the
 * activity is not a FragmentActivity, nothing is shown and the callback never fires.
 */
package com.dradenor.yike.mvp.lib_live_definition.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMixDefinitionGuideService;
import com.dradenor.yike.mvp.lib_live_definition.view.DefinitionGuideDialogFragment;

@Route(path = RouterAddress.MIX_OPEN_DEFINITION_GUIDE_SERVICE)
public class MixDefinitionGuideImpl implements IMixDefinitionGuideService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("MixDefinitionGuideImpl", true);

    @Override
    public void init(Context context) {

    }

    @Override
    public void openDefinitionGuideDialog(Activity activity, DefinitionGuideCallback callback) {
        // The body runs only when PatchProxy does not take over this call under id 66635.
        if (!PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 66635,
                new Class[]{Activity.class, DefinitionGuideCallback.class}, void.class).isSupported) {
            DefinitionGuideDialogFragment fragment = new DefinitionGuideDialogFragment();
            if(activity instanceof FragmentActivity){
                fragment.setOnDismissListener(callback);
                fragment.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
            }
        }
    }
}
