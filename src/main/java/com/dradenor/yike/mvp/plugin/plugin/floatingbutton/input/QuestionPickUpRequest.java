package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

/**
 * 问题捡起数据请求接口
 * (负责请求数据，
 * 不负责更新ui)
 */
public interface QuestionPickUpRequest
        extends BaseRequester {

}
