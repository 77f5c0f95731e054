/*
 * Assembles one DeserializationContext from the given collaborators plus fixed empty defaults, and
 * exposes it through getComponents. The parts provider and the function filter come from the
 * module descriptor's container when that container is a Locale that resolves them. Otherwise
 * shared default instances are used, and a registry is always taken from RegistryHolder.Default.
 */
package com.baidu.media;

public final class DeserializationComponents {
    private final DeserializationContext components;

    public DeserializationComponents(CacheFactory storageManager, DeclarationNode moduleDescriptor, FlagPolicy configuration, ClassDataFinder classDataFinder, AnnotationAndConstantLoader annotationAndConstantLoader, PackageFragmentProvider packageFragmentProvider, NotFoundClasses notFoundClasses, ErrorReporter errorReporter, LookupTracker lookupTracker, ContractDeserializer contractDeserializer, ConfigProvider kotlinTypeChecker) {
        PartsProvider moduleClassResolver;
        FunctionFilter functionFilter;
        SourceElement currentDeclaration = moduleDescriptor.getContainer();
        // A container of any other type is treated as absent, which sends both providers to their
        // defaults below.
        if (!(currentDeclaration instanceof Locale)) {
            currentDeclaration = null;
        }
        Locale locale = (Locale) currentDeclaration;
        VersionRequirementTable.Companion versionRequirementTable = VersionRequirementTable.Companion.EMPTY;
        LocalDeclarationChecker empty = LocalDeclarationChecker.EMPTY;
        // These three values are fixed empties, and no constructor argument can change them.
        Iterable typeParameterInjector = (Iterable) CollectionDefaults.emptyList();
        // The container may supply both providers; otherwise the defaults apply
        if (locale == null || (moduleClassResolver = locale.resolve()) == null) {
            moduleClassResolver = PartsProvider.Companion.EMPTY;
        }
        if (locale == null || (functionFilter = locale.resolve()) == null) {
            functionFilter = FunctionFilter.AnnotationExclusionFilter.INSTANCE;
        }
        // Only the built context is kept; the individual arguments are not stored on this object.
        this.components = new DeserializationContext(storageManager, moduleDescriptor, configuration, classDataFinder, annotationAndConstantLoader, packageFragmentProvider, versionRequirementTable, errorReporter, lookupTracker, empty, typeParameterInjector, notFoundClasses, contractDeserializer, moduleClassResolver, functionFilter, RegistryHolder.Default.getRegistry(), kotlinTypeChecker);
    }

    public final DeserializationContext getComponents() {
        return this.components;
    }
}
