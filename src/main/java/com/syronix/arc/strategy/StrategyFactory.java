/*
 * Turns an ArcConfig into a strategy chosen by its type string. A null config or a null type is
 * rejected first with ArcException.
 */
package com.syronix.arc.strategy;

import com.syronix.arc.config.ArcConfig;
import com.syronix.arc.config.ArcConfigLiveLog;
import com.syronix.arc.exception.ArcException;
import com.syronix.arc.strategy.listener.IArcStrategyToCloudListener;

public class StrategyFactory {
    public static AbsArcStrategy getStrategy(ArcConfig arcConfig, IArcStrategyToCloudListener arcStrategyToCloudListener) {
        if(arcConfig == null){
            throw new ArcException("初始化Strategy报错，arcConfig is null~~");
        }
        if(arcConfig.getArcType() == null){
            throw new ArcException("初始化Strategy报错，arcConfig.arcTypeEnum is null~~");
        }
        // A string switch compares with equals, and only "log" is handled. The cast throws
        // ClassCastException if that config is not an ArcConfigLiveLog, and any other type throws
        // IllegalStateException.
        switch (arcConfig.getArcType()) {
            case "log":
                return new ArcOfLogStrategy((ArcConfigLiveLog) arcConfig, arcStrategyToCloudListener);
            default:
                throw new IllegalStateException("Unexpected value: " + arcConfig.getArcType());
        }
    }
}
