package com.baidu.media;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
    private static final CopyOnWriteArrayList<KeyManagementClient> clients = new CopyOnWriteArrayList<>();

    public static KeyManagementClient getClient(String keyUri) throws GeneralSecurityException {
        for (KeyManagementClient client : clients) {
            if (client.supports(keyUri)) {
                return client;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }
}
