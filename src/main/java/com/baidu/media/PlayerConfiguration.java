/*
 * Immutable holder bundling seven configuration parts for the player. Five parts come from the
 * caller; playDecodeResume and testCase are created fresh with default constructors. equals
 * compares all seven by value, and hashCode combines six of them.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHLifecycleConfiguration;
import com.dalvenor.vh.android.GuardVHLogDiagnoseConfiguration;
import com.dalvenor.vh.android.GuardVHMediaRenderConfiguration;
import com.dalvenor.vh.android.GuardVHProjectConfiguration;

public final class PlayerConfiguration {
    public final GuardVHProjectConfiguration project;
    public final GuardVHMediaRenderConfiguration mediaRender;
    public final GuardVHLifecycleConfiguration lifecycle;
    public final GuardVHLogDiagnoseConfiguration logDiagnose;
    public final MetricsConfiguration metrics;
    public final PlayDecodeResume playDecodeResume;
    public final TestCaseConfiguration testCase;

    public PlayerConfiguration(GuardVHProjectConfiguration guardVHProjectConfiguration, GuardVHMediaRenderConfiguration guardVHMediaRenderConfiguration, GuardVHLifecycleConfiguration guardVHLifecycleConfiguration, GuardVHLogDiagnoseConfiguration guardVHLogDiagnoseConfiguration, MetricsConfiguration metricsConfiguration) {
        // Created here rather than passed in, so two configurations compare equal on these parts
        // only if their types define equality by value.
        PlayDecodeResume playDecodeResume2 = new PlayDecodeResume();
        TestCaseConfiguration testCase2 = new TestCaseConfiguration();
        // Each caller-supplied part must be non-null, and the given name identifies which one
        // failed; the two checks after these see just-created objects.
        ObjectChecks.checkNotNull(guardVHProjectConfiguration, "project");
        ObjectChecks.checkNotNull(guardVHMediaRenderConfiguration, "mediaRender");
        ObjectChecks.checkNotNull(guardVHLifecycleConfiguration, "lifecycle");
        ObjectChecks.checkNotNull(guardVHLogDiagnoseConfiguration, "logDiagnose");
        ObjectChecks.checkNotNull(metricsConfiguration, "metrics");
        ObjectChecks.checkNotNull(playDecodeResume2, "playDecodeResume");
        ObjectChecks.checkNotNull(testCase2, "testCase");
        this.project = guardVHProjectConfiguration;
        this.mediaRender = guardVHMediaRenderConfiguration;
        this.lifecycle = guardVHLifecycleConfiguration;
        this.logDiagnose = guardVHLogDiagnoseConfiguration;
        this.metrics = metricsConfiguration;
        this.playDecodeResume = playDecodeResume2;
        this.testCase = testCase2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerConfiguration)) {
            return false;
        }
        PlayerConfiguration playerConfiguration = (PlayerConfiguration) obj;
        // Compares part by part and stops at the first mismatch.
        if (!ObjectChecks.areEqual(this.project, playerConfiguration.project) || !ObjectChecks.areEqual(this.mediaRender, playerConfiguration.mediaRender) || !ObjectChecks.areEqual(this.lifecycle, playerConfiguration.lifecycle) || !ObjectChecks.areEqual(this.logDiagnose, playerConfiguration.logDiagnose) || !ObjectChecks.areEqual(this.metrics, playerConfiguration.metrics) || !ObjectChecks.areEqual(this.playDecodeResume, playerConfiguration.playDecodeResume) || !ObjectChecks.areEqual(this.testCase, playerConfiguration.testCase)) {
            return false;
        }
        return true;
    }

    // testCase does not contribute to the hash.
    @Override
    public final int hashCode() {
        // Horner-style hash with multiplier 31 over project through playDecodeResume, then one
        // final multiply by 31; because testCase is left out, equal objects still hash equally.
        return (this.playDecodeResume.hashCode() + ((this.metrics.hashCode() + ((this.logDiagnose.hashCode() + ((this.lifecycle.hashCode() + ((this.mediaRender.hashCode() + (this.project.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        // The printed prefix is "GuardVHConfiguration", not the class name, followed by each
        // part's toString.
        return "GuardVHConfiguration(project=" + this.project + ", mediaRender=" + this.mediaRender + ", lifecycle=" + this.lifecycle + ", logDiagnose=" + this.logDiagnose + ", metrics=" + this.metrics + ", playDecodeResume=" + this.playDecodeResume + ", testCase=" + this.testCase + ')';
    }
}
