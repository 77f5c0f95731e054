/*
 * Records when the grade last changed, in milliseconds, and triggers a user-info sync.
 */
package com.syronix.spi.service.homework;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface HomeworkSyncService extends AbsServiceProvider {
    void setLastChangeGradeTime(long timeMillis);

    void syncUserInfo();
}
