package com.dradenor.yike.mvp.plugin.plugin.pkshare.service;

import com.baidu.media.IComponentService;

import java.util.List;

/**
 * 处理课堂PK战绩的分享操作
 *
 */
public interface IPKShareComponentService extends IComponentService {

    /**
     * 将待分享记录的id列表交给当前服务处理
     *
     */
    void share(List<String> ids);
}
