/*
 * Gives room components the six FrameLayout slots of an AI course room. The constructor stores the
 * supplied root view and looks each slot up by id once, and the getters then return those stored
 * references. No getter searches again, so the slots reflect the root as it was at construction,
 * and aiRoomInfo is not stored.
 */
package com.dradenor.course_ai;

import android.widget.FrameLayout;

import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.IRoomContainerService;

public class AiRoomContainerServiceImpl extends AbsComponentService implements IRoomContainerService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout rootView;

    private FrameLayout videoContainer;
    private FrameLayout funcsContainer;
    private FrameLayout interactContainer;
    private FrameLayout interactResultContainer;
    private FrameLayout indexContainer;
    private FrameLayout loadingContainer;
    public AiRoomContainerServiceImpl(ComponentHost host, LiveAiRoomInfo aiRoomInfo, FrameLayout rootView) {
        super(host);
        this.rootView = rootView;
        // parseRoot reads rootView, so it must follow the assignment above; it is called only
        // here.
        parseRoot();
    }

    private void parseRoot () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findViewById searches the root and its descendants and gives null for an id it cannot
        // find, so a getter below returns null if the root layout lacks that id.
        videoContainer = rootView.findViewById(R.id.video_fl);
        funcsContainer = rootView.findViewById(R.id.fl_ycf_page);
        interactContainer = rootView.findViewById(R.id.fl_interact_parent);
        interactResultContainer = rootView.findViewById(R.id.fl_interact_result_parent);
        indexContainer = rootView.findViewById(R.id.interact_container_fl);
        loadingContainer = rootView.findViewById(R.id.room_loading_container);
    }

    @Override
    public FrameLayout getVideoRootContainer() {
        return videoContainer;
    }

    @Override
    public FrameLayout getFuncsContainer() {
        return funcsContainer;
    }

    @Override
    public FrameLayout getInteractContainer() {
        return interactContainer;
    }

    @Override
    public FrameLayout getInteractResultContainer() {
        return interactResultContainer;
    }

    @Override
    public FrameLayout getIndexContainer() {
        return indexContainer;
    }

    @Override
    public FrameLayout getLoadingContainer() {
        return loadingContainer;
    }

}
