/*
 * Bundles seven configuration sections (project, media render, lifecycle, log diagnose, metrics,
 * play-decode-resume and test case) into one immutable value with public final fields. The
 * constructor runs each argument through the not-null check before storing it. equals, hashCode
 * and toString work from those stored sections plus a fixed source label and revision, so two
 * instances compare by content.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHLifecycleConfiguration;
import com.dalvenor.vh.android.GuardVHLogDiagnoseConfiguration;
import com.dalvenor.vh.android.GuardVHMediaRenderConfiguration;
import com.dalvenor.vh.android.GuardVHProjectConfiguration;

public final class EffectiveConfiguration {
    public final GuardVHProjectConfiguration project;
    public final GuardVHMediaRenderConfiguration mediaRender;
    public final GuardVHLifecycleConfiguration lifecycle;
    public final GuardVHLogDiagnoseConfiguration logDiagnose;
    public final MetricsConfiguration metrics;
    public final PlayDecodeResume playDecodeResume;
    public final TestCase testCase;

    /**
     * Every section is required. The checks run in parameter order before any field is assigned,
     * so a rejected argument stops construction with no partly built object.
     */
    public EffectiveConfiguration(
            GuardVHProjectConfiguration project,
            GuardVHMediaRenderConfiguration mediaRender,
            GuardVHLifecycleConfiguration lifecycle,
            GuardVHLogDiagnoseConfiguration logDiagnose,
            MetricsConfiguration metrics,
            PlayDecodeResume playDecodeResume,
            TestCase testCase
    ) {
        // The source is a fixed literal, not a parameter, so this check always receives the same
        // constant string.
        Intrinsics.checkNotNullParameter("guard_vh_config", "source");
        Intrinsics.checkNotNullParameter(project, "project");
        Intrinsics.checkNotNullParameter(mediaRender, "mediaRender");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(logDiagnose, "logDiagnose");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        Intrinsics.checkNotNullParameter(playDecodeResume, "playDecodeResume");
        Intrinsics.checkNotNullParameter(testCase, "testCase");
        this.project = project;
        this.mediaRender = mediaRender;
        this.lifecycle = lifecycle;
        this.logDiagnose = logDiagnose;
        this.metrics = metrics;
        this.playDecodeResume = playDecodeResume;
        this.testCase = testCase;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false here without reaching any
        // field comparison.
        if (!(other instanceof EffectiveConfiguration)) {
            return false;
        }

        EffectiveConfiguration castOther = (EffectiveConfiguration)other;
        // Both sides are the same constant, so this step always passes; equality is decided only
        // by the seven sections below.
        if (!Intrinsics.areEqual("guard_vh_config", "guard_vh_config")) return false;
        if (!Intrinsics.areEqual(project, castOther.project)) return false;
        if (!Intrinsics.areEqual(mediaRender, castOther.mediaRender)) return false;
        if (!Intrinsics.areEqual(lifecycle, castOther.lifecycle)) return false;
        if (!Intrinsics.areEqual(logDiagnose, castOther.logDiagnose)) return false;
        if (!Intrinsics.areEqual(metrics, castOther.metrics)) return false;
        if (!Intrinsics.areEqual(playDecodeResume, castOther.playDecodeResume)) return false;
        if (!Intrinsics.areEqual(testCase, castOther.testCase)) return false;
        return true;
    }

    @Override
    public int hashCode() {

        // Long.hashCode(1L) is 1, matching the configRevision=1 that toString prints.
        int result = Long.hashCode(1L);
        // fixed contribution of the constant source
        result = 31 * result - 625888171;
        // Worked value: the seed 1 becomes 31 * 1 - 625888171 = -625888140 before project is mixed
        // in. Later steps may overflow and wrap, which is harmless for a hash.
        result = 31 * result + project.hashCode();
        result = 31 * result + mediaRender.hashCode();
        result = 31 * result + lifecycle.hashCode();
        result = 31 * result + logDiagnose.hashCode();
        result = 31 * result + metrics.hashCode();
        result = 31 * result + playDecodeResume.hashCode();
        // testCase adds nothing beyond the final multiplication
        result = 31 * result;
        // Every field mixed in is also compared in equals, so equal instances always produce equal
        // hashes.
        return result;
    }

    @Override
    public String toString() {
        // The revision and source are printed as constants, followed by each section's own
        // toString in field order.
        return "GuardVHEffectiveConfiguration(configRevision=1, source=guard_vh_config, project=" + project + ", mediaRender=" + mediaRender + ", lifecycle=" + lifecycle + ", logDiagnose=" + logDiagnose + ", metrics=" + metrics + ", playDecodeResume=" + playDecodeResume + ", testCase=" + testCase + ")";
    }
}
