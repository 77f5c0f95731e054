package com.baidu.homework.testing;

import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.PortDataProvider;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.page.BaseClassFragment;

/**
 * A live lesson's room as the room's plugins and page actions see it (an IActivity): the lesson's
 * course and lesson ids, no controller, fragment or restore. The room's own screen builds its whole
 * controller; tests of one plugin open this room and install only the plugin and services they use.
 */
public class LessonRoom extends LiveBaseActivity implements IActivity {
    public static final long COURSE_ID = 1001L;
    public static final long LESSON_ID = 2002L;

    @Override
    public void buildOrRebuildController() {
    }

    @Override
    public boolean currentIsRestore() {
        return false;
    }

    @Override
    public LiveBaseActivity getContext() {
        return this;
    }

    @Override
    public void resetSomething() {
    }

    @Override
    public void forceDoRestore() {
    }

    @Override
    public void onClassRoomChange(Init init) {
    }

    @Override
    public MvpData getData() {
        return null;
    }

    @Override
    public IController getPresenter() {
        return null;
    }

    @Override
    public PortDataProvider.PortData getPortData() {
        return new PortDataProvider.PortData(COURSE_ID, LESSON_ID);
    }

    @Override
    public void doRestoreForH5Container(long liveid) {
    }

    @Override
    public BaseClassFragment getCurrentFragment() {
        return null;
    }

    @Override
    public ViewGroup getLectureView(int lectureId) {
        return null;
    }
}
