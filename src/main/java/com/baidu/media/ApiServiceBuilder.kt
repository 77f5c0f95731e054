/*
 * Builds Retrofit service proxies and keeps one Retrofit instance per service interface in a
 * process-wide map. The convenience entry points wrap a single converter and an optional call
 * adapter into lists, and can first resolve a base URL from a ServerEnvConfig. They then pass
 * everything to createCachedService. That method checks the cached instance's base URL, call
 * factory and factory classes against the request and rebuilds the instance through newBuilder on
 * any mismatch. Each call returns a new proxy from the cached or rebuilt Retrofit.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object ApiServiceBuilder {

    /**
     * One Retrofit per service type name; the entry is rebuilt when a later call for the same type
     * passes a different base URL.
     */
    private val retrofitCache = HashMap<String, Retrofit>()

    // Reuses the Retrofit cached for this service type, rebuilding it when the base URL, client or factory types differ.
    fun <T> createCachedService(baseUrl:String, classT:Class<T>, converts:List<Converter.Factory>, adapters:List<CallAdapter.Factory>?,
        client:OkHttpClient?): T{
        // canonicalName is null for local and anonymous classes, so the binary name becomes the
        // cache key instead.
        val canonicalName = classT.canonicalName ?: classT.name
        LogFacade.logInfoTagged("ApiServiceBuilder", "canonicalName:${classT.canonicalName},javaClass:${classT.name}")
        var retrofit:Retrofit
        if(retrofitCache.containsKey(canonicalName)){
            retrofit = retrofitCache[canonicalName]!!
            // toHttpUrl throws IllegalArgumentException on a malformed URL, so a bad baseUrl fails
            // here before anything is rebuilt.
            if (!(retrofit.baseUrl() == baseUrl.toHttpUrl() && retrofit.callFactory() == client && sameConverters(retrofit, converts) && sameCallAdapters(retrofit, adapters ?: emptyList()))){
                val mapper = retrofit.newBuilder()
                // newBuilder starts with the old instance's factories; clearing them makes the
                // passed lists replace those factories instead of being appended after them.
                mapper.callAdapterFactories().clear()
                mapper.converterFactories().clear()
                for(factory in converts) {
                    mapper.addConverterFactory(factory)
                }
                if(adapters!=null) {
                    for (callAdapterFactory in adapters) {
                        mapper.addCallAdapterFactory(callAdapterFactory)
                    }
                }
                // The rebuilt instance uses the baseUrl argument.
                retrofit = mapper.baseUrl(baseUrl).client(client).build()
                retrofitCache[canonicalName] = retrofit
            }
        }else{
            // This is the first request for this service type, so a fresh builder is used and its
            // result is stored.
            val mapper = Retrofit.Builder().baseUrl(baseUrl)
            for(factory in converts){
                mapper.addConverterFactory(factory)
            }
            if(adapters != null){
                for(factory in adapters){
                    mapper.addCallAdapterFactory(factory)
                }
            }
            retrofit = mapper.client(client).build()
            retrofitCache[canonicalName] = retrofit
        }
        // Only the Retrofit instance is cached; each call creates a new service proxy from it.
        return retrofit.create(classT)
    }

    private fun sameCallAdapters(retrofit: Retrofit, converts: List<CallAdapter.Factory>):Boolean{
        val list = retrofit.callAdapterFactories()
        return sameFactoryTypes(list, converts)
    }
    /**
     * Compares lists by position and runtime class only, so order matters and instance settings
     * are ignored: two GsonConverterFactory objects built with different Gson setups count as the
     * same and do not trigger a rebuild.
     */
    private fun sameFactoryTypes(oneList:List<Any>, otherList:List<Any>):Boolean{
        if(oneList.size != otherList.size){
            return false
        }
        for(index in oneList.indices){
            if (oneList[index]::class != otherList[index]::class){
                return false
            }
        }
        return true
    }
    private fun sameConverters(retrofit: Retrofit, converts: List<Converter.Factory>):Boolean{
        val list = retrofit.converterFactories()
        return sameFactoryTypes(list, converts)
    }

    fun <T> createFromUrl(baseUrl:String, classT:Class<T>, convert: Converter.Factory = GsonConverterFactory.create(),
                          adapter:CallAdapter.Factory? = null,
                          client:OkHttpClient? = OkHttpClientUtils.getClient()):T{
        val convertList= ArrayList<Converter.Factory>().apply {
            add(convert)
        }
        // A null adapter becomes an empty list, so the comparison then expects the cached instance
        // to hold no call adapters.
        val adapterList = ArrayList<CallAdapter.Factory>()
        if(adapter != null){
            adapterList.add(adapter)
        }
        return this.createCachedService(baseUrl, classT, convertList, adapterList, client)
    }
    /**
     * No client is passed, so createFromUrl's default client applies.
     */
    fun <T> createWithConfig(baseUrlConfig:ServerEnvConfig, baseUrlName:String, classT:Class<T>, convert: Converter.Factory,
                             adapter:CallAdapter.Factory?): T{
        return this.createFromUrl(baseUrlConfig.resolveUrl(baseUrlName), classT, convert, adapter)
    }
    fun <T> createWithConfigAndClient(baseUrlConfig:ServerEnvConfig, baseUrlName:String, classT:Class<T>, convert: Converter.Factory = GsonConverterFactory.create(),
                             adapter:CallAdapter.Factory? = null, client:OkHttpClient? = OkHttpClientUtils.getClient()): T{
        return this.createFromUrl(baseUrlConfig.resolveUrl(baseUrlName), classT, convert, adapter, client)
    }
}
