package com.baidu.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads a native library with a fallback: first the system loader; when that fails (e.g. the library
 * was not extracted at install time), the library from the app's native library folder, and else the copy
 * taken out of the APK ("lib/&lt;abi&gt;/lib&lt;name&gt;.so") into the app's private "lib" folder.
 */
public class NativeLibraryLinker {

    /** The platform side of loading: the actual load calls and the name/ABI rules. */
    public interface LibraryLoader {
        void loadLibrary(String libName);

        void loadFromPath(String path);

        String mapLibraryName(String libName);

        String stripLibraryName(String libName);

        String[] getSupportedAbis();
    }

    private static final String LIB_DIR = "lib";

    private final LibraryLoader libraryLoader;

    public NativeLibraryLinker(LibraryLoader libraryLoader) {
        this.libraryLoader = libraryLoader;
    }

    /**
     * Loads the library named {@code library} ("foo" or "libfoo.so").
     *
     * @throws UnsatisfiedLinkError when no way found the library
     */
    public synchronized void loadLibrary(Context context, String library) {
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        if (library == null || library.length() == 0) {
            throw new IllegalArgumentException("Given library is either null or empty");
        }
        String fileName = libraryLoader.mapLibraryName(library);
        try {
            libraryLoader.loadLibrary(libraryLoader.stripLibraryName(fileName));
            return;
        } catch (UnsatisfiedLinkError e) {
            // Falls through to the app's own copies.
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo.nativeLibraryDir != null) {
            File installed = new File(appInfo.nativeLibraryDir, fileName);
            if (installed.isFile()) {
                libraryLoader.loadFromPath(installed.getAbsolutePath());
                return;
            }
        }

        File workaroundFile = new File(context.getDir(LIB_DIR, Context.MODE_PRIVATE), fileName);
        if (!workaroundFile.isFile() || workaroundFile.length() == 0) {
            extractFromApk(appInfo.sourceDir, fileName, workaroundFile);
        }
        libraryLoader.loadFromPath(workaroundFile.getAbsolutePath());
    }

    /** Copies lib/&lt;abi&gt;/fileName of the APK, for the first supported ABI that has it, to destination. */
    private void extractFromApk(String apkPath, String fileName, File destination) {
        if (apkPath == null) {
            throw new UnsatisfiedLinkError("No APK to extract " + fileName + " from");
        }
        try (ZipFile zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ)) {
            for (String abi : libraryLoader.getSupportedAbis()) {
                ZipEntry entry = zipFile.getEntry("lib/" + abi + "/" + fileName);
                if (entry == null) {
                    continue;
                }
                File tmp = new File(destination.getParentFile(), fileName + ".tmp");
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                if (!tmp.renameTo(destination)) {
                    tmp.delete();
                    throw new UnsatisfiedLinkError("Could not move " + fileName + " in place");
                }
                destination.setReadable(true, false);
                destination.setExecutable(true, false);
                return;
            }
        } catch (IOException e) {
            UnsatisfiedLinkError error = new UnsatisfiedLinkError("Could not extract " + fileName);
            error.initCause(e);
            throw error;
        }
        throw new UnsatisfiedLinkError("Library " + fileName + " not found in the APK");
    }
}
