package com.baidu.media

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.syronix.iot.aiteacher.composition.correct.fundamental.viewmodel.CorrectVirtualManViewModel
import com.syronix.iot.aiteacher.question.fundamental.viewmodel.CircleVirtualManViewModel
import com.syronix.iot.aiteacher.teaching.webview.viewmodel.VirtualManViewModel
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.baidu.media.MoshiConverterFactory

/**
 * Function: Koin 模块初始化
 */
val serviceModule = module {
    // The implementation is registered under its concrete type as well as under the interface,
    // because the use cases below ask for CircleVirtualManRepositoryImpl directly.
    factory { CircleVirtualManRepositoryImpl(get<RemoteApi>()) }
    factory<CircleVirtualManRepository> { CircleVirtualManRepositoryImpl(get<RemoteApi>()) }
    factory { StartPlanTargetAppUseCase() }
    factory { IsSupportUseCase() }
    // Each factory builds a new instance on every lookup, and so does the repository it receives.
    // The RemoteApi underneath is shared.
    factory { CircleDrawUseCase(get<CircleVirtualManRepositoryImpl>()) }
    factory { InitVirtualManUseCase(get<CircleVirtualManRepositoryImpl>()) }
    factory { ScreenInitUseCase(get<CircleVirtualManRepositoryImpl>()) }
    factory { GetTiDetailUseCase() }
    // The speech evaluation upload of the recognition-then-evaluation engines (AsrEvaluateImpl, ZybAsrIFlyEvaluateImpl).
    single<SpeechEvaluateApi> { SpeechEvaluateApiImpl() }
    // One RemoteApi is shared by the whole container, so the client below is built only once.
    single<RemoteApi> {
        ApiServiceBuilder.createWithConfigAndClient(
            baseUrlConfig = EnvConfigHolder.envManager,
            baseUrlName = "main",
            classT = RemoteApi::class.java,
            convert = MoshiConverterFactory.create(
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            ),
            // RemoteApi's suspend functions return Response2, which Retrofit handles without an adapter.
            adapter = null,
            client = OkHttpClientUtils.getClient().newBuilder().apply {
                // newBuilder() starts from the shared client's settings. The 30-second timeouts
                // apply only to this copy, not to the client from getClient().
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
            }.addInterceptor(RetryInterceptor(3, 1000L)).build()
        )
    }
}

val viewModelModule = module {
    // The use cases come from the factories above, so each ViewModel gets its own instances.
    viewModel { CircleVirtualManViewModel(get<InitVirtualManUseCase>(), get<CircleDrawUseCase>(), get<ScreenInitUseCase>()) }
    // The one-to-one teacher's and the writing correction's pages.
    viewModel { VirtualManViewModel(get<GetTiDetailUseCase>()) }
    viewModel { CorrectVirtualManViewModel() }
}
