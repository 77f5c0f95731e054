/*
 * Estimates an object's in-memory size as the byte length of its Java serialization. It returns 16
 * when the object is null or serialization fails, for example when a field is not Serializable.
 */
package com.dradenor.nlog.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.base.ExceptionReporter;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MemoryUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serialization errors are reported, not thrown, and leave i at its default of 16.
     */
    public static int getObjectSize(Serializable serializable) {
        if (serializable == null) {
            return 16;
        }
        int i = 16;
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            // ObjectOutputStream buffers its output, so it is flushed first; otherwise toByteArray
            // could miss the tail and undercount.
            objectOutputStream.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (byteArray != null) {
                i = byteArray.length;
            }
        } catch (Throwable th) {
            ExceptionReporter.report(th);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th2) {
                    ExceptionReporter.report(th2);
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Throwable th3) {
                    ExceptionReporter.report(th3);
                }
            }
        }
        return i;
    }
}
