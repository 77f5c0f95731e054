package com.baidu.media;

/**
 * A dot-separated qualified name (of a package or class) used as the key of descriptors,
 * package fragments and annotations. The empty name is the root package. Equal names are equal.
 */
public final class ClassIdentifier {
    private final String fqName;

    public ClassIdentifier(String fqName) {
        if (fqName == null) {
            throw new IllegalArgumentException("fqName");
        }
        this.fqName = fqName;
    }

    public boolean isRoot() {
        return fqName.isEmpty();
    }

    /** The name as written, e.g. "a.b.C". */
    public String asString() {
        return fqName;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ClassIdentifier && fqName.equals(((ClassIdentifier) o).fqName));
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        // The name as written, e.g. "a.b.C"; empty for the root (callers join names with it).
        return fqName;
    }
}
