package com.syronix.arc.strategy;

import com.syronix.arc.config.ArcConfig;

import java.io.File;

/**
 * A strategy of the arc (local log archive) module for one arc type: it is set up from its config
 * and decides which local files are to be uploaded.
 */
public abstract class AbsArcStrategy {

    /** Builds a strategy for the given config, or null when this strategy does not build others. */
    public abstract AbsArcStrategy createStrategy(ArcConfig arcConfig);

    /** Sets the strategy up from its config. */
    public abstract void initWithArcConfig();

    /** Whether the file is one this strategy uploads. */
    public abstract boolean hitCheck(File file);
}
