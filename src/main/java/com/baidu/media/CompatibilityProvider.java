/*
 * Declares a provider of settings, a loaded message, tracks and a type, from which a list of
 * compatibility entries is derived.
 */
package com.baidu.media;

import java.util.List;

public interface CompatibilityProvider extends Annotated2 {

    public enum Compatibility {
        COMPATIBLE,
        NEEDS_WRAPPER,
        INCOMPATIBLE
    }

    NameResolver getSettings();

    ProtoMessage load();

    List<CompatibilityEntry> getEntries();

    ProviderType getType();

    TrackSet getTracks();

    public static final class DefaultImpls {
        /**
         * Fallback for getEntries: calls load afresh on each call and resolves its result against
         * the current settings and tracks.
         */
        public static List<CompatibilityEntry> getEntries(CompatibilityProvider compatibilityProvider) {
            return CompatibilityEntry.Companion.resolve(compatibilityProvider.load(), compatibilityProvider.getSettings(), compatibilityProvider.getTracks());
        }
    }
}
