package com.dradenor.yike.mvp.grouptitle.service;

import com.baidu.media.IComponentService;

/**
 * 小组标题服务接口
 */
public interface IGroupTitleComponentService extends IComponentService {
   
}
