/*
 * Declares the settings of a processor as setters for display and behaviour flags, layout,
 * renderer, formatter, included types and source files, plus getters for rules and an
 * annotation-arguments policy. The only logic is in SettingsUtil, which reads two flags from that
 * policy.
 */
package com.baidu.media;

import java.util.Set;

public interface ProcessorConfig {
    void setCompact(boolean compact);

    void setLayout(Layout layout);

    void setRenderer(Renderer renderer);

    void setFormatter(Formatter formatter);

    void setDebug(boolean debugEnabled);

    Set<ClassIdentifier> getRules();

    void setWrapLines(boolean wrapping);

    void setStrict(boolean strict);

    void setIncludedTypes(Set<ClassIdentifier> includedTypes);

    AnnotationArgumentsPolicy getSettings();

    void setShowHeaders(boolean show);

    void setVisible(boolean visible);

    void setSourceFiles(Set<? extends SourceFile> sourceFiles);

    boolean isDrawTitles();

    boolean isEnabled();

    void setSettings(AnnotationArgumentsPolicy settings);

    void setCollapsed(boolean collapsed);

    /**
     * Static helpers that read the annotation-argument flags through config.getSettings() on every
     * call instead of caching them.
     */
    final class SettingsUtil {
        public static boolean includesAnnotationArguments(ProcessorConfig config) {
            return config.getSettings().getIncludeAnnotationArguments();
        }

        public static boolean includesEmptyAnnotationArguments(ProcessorConfig config) {
            return config.getSettings().getIncludeEmptyAnnotationArguments();
        }
    }
}
