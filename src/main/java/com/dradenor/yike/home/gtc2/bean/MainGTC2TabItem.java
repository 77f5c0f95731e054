/*
 * Tab entry that adds one outline tab item to the inherited tab fields.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.homework.common.net.model.v1.GTC2Outline;

public class MainGTC2TabItem extends MainGTCTabData {
    public GTC2Outline.OlTabListItem item;

}
