/*
 * Produces package fragments on demand for a qualified name and answers node queries from them.
 * The constructor wraps the subclass hook createPackageFragment in a one-argument loader and
 * passes it to storageManager.createMap; listMatches then reads fragments through that map. Each
 * fragment the loader creates is filled by collectMembers with the shared components, so a
 * subclass must call setComponents before the first lookup. filterNodes ignores its arguments and
 * returns r16.pxja() unchanged.
 */
package com.baidu.media;

import com.baidu.media.h8;
import com.baidu.media.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.baidu.media.r16;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class AbstractLazyPackageProvider implements NodeQuery {
    private final DeclarationNode moduleDescriptor;
    protected PackageComponents components;
    private final CacheFactory storageManager;
    private final StreamOpener finder;
    /**
     * Built once in the constructor from the loader below; listMatches reads fragments through it.
     */
    private final ParamMapper<ClassIdentifier, Node2> classCache;

    protected final DeclarationNode getModuleDescriptor() {
        return this.moduleDescriptor;
    }

    public AbstractLazyPackageProvider(CacheFactory storageManager, StreamOpener finder, DeclarationNode moduleDescriptor) {
        Intrinsics.checkParameterIsNotNull(storageManager, "storageManager");
        Intrinsics.checkParameterIsNotNull(finder, "finder");
        Intrinsics.checkParameterIsNotNull(moduleDescriptor, "moduleDescriptor");
        this.storageManager = storageManager;
        this.finder = finder;
        this.moduleDescriptor = moduleDescriptor;
        // Creates the package fragment for a name and initializes it with the components
        final class PackageFragmentLoader extends Lambda<AbstractPackageFragment> implements Function1<ClassIdentifier, AbstractPackageFragment> {
            PackageFragmentLoader() {
                // Arity 1 matches the single fqName argument of Function1.
                super(1);
            }

            @Override
            public final AbstractPackageFragment invoke(ClassIdentifier fqName) {
                Intrinsics.checkParameterIsNotNull(fqName, "fqName");
                AbstractPackageFragment fragment = AbstractLazyPackageProvider.this.createPackageFragment(fqName);
                // A null fragment is passed back as is and never gets collectMembers.
                if (fragment != null) {
                    // Goes through getComponents, so it throws if setComponents has not run before
                    // the first fragment is loaded.
                    fragment.collectMembers(AbstractLazyPackageProvider.this.getComponents());
                    return fragment;
                }
                return null;
            }
        }
        this.classCache = storageManager.createMap(new PackageFragmentLoader());
    }

    protected final PackageComponents getComponents() {
        PackageComponents components = this.components;
        if (components == null) {
            // Reached when the field was never set; the call throws instead of returning null.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("components");
        }

        return components;
    }

    protected final void setComponents(PackageComponents components) {
        Intrinsics.checkParameterIsNotNull(components, "<set-?>");
        this.components = components;
    }

    protected final CacheFactory getStorageManager() {
        return this.storageManager;
    }

    protected final StreamOpener getFinder() {
        return this.finder;
    }

    protected abstract AbstractPackageFragment createPackageFragment(ClassIdentifier fqName);

    @Override
    public List<Node2> listMatches(ClassIdentifier fqName) {
        Intrinsics.checkParameterIsNotNull(fqName, "fqName");
        // The map's value for fqName, which is null when createPackageFragment returned null, is
        // handed to h8.s_p to form the list.
        return h8.s_p(this.classCache.invoke(fqName));
    }

    @Override
    public Collection<ClassIdentifier> filterNodes(ClassIdentifier fqName, Function1<? super ShortName, Boolean> nameFilter) {
        Intrinsics.checkParameterIsNotNull(fqName, "fqName");
        Intrinsics.checkParameterIsNotNull(nameFilter, "nameFilter");
        // Both arguments are only passed to Intrinsics.checkParameterIsNotNull; the result never depends on them.
        return r16.pxja();
    }
}
