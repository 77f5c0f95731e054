/*
 * Contract for the room-type presenters that AppContainerPresenter delegates to; it matches
 * IAppContainerPresenter without data injection.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;

public interface IContainerPresenter {

    /**
     * appContainer的初始化
     */
    void loadAppContainer();


    void loadAppConsumer();


    void adjustH5Page(String pageId, boolean show, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner);
}
