/*
 * Copies router-supplied ids into an EvaluateTeacherActivity: inject casts its target, then reads
 * the courseId and lessonId long extras from that activity's intent into its package-visible
 * fields. Passing any other object makes the cast throw ClassCastException.
 */
package com.baidu.homework.activity.live.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.baidu.media.ServiceLocator3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EvaluateTeacherActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override // com.alibaba.android.arouter.facade.template.ISyringe
    public void inject(Object target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2905, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = ServiceLocator3.getInstance().getService(SerializationService.class);
            EvaluateTeacherActivity substitute = (EvaluateTeacherActivity) target;
            // The current field value is the fallback, so a missing extra leaves mCourseId or
            // mLessonId as it was, for example 0 on a fresh activity.
            substitute.mCourseId = substitute.getIntent().getLongExtra("courseId", substitute.mCourseId);
            substitute.mLessonId = substitute.getIntent().getLongExtra("lessonId", substitute.mLessonId);
        }
    }
}
