/*
 * Indexes a class descriptor's methods and fields by name, keeping only members that a
 * caller-supplied filter accepts; methods must also not be hidden according to MemberUtils. The
 * constructor takes snapshots: matching methods are grouped into per-name lists and each field
 * name maps to one field, both in insertion-ordered maps that findMethods and findField read
 * later. getMethodNames and getFieldNames instead re-filter the descriptor's current members on
 * every call, so they can disagree with the lookups if the descriptor's members change after
 * construction.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public class JavaClassMemberScope implements MemberScope {
    private final ClassDescriptor jClass;
    private final Function1<DescriptorWithScope, Boolean> memberFilter;
    /**
     * Built from memberFilter and the hidden check, and used both to build methodsByName and by
     * getMethodNames.
     */
    private final Function1<MethodDescriptor, Boolean> methodFilter;
    /**
     * One field per name; when several accepted fields share a name, the last one in iteration
     * order replaces the earlier ones.
     */
    private final Map<DescriptorName, FieldDescriptor> fieldsByName;
    /**
     * Each list holds at least one method, in the order the descriptor returned them, so overloads
     * sharing a name stay together.
     */
    private final Map<DescriptorName, List<MethodDescriptor>> methodsByName;

    /**
     * Static accessor through which the inner method filter reads the outer scope's member filter
     * each time it runs.
     */
    public static Function1 getMemberFilter(JavaClassMemberScope scope) {
        return scope.memberFilter;
    }

    // Accepts methods that pass the member filter and are not hidden
    final class LoadMoreBodyLambda extends LambdaBase implements Function1 {

        LoadMoreBodyLambda() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            return this.matches((MethodDescriptor) o);
        }

        public final boolean matches(MethodDescriptor m) {
            Intrinsics.checkNotNullParameter(m, "m");
            // The hidden check runs only for methods the member filter has already accepted.
            return (Boolean) getMemberFilter(JavaClassMemberScope.this).invoke(m) && !MemberUtils.isHidden(m);
        }
    }

    public JavaClassMemberScope(ClassDescriptor jClass, Function1<? super DescriptorWithScope, Boolean> memberFilter) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(memberFilter, "memberFilter");
        this.jClass = jClass;
        this.memberFilter = (Function1) memberFilter;
        // memberFilter must be assigned before this line, because the new lambda reads it on every
        // invocation.
        this.methodFilter = new LoadMoreBodyLambda();
        IterableSource filtered = CollectionsKt3.filter(CollectionsKt2.asSequence((Iterable) jClass.getMethods()), this.methodFilter);
        Map map = new LinkedHashMap();
        Iterator iterator = filtered.iterator();

        // Groups accepted methods by name; for example, foo(int), bar() and foo(String) become foo
        // mapped to [foo(int), foo(String)] and bar mapped to [bar()].
        while (iterator.hasNext()) {
            Object element = iterator.next();
            DescriptorName name = ((MethodDescriptor) element).getName();
            Object existing = map.get(name);
            List group;
            if (existing == null) {
                ArrayList created = new ArrayList();
                map.put(name, created);
                group = (List) created;
            } else {
                group = (List) existing;
            }

            group.add(element);
        }

        methodsByName = map;
        // Fields pass through memberFilter alone; unlike methods, they get no hidden check.
        filtered = CollectionsKt3.filter(CollectionsKt2.asSequence((Iterable) this.jClass.getFields()), (Function1) this.memberFilter);
        map = new LinkedHashMap();
        Iterator fieldIterator = filtered.iterator();

        while (fieldIterator.hasNext()) {
            Object element = fieldIterator.next();
            FieldDescriptor field = (FieldDescriptor) element;
            map.put(field.getName(), element);
        }

        this.fieldsByName = map;
    }

    @Override
    public Set<DescriptorName> getMethodNames() {
        // Recomputed from the descriptor on every call rather than taken from the keys of
        // methodsByName.
        IterableSource filtered = CollectionsKt3.filter(CollectionsKt2.asSequence((Iterable) this.jClass.getMethods()), this.methodFilter);
        Collection names = new LinkedHashSet();
        Iterator iterator = filtered.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            MethodDescriptor method = (MethodDescriptor) item;
            names.add(method.getName());
        }

        return (Set) names;
    }

    @Override
    public Set<DescriptorName> getFieldNames() {
        IterableSource filtered = CollectionsKt3.filter(CollectionsKt2.asSequence((Iterable) this.jClass.getFields()), (Function1) this.memberFilter);
        Collection names = new LinkedHashSet();
        Iterator iterator = filtered.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            FieldDescriptor field = (FieldDescriptor) item;
            names.add(field.getName());
        }

        return (Set) names;
    }

    @Override
    public FieldDescriptor findField(DescriptorName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Returns null when no accepted field has this name.
        return (FieldDescriptor) this.fieldsByName.get(name);
    }

    @Override
    public Collection<MethodDescriptor> findMethods(DescriptorName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The stored list is returned directly, not copied.
        Collection methods = (Collection) this.methodsByName.get(name);
        if (methods == null) {
            // An unknown name yields an empty list, never null.
            methods = (Collection) EmptyLists.emptyList();
        }

        return methods;
    }
}
