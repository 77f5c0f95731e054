/*
 * Adapts a PackageFragment to KeyframeSource: the containing file is always NamedEntity.EMPTY, and
 * toString prints the fragment followed by the key set of its fragment map.
 */
package com.baidu.media;

public final class FragmentSource implements KeyframeSource {
    private final PackageFragment fragment;

    public FragmentSource(PackageFragment packageFragment) {
        Intrinsics.checkNotNullParameter(packageFragment, "packageFragment");
        this.fragment = packageFragment;
    }

    @Override
    public NamedEntity getContainingFile() {
        NamedEntity namedEntity = NamedEntity.EMPTY;
        Intrinsics.checkNotNullExpressionValue(namedEntity, "SourceFile.NO_SOURCE_FILE");
        return namedEntity;
    }

    @Override
    public String toString() {
        return this.fragment + ": " + this.fragment.getFragmentMap().keySet();
    }
}
