/*
 * Base class for queued commands. It holds the shared model and a callback, and a subclass must
 * call finish on that callback once done, or the controller never starts the next command.
 */
package com.dradenor.yike.mvp.windoworder.base;

import com.dradenor.yike.mvp.windoworder.CommandModel;

public abstract class WindowCommand  implements Command {
    public CommandModel commandModel;
    public CommandCallback commandCallback;

    public WindowCommand(CommandModel commandModel){
        this.commandModel = commandModel;
    }

    public void setCommandCallback(CommandCallback commandCallback) {
        this.commandCallback = commandCallback;
    }

    public interface  CommandCallback{
        void finish();
    }
}
