package com.baidu.media;

/**
 * The base of a package fragment: the part of a package (its qualified name) that one module holds, and the scope
 * of the members that the fragment declares, which each kind of fragment supplies.
 */
public abstract class BasePackageFragment {

    protected final DeclarationNode module;

    protected final ClassIdentifier fqName;

    public BasePackageFragment(DeclarationNode module, ClassIdentifier fqName) {
        this.module = module;
        this.fqName = fqName;
    }

    /** The scope of the members that this fragment declares. */
    public abstract Defaults getPackageScope();
}
