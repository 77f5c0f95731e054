/*
 * Registers loader factories by model and data class, and hands out, for a given model object, the
 * loaders that accept it. Registration goes to the RequestContext; built loader lists are cached
 * per model class in LoaderCache, and every add or replace clears that cache so the next lookup
 * rebuilds from the current factories. Mutations and cache access are synchronized on the
 * registry, while the filtering in findLoaders runs outside the lock on the shared unmodifiable
 * list.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelRegistry {
    private final RequestContext loaderFactory;
    private final LoaderCache cache;

    /**
     * Per-model-class cache of built loader lists; it is only touched from synchronized registry
     * methods.
     */
    public static class LoaderCache {
        private final Map<Class<?>, CachedLoaders<?>> entries;

        public static class CachedLoaders<Model> {
            final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }

        LoaderCache() {
            this.entries = new HashMap();
        }

        public void clear() {
            this.entries.clear();
        }

        /**
         * Throws if the class already had an entry; getCachedLoaders only puts after a get miss
         * under the same lock, so it is not hit there.
         */
        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            CachedLoaders<?> cachedLoaders = this.entries.put(modelClass, new CachedLoaders(loaders));
            if (cachedLoaders != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        @Nullable
        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            CachedLoaders<Model> cachedLoaders = (CachedLoaders) this.entries.get(modelClass);
            if (cachedLoaders == null) {
                return null;
            }
            List<ModelLoader<Model, ?>> list = cachedLoaders.loaders;
            return list;
        }
    }

    public ModelRegistry(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
        this(new RequestContext(throwableListPool));
    }

    private ModelRegistry(@NonNull RequestContext loaderFactory) {
        this.cache = new LoaderCache();
        this.loaderFactory = loaderFactory;
    }

    public synchronized <Model, Data> void add(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ViewModelFactory<? extends Model, ? extends Data> factory) {
        this.loaderFactory.append(modelClass, dataClass, factory);
        // Cached lists were built from the old factory set, so they are dropped and rebuilt lazily
        // on the next findLoaders.
        this.cache.clear();
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        return this.loaderFactory.getDataClasses(modelClass);
    }

    public synchronized <Model, Data> void replace(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ViewModelFactory<? extends Model, ? extends Data> factory) {
        List<ViewModelFactory<? extends Model, ? extends Data>> removed = this.loaderFactory.replace(modelClass, dataClass, factory);
        // Factories displaced by the replacement get teardown before the cache is cleared.
        teardownAll(removed);
        this.cache.clear();
    }

    private <Model, Data> void teardownAll(@NonNull List<ViewModelFactory<? extends Model, ? extends Data>> factories) {
        for (ViewModelFactory<? extends Model, ? extends Data> factory : factories) {
            factory.teardown();
        }
    }

    @NonNull
    public <A> List<ModelLoader<A, ?>> findLoaders(@NonNull A model) {
        // Filtering allocates only on the first match, sized for the remaining entries: with 5
        // cached loaders and the first match at index 2, the list gets capacity 3. With no match
        // the immutable empty list is returned, so callers must not add to the result.
        List<ModelLoader<A, ?>> cachedLoaders = getCachedLoaders(classOf(model));
        int size = cachedLoaders.size();
        List<ModelLoader<A, ?>> filteredLoaders = Collections.emptyList();
        boolean isEmpty = true;
        for (int i2 = 0; i2 < size; i2++) {
            ModelLoader<A, ?> loader = cachedLoaders.get(i2);
            if (loader.handles(model)) {
                if (isEmpty) {
                    filteredLoaders = new ArrayList<>(size - i2);
                    isEmpty = false;
                }
                filteredLoaders.add(loader);
            }
        }
        return filteredLoaders;
    }

    @NonNull
    private synchronized <A> List<ModelLoader<A, ?>> getCachedLoaders(@NonNull Class<A> modelClass) {
        List<ModelLoader<A, ?>> loaders;
        List<ModelLoader<A, ?>> loaders2 = this.cache.get(modelClass);
        if (loaders2 == null) {
            // Wrapped unmodifiable because the same list is shared by every later lookup for this
            // class.
            loaders = Collections.unmodifiableList(this.loaderFactory.build(modelClass));
            this.cache.put(modelClass, loaders);
        } else {
            loaders = loaders2;
        }
        return loaders;
    }

    @NonNull
    private static <A> Class<A> classOf(@NonNull A model) {
        // Uses the exact runtime class, so a subclass instance is looked up under its own key
        // rather than its parent's.
        return (Class<A>) model.getClass();
    }
}
