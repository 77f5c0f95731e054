/*
 * Annotation list that is computed on first use through a storage manager, with iteration, an
 * emptiness check and lookup by name over that list. The constructor wraps the compute function
 * once. Every query reads the value through a delegated-property accessor, and the two lookups
 * delegate to the interface's default implementations.
 */
package com.baidu.media;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class LazyAnnotations2 implements Annotations {
	/**
	 * Property reference for the annotations value, passed to the lazy value reader on every
	 * access.
	 */
	static final KProperty1Array[] delegatedProperties = { ProviderFacade
			.property1(new PropertyReference1Impl(ProviderFacade.getAdapterFor(LazyAnnotations2.class), "annotations", "getAnnotations()Ljava/util/List;")) };
	private final ReadyFunction annotationsLazy;
	
	public LazyAnnotations2(CacheFactory paramStorageManager, Function0<? extends List<? extends KeyframeProvider>> paramFunction0) {
		Intrinsics.checkNotNullParameter(paramStorageManager, "storageManager");
		// Both arguments are checked for null before the lazy value is built, so bad input fails
		// at construction rather than on first read.
		Intrinsics.checkNotNullParameter(paramFunction0, "compute");
		this.annotationsLazy = paramStorageManager.provide(paramFunction0);
	}
	
	private final List<KeyframeProvider> getAnnotations2() {
		return (List)StorageUtils.getValue(this.annotationsLazy, (Object)this,
				delegatedProperties[0]);
	}
	
	@Override
	public boolean isEmpty() {
		return getAnnotations2().isEmpty();
	}
	
	@Override
	public Iterator<KeyframeProvider> iterator() {
		return getAnnotations2().iterator();
	}
	
	@Override
	public KeyframeProvider findAnnotation(ClassIdentifier paramClassIdentifier) {
		Intrinsics.checkNotNullParameter(paramClassIdentifier, "fqName");
		return Annotations.DefaultImpls.findAnnotation((Annotations)this, paramClassIdentifier);
	}
	
	@Override
	public boolean hasAnnotation(ClassIdentifier paramClassIdentifier) {
		Intrinsics.checkNotNullParameter(paramClassIdentifier, "fqName");
		return Annotations.DefaultImpls.getValue((Annotations)this, paramClassIdentifier);
	}
}
