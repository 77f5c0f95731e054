/*
 * Puts a folder at the front of a class loader's native library search path by rewriting its
 * internal path list through reflection. The entry point picks an installer by API level and, if
 * that one throws, retries with the next older layout. Above 25, or on a 25 preview, it tries the
 * one-argument makePathElements form, then the three-argument form. Otherwise it tries the
 * three-argument form, then the File-array field. Each installer removes an existing copy of the
 * folder before putting it first, so repeated calls keep one entry at the front.
 */
package com.tencent.dynamicso;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeLibraryPathInstaller {

    /**
     * A null or missing folder is logged and ignored. The first attempt's error is only logged;
     * only a Throwable from the fallback installer escapes to the caller.
     */
    public static void installNativeLibraryPath(ClassLoader loader, File folder) throws Throwable {
        if (folder == null || !folder.exists()) {
            Log.e("LoadLibrary", "installNativeLibraryPath, folder is illegal");
            return;
        }
        // Example: SDK_INT 26 takes the first branch; SDK_INT 25 with PREVIEW_SDK_INT 0 takes the
        // else branch, as does any value below 25.
        if (Build.VERSION.SDK_INT > 25 || (Build.VERSION.SDK_INT == 25 && Build.VERSION.PREVIEW_SDK_INT != 0)) {
            try {
                PathElementsInstaller.install(loader, folder);
            } catch (Throwable throwable) {
                Log.e("LoadLibrary", String.format("installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23", Build.VERSION.SDK_INT, throwable.getMessage()));
                PathElementsInstallerV23.install(loader, folder);
            }
        } else {
            try {
                PathElementsInstallerV23.install(loader, folder);
            } catch (Throwable throwable) {
                Log.e("LoadLibrary", String.format("installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14", Build.VERSION.SDK_INT, throwable.getMessage()));
                ArrayPathInstaller.install(loader, folder);
            }
        }
    }

    /**
     * Installer for path lists that expose makePathElements(List) and a nativeLibraryPathElements
     * field.
     */
    public static final class PathElementsInstaller {
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            installPathElements(classLoader, folder);
        }

        /**
         * The removal and insertion below edit the loader's own nativeLibraryDirectories list in
         * place. If that field was null, a fresh local list is used instead and is not stored
         * back.
         */
        public static void installPathElements(ClassLoader classLoader, File folder) throws Throwable {
            Field pathListField = ReflectionHelper.getField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibraryDirectoriesField = ReflectionHelper.getField(dexPathList,
                    "nativeLibraryDirectories");
            List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<File>(2);
            }
            // Only the first equal entry is dropped before the folder goes to index 0, so [a, f,
            // b] becomes [f, a, b].
            Iterator<File> libPathIterator = nativeLibraryDirectories.iterator();
            while (libPathIterator.hasNext()) {
                if (folder.equals(libPathIterator.next())) {
                    libPathIterator.remove();
                    break;
                }
            }
            nativeLibraryDirectories.add(0, folder);

            Field systemNativeLibraryDirectoriesField = ReflectionHelper.getField(dexPathList,
                    "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<File>(2);
            }

            // App directories come before system ones, so the added folder is searched before
            // everything else; the +1 only sizes the list.
            List<File> allNativeLibraryDirectories = new ArrayList<File>(
                    nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);


            // getMethod needs an exact (List) signature, searching the path list's class and its
            // superclasses. A NoSuchMethodException here sends the entry point to the V23
            // fallback.
            Method makePathElementsMethod = ReflectionHelper.getMethod(dexPathList, "makePathElements", List.class);
            Object[] elements = (Object[])
                    makePathElementsMethod.invoke(dexPathList, allNativeLibraryDirectories);
            Field nativeLibraryPathElementsField = ReflectionHelper.getField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }
    }

    /**
     * Same steps as PathElementsInstaller; only the makePathElements signature it calls differs.
     */
    public static final class PathElementsInstallerV23 {

        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            installPathElements(classLoader, folder);
        }

        public static void installPathElements(ClassLoader classLoader, File folder) throws Throwable {
            Field pathListField = ReflectionHelper.getField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibraryDirectoriesField = ReflectionHelper.getField(dexPathList,
                    "nativeLibraryDirectories");
            List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<File>(2);
            }
            Iterator<File> libPathIterator = nativeLibraryDirectories.iterator();
            while (libPathIterator.hasNext()) {
                if (folder.equals(libPathIterator.next())) {
                    libPathIterator.remove();
                    break;
                }
            }
            nativeLibraryDirectories.add(0, folder);

            Field systemNativeLibraryDirectoriesField = ReflectionHelper.getField(dexPathList,
                    "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<File>(2);
            }

            List<File> allNativeLibraryDirectories = new ArrayList<File>(
                    nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);


            // Three-argument form: the File argument is passed as null, and the IOException list
            // collects suppressed errors but is not read afterwards. A missing signature throws,
            // which the pre-26 branch answers with ArrayPathInstaller.
            Method makePathElementsMethod = ReflectionHelper.getMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            List<IOException> suppressedExceptions = new ArrayList<IOException>();
            Object[] elements = (Object[])
                    makePathElementsMethod.invoke(dexPathList, allNativeLibraryDirectories, null, suppressedExceptions);
            Field nativeLibraryPathElementsField = ReflectionHelper.getField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElementsField.set(dexPathList, elements);
        }
    }

    /**
     * Installer for path lists whose nativeLibraryDirectories field is a File array rather than a
     * List.
     */
    public static final class ArrayPathInstaller {
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            installPathArray(classLoader, folder);
        }

        public static void installPathArray(ClassLoader classLoader, File folder) throws Throwable {
            Field pathListField = ReflectionHelper.getField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            Field nativeLibraryDirectoriesField = ReflectionHelper.getField(dexPathList, "nativeLibraryDirectories");
            // Unlike the List installers, a null array here is not replaced, and the
            // NullPointerException propagates out of install.
            File[] copyAllField = (File[]) nativeLibraryDirectoriesField.get(dexPathList);
            // Builds the new order with folder first, then every other entry in its old order,
            // skipping all copies equal to folder; [a, f, b] becomes [f, a, b].
            List<File> newNativeLibraryDirectories = new ArrayList<File>(copyAllField.length + 1);
            newNativeLibraryDirectories.add(folder);

            for (File file : copyAllField) {
                if (folder.equals(file)) {
                    continue;
                }
                newNativeLibraryDirectories.add(file);
            }
            // The field gets a new array rather than an edited one, because an array cannot grow
            // to hold the extra entry.
            nativeLibraryDirectoriesField.set(dexPathList,
                    newNativeLibraryDirectories.toArray(new File[0]));
        }
    }

    /**
     * Installer for loaders that keep the path both as a colon-separated libPath string and as a
     * libraryPathElements list of strings; it updates both.
     */
    public static final class StringPathInstaller {
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            installPathString(classLoader, folder);
        }

        public static void installPathString(ClassLoader classLoader, File folder) throws Throwable {
            String folderPath = folder.getPath();

            Field libPathField = ReflectionHelper.getField(classLoader, "libPath");
            String oldLib = (String) libPathField.get(classLoader);
            StringBuilder newLib = new StringBuilder(folderPath);
            // Example: folder /d and libPath "/a:/d:/b" give "/d:/a:/b"; every occurrence of the
            // folder path is dropped. An empty libPath splits into one empty string, giving "/d:".
            String[] list = oldLib.split(":");

            for (String anOld : list) {
                if (anOld == null) {
                    continue;
                }
                // sanity check
                if (folderPath.equals(anOld)) {
                    continue;
                }

                newLib.append(':').append(anOld);
            }

            libPathField.set(classLoader, newLib.toString());
            Field libraryPathElementsField = ReflectionHelper.getField(classLoader, "libraryPathElements");

            List<String> libraryPathElements = (List<String>) libraryPathElementsField.get(classLoader);
            // Unlike the string edit above, only the first matching entry is removed before the
            // path is inserted at index 0.
            Iterator<String> libPathIterator = libraryPathElements.iterator();
            while (libPathIterator.hasNext()) {
                String anOld = libPathIterator.next();
                // sanity check
                if (folderPath.equals(anOld)) {
                    libPathIterator.remove();
                    break;
                }
            }
            libraryPathElements.add(0, folderPath);

            // Stores back the same list object that the edits above have already changed in place.
            libraryPathElementsField.set(classLoader, libraryPathElements);
        }
    }
}
