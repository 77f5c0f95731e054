/*
 * Fills LiveWebActivity.url from the launching intent's "url" extra through ARouter's ISyringe
 * inject. The field keeps its current value when the intent has no extras or no such key.
 */
package com.baidu.homework.activity.live.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.baidu.media.ServiceLocator3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveWebActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 1204, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ServiceLocator3.getInstance().getService(SerializationService.class);
        // target must be a LiveWebActivity, otherwise the cast throws ClassCastException.
        LiveWebActivity substitute = (LiveWebActivity) target;
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    }
}
