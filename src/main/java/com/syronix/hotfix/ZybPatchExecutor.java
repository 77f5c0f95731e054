package com.syronix.hotfix;

import android.content.Context;

import com.baidu.media.PatchSource;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Applies the Robust patches of a PatchSource on its own thread (start()). A patch jar holds a
 * PatchesInfoImpl that lists, for each patched class, the patch class to install; installing means
 * setting the patched class's static changeQuickRedirect field to an instance of the patch class,
 * after which PatchProxy routes the patched methods to it. Each stage is reported to the callback.
 * The patch's sign has been checked by the caller before it gets here.
 */
public class ZybPatchExecutor extends Thread {
    private static final String PATCHES_INFO_CLASS = "com.meituan.robust.patch.PatchesInfoImpl";
    private static final String REDIRECT_FIELD = "changeQuickRedirect";
    private static final String DEX_DIR = "robust_patch_dex";

    private final Context context;
    private final PatchSource source;
    private final RobustCallBack callBack;

    public ZybPatchExecutor(Context context, PatchSource source, RobustCallBack callBack) {
        super("ZybPatchExecutor");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.source = source;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = source.fetchPatchList();
            callBack.onPatchListFetched(true, false, patches);
            for (Patch patch : patches) {
                boolean exists = source.ensurePatchExist(patch);
                callBack.onPatchFetched(exists, false, patch);
                boolean applied = false;
                if (exists) {
                    try {
                        applied = applyPatch(patch);
                    } catch (Throwable t) {
                        callBack.exceptionNotify(t, "class:ZybPatchExecutor method:applyPatch");
                    }
                }
                callBack.onPatchApplied(applied, patch);
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "class:ZybPatchExecutor method:run");
        }
    }

    /** True when every patched class listed by the patch got its redirect installed. */
    private boolean applyPatch(Patch patch) throws Exception {
        File jar = new File(patch.getLocalPath());
        // A dex loaded from app storage must not be writable (enforced from Android 14).
        jar.setReadOnly();
        File dexDir = context.getDir(DEX_DIR, Context.MODE_PRIVATE);
        ClassLoader appLoader = ZybPatchExecutor.class.getClassLoader();
        DexClassLoader loader = new DexClassLoader(jar.getAbsolutePath(), dexDir.getAbsolutePath(), null, appLoader);

        Class<?> infoClass = loader.loadClass(PATCHES_INFO_CLASS);
        Object info = infoClass.getDeclaredConstructor().newInstance();
        List<?> classInfos = (List<?>) infoClass.getMethod("getPatchedClassesInfo").invoke(info);
        if (classInfos == null || classInfos.isEmpty()) {
            callBack.logNotify("patch lists no class: " + patch.getName(), "class:ZybPatchExecutor method:applyPatch");
            return false;
        }
        boolean allApplied = true;
        for (Object classInfo : classInfos) {
            String patchedClassName = readString(classInfo, "patchedClassName");
            String patchClassName = readString(classInfo, "patchClassName");
            if (patchedClassName == null || patchClassName == null) {
                allApplied = false;
                continue;
            }
            try {
                Class<?> patchedClass = appLoader.loadClass(patchedClassName.trim());
                Field redirect = patchedClass.getDeclaredField(REDIRECT_FIELD);
                redirect.setAccessible(true);
                Object patchObject = loader.loadClass(patchClassName.trim()).getDeclaredConstructor().newInstance();
                redirect.set(null, patchObject);
                callBack.logNotify("patched " + patchedClassName, "class:ZybPatchExecutor method:applyPatch");
            } catch (Throwable t) {
                allApplied = false;
                callBack.exceptionNotify(t, "class:ZybPatchExecutor patch " + patchedClassName);
            }
        }
        return allApplied;
    }

    private static String readString(Object target, String fieldName) throws IllegalAccessException {
        try {
            Field field = target.getClass().getField(fieldName);
            Object value = field.get(target);
            return value != null ? value.toString() : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
