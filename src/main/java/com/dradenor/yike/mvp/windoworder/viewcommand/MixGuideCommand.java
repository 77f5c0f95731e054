/*
 * Reuses the HxGuideCommand voice guide with show type fixed at 1, the single-item guide.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import com.dradenor.yike.mvp.windoworder.CommandModel;

public class MixGuideCommand extends HxGuideCommand {
    public MixGuideCommand(CommandModel commandModel) {
        super(commandModel);
    }

    @Override
    public int getShowType() {
        return 1;
    }
}
