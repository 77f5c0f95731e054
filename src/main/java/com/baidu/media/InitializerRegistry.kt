/*
 * Collects factories under string keys, plus single-instance providers. Each registry's identity
 * comes from a key taken from SyncRunner.newKey() at construction. register derives the string key
 * from a bean definition's primary type, qualifier and scope type, then hands it to addFactory.
 */
package com.baidu.media

class InitializerRegistry(val _createdAtStart: Boolean = false) {

    private val key = SyncRunner.newKey()

    internal val instanceFactories = HashSet<SingleInstanceProvider<*>>()

    @PublishedApi
    internal val factoryMap = HashMap<String, BeanFactory<*>>()
    internal val typeKeys: HashSet<ValueProvider2> = HashSet<ValueProvider2>()
    internal val children = ArrayList<InitializerRegistry>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InitializerRegistry

        // Equality and hashCode use only this key, so two registries with identical contents are
        // still distinct.
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
    fun addInstanceFactory(instanceFactory: SingleInstanceProvider<*>) {
        instanceFactories.add(instanceFactory)
    }

    fun register(instanceFactory: BeanFactory<*>) {
        val beanDefinition = instanceFactory.getBeanDefinition()
        addFactory(
            beanDefinition.primaryType.buildKey(
                beanDefinition.qualifier,
                beanDefinition.scopeType
            ), instanceFactory
        )
    }

    fun addFactory(mapping: String, factory: BeanFactory<*>, allowOverride: Boolean = false) {
        if (!allowOverride && factoryMap.containsKey(mapping)) {
            // If reportDuplicate returns, the next line still replaces the earlier factory under
            // this key.
            OverrideGuard.reportDuplicate(factory, mapping)
        }
        factoryMap[mapping] = factory
    }
}
