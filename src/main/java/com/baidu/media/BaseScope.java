/*
 * Gives a scope that holds nothing. Each lookup checks its arguments with ParamChecks and then
 * returns an empty list or null. The two name-set methods are built on getContributedDescriptors:
 * they filter its result by type and collect names into insertion-ordered sets. A subclass that
 * overrides only that query therefore gets matching function and variable name sets.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Base scope: lookups return nothing, name sets are collected from getContributedDescriptors.
 */
public abstract class BaseScope implements Defaults {

    @Override
    public Collection<? extends Segment> getContributedVariables(DescriptorName name, LocationProvider location) {
        ParamChecks.checkNotNullParameter(name, "name");
        ParamChecks.checkNotNullParameter(location, "location");
        // The result does not depend on name or location. The raw cast only adapts the list to the
        // declared return type.
        return (Collection) EmptyLists.emptyList();
    }

    @Override
    public Set<DescriptorName> getFunctionNames() {
        // Queries this scope's own getContributedDescriptors with the SYNTHETIC kind and an
        // accept-all name filter. Here that query is empty, so the set is empty unless a subclass
        // overrides it.
        Iterable<Visitable> descriptors = getContributedDescriptors(KindFilter.SYNTHETIC, NameFilters.allNames());
        ArrayList functions = new ArrayList<>();
        for (Object item : descriptors) {
            if (item instanceof BuilderSource) {
                functions.add(item);
            }
        }
        // LinkedHashSet keeps first-seen order and drops duplicates, so two overloads named f
        // yield a single f.
        LinkedHashSet<DescriptorName> names = new LinkedHashSet<>();
        Iterator iterator = functions.iterator();
        while (iterator.hasNext()) {
            names.add(((BuilderSource) iterator.next()).getName());
        }
        return names;
    }

    @Override
    public Collection<Visitable> getContributedDescriptors(KindFilter kindFilter, Function1<? super DescriptorName, Boolean> nameFilter) {
        ParamChecks.checkNotNullParameter(kindFilter, "kindFilter");
        ParamChecks.checkNotNullParameter(nameFilter, "nameFilter");
        // Because this base query contributes nothing, getFunctionNames and getVariableNames are
        // empty here.
        return (Collection) EmptyLists.emptyList();
    }

    @Override
    public ClassifierItem getContributedClassDescriptor(DescriptorName name, LocationProvider location) {
        ParamChecks.checkNotNullParameter(name, "name");
        ParamChecks.checkNotNullParameter(location, "location");
        // Null means no class of this name is found in this scope.
        return null;
    }

    @Override
    public Set<DescriptorName> getVariableNames() {
        // Same pattern as getFunctionNames, but queried with the TYPE_ALIASES kind and filtered to
        // VariableItem instances.
        Iterable<Visitable> descriptors = getContributedDescriptors(KindFilter.TYPE_ALIASES, NameFilters.allNames());
        ArrayList variables = new ArrayList<>();
        for (Object item : descriptors) {
            if (item instanceof VariableItem) {
                variables.add(item);
            }
        }
        LinkedHashSet<DescriptorName> names = new LinkedHashSet<>();
        Iterator iterator = variables.iterator();
        while (iterator.hasNext()) {
            names.add(((VariableItem) iterator.next()).getName());
        }
        return names;
    }

    @Override
    public Collection<? extends BuilderSource> getContributedFunctions(DescriptorName name, LocationProvider location) {
        ParamChecks.checkNotNullParameter(name, "name");
        ParamChecks.checkNotNullParameter(location, "location");
        return (Collection) EmptyLists.emptyList();
    }
}
