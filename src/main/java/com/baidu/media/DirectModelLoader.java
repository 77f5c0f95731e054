package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * A simple model loader that returns its model as the loaded data.
 *
 * @param <Model> The type of the model.
 */
public class DirectModelLoader<Model> implements ModelLoader<Model, Model>
{
    /**
     * One shared instance serves every Model type. The unchecked casts hold because the loader
     * keeps no Model-typed state.
     */
    private static final DirectModelLoader<?> INSTANCE = new DirectModelLoader<>();

    @SuppressWarnings("unchecked")
    public static <T> DirectModelLoader<T> getInstance()
    {
        return (DirectModelLoader<T>) INSTANCE;
    }

    @Deprecated
    public DirectModelLoader()
    {
        // Do nothing.
    }

    /**
     * Width, height and options are ignored; the model itself becomes the loaded data.
     */
    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
                                         @NonNull RequestOptions options)
    {
        return new LoadData<>(new ObjectKey(model), new DirectDataFetcher<>(model));
    }

    /**
     * Accepts every model, so this loader never declines a request.
     */
    @Override
    public boolean handles(@NonNull Model model)
    {
        return true;
    }

    /**
     * The default factory for creating {@link DirectModelLoader}s.
     *
     * @param <Model> The type of the model the returned {@link DirectModelLoader} will accept.
     */
    public static class DirectLoaderFactory<Model> implements ViewModelFactory<Model, Model>
    {
        private static final DirectLoaderFactory<?> INSTANCE = new DirectLoaderFactory<>();

        @SuppressWarnings("unchecked")
        public static <T> DirectLoaderFactory<T> getInstance()
        {
            return (DirectLoaderFactory<T>) INSTANCE;
        }

        @Deprecated
        public DirectLoaderFactory()
        {
            // Do nothing.
        }

        /**
         * Returns the shared loader; the factories argument is not used.
         */
        @NonNull
        @Override
        public ModelLoader<Model, Model> build(RequestContext factories)
        {
            return DirectModelLoader.getInstance();
        }

        @Override
        public void teardown()
        {
            // Do nothing.
        }
    }

    /**
     * Simply calls the provided {@link com.baidu.media.DataFetcher.DataCallback}
     * with the wrapped model object.
     *
     * @param <Model> The type of the model being returned.
     */
    public static class DirectDataFetcher<Model> implements DataFetcher<Model>
    {
        private final Model model;

        DirectDataFetcher(Model resource)
        {
            model = resource;
        }

        /**
         * Delivers synchronously on the calling thread and ignores priority, so cancel and cleanup
         * have nothing to stop or release.
         */
        @Override
        public void loadData(@NonNull Priority priority, @NonNull
                DataCallback<? super Model> callback)
        {
            callback.onDataReady(model);
        }

        @Override
        public void cleanup()
        {
            // Do nothing.
        }

        @Override
        public void cancel()
        {
            // Do nothing.
        }

        @Override
        @NonNull
        public DataSource3 getDataSource()
        {
            return DataSource3.LOCAL;
        }

        /**
         * This is the runtime class of the model, which can be a subclass of Model. A null model
         * would throw here.
         */
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Class<Model> getDataClass()
        {
            return (Class<Model>) model.getClass();
        }
    }
}
