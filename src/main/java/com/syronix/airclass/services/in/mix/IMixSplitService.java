/*
 * Service contract returning a record Class and applying an addition score by integer index.
 */
package com.syronix.airclass.services.in.mix;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMixSplitService extends AbsServiceProvider {
    Class getRecordClass();

    public void AiBxBoxAdditionScore( int index);
}
