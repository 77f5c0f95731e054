/*
 * Holds a class identity as a package name plus a non-root relative name, both checked at
 * construction, with value equality over the two parts and a slash-separated string form.
 */
package com.baidu.media;

/**
 * Identifies a class by its package name and its name relative to the package (dot-separated
 * for nested classes, e.g. "Outer.Inner"); JvmClassNameUtils turns it into "pkg.Outer$Inner".
 */
public final class ActionRequest {
    private final ClassIdentifier packageFqName;
    private final ClassIdentifier relativeClassName;

    public ActionRequest(ClassIdentifier packageFqName, ClassIdentifier relativeClassName) {
        if (packageFqName == null) {
            throw new IllegalArgumentException("packageFqName");
        }
        // A null or root relative name is refused, while a root package is allowed and handled
        // separately in toString.
        if (relativeClassName == null || relativeClassName.isRoot()) {
            throw new IllegalArgumentException("relativeClassName");
        }
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
    }

    public ClassIdentifier getPackageFqName() {
        return packageFqName;
    }

    public ClassIdentifier getRelativeClassName() {
        return relativeClassName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionRequest)) return false;
        ActionRequest other = (ActionRequest) o;
        return packageFqName.equals(other.packageFqName) && relativeClassName.equals(other.relativeClassName);
    }

    @Override
    public int hashCode() {
        // Mixes both parts, so requests that are equal under equals always hash alike.
        return 31 * packageFqName.hashCode() + relativeClassName.hashCode();
    }

    @Override
    public String toString() {
        // A root package yields the relative name alone; otherwise only the package's dots become
        // slashes, e.g. package a.b with Outer.Inner gives a/b/Outer.Inner.
        return packageFqName.isRoot() ? relativeClassName.asString()
                : packageFqName.asString().replace('.', '/') + "/" + relativeClassName.asString();
    }
}
