package com.baidu.media;

/**
 * Name of a declaration (class, function, property, enum entry) in the descriptor model. A name is either
 * a plain identifier ("clone") or a special name written in angle brackets ("&lt;init&gt;"). Two names are
 * equal when their text and kind are equal; toString gives the text.
 */
public final class DescriptorName implements Comparable<DescriptorName> {

    private final String name;
    private final boolean special;

    private DescriptorName(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    /** A plain identifier; it must not be a special name. */
    public static DescriptorName identifier(String name) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (name.startsWith("<")) {
            throw new IllegalArgumentException("not an identifier: " + name);
        }
        return new DescriptorName(name, false);
    }

    /** A name from its text: special when written in angle brackets, otherwise an identifier. */
    public static DescriptorName fromName(String name) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        return name.startsWith("<") ? new DescriptorName(name, true) : identifier(name);
    }

    @Override
    public int compareTo(DescriptorName other) {
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DescriptorName)) {
            return false;
        }
        DescriptorName other = (DescriptorName) obj;
        return special == other.special && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (special ? 1 : 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
