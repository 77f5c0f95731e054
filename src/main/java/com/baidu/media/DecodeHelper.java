/*
 * Holds the settings of one image load and answers the decode steps' questions about it. init
 * stores the context, model, size, classes, options and transformations. getLoadData and
 * getSourceKeys build their lists from the registry's model loaders on first call and cache them
 * until reset; the other lookups go to glideContext's registry on every call. reset nulls the
 * references and clears both caches, but leaves width, height, callback and the two boolean flags
 * for the next init to overwrite. Call reset before reusing an instance with a new init, because
 * init does not clear the cached lists.
 */
package com.baidu.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the load data, source keys and decode settings of a single load.
 * 数据加载 数据文件 转换 输出配置信息
 */
public final class DecodeHelper<Transcode> {

    /**
     * Per-load caches: getLoadData and getSourceKeys fill them once, and isLoadDataSet and
     * isSourceKeySet mark them valid until reset clears them.
     */
    private final List<ModelLoader.LoadData<?>> loadDataList = new ArrayList<>();
    private final List<CacheKey2> sourceKeys = new ArrayList<>();
    private com.bumptech.glide.GlideContext glideContext;
    private Object model;
    private int width;
    private int overrideHeight;
    private Class<?> decodeClass;
    private DecodeTask.DiskCacheProvider callback;
    private CacheKey2 signature;
    private LoadPriority priority;
    private LoadOptions requestOptions;
    private Map<Class<?>, ResourceTransformation<?>> transformations; // Glide 图片变形集合类
    private boolean isTransformationRequired;
    private boolean isScaleOnlyOrNoTransform;
    private DecodeOptions options;
    private Class<Transcode> transcodeClass;
    private boolean isLoadDataSet;
    private boolean isSourceKeySet;

    DecodeHelper() {
    }

    LoadPriority getPriority() {
        return priority;
    }

    /**
     * Returns the value init received as diskCacheStrategy.
     */
    LoadOptions getDiskCacheStrategy() {
        return requestOptions;
    }

    /**
     * True exactly when init was given isScaleOnlyOrNoTransform as true.
     */
    boolean isCacheable() {
        return isScaleOnlyOrNoTransform;
    }

    /**
     * Returns the transcode class from init, not decodeClass.
     */
    Class<?> getResourceClass() {
        return transcodeClass;
    }

    void reset() {
        glideContext = null;
        model = null;
        signature = null;
        decodeClass = null;
        transcodeClass = null;
        requestOptions = null;
        options = null;
        transformations = null;
        priority = null;
        loadDataList.clear();
        isLoadDataSet = false;
        sourceKeys.clear();
        isSourceKeySet = false;
    }

    DecodeOptions getOptions() {
        return options;
    }

    List<CacheKey2> getSourceKeys() {
        // Computed once: load data in registry order, each primary key then its alternates,
        // skipping any key equal to one already listed. Example: A has key k1 with alternate k2
        // and B has k1 with alternate k3, giving [k1, k2, k3].
        if (!isSourceKeySet) {
            isSourceKeySet = true;
            sourceKeys.clear();
            List<ModelLoader.LoadData<?>> loadData = getLoadData();
            for (int i = 0, size = loadData.size(); i < size; i++) {
                ModelLoader.LoadData<?> data = loadData.get(i);
                if (!sourceKeys.contains(data.sourceKey)) {
                    sourceKeys.add(data.sourceKey);
                }
                for (int j = 0; j < data.alternateKeys.size(); j++) {
                    if (!sourceKeys.contains(data.alternateKeys.get(j))) {
                        sourceKeys.add(data.alternateKeys.get(j));
                    }
                }
            }
        }
        return sourceKeys;
    }

    /**
     * 获取照片数据源
     */
    @SuppressWarnings("rawtypes")
    List<ModelLoader.LoadData<?>> getLoadData() {
        if (!isLoadDataSet) {
            isLoadDataSet = true;
            loadDataList.clear();
            // Each loader registered for the model is asked for load data at the stored width,
            // height and options; loaders that return null are left out.
            List<ModelLoader<Object, ?>> modelLoaders = glideContext.getRegistry().getModelLoaders(model);
            for (int i = 0, size = modelLoaders.size(); i < size; i++) {
                ModelLoader<Object, ?> modelLoader = modelLoaders.get(i);
                ModelLoader.LoadData<?> current =
                        modelLoader.buildLoadData(model, width, overrideHeight, options);
                if (current != null) {
                    loadDataList.add(current);
                }
            }
        }
        return loadDataList;
    }

    /**
     * Returns the array pool of glideContext, not the context itself.
     */
    ObjectCache getGlideContext() {
        return glideContext.getArrayPool();
    }

    Class<?> getModelClass() {
        return model.getClass();
    }

    <R> void init(
            com.bumptech.glide.GlideContext glideContext,
            Object model,
            CacheKey2 signature,
            int width,
            int height,
            LoadPriority priority,
            Class<?> decodeClass,
            Class<R> transcodeClass,
            DecodeOptions options,
            LoadOptions diskCacheStrategy,
            Map<Class<?>, ResourceTransformation<?>> transformations,
            boolean isTransformationRequired,
            boolean isScaleOnlyOrNoTransform,
            DecodeTask.DiskCacheProvider callback) {
        this.glideContext = glideContext;
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.overrideHeight = height;
        this.priority = priority;
        this.decodeClass = decodeClass;
        this.callback = callback;
        // Unchecked cast: the caller's R is taken to match this helper's Transcode type.
        this.transcodeClass = (Class<Transcode>) transcodeClass;
        this.options = options;
        this.requestOptions = diskCacheStrategy;
        this.transformations = transformations;
        this.isTransformationRequired = isTransformationRequired;
        this.isScaleOnlyOrNoTransform = isScaleOnlyOrNoTransform;
    }

    int getOverrideHeight() {
        return overrideHeight;
    }

    /**
     * Falls back to a transformation registered for a supertype of the resource class.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    <Z> ResourceTransformation<Z> getTransformation(Class<Z> resourceClass) {
        // An exact key match wins; otherwise the first entry, in the map's iteration order, whose
        // key is a supertype of resourceClass is used. Example: with only Drawable registered, a
        // BitmapDrawable request misses the lookup and takes the Drawable entry.
        Object result = transformations.get(resourceClass);
        if (result == null) {
            for (Map.Entry<Class<?>, ResourceTransformation<?>> entry : transformations.entrySet()) {
                if (entry.getKey().isAssignableFrom(resourceClass)) {
                    result = entry.getValue();
                    break;
                }
            }
        }

        if (result == null) {
            // Throws only when no transformations were given at all and one is required; a
            // non-empty map with no matching key yields the identity transformation even when one
            // is required.
            if (transformations.isEmpty() && isTransformationRequired) {
                throw new IllegalArgumentException("Missing transformation for " + resourceClass + ". If you wish to"
                        + " ignore unknown resource types, use the optional transformation methods.");
            } else {
                return (ResourceTransformation<Z>) IdentityTransformation.getInstance();
            }
        }

        return (ResourceTransformation<Z>) result;
    }

    <X> Rewinder<X> getRewinder(X data) throws GlideRegistry.NoRewinderException {
        return glideContext.getRegistry().getRewinder(data);
    }

    DiskCacheStore getDiskCache() {
        return callback.getDiskCache();
    }

    CacheKey2 getSignature() {
        return signature;
    }

    /**
     * Matches only each load data's primary sourceKey, not its alternate keys, unlike the list
     * getSourceKeys returns.
     */
    boolean hasSourceKey(CacheKey2 sourceKey) {
        List<ModelLoader.LoadData<?>> loadData = getLoadData();
        for (int i = 0, size = loadData.size(); i < size; i++) {
            ModelLoader.LoadData<?> current = loadData.get(i);
            if (current.sourceKey.equals(sourceKey)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    List<ModelLoader<File, ?>> getFileModelLoaders(File file) throws GlideRegistry.NoModelLoaderException {
        return glideContext.getRegistry().getModelLoaders(file);
    }

    <Z> ResourceWriter<Z> getResourceEncoder(Resource2<Z> resource) {
        return glideContext.getRegistry().getResourceEncoder(resource);
    }

    int getOverrideWidth() {
        return width;
    }

    @SuppressWarnings("unchecked")
    <Data> DataLoadPath<Data, ?, Transcode> getLoadPath(Class<Data> dataClass) {
        return glideContext.getRegistry().getLoadPath(dataClass, decodeClass, transcodeClass);
    }

    List<Class<?>> getRegisteredResourceClasses() {
        // Uses the model's runtime class, so init must have set model.
        return glideContext.getRegistry().getRegisteredResourceClasses(model.getClass(), decodeClass, transcodeClass);
    }

    boolean isSourceEncoderAvailable(Resource2<?> toReencode) {
        return glideContext.getRegistry().isSourceEncoderAvailable(toReencode);
    }

    boolean hasLoadPath(Class<?> dataClass) {
        // True when the registry returns a non-null load path.
        return getLoadPath(dataClass) != null;
    }
}
