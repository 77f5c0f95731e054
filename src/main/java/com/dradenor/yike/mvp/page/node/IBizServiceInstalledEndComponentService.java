/*
 * Component service contract that declares no members beyond those inherited from
 * IComponentServiceBase.
 */
package com.dradenor.yike.mvp.page.node;

import com.baidu.media.IComponentServiceBase;

public interface IBizServiceInstalledEndComponentService extends IComponentServiceBase {
}
