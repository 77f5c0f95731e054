package com.dradenor.net.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * <p>
 *  section legacy extra parameter like header / cookie /
 * </P>
 */
public interface ExtraParam {

    /**
     * transform Input to okhttp {@link Request}
     *
     * @param okHttpRequest okhttp request to build on
     * @return convert to okhttp request
     */
    @NonNull
    Request transform(Request okHttpRequest);

    /**
     * May return null when there are no extra headers; callers must handle that.
     */
    @Nullable
    Map<String, String> getHeader();

    /**
     * Must never be null; return an empty list when there are no cookies.
     */
    @NonNull
    List<String> getCookies();
}
