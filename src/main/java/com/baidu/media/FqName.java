package com.baidu.media;

/**
 * Fully qualified dotted name of a package or class in the descriptor model, e.g. "kotlin.reflect".
 * Equal when the text is equal.
 */
public final class FqName {

    private final String fqName;

    public FqName(String fqName) {
        if (fqName == null) {
            throw new NullPointerException("fqName");
        }
        this.fqName = fqName;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof FqName && fqName.equals(((FqName) obj).fqName));
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        return fqName;
    }
}
