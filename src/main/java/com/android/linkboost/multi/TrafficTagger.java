/*
 * Attributes network traffic to a given UID, or tags a socket's file descriptor, through the
 * public TrafficStats API on Android P and later. Before P it reaches the platform's socket tagger
 * through reflection. Both methods return true on success and catch any exception, returning false
 * instead.
 */
package com.android.linkboost.multi;

import android.net.TrafficStats;
import android.os.Build;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TrafficTagger {
    /**
     * A uid of 0 is rejected up front and returns false without touching any tag. In both branches
     * the same fixed tag value is applied after the uid.
     */
    public static boolean tagThreadUid(int uid) {
        if (uid == 0) return false;
        boolean success = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TrafficStats.setThreadStatsUid(uid);
                TrafficStats.setThreadStatsTag(0x0FFFFF01);
            } else {
                // Older releases only expose the socket tagger through reflection
                Class<?> clz = Class.forName("com.android.server.NetworkManagementSocketTagger");
                Method setUidMethod = clz.getMethod("setThreadSocketStatsUid", int.class);
                setUidMethod.invoke(null, uid);
                Method setTagMethod = clz.getMethod("setThreadSocketStatsTag", int.class);
                setTagMethod.invoke(null, 0x0FFFFF01);
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * The raw descriptor number is first wrapped in a FileDescriptor through the hidden setInt$
     * method. If that reflection fails, the result is false before any tagging is tried. The fd
     * value itself is not checked.
     */
    public static boolean tagFileDescriptor(int fd) {
        boolean success = true;
        try {
            FileDescriptor fileDescriptor = new FileDescriptor();
            Method setIntMethod = FileDescriptor.class.getDeclaredMethod("setInt$", int.class);
            setIntMethod.setAccessible(true);
            setIntMethod.invoke(fileDescriptor, fd);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TrafficStats.tagFileDescriptor(fileDescriptor);
            } else {
                // Before P the tagger instance is read from a static field named tagger, and its
                // tag method is called on that instance.
                Class<?> clz = Class.forName("com.android.server.NetworkManagementSocketTagger");
                Field taggerField = clz.getDeclaredField("tagger");
                taggerField.setAccessible(true);
                Object tagger = taggerField.get(null);
                Method tagMethod = tagger.getClass().getMethod("tag", FileDescriptor.class);
                tagMethod.invoke(tagger, fileDescriptor);
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }
}
