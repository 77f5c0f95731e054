/*
 * Implements CallFactory by wrapping each given launcher in a new CallImpl.
 */
package com.baidu.media;

public class HttpCallFactory implements HttpClientBuilder.CallFactory {

    @Override
    public PermissionRequest createCall(ActivityLauncher launcher) {
        return new CallImpl(launcher);
    }
}
