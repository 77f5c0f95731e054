/*
 * Service contract with two generic trace hooks that each accept a model of any type.
 */
package com.baidu.homework.service;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMvpSignalTrace extends AbsServiceProvider {

    <LcsModel_> void trace2RealBizConsumeContainerArriveLayer(LcsModel_ model);

    <LcsModel_> void trace2RealBizConsumeContainerConsumeEndLayer(LcsModel_ model);
}
