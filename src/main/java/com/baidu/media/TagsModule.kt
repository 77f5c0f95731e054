package com.baidu.media

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers TagsApi as a root-scope singleton, built under the "tags_view" name with a lenient
 * JSON converter. Koin's single does the steps of the binding: the singleton's factory indexed
 * under its type, registered for creation at start when the module asks for it.
 */
val TagsModule: Module = module {
    single<TagsApi> {
        ApiServiceBuilder.createWithConfig(
            EnvConfigHolder.envManager,
            "tags_view",
            TagsApi::class.java,
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
            ).asLenient(),
            // Its suspend functions return Response2, which Retrofit handles without an adapter.
            null
        )
    }
}
