/*
 * Declares a stream service keyed by AVATAR, COURSE or ANY: callers fetch a SurfaceView or
 * register a listener per key, and control pulling, stopping, re-pulling and definition switching.
 */
package com.dradenor.yike.mvp.mix.service.teacher;

import android.view.SurfaceView;

import com.baidu.media.IService;

public interface IMixTeacherStreamService extends IService {

    /**
     * Marker with no members; tags int parameters that take the constants below.
     */
    public @interface Key {

    }

    public static final int AVATAR = 1;
    public static final int COURSE = 2;
    public static final int ANY = 3;

    SurfaceView getSurface(@Key int key);

    void addListener(@Key int key, StreamEventListener listener);

    void pullTeacherStream();

    void stopPullUserStream();

    void rePullUserStream();

    void switchDefinition(String definition);

    void defaultDefinition();
}
