/*
 * Supplies backup hosts for a url, which may be null, together with the non-null CDN config.
 */
package com.dradenor.net.cdn.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.net.cdn.config.ICDNConfig;

import java.util.List;

public interface IBackupHostProvider {

    @Nullable
    List<String> getBackupHost(String url);

    @NonNull
    ICDNConfig getConfig();
}
