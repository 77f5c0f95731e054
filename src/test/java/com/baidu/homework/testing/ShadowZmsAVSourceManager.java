package com.baidu.homework.testing;

import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.InvokeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The ZMS engine's capture-device manager of a phone whose engine starts (with {@link ShadowZmsEngine#starts}):
 * its init answers success (0); its other native calls do nothing, as with no native library.
 */
@Implements(ZmsAVSourceManager.class)
public class ShadowZmsAVSourceManager extends ShadowZmsObject {

    @Implementation
    protected void init(InvokeResult initResult, AudioManagerCallback audioCallback) {
        initResult.onResult(0, "ok");
    }
}
