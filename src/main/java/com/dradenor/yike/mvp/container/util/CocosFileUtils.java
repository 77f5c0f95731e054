/*
 * Moves Cocos resource files from one directory to another, and prunes a directory down to listed
 * subfolders. moveSubFile walks the children of a source directory and hands each one to moveData.
 * moveData either keeps an existing target, moves with Files.move on API 26 and above, or falls
 * back to File.renameTo, and reports the outcome through MoveCallback. The callbacks run
 * synchronously inside moveData, so moveSubFile's callbacks can clear the static moveResult flag
 * before moveSubFile returns that flag. deleteFile works on its own: it deletes every child of a
 * directory except the subdirectories whose names are in a given list.
 */
package com.dradenor.yike.mvp.container.util;

import android.os.Build;
import android.util.Log;

import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Cocos文件工具类
 */
public class CocosFileUtils {
    /**
     * Read by the PatchProxy.proxy guards in the static methods; when a guard reports isSupported,
     * its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CocosFileUtils";

    /**
     * Shared by moveSubFile and the callbacks it gives to moveData. Each moveSubFile entry,
     * recursive ones included, resets it to true, and any onMoveError sets it to false, so it
     * holds the combined outcome of one call.
     */
    private static boolean moveResult = true;// 文件移动结果

    /**
     * copy Dir
     * @param source
     * @param target
     */
    private static void copyDir(File source, File target) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source, target}, null, changeQuickRedirect, true, 65142, new Class[]{File.class, File.class}, Void.TYPE);
        if (patchProxyResult.isSupported)
            return;
        if (source == null || target == null) return;
        if (!target.exists()) {
            target.mkdirs();
        }
        String srcName = source.getPath();
        String tarName = target.getPath();

        for (String fileName : source.list()) {
            File fileSource = new File(srcName + File.separator + fileName);
            File fileTarget = new File(tarName + File.separator + fileName);
            if (fileSource.isDirectory()) {
                copyDir(fileSource, fileTarget);
            } else {
                try {
                    FileUtils.copy(fileSource, fileTarget);
                } catch (IOException e) {
                    Log.i(TAG, "CocosFileUtils copyError:" + e.toString());
                }
            }
        }
    }

    /**
     * 删除非Ppt目录下的所有文件
     *
     * @param file
     */
    public static boolean deleteFile(File file, List<String> list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file, list}, null, changeQuickRedirect, true, 65144, new Class[]{File.class, List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return (boolean) patchProxyResult.result;
        try {
            // A null or missing directory, or a null list, deletes nothing and still returns true.
            if (file != null && file.exists() && list != null) {
                File sourceFile = file;
                // If listFiles returns null, for example when file is a plain file, files.length
                // throws and the catch below returns false.
                File[] files = sourceFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // The list protects only directories, so a plain file with a listed name is
                    // still deleted. Example: with list ["a"], directory a is kept, but a file
                    // named a and a directory b are both removed.
                    if (files[i].isDirectory() && list.contains(files[i].getName())) {
                        continue;
                    } else {
                        FileUtils.deleteDir(files[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 判断源目录和目标目录中的文件是否是Ppt文件夹
     *
     * @param source
     * @param target
     * @return
     */
    private static boolean isPPTFile(File source, File target) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source, target}, null, changeQuickRedirect, true, 65143, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return (boolean) patchProxyResult.result;
        // A source name of exactly 16 characters counts as a match and leaves target untouched.
        // Any other length deletes target first and returns false, so moveData then moves into a
        // path that no longer exists. Example: source "cocos" deletes an existing target, while a
        // 16-character name keeps it. A null source or target returns false and deletes nothing.
        if (source != null && target != null && source.getName() != null) {
            char[] cc = source.getName().toCharArray();
            if (cc.length == 16) {
                return true;
            } else {
                FileUtils.deleteDir(target);
                return false;
            }
        }
        return false;
    }


    /**
     * 将源目录文件移动到目标目录
     *
     * @param source 源
     * @param target 目标
     */
    public static void moveData(File source, File target, MoveCallback callback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source, target, callback}, null, changeQuickRedirect, true, 65141, new Class[]{File.class, File.class, MoveCallback.class}, Void.TYPE);
        if (patchProxyResult.isSupported)
            return;
        // source and target must be non-null, because they are dereferenced here before any check.
        Log.i(TAG, "moveData-移动数据，source:" + source.getAbsolutePath() + "，target：" + target.getAbsolutePath());
        long begin = System.currentTimeMillis();
        // java.nio.file is available from API 26, so older devices take the File.renameTo branch
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path sourcePath = source.toPath();
            Path targetPath = target.toPath();
            // Thanks to the short-circuit, isPPTFile runs only when target exists. When it returns
            // true, the existing target is kept and success is reported without moving anything.
            if (target.exists() && isPPTFile(source, target)) {
                Log.i(TAG, "moveData 目标文件路径存在");
                if (callback != null) {
                    callback.onMoveSuccess();
                }
            } else {
                try {
                    // Any IOException from the move is passed to onMoveError as the exception's
                    // text, and the move is not retried.
                    Files.move(sourcePath, targetPath, StandardCopyOption.ATOMIC_MOVE);
                    Log.i(TAG, "moveData Files.move");
                    if (callback != null) {
                        callback.onMoveSuccess();
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onMoveError(e.toString());
                    }
                    e.printStackTrace();
                }

            }
        } else {
            // Same keep-existing rule as the API 26 branch, including the deletion of target
            // inside isPPTFile.
            if (target.exists() && isPPTFile(source, target)) {
                Log.i(TAG, "moveData 目标文件路径存在，target:" + target.getAbsolutePath());
                if (callback != null) {
                    callback.onMoveSuccess();
                }
            } else {
                // renameTo reports failure by returning false, not by throwing. On false, onMoveError
                // is called.
                boolean result = source.renameTo(target);
                Log.i(TAG, "moveData renameTo result " + String.valueOf(result));
                if (result && callback != null) {
                    callback.onMoveSuccess();
                } else if (callback != null) {
                    callback.onMoveError("renameTo failed");
                }
            }
        }

        long end = System.currentTimeMillis();
        Log.i(TAG, "migrate data take time " + (end - begin) + " from " + source.getAbsolutePath() + " to " + target.getAbsolutePath());
    }

    /**
     * 移动文件夹的子文件
     *
     * @param source
     * @param target
     * @return
     */
    public static boolean moveSubFile(File source, File target, boolean isGroupData) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source, target, new Byte(isGroupData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 65140, new Class[]{File.class, File.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return (boolean) patchProxyResult.result;
        // Reset so an earlier call's failure does not leak into this result. A recursive call
        // resets it too, but the &= below keeps the caller's earlier failures, because Java reads
        // the left operand before it evaluates the call.
        moveResult = true;
        // Both directories must already exist; otherwise nothing moves and the call returns false.
        if (source.exists() && target.exists()) {
            File[] files = source.listFiles();
            // Group data skips .json children, including those inside cchd_bundle, since the flag
            // is passed down. Apart from that, the two branches do the same work.
            if (isGroupData) {
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        String subFileName = files[i].getName();
                        Log.i(TAG, "subFileName-:" + i + "-" + subFileName);
                        File subTargetFile = new File(target, subFileName);
                        Log.i(TAG, "subTargetFile-exists:" + subTargetFile.exists() + "-AbsolutePath:" + subTargetFile.getAbsolutePath());
                        // The children of a cchd_bundle folder are moved into target itself, not
                        // into target/cchd_bundle. Example: source/cchd_bundle/x lands at
                        // target/x, and the cchd_bundle folder is not moved.
                        if (subFileName.equals("cchd_bundle")) {
                            moveResult &= moveSubFile(files[i], target, isGroupData);
                        } else if (subFileName.endsWith(".json")) {
                            continue;
                        } else {
                            // moveData calls back before it returns, so moveResult is already
                            // updated when the loop moves on. A child whose target already exists
                            // is kept or replaced by moveData's isPPTFile rule.
                            moveData(files[i], subTargetFile, new MoveCallback() {
                                @Override
                                public void onMoveSuccess() {
                                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65145, new Class[]{}, Void.TYPE);
                                    if (patchProxyResult.isSupported) {
                                        return;
                                    }
                                    Log.i(TAG, "onMoveSuccess");
                                }

                                @Override
                                public void onMoveError(String error) {
                                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 65146, new Class[]{String.class}, Void.TYPE);
                                    if (patchProxyResult.isSupported) {
                                        return;
                                    }
                                    // One failed child makes the whole call return false, but the
                                    // remaining children are still attempted.
                                    moveResult = false;
                                    ContainerUtil.L.e(TAG, "onMoveError fileName:" + subFileName + ",error:" + error);
                                }
                            });
                        }
                    }
                }
            } else {
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        String subFileName = files[i].getName();
                        Log.i(TAG, "subFileName-:" + i + "-" + subFileName);
                        File subTargetFile = new File(target, subFileName);
                        Log.i(TAG, "subTargetFile-exists:" + subTargetFile.exists() + "-AbsolutePath:" + subTargetFile.getAbsolutePath());
                        if (subFileName.equals("cchd_bundle")) {
                            moveResult &= moveSubFile(files[i], target, isGroupData);
                        } else {
                            moveData(files[i], subTargetFile, new MoveCallback() {
                                @Override
                                public void onMoveSuccess() {
                                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65147, new Class[]{}, Void.TYPE);
                                    if (patchProxyResult.isSupported) {
                                        return;
                                    }
                                    Log.i(TAG, "onMoveSuccess");
                                }

                                @Override
                                public void onMoveError(String error) {
                                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 65148, new Class[]{String.class}, Void.TYPE);
                                    if (patchProxyResult.isSupported) {
                                        return;
                                    }
                                    moveResult = false;
                                    ContainerUtil.L.e(TAG, "onMoveError fileName:" + subFileName + ",error:" + error);
                                }
                            });
                        }
                    }
                }
            }
        } else {
            ContainerUtil.L.e(TAG, "moveSubFile 路径不存在，source:" + source.exists() + ",target:" + target.exists());
            return false;
        }
        return moveResult;
    }


    /**
     * When a callback is given, moveData makes exactly one of these two calls per move, on the
     * calling thread, before it returns.
     */
    public interface MoveCallback {
        void onMoveSuccess();

        void onMoveError(String error);
    }

}
