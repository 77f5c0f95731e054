/*
 * Adapts a generic Callback to a BooleanResultHost. Each result is forwarded together with the
 * owner.
 */
package com.baidu.media;

import com.dradenor.base.Callback;

public final class BooleanCallbackBridge implements Callback {
    public final BooleanResultHost owner;

    @Override
    public Runnable bind(Object o) {
        return CallbackBinder.bind(this, o);
    }

    @Override
    public final void onResult(Object t) {

        // A result that is not a Boolean throws ClassCastException.
        BooleanResultHost.handleResult(owner, (Boolean) t);
    }

    public BooleanCallbackBridge(BooleanResultHost owner) {
        this.owner = owner;
    }

}
