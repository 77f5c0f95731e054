/*
 * Static file helpers for deleting a file, deleting directory trees, clearing the siblings of a
 * kept file, formatting byte counts without units and extracting ZIP archives with optional
 * callbacks. Every public method first calls PatchProxy.proxy with its own number and argument
 * types; when the result reports isSupported, the method returns early with that result and skips
 * its body. unzipFile fills in defaults for unzip, unzip calls deleteFile to remove the archive,
 * and cleanSiblings hands each dropped sibling to deleteFileTree.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils5
{
    /**
     * Shared by all methods and passed to each PatchProxy.proxy call; each method pairs it with a
     * different number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 删除文件
     *
     * @param filePath 文件绝对路径
     * @return 删除成功或者文件已经不存在时返回true
     */
    public static boolean deleteFile(String filePath)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, FileUtils5.changeQuickRedirect, true, 10898, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        return deleteFile(new File(filePath));
    }

    /**
     * 删除文件
     *
     * @param file 要删除的文件对象
     * @return 删除成功或者文件已经不存在时返回true
     */
    public static boolean deleteFile(File file)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, FileUtils5.changeQuickRedirect, true, 10897, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        // A null argument returns false rather than throwing.
        if (file == null)
        {
            return false;
        }
        else if (file.exists())
        {
            return file.delete();
        }
        else
        {
            return true;
        }
    }

    /**
     * 递归删除目录
     *
     * @param file 文件夹
     */
    public static void deleteRecursively(File file)
    {
        if (PatchProxy.proxy(new Object[]{file}, null, FileUtils5.changeQuickRedirect, true, 10920, new Class[]{File.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (file.isDirectory())
        {
            // Children are removed depth first, so each directory is already empty when its own
            // delete runs below; File.delete cannot remove a directory that still has entries.
            for (File childFile : file.listFiles())
            {
                deleteRecursively(childFile);
            }
        }
        else
        {
            file.delete();
        }
        file.delete();
    }

    /**
     * 删除同一父文件夹下名称中不包含该文件名的其他文件或者文件夹
     *
     * @param filename 要保留的文件
     */
    public static void cleanSiblings(File filename)
    {
        if (PatchProxy.proxy(new Object[]{filename}, null, FileUtils5.changeQuickRedirect, true, 10922, new Class[]{File.class}, Void.TYPE).isSupported)
        {
            return;
        }

        // When the kept file does not exist, nothing is listed or deleted.
        if (filename.exists())
        {
            File imei = filename.getParentFile();
            if (imei.exists())
            {
                File[] files = imei.listFiles();
                int length = files.length;

                for (int i = 0; i < length; ++i)
                {
                    File file = files[i];
                    OfflineDownloadConfig.OFFLINE_DOWN.e("FileUtils", "cleanPath list [ " + file.getName() + " ] ");
                    // The test is a substring match on names, so the kept file survives along with
                    // any sibling whose name contains it: keeping a.mp4 spares a.mp4.tmp but
                    // removes b.mp4.
                    if (!file.getName().contains(filename.getName()))
                    {
                        deleteFileTree(file);
                        OfflineDownloadConfig.OFFLINE_DOWN.e("FileUtils", "cleanPath 清除 [ " + file.getName() + " ] ");
                    }
                }
            }
        }
    }

    /**
     * 递归删除文件
     *
     * @param file 要删除的文件或者文件夹
     */
    public static void deleteFileTree(File file)
    {
        if (PatchProxy.proxy(new Object[]{file}, null, FileUtils5.changeQuickRedirect, true, 10900, new Class[]{File.class}, Void.TYPE).isSupported)
        {
            return;
        }

        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; the directory's own delete
            // is still attempted and fails if anything remains inside.
            if (files != null)
            {
                for (int i = 0; i < files.length; ++i)
                {
                    deleteFileTree(files[i]);
                }

                file.delete();
            }
            else
            {
                file.delete();
            }
        }
        else
        {
            file.delete();
        }

    }

    /**
     * 按大小区间格式化字节数，不带单位
     *
     * @param file 字节数
     * @return 格式化后的数值，0 或者负数时返回空字符串
     */
    public static String formatFileSize(long file)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, FileUtils5.changeQuickRedirect, true, 10923, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }

        // Pattern 0.# keeps at most one decimal, and HALF_DOWN sends exact ties down, so 1310720
        // bytes (1.25 MB) formats as 1.2.
        DecimalFormat df = new DecimalFormat("0.#");
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        if (file == 0L)
        {
            return "";
        }
        else if (file < 0L)
        {
            return "";
        }
        else if (file < 1024L)
        {
            return df.format(file) + "";
        }
        else if (file < 1048576L)
        {
            // The kilobyte range is cast to int, dropping the fraction: 1536 bytes gives 1, while
            // 1572864 bytes goes to the branch below and gives 1.5.
            return (int) ((double) file * 1.0D / 1024.0D) + "";
        }
        else
        {
            // Counts of 1073741824 and above are divided by that same number, so 1610612736 bytes
            // formats as 1.5; no range appends a unit.
            return file < 1073741824L ? df.format((double) file * 1.0D / 1048576.0D) + "" : df.format((double) file * 1.0D / 1.073741824E9D) + "";
        }
    }


    /**
     * 解压ZIP包
     *
     * @param zipFile       zip文件绝对路径
     * @param destDirectory 解压路径绝对路径
     * @param deleteAfter   结束后是否删除zip文件
     * @param bufferSize    缓冲区大小，最小1024
     * @param unzipCallback 解压回调，可以为null
     * @return 解压成功时返回true
     */
    public static boolean unzip(String zipFile, String destDirectory, boolean deleteAfter, int bufferSize, UnzipCallback unzipCallback)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, destDirectory, new Byte(deleteAfter ? (byte) 1 : (byte) 0), new Integer(bufferSize), unzipCallback}, null, FileUtils5.changeQuickRedirect, true, 10908, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE, UnzipCallback.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }

        // Declared outside the try blocks so the outer finally can close the input stream and the
        // per-entry finally can close the output stream.
        InputStream input = null;
        BufferedOutputStream output = null;
        try
        {
            try
            {
                ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipFile));
                File destDir = new File(destDirectory);
                // A destination that is neither a directory nor creatable is raised as
                // FileNotFoundException, which the catch below turns into unZipFail and a false
                // result.
                if (!destDir.isDirectory() && !destDir.mkdirs())
                {
                    throw new FileNotFoundException();
                }

                // Entry bytes are read through this wrapper while getNextEntry is called on
                // zipInput; the copy loop stops at each entry because the zip stream reports -1 at
                // an entry's end.
                input = new BufferedInputStream(zipInput);
                // Sizes under 1024 are raised to it, so a requested 512 still allocates 1024
                // bytes.
                byte[] buffer = new byte[Math.max(bufferSize, 1024)];
                if (unzipCallback != null)
                {
                    unzipCallback.unZipStart();
                }

                ZipEntry entry;
                while ((entry = zipInput.getNextEntry()) != null)
                {
                    try
                    {
                        String name = entry.getName();
                        // Directory entries write nothing; folders are created as parents of the
                        // files that need them.
                        if (!entry.isDirectory())
                        {
                            // Appending the separator before the prefix test stops a sibling such
                            // as dest2 from passing as inside dest; a rejected entry aborts the
                            // whole extraction and leaves earlier files in place.
                            File outFile = new File(destDirectory, name);
                            // 防止条目名称中的 ../ 把文件写到解压目录之外
                            if (!outFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator))
                            {
                                throw new FileNotFoundException();
                            }
                            File parent = outFile.getParentFile();
                            if (parent == null || !parent.exists() && !parent.mkdirs())
                            {
                                throw new FileNotFoundException();
                            }

                            output = new BufferedOutputStream(new FileOutputStream(outFile));
                            int length;
                            while ((length = input.read(buffer)) != -1)
                            {
                                output.write(buffer, 0, length);
                            }

                            output.flush();
                        }
                    }
                    finally
                    {
                        // Closes the stream after each entry, even when writing fails, before the
                        // exception reaches the outer catch.
                        if (output != null)
                        {
                            try
                            {
                                output.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Success is reported only after every entry has been processed.
                if (unzipCallback != null)
                {
                    unzipCallback.unZipSuccess();
                }

                return true;
            }
            catch (Exception e)
            {
                if (unzipCallback != null)
                {
                    unzipCallback.unZipFail(e);
                }

                e.printStackTrace();
                return false;
            }
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException ignored)
                {
                }
            }

            // Runs on success and failure alike, so with deleteAfter set a failed extraction also
            // removes the archive; the deletion result is ignored.
            if (deleteAfter)
            {
                deleteFile(zipFile);
            }
        }
    }

    /**
     * 解压ZIP包
     *
     * @param zipFile       zip文件绝对路径
     * @param destDirectory 解压路径绝对路径
     * @param unzipCallback 解压回调，可以为null
     * @return 解压成功时返回true
     */
    public static boolean unzipFile(String zipFile, String destDirectory, UnzipCallback unzipCallback)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, destDirectory, unzipCallback}, null, FileUtils5.changeQuickRedirect, true, 10907, new Class[]{String.class, String.class, UnzipCallback.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        // Defaults: keep the archive and use the minimum 1024-byte buffer.
        return unzip(zipFile, destDirectory, false, 1024, unzipCallback);
    }

    /**
     * unzip calls unZipStart once the destination is ready and before the first entry, then
     * unZipSuccess after the last entry or unZipFail with the exception that stopped it; a failure
     * before that point, such as an unreadable archive, gives unZipFail without unZipStart.
     */
    public interface UnzipCallback
    {

        void unZipStart();

        void unZipSuccess();

        void unZipFail(Exception exception);
    }



}
