/*
 * Mutable settings bag for pulling a stream. Its public fields start at preset defaults, and
 * callers override the ones they need before passing it on. It has no methods, and its unset
 * reference fields stay null.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.callback.MediaSideInfoListener;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.Map;

public class PullStreamOptions {
    public Map<Long, Long> aiPositionMap;
    public long[] aiPositionVector;
    /**
     * Copies the static ZmsUtils.availableBlockSize when each instance is created; later changes
     * to the static do not reach existing instances.
     */
    public long availableBlockSize = ZmsUtils.availableBlockSize;
    public String cdnUrl;
    public String[] cdnUrlList;
    public boolean cacheEnable = true;
    public long cacheTime = 0;
    public long currentPosInterval = 1000;
    /**
     * Defaults to the high definition, while PushStreamOptions defaults to standard.
     */
    public ZmsEngineStreamDefinition definitionNo = ZmsEngineStreamDefinition.DEFINITION_HIGH;
    public boolean definitionGray = false;
    public String definitionConfigString;
    public boolean hasAudio = true;
    public boolean hasVideo = true;
    public long hlsLivingStartTime = 0;
    public boolean isHost = false;
    public boolean meetingMode = false;
    /**
     * Starts at -1, below any non-negative message id.
     */
    public int lastReceiveMsgId = -1;
    public String m3u8DirPath;
    public int maxCacheFileCount = 3;
    /**
     * Null unless a caller assigns a listener.
     */
    public MediaSideInfoListener mediaSideInfoListener = null;
    public boolean mediaInfoReliable = false;
    public boolean pause = false;
    public String protocol = "default";
    public boolean prepareCache;
    public int startPos = 0;
    public String urlJsonString;

}
