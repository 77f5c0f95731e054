/*
 * Stores, reads and deletes text files in the app's external Documents directory, encrypting the
 * content with the AndroidX Security EncryptedFile under an Android Keystore master key. The
 * writer and the reader both get the key from MasterKeys.getOrCreate with the same AES256-GCM spec
 * and build the file with the same AES256_GCM_HKDF_4KB scheme. That shared key and scheme are what
 * let readEncryptedFile decrypt a file written by writeEncryptedFile.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.os.Environment;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import com.android.linkboost.multi.log.MpAccLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class FileUtil {

    /**
     * Any error is logged and swallowed, including the null directory that getExternalFilesDir
     * returns when external storage is unavailable. A caller therefore cannot tell whether the
     * delete happened.
     */
    public static void deleteFile(Context context, String fileName) {
        try {
            String filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
            File oldFile = new File(filePath, fileName);
            if (oldFile.exists()) {
                MpAccLog.i("FileUtil", "delete Cache File:"+fileName);
                oldFile.delete();
            }
        } catch (Exception e) {
            MpAccLog.e("FileUtil", e.getMessage());
        }
    }

    public static void writeEncryptedFile(Context context, String fileName, String text) throws GeneralSecurityException, IOException {
        String filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
        File file = new File(filePath, fileName);
        // EncryptedFile.openFileOutput refuses to open a file that already exists, so the old copy
        // must be removed first for an overwrite to succeed.
        if (file.exists()) {
            file.delete();
        }
        String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        EncryptedFile encryptedFile = new EncryptedFile.Builder(
                file, context, masterKeyAlias, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        OutputStream outputStream = encryptedFile.openFileOutput();
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * Returns an empty string when the file is absent. Decryption or key failures propagate to the
     * caller as exceptions.
     */
    public static String readEncryptedFile(Context context, String fileName) throws GeneralSecurityException, IOException {
        String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        String filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
        File file = new File(filePath, fileName);

        if (!file.exists()) {
            MpAccLog.w("FileUtil", fileName + "does not exist");
            return "";
        }

        EncryptedFile encryptedFile = new EncryptedFile.Builder(
                file, context, masterKeyAlias, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build();
        InputStream inputStream = encryptedFile.openFileInput();
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            // Copies the decrypted stream one byte at a time until read returns -1 at the end of
            // the stream.
            int nextByte = inputStream.read();

            while (nextByte != -1) {
                byteStream.write(nextByte);
                nextByte = inputStream.read();
            }
        } finally {
            inputStream.close();
        }
        byteStream.close();
        return byteStream.toString();
    }
}
