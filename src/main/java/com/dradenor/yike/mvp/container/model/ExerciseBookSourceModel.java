/*
 * Serializable holder for a bundle item, a source item and a numeric tid, all as public fields
 * that callers set directly.
 */
package com.dradenor.yike.mvp.container.model;

import com.baidu.homework.livecommon.baseroom.model.SourceListItem;

import java.io.Serializable;

/**
 * Describe:资料管理-小题练习本数据模型
 **/
public class ExerciseBookSourceModel implements Serializable {
    public SourceListItem bundle;
    public SourceListItem source;
    public long tid;
}
