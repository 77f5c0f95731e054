/*
 * Controls a live process: start it, stop it with a startSelf flag, query isLiveProcess, and
 * toggle multi-process mode.
 */
package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMvpLiveProcess extends AbsServiceProvider {

    void startLiveProcess();

    void stopLiveProcess(boolean startSelf);

    boolean isLiveProcess();

    void setIsOpenMulProcess(boolean isOpen);
}
