/*
 * Restores the plain json of fuse-search reply models. decrypt checks the model, optionally
 * deep-copies it through Java serialization, and then decryptFields picks the json field or fields
 * by the model's class and passes each through decryptString to the host's block. A failed copy or
 * an exception during decryption makes decrypt return source instead of a result.
 */
package com.dradenor.fusesearch.net.decrypt;

import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.net.model.v1.PigaiDetailPoems;
import com.dradenor.fusesearch.net.model.v1.PigaiDetailReason;
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch;
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSupercalc;
import com.dradenor.fusesearch.net.model.v1.PigaiDetailWord;
import com.dradenor.fusesearch.net.model.v1.Wrongnotebookdetail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Decrypts the encrypted json fields of the fuse-search reply models (those
 * {@link CorrectManager#isNeedDecrypt} names) through the host's {@link IRC4DecryptBlock}.
 * Other models are returned as they are.
 */
public class RC4Helper {
    private static final RC4Helper sInstance = new RC4Helper();

    private RC4Helper() {
    }

    public static RC4Helper getInstance() {
        return sInstance;
    }

    /**
     * @param isNew true: decrypt into a new copy of the model and leave {@code source} (which may be
     *              a cached reply) encrypted; false: decrypt {@code source} in place
     */
    public <T> T decrypt(T source, boolean isNew, IRC4DecryptBlock block) {
        // Without a model or a decryptor, or for a model that needs no decryption, the original
        // comes back untouched.
        if (source == null || block == null || !CorrectManager.isNeedDecrypt(source)) {
            return source;
        }
        T model = isNew ? copyModel(source) : source;
        // A failed copy gives null, so source is returned still encrypted rather than being
        // decrypted in place.
        if (model == null) {
            return source;
        }
        try {
            decryptFields(model, block);
        } catch (Exception e) {
            e.printStackTrace();
            // With isNew false, fields decrypted before the exception stay changed in source,
            // since that work was done on it directly.
            return source;
        }
        return model;
    }

    private void decryptFields(Object model, IRC4DecryptBlock block) {
        if (model instanceof PigaiDetailSupercalc) {
            PigaiDetailSupercalc m = (PigaiDetailSupercalc) model;
            m.json = decryptString(m.json, false, block);
        } else if (model instanceof PigaiDetailWord) {
            PigaiDetailWord m = (PigaiDetailWord) model;
            m.json = decryptString(m.json, false, block);
        } else if (model instanceof PigaiDetailPoems) {
            PigaiDetailPoems m = (PigaiDetailPoems) model;
            m.json = decryptString(m.json, false, block);
        } else if (model instanceof Wrongnotebookdetail) {
            Wrongnotebookdetail m = (Wrongnotebookdetail) model;
            // Only this model carries a gzip flag; 1 asks the block to unzip the plain bytes, and
            // any other value means they are not compressed.
            m.json = decryptString(m.json, m.gzip == 1, block);
        } else if (model instanceof PigaiDetailSearch) {
            PigaiDetailSearch m = (PigaiDetailSearch) model;
            // List models decrypt each item's json; a null list or null items are skipped, so an
            // empty reply passes through unchanged.
            if (m.list != null) {
                for (PigaiDetailSearch.ListItem item : m.list) {
                    if (item != null) {
                        item.json = decryptString(item.json, false, block);
                    }
                }
            }
        } else if (model instanceof PigaiDetailReason) {
            PigaiDetailReason m = (PigaiDetailReason) model;
            if (m.list != null) {
                for (PigaiDetailReason.ListItem item : m.list) {
                    if (item != null) {
                        item.json = decryptString(item.json, false, block);
                    }
                }
            }
        }
    }

    private static String decryptString(String content, boolean isGzip, IRC4DecryptBlock block) {
        // Null or empty fields are never sent to the block and stay as they are.
        if (content == null || content.isEmpty()) {
            return content;
        }
        String plain = block.decryptString(content, isGzip);
        // A null answer from the block keeps the encrypted text, so decryption never sets a field
        // to null.
        return plain == null ? content : plain;
    }

    /** Deep copy through serialization (all the reply models are Serializable); null if that fails. */
    @SuppressWarnings("unchecked")
    private static <T> T copyModel(T original) {
        try {
            // Writing the object out and reading it back yields an independent object graph; a
            // field that cannot be serialized makes writeObject throw, which ends in null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(original);
            oos.flush();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            T result = (T) ois.readObject();
            ois.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
