/*
 * Copies four string extras from a TeacherDetailActivity's launch Intent into that activity's
 * fields, as ARouter's ISyringe injection step. inject takes the target activity, reads the
 * Intent's extras bundle and assigns each field from the key named in that field's @Autowired
 * annotation.
 */
package com.baidu.homework.activity.live.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.baidu.media.ServiceLocator3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TeacherDetailActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2963, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = ServiceLocator3.getInstance().getService(SerializationService.class);
            TeacherDetailActivity substitute = (TeacherDetailActivity) target;
            // Each field keeps its current value when the extras bundle is null or the key is
            // missing, because getString falls back to its second argument. Note that logpath is
            // read from the key "logpatch".
            substitute.logpath = substitute.getIntent().getExtras() == null ? substitute.logpath : substitute.getIntent().getExtras().getString("logpatch", substitute.logpath);
            substitute.mTeacherName = substitute.getIntent().getExtras() == null ? substitute.mTeacherName : substitute.getIntent().getExtras().getString("teacher_name", substitute.mTeacherName);
            substitute.lastfrom = substitute.getIntent().getExtras() == null ? substitute.lastfrom : substitute.getIntent().getExtras().getString("from", substitute.lastfrom);
            substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("lastfrom", substitute.from);
        }
    }
}
