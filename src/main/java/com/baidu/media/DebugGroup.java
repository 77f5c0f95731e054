/*
 * Pairs a group name with its list of confirm items; the list is stored as passed, without
 * copying.
 */
package com.baidu.media;

import com.baidu.homework.debug.service.ConfirmItem;

import java.util.List;

public class DebugGroup {
    public final List<ConfirmItem> entries;
    public final String name;

    public DebugGroup(String name, List<ConfirmItem> entries) {
        this.name = name;
        this.entries = entries;
    }
}
