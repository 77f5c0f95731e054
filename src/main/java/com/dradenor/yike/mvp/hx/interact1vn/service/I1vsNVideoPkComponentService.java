/*
 * Declares the two stage calls this component service accepts: putting students on stage from a
 * PkStageOnActionBean and taking them off from a PkStageOffActionBean, each with a
 * HybridWebView.ReturnCallback.
 */
package com.dradenor.yike.mvp.hx.interact1vn.service;

import com.baidu.media.IComponentService;
import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;

public interface I1vsNVideoPkComponentService extends IComponentService {

    void onStage(PkStageOnActionBean bean, HybridWebView.ReturnCallback returnCallback);

    void offStage(PkStageOffActionBean bean, HybridWebView.ReturnCallback returnCallback);
}
