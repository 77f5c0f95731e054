/*
 * Exposes single-praise display as a component service. The constructor builds one
 * XQSinglePraisePlugin from the container and the lesson and class ids. show wraps its arguments
 * in a SinglePraiseInfo and hands it to that plugin. Once onDestroy clears the plugin, show
 * returns without doing anything, so the service must not be expected to display after
 * destruction.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.service;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentName;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.XQSinglePraisePlugin;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.input.SinglePraiseInput;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

@ComponentName(name = "单人表扬")
public class XQSinglePraiseComponentServiceImpl extends AbsComponentService implements IXQSinglePraiseComponentService {

    private XQSinglePraisePlugin plugin;

    public XQSinglePraiseComponentServiceImpl(ComponentHost host, ViewGroup container,long lessonId, long classId, int result, int labelResult) {
        super(host);
        init(container, lessonId, classId, result, labelResult);
    }

    private void init(ViewGroup container, long lessonId, long classId, int result, int labelResult) {
        // The group id is looked up from RoomInitInfo for this lesson and class before the plugin
        // is built.
        long groupId = RoomInitInfo.create(lessonId, classId).studentInfo.groupInfos.groupId;
        // The container's context must be a LiveBaseActivity, or the cast throws
        // ClassCastException. SinglePraiseInput takes classId before lessonId, the reverse of this
        // method's parameter order. The callback returns the container itself.
        plugin = new XQSinglePraisePlugin(new SinglePraiseInput(new SinglePraiseInput.IPraiseGetParentView() {
            @Override
            public ViewGroup getParent() {
                return container;
            }
        }, (LiveBaseActivity) container.getContext(), classId, lessonId, groupId, result, labelResult));
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        plugin = null;
    }

    @Override
    public void show(String content, String nickname, int type) {
        if (plugin == null) {
            return;
        }
        SinglePraiseInfo info = new SinglePraiseInfo();
        SinglePraiseInfo.Student student = new SinglePraiseInfo.Student(content, type);
        // Student's constructor does not set niceName, so it is assigned here from the nickname
        // argument.
        student.niceName = nickname;
        info.student = student;
        plugin.show(info);
    }
}
