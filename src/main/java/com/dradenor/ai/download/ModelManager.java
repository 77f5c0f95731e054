/*
 * Prepares the on-device AI model and config files. Bundled assets or downloaded zips are
 * unzipped, DES-decrypted chunk by chunk into app storage, and a version or MD5 is saved in
 * preferences to decide when the work must be redone. The bundled model is re-extracted when the
 * integer in the "model_version" asset is newer than the saved one. A downloaded model is accepted
 * only when its decrypted MD5 matches the expected value. deDcryptFile stores a parent directory
 * in the static PARENT_PATH, which decryptModel and getNewModelPath read later, so it must run
 * first; without a usable path, those fall back to copying the plain config from assets.
 */
package com.dradenor.ai.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.dradenor.ai.model.ModelPreference;
import com.dradenor.ai.utils.DesUtil;
import com.dradenor.ai.utils.LogU;
import com.dradenor.ai.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 端测 AI 下发文件的解密、拷贝等
 */
public class ModelManager {
    /**
     * Root folder for the decrypted configs and models, computed once at class load; every getter,
     * cleaner and decrypt routine below resolves its files against it.
     */
    static final String DECRPYT_PATH =
            new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "AI").getAbsolutePath();
    /**
     * The download model name gets the version appended, e.g. version "5" gives
     * "download_graph.pb5"; cleanOldFile depends on this numeric suffix.
     */
    static final String DOWNLOAD_MODEL_FILE = "download_graph.pb";
    static final String ASSET_MODEL_FILE = "asset.pb";
    private static final String ASSET_MODEL_ZIP_FILE = "assetmodel.zip";
    static final String LABEL_FILE = "labels";
    public static final String HAND_FILE_NAME = "hand_detect_quantized_model.tflite";
    public static final String FACE_FILE_NAME = "face_angle_model.tflite";
    public static final String CONFIG_FILE_NAME = "tf_model_conf.txt";
    /**
     * Subfolder under DECRPYT_PATH that holds the two AI_v2 paths below; deDcryptFile and
     * copyFromAsset create it before writing into it.
     */
    public static final String CONFIG_NEW_AI_FILE = "AI_v2/";
    public static final String CONFIG_NEW_DECRYPT_JSON_FILE_NAME = "AI_v2/config.json";
    public static final String CONFIG_NEW_DECRYPT_TXT_FILE_NAME = "AI_v2/tf_model_conf.txt";
    public static final String CONFIG_NEW_JSON_FILE_NAME = "config.json";
    /**
     * Folder under PARENT_PATH where modelFileExit looks for the v2 model entries.
     */
    public static final String NEW_MODEL_FOLDER_NAME = "ai_sdk_config_v2/";
    public static final String PERSON_FILE_NAME = "person_detect.tflite";
    public static final String ATTENTION_FILE_NAME = "attention_detect.tflite";

    public static final String NEW_MODEL_HAND_FILE_NAME = "hand_detect";
    public static final String NEW_MODEL_PERSON_FILE_NAME = "person_detect";
    public static final String NEW_MODEL_ATTENTION_FILE_NAME = "attention_detect";
    public static final String NEW_MODEL_FACE_FILE_NAME = "retinaface";
    public static CommonLog log = CommonLog.getLog("ModelManager");
    /**
     * 检查应用内置的AI模型文件，如果是新的就替换过去
     */
    public static void checkModelFileNative(Context context) {
        // Runs the check on a worker, so unzipping and decrypting stay off the caller's thread,
        // and the method returns before that work finishes.
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                // Passes a fixed key literal, the same one decryptSignalFile uses.
                checkModelFileNative(context, "MhxzKhl");
            }
        });

    }

    /**
     * 内置模型版本比已保存的新，或内置模型文件不存在时，重新解压解密内置模型
     */
    private static void checkModelFileNative(Context context, String seret) {
        File outDir = context.getFilesDir();
        File assetModel = new File(outDir, ASSET_MODEL_FILE);
        log.i("assetModel.exists()=" + assetModel.exists() + " " + assetModel.getAbsolutePath());
        // Despite the preference name, this key holds a version number: both unZipDecrypt methods
        // write version strings into it.
        String versionSave = PreferenceUtils.getString(ModelPreference.HAND_WRITE_MODEL_MD5);
        String versionAsset = getAssetVersion(context);
        try {
            // Both strings must parse as ints; a null or non-numeric value throws, and the catch
            // then forces re-extraction. With saved "3" and asset "4" the model is extracted; with
            // "4" and "4" and asset.pb present, the method returns.
            int svn = Integer.valueOf(versionSave);
            int asv = Integer.valueOf(versionAsset);
            log.i("versionAsset=" + versionAsset + " versionSave=" + versionSave);
            // Skips only when the bundled version is not newer and the output exists, so a deleted
            // asset.pb is rebuilt even at the same version.
            if (asv <= svn && assetModel.exists()) {
                return;
            }
            unZipDecryptFromAsset(context, outDir, seret);
        } catch (Exception e) {
            //版本号解析失败时重新解压内置模型
            unZipDecryptFromAsset(context, outDir, seret);
        }
    }

    /**
     * 模型文件版本从服务器获取不到时，取内置为准
     */
    public static String getModelVersion(Context context) {
        // Set by a verified download or by asset extraction, so a non-empty saved value takes
        // precedence over the bundled version.
        String versionSave = PreferenceUtils.getString(ModelPreference.HAND_WRITE_MODEL_MD5);
        if (TextUtils.isEmpty(versionSave)) {
            return getAssetVersion(context);
        }
        return versionSave;
    }

    /**
     * 模型文件版本从服务器获取不到时，取文件中的
     */
    private static String getAssetVersion(Context context) {
        try {
            AssetManager am = context.getAssets();
            // Only the first line of the "model_version" asset is read as the version.
            InputStream is = am.open("model_version", AssetManager.ACCESS_BUFFER);
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                // readLine gives null for an empty asset; checkModelFileNative then fails to parse
                // it and re-extracts.
                return in.readLine();
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable version asset counts as version "1".
            return "1";
        }
    }

    /**
     * 压缩包的模型，解压缩，解密
     *
     * @param outDir  解密文件输出目录
     * @param zipFile 待解压文件
     * @param version 版本号
     */
    public static void unZipDecryptFromDownload(File outDir, File zipFile, String version, String md5, String seret) {
        long time = System.currentTimeMillis();
        try {
            String assetModelNew = DOWNLOAD_MODEL_FILE + version;
            // The zip entry is extracted under a fixed temporary name and then decrypted into the
            // versioned name.
            ZipUtils.UnZipFolder(zipFile.getAbsolutePath(), outDir.getAbsolutePath(), "downloadtmp.pb");
            log.i("unZipDecryptFromDownload end =" + outDir.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
            File file = new File(outDir, "downloadtmp.pb");
            File decrypt = new File(outDir, assetModelNew);
            // Removes any earlier output for this same version before decrypting into that name.
            if (decrypt.exists() && decrypt.delete()) {
                log.i("delete=" + decrypt.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
            }
            AseDecryptFile(outDir, file, decrypt, seret);
            log.i("AseDecryptFile end=" + decrypt.getAbsolutePath()
                    + "  time=" + (System.currentTimeMillis() - time) + " new version=" + version);
            String curMd5 = getFileMD5(decrypt);
            log.i("unZipDecryptFromDownload decryptFile md5=" + curMd5 + "  time=" + (System.currentTimeMillis() - time));
            // The version is saved only when the decrypted file's MD5 equals md5. getFileMD5
            // yields lowercase hex, so md5 must be lowercase hex to match. On a mismatch the
            // output is deleted, and the saved version keeps pointing at the previous model.
            if (curMd5.equals(md5)) {
                PreferenceUtils.setString(ModelPreference.HAND_WRITE_MODEL_MD5, version);
            } else {
                decrypt.delete();
            }
            // The temporary file and the downloaded zip are deleted on both branches; if an
            // earlier step throws, the catch only logs and both are left on disk.
            file.delete();
            zipFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内置压缩包的模型，解压缩，解密
     *
     * @param outDir 解密文件输出目录
     */
    private static void unZipDecryptFromAsset(Context context, File outDir, String seret) {
        long time = System.currentTimeMillis();
        try {
            // The bundled zip is read straight from the asset stream, with no copy of the zip on
            // disk.
            ZipUtils.UnZipFolder(context.getAssets().open(ASSET_MODEL_ZIP_FILE), outDir.getAbsolutePath(), "assetmp.pb");
            log.i("unZipDecryptFromAsset end =" + outDir.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
            File file = new File(outDir, "assetmp.pb");
            File decrypt = new File(outDir, ASSET_MODEL_FILE);
            if (decrypt.exists() && decrypt.delete()) {
                log.i("delete=" + decrypt.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
            }
            AseDecryptFile(outDir, file, decrypt, seret);
            log.i("unZipDecryptFromAsset AseDecryptFile end=" + decrypt.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
            // Here the MD5 is only logged; the bundled model is not checked against an expected
            // value.
            String curMd5 = getFileMD5(decrypt);
            log.i("unZipDecryptFromAsset decryptFile md5=" + curMd5 + "  time=" + (System.currentTimeMillis() - time));
            // Saves the asset version so the next checkModelFileNative skips while asset.pb
            // exists.
            PreferenceUtils.setString(ModelPreference.HAND_WRITE_MODEL_MD5, getAssetVersion(context));
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取解密后的文件路径
     */
    public static String getConfigFilePath() {
        // Returns "" rather than null when the file is missing, as do the other path getters here.
        File configFile = new File(DECRPYT_PATH, CONFIG_FILE_NAME);
        if (configFile.exists()) {
            return configFile.getAbsolutePath();
        }
        return "";
    }

    public static String getDecrpytPath() {
        return DECRPYT_PATH;
    }

    /**
     * des解密
     */
    private static File AseDecryptFile(File outDir, File encrypeFile, File decryptFile, String seret)
            throws Exception {
        // Reads the source in 512 KB chunks and DES-decrypts each one. decryptDES gets a flag that
        // is true whenever a read returns fewer bytes than the buffer. For example, a
        // 1,200,000-byte file reads 524288, 524288 and 151424 bytes, and only the third chunk is
        // flagged.
        long time = System.currentTimeMillis();
        log.i("start encrypeFile= " + encrypeFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
        log.i("start decryptFile= " + decryptFile.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - time));
        FileInputStream in = new FileInputStream(encrypeFile);
        BufferedOutputStream sink = null;
        try {
            sink = new BufferedOutputStream(new FileOutputStream(decryptFile));
            // 512 * 1024 = 524288 bytes per chunk; the final-chunk flag compares the read count
            // against this.
            int decrypSize = 512 * 1024;
            byte[] dataBuffer = new byte[decrypSize];
            int readSize;
            while ((readSize = in.read(dataBuffer)) != -1) {
                log.i("read len=" + readSize
                        + "  time=" + (System.currentTimeMillis() - time));
                byte[] outData = DesUtil.decryptDES(dataBuffer, seret, readSize != decrypSize, readSize);
                // Writes the full length decryptDES returns, which need not equal readSize.
                sink.write(outData, 0, outData.length);
            }
        } finally {
            // 关闭流
            closeBoth(in, sink);
        }
        log.i("writeFile end path=" + decryptFile.getAbsolutePath()
                + "  time=" + (System.currentTimeMillis() - time));
        return decryptFile;
    }

    /**
     * 获取文件的md5值
     */
    private static String getFileMD5(File file) {
        // Returns null for a missing path or a directory, and on any read error.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] md5Bytes = digest.digest();
        StringBuilder hexValue = new StringBuilder(md5Bytes.length * 2);
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking maps a signed byte to 0..255, e.g. -1 becomes 255 and then "ff". Values
            // under 16 get a leading "0", so each of the 16 bytes gives two characters and the
            // result is 32 hex chars.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * Deletes downloaded models with versions below ver, down to 1; e.g. ver "5" removes
     * download_graph.pb4 through pb1 and keeps pb5. If ver is not an integer, the catch deletes
     * the file named with ver itself.
     */
    public static void cleanOldFile(File dir, String ver) {
        try {
            for (int i = Integer.valueOf(ver) - 1; i > 0; i--) {
                File file = new File(dir, DOWNLOAD_MODEL_FILE + i);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            File file = new File(dir, DOWNLOAD_MODEL_FILE + ver);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 清理已解密的模型文件
     *
     * @param type 模型类型：0-手势检测模型，2-人脸识别模型，3-人头检测模型
     */
    public static void clearDecrypedModel(int type) {
        // Type codes match decryptModel: 0 is hand, 2 is face, 3 removes both person and
        // attention, and 1 or any other value does nothing.
        switch (type) {
            case 0:
                File futureFile = new File(DECRPYT_PATH, HAND_FILE_NAME);
                if (futureFile.exists()) {
                    futureFile.delete();
                }
                break;
            case 1:
                break;
            case 2:
                File futureFile3 = new File(DECRPYT_PATH, FACE_FILE_NAME);
                if (futureFile3.exists()) {
                    futureFile3.delete();
                }
                break;
            case 3: {
                File person_file = new File(DECRPYT_PATH, PERSON_FILE_NAME);
                if (person_file.exists()) {
                    person_file.delete();
                }
                File attention_file = new File(DECRPYT_PATH, ATTENTION_FILE_NAME);
                if (attention_file.exists()) {
                    attention_file.delete();
                }
            }
            break;
        }
    }

    /**
     * 拷贝没有加密的属性文件到应用宿主目录
     */
    public static void copyConfigFileFromAsset() {
        // Copies only when the config is missing; copyAssetAndWrite also refuses to overwrite
        // content that already exists.
        File configFile = new File(DECRPYT_PATH, CONFIG_FILE_NAME);
        //配置文件不存在
        if (!configFile.exists()) {
            copyAssetAndWrite(CONFIG_FILE_NAME);
        }
    }

    //将assets中的文件拷贝至指定目录
    private static boolean copyAssetAndWrite(String fileName) {
        try {
            File dir = new File(DECRPYT_PATH);
            if (!dir.exists()) { //如果文件夹不存在，则创建新的文件夹
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // A new file is created empty and then filled. An existing file longer than 10 bytes
            // is kept as is, while one of 10 bytes or fewer is overwritten from the asset.
            if (!file.exists()) { //文件不存在
                //创建文件
                if (!file.createNewFile()) {
                    return false;
                }
            } else if (file.length() > 10) {
                //已存在且有内容时返回true，防止覆盖。
                return true;
            }
            //打开文件输入流
            InputStream inputStream = LiveCommonHelper.getApplication().getAssets().open(fileName);
            // Declared null so closeBoth can still close the input when opening the output throws.
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = inputStream.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fileOutputStream.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fileOutputStream.flush();//刷新缓冲区
            } finally {
                closeBoth(inputStream, fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returns false on any IO failure; the callers here ignore the result.
            return false;
        }
        return true;
    }




    /**
     * Stores parentPath for decryptModel and getNewModelPath, even when it is empty. Without an
     * existing parent folder, only the plain asset config is copied. Otherwise the v2 config pairs
     * and the top-level config are decrypted, and remoteMd5 is saved.
     */
    public static void deDcryptFile(String parentPath, String remoteMd5) {
        LogU.L.e("deDcryptFile", "parentPath: " + parentPath + ", md5: " + remoteMd5);
        PARENT_PATH = parentPath;
        if (TextUtils.isEmpty(parentPath)) {
            copyConfigFileFromAsset();
            return;
        }
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            copyConfigFileFromAsset();
        } else {
            String localMd5 = PreferenceUtils.getString(ModelPreference.ZIP_MD5);
            // force is false only when both MD5s are non-empty and equal. Remote "ab" with local
            // "ab" keeps existing outputs; remote "ab" with local empty re-decrypts everything.
            boolean force = !(!TextUtils.isEmpty(remoteMd5) && !TextUtils.isEmpty(localMd5) && TextUtils.equals(remoteMd5, localMd5));
            File[] files = parentFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only subfolders holding both tf_model_conf.txt and config.json are used, and
                    // every pair decrypts to the same AI_v2 names. With force true each pair
                    // overwrites the previous one, so the last folder listFiles returns wins. With
                    // force false, the first pair written stays.
                    if (file.isDirectory()) {
                        File nTxt = new File(file, CONFIG_FILE_NAME);
                        File nJson = new File(file, CONFIG_NEW_JSON_FILE_NAME);
                        if (nTxt.exists() && nJson.exists()) {
                            File newFile = new File(DECRPYT_PATH, CONFIG_NEW_AI_FILE);
                            if (!newFile.exists()) {
                                newFile.mkdirs();
                            }
                            decryptSignalFile(nTxt, CONFIG_NEW_DECRYPT_TXT_FILE_NAME, force, true);
                            decryptSignalFile(nJson, CONFIG_NEW_DECRYPT_JSON_FILE_NAME, force, true);
                        }
                    }
                }
            }
            // The top-level config decrypts into the DECRPYT_PATH root; if it is absent, the plain
            // asset copy is used instead.
            File oTxt = new File(parentFile, CONFIG_FILE_NAME);
            if (oTxt.exists()) {
                decryptSignalFile(oTxt, CONFIG_FILE_NAME, force, true);
            } else {
                copyConfigFileFromAsset();
            }
            // Saved even when remoteMd5 is empty or a decrypt failed, because decryptSignalFile
            // logs its errors instead of throwing.
            PreferenceUtils.setString(ModelPreference.ZIP_MD5, remoteMd5);
        }
    }

    /**
     * Written only by deDcryptFile and read by decryptModel and getNewModelPath.
     */
    private static String PARENT_PATH;

    /**
     * Models are decrypted with force, so they always replace earlier output. The config
     * afterwards is not forced, so an existing decrypted config is kept.
     */
    public static void decryptModel(int type) {
        LogU.L.e("decryptModel", "parentPath: " + PARENT_PATH + ", type: " + type);
        if (TextUtils.isEmpty(PARENT_PATH)) {
            copyConfigFileFromAsset();
            return;
        }
        File parentFile = new File(PARENT_PATH);
        if (!parentFile.exists()) {
            copyConfigFileFromAsset();
            return;
        }
        switch (type) {
            case 0:
                File futureFile = new File(parentFile, HAND_FILE_NAME);
                if (futureFile.exists()) {
                    decryptSignalFile(futureFile, HAND_FILE_NAME, true, true);
                }
                break;
            case 1:
                break;
            case 2:
                File futureFile3 = new File(parentFile, FACE_FILE_NAME);
                if (futureFile3.exists()) {
                    decryptSignalFile(futureFile3, FACE_FILE_NAME, true, true);
                }
                break;
            case 3: {
                File person_file = new File(parentFile, PERSON_FILE_NAME);
                File attention_file = new File(parentFile, ATTENTION_FILE_NAME);
                if (person_file.exists()) {
                    decryptSignalFile(person_file, PERSON_FILE_NAME, true, true);
                }
                if (attention_file.exists()) {
                    decryptSignalFile(attention_file, ATTENTION_FILE_NAME, true, true);
                }
            }
            break;
        }
        File txt = new File(parentFile, CONFIG_FILE_NAME);
        if (txt.exists()) {
            decryptSignalFile(txt, CONFIG_FILE_NAME, false, true);
        } else {
            copyConfigFileFromAsset();
        }
    }

    /**
     * desfile is relative to DECRPYT_PATH and may include the AI_v2 subfolder, which the caller
     * must create. Without force, an existing target ends the call. Any exception deletes the
     * target, so a partially written file is not left behind.
     */
    private static void decryptSignalFile(File srcfile, String desfile, boolean force, boolean decruypt) {
        LogU.L.e("deDcryptFile", "srcfile: " + srcfile.getAbsolutePath() + ", exit: " + srcfile.exists() + ", desfile: " + desfile);
        File dir = new File(DECRPYT_PATH);
        if (!dir.exists()) { //如果文件夹不存在，则创建新的文件夹
            dir.mkdirs();
        }
        File file = new File(dir, desfile);
        //非强制且目标文件已存在时不覆盖
        if (!force && file.exists()) {
            return;
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            if (decruypt) {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Same fixed key literal as checkModelFileNative; outDir is passed as null.
                AseDecryptFile(null, srcfile, file, "MhxzKhl");
            } else {
                // This copy keeps the source's own name in the DECRPYT_PATH root; every caller
                // here passes true for decruypt.
                copyFileToAntherFolder(srcfile, DECRPYT_PATH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reads 1 KB at a time and writes the bytes one by one to a file named after the source.
     */
    private static void copyFileToAntherFolder(File srcfile, String desPath) throws IOException {
        File file = new File(desPath, srcfile.getName());
        FileInputStream inputStream = new FileInputStream(srcfile);
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = inputStream.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                for (int i = 0; i < byteCount; i++) {
                    fileOutputStream.write(buffer[i]);//将读取的输入流写入到输出流
                }
            }
        } finally {
            closeBoth(inputStream, fileOutputStream);
        }
    }

    /** Closes the input, then the output if it was opened, even when the first close throws. */
    private static void closeBoth(InputStream in, OutputStream out) throws IOException {
        try {
            in.close();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * True only when all four v2 model entries exist; getNewModelPath creates that folder if it is
     * missing.
     */
    public static boolean modelFileExit() {
        File attention_path = new File(getNewModelPath(), NEW_MODEL_ATTENTION_FILE_NAME);
        File hand_path = new File(getNewModelPath(), NEW_MODEL_HAND_FILE_NAME);
        File person_path = new File(getNewModelPath(), NEW_MODEL_PERSON_FILE_NAME);
        File face_path = new File(getNewModelPath(), NEW_MODEL_FACE_FILE_NAME);
        return attention_path.exists() && hand_path.exists() && person_path.exists() && face_path.exists();
    }

    /**
     * Copies every entry listed under the "newmodel" asset folder into DECRPYT_PATH/AI_v2,
     * overwriting existing files. An IOException on any entry stops the loop, and later entries
     * are not copied.
     */
    public static void copyFromAsset() {

        try {
            String[] fileArr = LiveCommonHelper.getApplication().getAssets().list("newmodel");
            LogU.L.e("copyFromAsset", "fileArr: " + fileArr);
            if (fileArr != null && fileArr.length > 0) {
                File newFile = new File(DECRPYT_PATH + File.separator + CONFIG_NEW_AI_FILE);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                for (String aiFileV2 : fileArr) {
                    LogU.L.e("copyFromAsset", "aiFileV2: " + aiFileV2);
                    InputStream in = LiveCommonHelper.getApplication().getAssets().open("newmodel" + File.separator + aiFileV2);
                    OutputStream os = null;
                    try {
                        File newStorageFile = new File(newFile, aiFileV2);
                        if (!newStorageFile.exists()) {
                            newStorageFile.createNewFile();
                        }
                        os = new FileOutputStream(newStorageFile);
                        byte[] buffer = new byte[1024];
                        int length = in.read(buffer);
                        // Copying stops at the first read returning 0 or less; -1 marks end of
                        // stream.
                        while (length > 0) {
                            os.write(buffer, 0, length);
                            length = in.read(buffer);
                        }
                        os.flush();
                    } finally {
                        closeBoth(in, os);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from PARENT_PATH, so it depends on deDcryptFile having run; the folder is created on
     * demand.
     */
    public static String getNewModelPath() {
        String newModelPath = PARENT_PATH + File.separator + NEW_MODEL_FOLDER_NAME;
        File file = new File(newModelPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return newModelPath;
    }

    /**
     * Returns "" when deDcryptFile has not yet produced the v2 text config.
     */
    public static String getNewTxtFilePath() {
        File configFile = new File(DECRPYT_PATH, CONFIG_NEW_DECRYPT_TXT_FILE_NAME);
        if (configFile.exists()) {
            return configFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * Returns "" when deDcryptFile has not yet produced the v2 JSON config.
     */
    public static String getNewJsonFilePath() {
        File configFile = new File(DECRPYT_PATH, CONFIG_NEW_DECRYPT_JSON_FILE_NAME);
        if (configFile.exists()) {
            return configFile.getAbsolutePath();
        }
        return "";
    }
}
