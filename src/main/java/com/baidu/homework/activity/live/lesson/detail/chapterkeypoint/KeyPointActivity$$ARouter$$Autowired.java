/*
 * Fills KeyPointActivity's lessondetail field from the intent's input_data serializable extra when
 * inject is called with that activity as target. A PatchProxy check runs first, and inject returns
 * early when that check reports the call as supported. Otherwise the SerializationService is
 * fetched into a field and the extra is cast to Lessondetail.
 */
package com.baidu.homework.activity.live.lesson.detail.chapterkeypoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.baidu.media.ServiceLocator3;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyPointActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 1334, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ServiceLocator3.getInstance().getService(SerializationService.class);
        KeyPointActivity substitute = (KeyPointActivity) target;
        substitute.lessondetail = (Lessondetail) substitute.getIntent().getSerializableExtra("input_data");

    }
}
