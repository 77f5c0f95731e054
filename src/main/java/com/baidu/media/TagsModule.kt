package com.baidu.media

/**
 * Registers TagsViewApi as a root-scope singleton, built under the "tags_view" name with a lenient
 * JSON converter.
 */
val TagsModule: InitializerModule = buildModule {
    val factory = SingletonFactory(
        ServiceDefinition(
            ScopeIndex.rootQualifier(),
            TagsViewApi::class,
            null,
            {
                val retrofit = ApiServiceBuilder.createWithConfig(
                    ApiEnvironment.current(),
                    "tags_view",
                    TagsViewApi::class.java,
                    JsonConverterFactory.create(
                        JsonSerializer.Builder()
                            .add(JsonTypeAdapter())
                            .build()
                    ).asLenient(),
                    ServiceConfiguration.create()
                )

                retrofit
            },
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    indexFactory(factory)
    // 需要在启动时创建的实例提前登记
    if (isCreatedAtStart()) {
        addEagerInstance(factory)
    }
    // As the last expression, this binding is the module builder's result.
    DefinitionBinding(this, factory)
}
