/*
 * Adds no members to Pullmessage.ListItem, so it carries exactly the inherited fields under its
 * own type name.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.Pullmessage;

public class InteractChatMessage extends Pullmessage.ListItem {
	
}
