/*
 * Service contract that adds one call to close the Schulte interaction.
 */
package com.dradenor.yike.mvp.record.service.schulte;

import com.baidu.media.IComponentService;

public interface ISchulteComponentService extends IComponentService {

    void closeSch();
}
