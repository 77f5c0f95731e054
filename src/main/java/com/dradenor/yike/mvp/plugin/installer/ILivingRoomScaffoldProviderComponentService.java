/*
 * Component service that exposes a holder of the classroom's root container views, each looked up
 * from a decor view when the holder is built.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.view.ViewGroup;

import com.baidu.media.IComponentService;

/**
 * 直播间主框架
 *
 */

public interface ILivingRoomScaffoldProviderComponentService extends IComponentService {
    ComponentHolder queryComponentHolder();

    /**
     * 教室内各部分的根容器
     */
    class ComponentHolder {
        public ViewGroup courseWareContainer;
        public ViewGroup courseWareMirrorContainer;
        public ViewGroup studentGroupContainer;

        public ViewGroup summaryContainer;
        public ViewGroup summaryMirrorContainer;

        /**
         * Each field comes from findViewById on the given view, so a container missing from that
         * layout is left null.
         */
        public ComponentHolder(ViewGroup decorView) {
            courseWareContainer = decorView.findViewById(R.id.component_courseware_container);
            courseWareMirrorContainer = decorView.findViewById(R.id.component_courseware_mirror_container);
            studentGroupContainer = decorView.findViewById(R.id.component_student_group_container);
            // When the student group container is absent, the lookup retries with the
            // common-background id, and the field may still be null afterwards.
            if (studentGroupContainer == null) {
                studentGroupContainer = decorView.findViewById(R.id.component_student_group_container_in_common_background);
            }
            summaryContainer = decorView.findViewById(R.id.component_summary_container);
        }
    }
}
