/*
 * Serializable outline configuration holder. The tab and select lists start empty, while the jump
 * and score info start null until set.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.homework.common.net.model.v1.GTC2Outline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainGTCConfigBean implements Serializable {
    public List<GTC2Outline.OlTabListItem> olTabList = new ArrayList<>();

    public List<GTC2Outline.OlSelectListItem> olSelectList = new ArrayList<>();

    public GTC2Outline.OlJumpInfo olJumpUrl;

    public GTC2Outline.OlScoreInfo olScoreInfo;

}
