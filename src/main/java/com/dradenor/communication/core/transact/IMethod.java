package com.dradenor.communication.core.transact;

import android.os.Bundle;

/**
 * One call that a process serves for another, registered in MethodInvoker under its id:
 * transfer handles the data sent by the other process and answers with its own; check is the
 * cheap probe the other process makes before calling.
 */
public interface IMethod {
    Bundle transfer(Bundle from);

    void check();
}
