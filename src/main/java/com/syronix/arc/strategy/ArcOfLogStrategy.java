/*
 * Log strategy that a factory builds from a live-log config. Construction stores the config and
 * the cloud listener, then runs initialization. hitCheck decides which files the strategy accepts.
 */
package com.syronix.arc.strategy;

import com.syronix.arc.config.ArcConfig;
import com.syronix.arc.config.ArcConfigLiveLog;
import com.syronix.arc.strategy.enumeration.ToCloudActionEnum;
import com.syronix.arc.strategy.listener.IArcStrategyToCloudListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArcOfLogStrategy extends AbsArcStrategy {
    private static final String TAG = "ArcOfLogStrategy";
    private List<ToCloudActionEnum> mActionDataList;
    private ArcConfigLiveLog mArcConfigLiveLog;
    private IArcStrategyToCloudListener mArcStrategyToCloudListener;

    public ArcOfLogStrategy(ArcConfigLiveLog arcConfigLiveLog, IArcStrategyToCloudListener arcStrategyToCloudListener) {
        this.mArcConfigLiveLog = arcConfigLiveLog;
        this.mArcStrategyToCloudListener = arcStrategyToCloudListener;

        // Runs last, so the action list exists before the instance is handed back. Initialization
        // also registers the cloud notification observer.
        initWithArcConfig();
    }

    @Override
    public AbsArcStrategy createStrategy(ArcConfig arcConfig) {
        // Returns null; instances of this strategy come from its constructor instead.
        return null;
    }

    /**
     * 通过ArcConfig初始化
     */
    @Override
    public void initWithArcConfig() {
        mActionDataList = new ArrayList<>();
        registerToCloudNotiObserver();
    }

    /**
     * 命中校验
     */
    @Override
    public boolean hitCheck(File file) {
        //命中校验
        if (file == null) {
            return false;
        }
        // The suffix test is case-sensitive: "logs.zip" passes, while "logs.ZIP" and a null file
        // fail.
        if (!file.getName().endsWith(".zip")) {
            return false;
        }
        return true;
    }

    private void registerToCloudNotiObserver() {
    }


    public void flushToCloudActionEnum(ToCloudActionEnum toCloudActionEnum) {

    }

}
