/*
 * Presents several Annotations sources as one, consulting the delegates in list order. Emptiness
 * holds only when every delegate is empty; iteration joins each delegate's entries one after
 * another; findAnnotation takes the first non-null answer from any delegate; hasAnnotation stops
 * at the first delegate that reports a match.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CompositeAnnotations implements Annotations {
    private final List<Annotations> delegates;

    public CompositeAnnotations(List<? extends Annotations> delegates) {
        Intrinsics.checkNotNullParameter(delegates, "delegates");
        // The field holds the caller's list reference itself, so later changes to that list show
        // up in every query.
        this.delegates = (List<Annotations>) delegates;
    }

    @Override
    public boolean isEmpty() {
        Iterable<Annotations> iterable = (Iterable) this.delegates;
        // Shortcut for an empty collection; the loop below would also return true, since no
        // delegate would be checked.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Annotations element : iterable) {
            if (!element.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Iterator<KeyframeProvider> iterator() {
        // Each delegate becomes a sequence of its own entries, and these are joined in delegate
        // order.
        return CollectionsKt3.flatMap(ListUtils.asSequence((Iterable) delegates), new Function1<Annotations, IterableSource<? extends KeyframeProvider>>() {
            @Override
            public IterableSource<KeyframeProvider> invoke(Annotations it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return ListUtils.asSequence(it);
            }
        }).iterator();
    }

    @Override
    public KeyframeProvider findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Asks each delegate in turn, drops null answers and keeps the first remaining one. An
        // earlier delegate wins when several hold the same name, and the result is null when none
        // does.
        return (KeyframeProvider) CollectionsKt3.firstOrNull((IterableSource) CollectionsKt3.mapNotNull(ListUtils.asSequence((Iterable) delegates), new Function1<Annotations, KeyframeProvider>() {
            @Override
            public KeyframeProvider invoke(Annotations it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return it.findAnnotation(fqName);
            }
        }));
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Iterator iterator = ListUtils.asSequence((Iterable) delegates).iterator();
        while (iterator.hasNext()) {
            if (((Annotations) iterator.next()).hasAnnotation(fqName)) {
                return true;
            }
        }
        return false;
    }

    public CompositeAnnotations(Annotations... delegates) {
        this(ArrayUtils.toList(delegates));
    }
}
