/*
 * Callback-holder contract: callers attach an Action through the chainable withAction, then call
 * start.
 */
package com.baidu.media;

public interface ActionStarter {

    public interface Action {
        void onAction();
    }

    ActionStarter withAction(Action action);

    void start();
}
