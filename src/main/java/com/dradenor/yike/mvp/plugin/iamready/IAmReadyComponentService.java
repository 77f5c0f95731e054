/*
 * Component service with calls to show and remove a button for testing.
 */
package com.dradenor.yike.mvp.plugin.iamready;

import com.baidu.media.ComponentService;

public interface IAmReadyComponentService extends ComponentService {
    void removeButtonForTest();

    void showButtonForTest();
}
