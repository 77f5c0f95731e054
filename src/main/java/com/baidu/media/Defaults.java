/*
 * Declares a member scope that looks up contributed variables and functions by name and reports
 * its function and variable names. It also nests two singletons: a holder exposing a shared
 * always-true name predicate, and a scope whose name sets are always empty.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public interface Defaults extends ContributedDescriptors {

    /**
     * As an interface field this is implicitly public static final, and it refers to the holder's
     * single instance.
     */
    Defaults.PredicateHolder PREDICATE_HOLDER = Defaults.PredicateHolder.INSTANCE;
    
    Collection<? extends Segment> getContributedVariables(DescriptorName nameFilter, LocationProvider location);
    
    Set<DescriptorName> getFunctionNames();
    
    Set<DescriptorName> getVariableNames();
    
    Collection<? extends BuilderSource> getContributedFunctions(DescriptorName nameFilter, LocationProvider location);
    
    final class PredicateHolder {
        static final Defaults.PredicateHolder INSTANCE = new Defaults.PredicateHolder();

        private PredicateHolder() {
        }

        /**
         * Every call to getAlwaysTrue returns this same predicate instance.
         */
        private static final Function1<DescriptorName, Boolean> ALWAYS_TRUE = AlwaysTruePredicate.INSTANCE;

        public final Function1<DescriptorName, Boolean> getAlwaysTrue() {
            return ALWAYS_TRUE;
        }
    }

    final class StaticScopeHolder extends AbstractMemberScope {
        public static final Defaults.StaticScopeHolder INSTANCE = new Defaults.StaticScopeHolder();

        private StaticScopeHolder() {
        }

        @Override
        public Set<DescriptorName> getFunctionNames() {
            // Function and variable names are the same empty set.
            return Collections.emptySet();
        }

        @Override
        public Set<DescriptorName> getVariableNames() {
            // Collections.emptySet is immutable, so a caller that tries to add a name gets
            // UnsupportedOperationException.
            return Collections.emptySet();
        }
    }
    
}
