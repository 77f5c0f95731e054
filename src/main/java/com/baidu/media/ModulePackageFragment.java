/*
 * Package fragment whose source is always the shared Defaults.StaticScopeHolder singleton.
 */
package com.baidu.media;

public final class ModulePackageFragment extends PackageFragmentBase {
    public ModulePackageFragment(DeclarationNode module, ClassIdentifier fqName) {
        super(module, fqName);
        // These checks run after the super call, so the base constructor receives the arguments
        // first.
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
    }

    @Override
    public Defaults.StaticScopeHolder getSource() {
        return Defaults.StaticScopeHolder.INSTANCE;
    }
}
