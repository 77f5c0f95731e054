/*
 * Registry of resource transcoders searched in registration order. findTranscoder returns an
 * identity transcoder when the source type already is the target type, else the first matching
 * entry, else throws. getTranscodeTypes answers with the same matching rule. All public methods
 * lock on the registry, so registering and lookups from different threads do not overlap.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> findTranscoder(
            @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
        // Checked before the list, so an identity conversion wins even over a registered
        // transcoder.
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        // The first match wins, so a transcoder registered earlier shadows later ones for the same
        // types.
        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(resourceClass, transcodedClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from "
                        + resourceClass
                        + " to "
                        + transcodedClass);
    }

    public synchronized <Z, R> void register(
            @NonNull Class<Z> decodedClass,
            @NonNull Class<R> transcodedClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        // Appends without checking for duplicates.
        transcoders.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeTypes(
            @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
        List<Class<R>> result = new ArrayList<>();
        // When the data is already of the target type the result holds transcodeClass exactly
        // once.
        if (transcodeClass.isAssignableFrom(dataClass)) {
            result.add(transcodeClass);
            return result;
        }
        // transcodeClass is added once per matching entry, so two matching registrations give a
        // list of two identical entries; no match gives an empty list.
        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, transcodeClass)) {
                result.add(transcodeClass);
            }
        }
        return result;
    }

    public static final class TranscoderEntry<Z, R> {
        private final Class<Z> fromClass;
        private final Class<R> toClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(
                @NonNull Class<Z> fromClass,
                @NonNull Class<R> toClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Matches when the data is the entry's source type or a subtype, and the entry's
            // output is the wanted type or a subtype: an Object-to-String entry matches Integer
            // data asked as CharSequence.
            return fromClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(toClass);
        }
    }
}
