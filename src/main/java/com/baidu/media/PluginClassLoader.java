/*
 * Loads classes from a dex path in child-first order: classes found in its own dex are preferred
 * to those of the parent loader, and the standard parent-first lookup is only a final fallback.
 */
package com.baidu.media;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }


    /**
     * Returns a class already loaded by this loader or found in its own dex, and null instead of
     * an exception when neither holds; the parent is never asked.
     */
    public Class<?> findDefinedClass(String name) throws ClassNotFoundException {
        Class<?> c = findLoadedClass(name);
        if (c == null) {
            try {
                c = findClass(name);
            } catch (Throwable e) {
                int i = StackTraceUtil.NONE;
            }
        }
        return c;
    }


    // looks in this loader first, then the parent (or the bootstrap loader), then the default lookup
    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> clazz = findLoadedClass(name);
        if (clazz == null) {
            try {
                // Trying findClass before the parent means a class present both in the plugin dex
                // and in the parent resolves to the plugin's copy; a failure here is swallowed so
                // the search continues.
                clazz = findClass(name);
            } catch (Throwable e) {
            }

            if (clazz == null) {
                try {
                    if (getParent() != null) {
                        clazz = getParent().loadClass(name);
                    } else {
                        clazz = (Class<?>) getClass().getDeclaredMethod("findBootstrapClassOrNull", String.class)
                                .invoke(this, name);
                    }
                } catch (Throwable e) {
                    int i = StackTraceUtil.NONE;
                }
            }
        }

        if (resolve) {
            resolveClass(clazz);
        }
        // Last fallback is the standard lookup. If that also fails, the method throws
        // ClassNotFoundException.
        if (clazz == null) {
            try {
                return super.loadClass(name, resolve);
            } catch (Throwable t) {
                int i = StackTraceUtil.NONE;
                throw new ClassNotFoundException(name, t);
            }
        }
        return clazz;
    }

}
