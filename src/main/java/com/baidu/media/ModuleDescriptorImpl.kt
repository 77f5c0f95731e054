/*
 * Describes one module: it holds the module's dependency set, its own content provider and a
 * capability map, and answers lookups by combining the providers of all its dependencies. Callers
 * must set dependencies, through any of the four setters, and give every module in that set a
 * provider before content is first queried, because the combined content is built once and cached.
 * Package fragments are created on demand for each name and cached through the storage manager.
 * findDescriptor, getMembers and getContent call checkValid first.
 */
package com.baidu.media

import java.util.Objects

class ModuleDescriptorImpl @JvmOverloads constructor(
    moduleName: ContainerContext,
    storageManager: CacheFactory,
    builtIns: SourceElement,
    moduleMeta: ModuleMeta? = null,
    capabilities: Map<DeclarationNode.TypeKey<*>, Any?> = emptyMap(),
    originalName: ContainerContext? = null
) : DescriptorRenderer(Annotations.Companion.getEMPTY(), moduleName), DeclarationNode {
    private val storageManager: CacheFactory = storageManager
    private val builtIns: SourceElement = builtIns
    private val moduleMeta: ModuleMeta? = moduleMeta
    private val originalName: ContainerContext? = originalName
    private val capabilities: MutableMap<DeclarationNode.TypeKey<*>, Any?>
    private var dependencies: ModuleDependencies? = null
    /**
     * Read by isValid; checkValid throws InvalidModuleException when it is false.
     */
    private var isInitialized = true
    /**
     * Maps a name to a LazyPackageFragment; it is built in init and read by findDescriptor.
     */
    private val packageFragmentProvider: WeakCache<ClassIdentifier, PlaybackSession>
    private var providerForModuleContent: NodeQuery? = null

    // Combined content of the providers of all modules this module depends on.
    private val moduleContent: Lazy<ModuleContent>

    private val moduleNameString: String
        get() = name.toString()

    private fun hasProvider(): Boolean {
        return this.providerForModuleContent != null
    }

    private fun getModuleContent(): ModuleContent {
        return moduleContent.value
    }

    override fun isEquivalentTo(targetModule: DeclarationNode): Boolean {
        if (this == targetModule) {
            return true
        }
        // Throws NullPointerException if dependencies were never set.
        val moduleDependencies = dependencies!!
        if (ListUtils.contains(moduleDependencies.getFriends(), targetModule)) {
            return true
        }

        // A direct dependency in either direction counts as equivalent: if A depends on B, then
        // A.isEquivalentTo(B) and B.isEquivalentTo(A) are both true. Transitive dependencies do
        // not count.
        if (this.getSuperTypes().contains(targetModule)) {
            return true
        }

        if (targetModule.getSuperTypes().contains(this)) {
            return true
        }

        return false
    }

    fun isValid(): Boolean {
        return this.isInitialized
    }

    fun setProviderForModuleContent(providerForModuleContent: NodeQuery) {
        // A module takes at most one provider; the check runs only when JVM assertions are
        // enabled.
        assert(!this.hasProvider())
        this.providerForModuleContent = providerForModuleContent
    }

    fun setDependencies(descriptors: List<ModuleDescriptorImpl>, friends: Set<ModuleDescriptorImpl>) {
        // Modules in friends are also accepted by isEquivalentTo.
        setDependenciesObject(ModuleDependencyImpl(descriptors, friends, emptyList()))
    }

    override fun reverse(): Visitable {
        return super<DeclarationNode>.reverse()
    }

    override fun findDescriptor(fqName: ClassIdentifier): PlaybackSession {
        this.checkValid()
        return packageFragmentProvider.invoke(fqName)
    }

    override fun <R, D> accept(visitor: NodeVisitor<R, D>, data: D): R {
        return super<DeclarationNode>.accept(visitor, data)
    }

    override fun getSuperTypes(): List<DeclarationNode> {
        val moduleDependencies = dependencies

        if (moduleDependencies != null) {
            return moduleDependencies.getDirectDependencies()
        }

        throw AssertionError("Dependencies of module " + this.moduleNameString + " were not set")
    }

    fun setDependenciesObject(dependencies: ModuleDependencies) {
        this.dependencies = dependencies
    }

    fun setDependencyModules(vararg descriptors: ModuleDescriptorImpl) {
        // Goes through setDependencyList, so no friends are recorded.
        setDependencyList(ArrayUtils.asList(descriptors))
    }

    override fun getMembers(
        fqName: ClassIdentifier,
        nameFilter: (ContainerContext) -> Boolean
    ): Collection<ClassIdentifier> {
        this.checkValid()
        return this.getContent().filterNodes(fqName, nameFilter)
    }

    fun checkValid() {
        if (!this.isValid()) {
            throw InvalidModuleException("Accessing invalid module descriptor " + this)
        }
    }

    override fun getContainer(): SourceElement {
        return builtIns
    }

    fun getContent(): NodeQuery {
        this.checkValid()
        // The content is computed on the first call and reused, so dependencies or providers set
        // afterwards do not change it.
        return getModuleContent()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getCapability(capability: DeclarationNode.TypeKey<T>): T? {
        val value = this.capabilities.get(capability)
        // A missing key and a key mapped to null both give null. The cast is unchecked, so a
        // wrongly typed value fails only where the caller uses it.
        return if (Objects.nonNull(value)) value as T? else null
    }

    fun setDependencyList(descriptors: List<ModuleDescriptorImpl>) {
        setDependencies(descriptors, emptySet())
    }

    init {
        // Throws IllegalArgumentException for a name that is not special.
        require(moduleName.isSpecial()) { "Module name must be special: $moduleName" }
        // The map is copied so the caller's map is left unchanged. The builtins capability is put
        // after the copy, so it replaces any value the caller passed for that key.
        val capabilitiesWithBuiltins: MutableMap<DeclarationNode.TypeKey<*>, Any?> = capabilities.toMutableMap()
        capabilitiesWithBuiltins.put(
            BuiltInsKeys.getCAPABILITY(),
            ValueHolder3(null)
        )
        this.capabilities = capabilitiesWithBuiltins
        this.packageFragmentProvider = storageManager.createWeakMap { fqName ->
            LazyPackageFragment(
                this,
                fqName,
                this.storageManager
            )
        }
        this.moduleContent = lazy {
            // Building the content needs dependencies; without them the lazy throws
            // AssertionError.
            val moduleDependencies = dependencies
                ?: throw AssertionError("Dependencies of module " + this.moduleNameString + " were not set before querying module content")

            val list: List<ModuleDescriptorImpl> = moduleDependencies.getAllDependencies()
            // The dependency list must include this module, and every entry must already have a
            // provider. With assertions disabled, a missing provider fails at the non-null
            // assertion below instead.
            assert(list.contains(this))
            for (module in list) {
                assert(module.hasProvider())
            }

            val providers: MutableCollection<NodeQuery> = ArrayList(i8.kcFvP(list, 10))
            for (module in list) {
                val provider: NodeQuery = module.providerForModuleContent!!
                providers.add(provider)
            }
            ModuleContent(providers)
        }
    }
}
