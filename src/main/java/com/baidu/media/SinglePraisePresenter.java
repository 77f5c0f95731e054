/*
 * Feeds student lists to a praise view that is built once from the params' activity and type, and
 * lets go of that view on release.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.singlepraise.MathSinglePraiseView;
import com.syronix.airclass.live.plugin.singlepraise.SinglePraiseBase;

public class SinglePraisePresenter {
    private SinglePraiseParams params;
    private SinglePraiseBase praiseView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SinglePraisePresenter(SinglePraiseParams params) {
        this.params = params;
        // The type is resolved from the name of params.mType, the same lookup bindData uses to tag
        // each list's owner.
        praiseView = new MathSinglePraiseView(params.mActivity, ClassInfo.valueOf(params.mType.name()));
    }

    /**
     * 绑定数据刷新点赞区域
     */
    public void bindData(StudentList studentList) {
        if (PatchProxy.proxy(new Object[]{studentList}, this, changeQuickRedirect, false, 21229, new Class[]{StudentList.class},
            Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored rather than passed to the view.
        if (studentList == null) {
            return;
        }
        studentList.owner = ClassInfo.valueOf(params.mType.name());
        praiseView.showPraise(studentList);
    }

    /**
     * 销毁
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the field after the first call makes later release calls do nothing.
        if (praiseView != null) {
            praiseView.start();
            praiseView = null;
        }

    }
}
