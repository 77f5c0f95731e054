/*
 * Wraps another Annotations and exposes only the KeyframeProvider entries whose ClassIdentifier,
 * read from getKeyframeData, passes fqNameFilter. Lookups by name apply the filter to the queried
 * name before asking the delegate. Iteration copies the matching entries into a new list on each
 * call. The inverted flag is read only by isEmpty.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteredPackageFragments implements Annotations {
    private final Annotations delegate;
    private final boolean inverted;
    private final Function1<ClassIdentifier, Boolean> fqNameFilter;

    public FilteredPackageFragments(Annotations delegate, boolean isInverted, Function1<? super ClassIdentifier, Boolean> fqNameFilter) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(fqNameFilter, "fqNameFilter");
        this.delegate = delegate;
        this.inverted = isInverted;
        this.fqNameFilter = (Function1<ClassIdentifier, Boolean>) fqNameFilter;
    }

    /**
     * An entry with a null identifier never matches, and the filter is not called for it.
     */
    private final boolean matchesFilter(KeyframeProvider annotation) {
        ClassIdentifier fqName = annotation.getKeyframeData();
        return fqName != null && this.fqNameFilter.invoke(fqName).booleanValue();
    }

    @Override
    public boolean isEmpty() {
        Annotations annotations = this.delegate;
        boolean anyMatches = false;
        // An empty Collection delegate skips the scan and leaves anyMatches false; any other
        // delegate is iterated up to the first match.
        if (!(annotations instanceof Collection) || !((Collection) annotations).isEmpty()) {
            Iterator iterator = annotations.iterator();
            while (iterator.hasNext()) {
                KeyframeProvider annotation = (KeyframeProvider) iterator.next();
                if (matchesFilter(annotation)) {
                    anyMatches = true;
                    break;
                }
            }
        }
        if (this.inverted) {
            return !anyMatches;
        }
        return anyMatches;
    }

    @Override
    public Iterator<KeyframeProvider> iterator() {
        Annotations annotations = this.delegate;
        // The list is a snapshot, so later changes to the delegate do not reach an iterator
        // already returned.
        ArrayList<KeyframeProvider> filtered = new ArrayList<>();
        for (Object element : annotations) {
            KeyframeProvider annotation = (KeyframeProvider) element;
            if (matchesFilter(annotation)) {
                filtered.add(annotation);
            }
        }
        return filtered.iterator();
    }

    @Override
    public KeyframeProvider get(ClassIdentifier fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // A name the filter rejects yields null without consulting the delegate.
        if (this.fqNameFilter.invoke(fqName).booleanValue()) {
            return this.delegate.get(fqName);
        }
        return null;
    }

    @Override
    public boolean contains(ClassIdentifier fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        if (this.fqNameFilter.invoke(fqName).booleanValue()) {
            return this.delegate.contains(fqName);
        }
        return false;
    }

    /**
     * Convenience form with inverted set to false.
     */
    public FilteredPackageFragments(Annotations delegate, Function1<? super ClassIdentifier, Boolean> fqNameFilter) {
        this(delegate, false, fqNameFilter);
    }
}
