package com.syronix.action.core;

import java.io.Serializable;

/**
 * The web page's window configuration call. Holds WindowConfigBean, the configuration a page hands
 * to its hosting page (ForbidBackActivity.setWindowConfig); the hosts of this app apply none of its
 * settings, so the bean carries no fields yet.
 */
public class CoreWindowConfigAction {

    /** Window configuration of a page. */
    public static class WindowConfigBean implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
