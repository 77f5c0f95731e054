/*
 * Contract for the top-level presenter: creating containers, registering consumers, injecting
 * front-end data by key, and applying page switches through the page map and an operation runner.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;

public interface IAppContainerPresenter {

    /**
     * appContainer的初始化
     */
    void loadAppContainer();


    void loadAppConsumer();

    /**
     * 向container注入数据
     */
    void injectDataToContainer(String key, String value);

    void adjustH5Page(String pageId, boolean show, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner);
}
