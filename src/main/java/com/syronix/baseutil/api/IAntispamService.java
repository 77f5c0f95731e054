package com.syronix.baseutil.api;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

/**
 * The anti-spam service of the base-util module, found through the router
 * (AntispamServiceImpl, path "/baseutil/baseutilService"): the random key and the signature that
 * go with each request, whether the native part started, and the reset of its clock after the
 * server asks for it.
 */
public interface IAntispamService extends IProvider {
    String getRandomKeyFromBaseUtil();

    String getSignFromBaseUtil(List<String> list);

    boolean isBaseUtilInitSuccess();

    void resetAntispam(@Nullable Map<String, String> map);
}
