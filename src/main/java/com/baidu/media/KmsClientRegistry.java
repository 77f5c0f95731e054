/*
 * Returns the first KMS client in a shared list that supports a given key URI, and throws
 * GeneralSecurityException naming the URI if none does.
 */
package com.baidu.media;

import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
    private static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<>();

    public static KmsClient getClient(String keyUri) throws GeneralSecurityException {
        // Iteration runs over a snapshot of the copy-on-write list, so concurrent additions cannot
        // disturb the scan.
        for (KmsClient client : clients) {
            if (client.doesSupport(keyUri)) {
                return client;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }
}
