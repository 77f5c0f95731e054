/*
 * Contract for loaders that deliver CDN back-host rules, possibly null, through a callback that
 * can fire more than once.
 */
package com.dradenor.net.cdn.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.net.cdn.bean.CDNBackHostRules;

public interface ICDNBackHostRulesLoader {

    void load(@NonNull OnLoadFinishCallback onLoadFinishCallback);

    interface OnLoadFinishCallback {
        void onLoadFinish(@Nullable CDNBackHostRules rule);
    }
}
