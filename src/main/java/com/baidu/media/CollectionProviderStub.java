/*
 * Implements MemberScope with a getTypes that throws on every call instead of returning a
 * collection.
 */
package com.baidu.media;

import java.util.Collection;

public final class CollectionProviderStub implements MemberScope {
    @Override
    public Collection<KotlinType> getTypes() {
        throw null;
    }
}
