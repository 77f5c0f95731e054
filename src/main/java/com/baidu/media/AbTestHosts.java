package com.baidu.media;

/**
 * Hosts of the AB-test service. SdkInitTask uses TEST_HOST in QA/debug builds that run against
 * the test environment, and the production host otherwise.
 */
public final class AbTestHosts {
    public static final String TEST_HOST = "abtest-testhost.example";

    private AbTestHosts() {
    }
}
