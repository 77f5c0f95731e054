/*
 * Runs a queue of window commands in order. Each type is built by the factory, given this
 * controller as its callback, and run. Its finish call starts the next type, so each command waits
 * for the one before it.
 */
package com.dradenor.yike.mvp.windoworder;

import com.dradenor.yike.mvp.windoworder.base.WindowCommand;

import java.util.ArrayList;
import java.util.List;

public class CommandController extends WindowCommand implements WindowCommand.CommandCallback {
    List<CommandType> commands = new ArrayList<>();

    public CommandController(CommandModel commandModel) {
        super(commandModel);
    }

    public void addCommand(CommandType type){
        commands.add(type);
    }

    @Override
    public void doCommand() {
        if(commands.size() > 0){
            WindowCommand windowCommand = CommandFactory.getCommand(commands.get(0), commandModel);
            // The type is taken off the queue before the command runs, because a command that
            // skips its dialog calls finish synchronously and re-enters doCommand.
            commands.remove(0);
            if(windowCommand != null){
                windowCommand.setCommandCallback(this);
                windowCommand.doCommand();
            }
        }
    }

    @Override
    public void finish() {
        doCommand();
    }
}
