/*
 * Builds SSLSocketFactory and X509TrustManager objects from certificate streams and a client key
 * stream. The stream overload of createSslSocketFactory turns the certificates into a trust
 * manager through createTrustManager. It then builds a TLS context whose key managers come from a
 * BKS key store loaded with the password. When certificates are given, the trust manager is a
 * FallbackTrustManager that checks servers against the platform manager first and the loaded
 * certificates second; with none given, it is the platform manager alone. Non-null certificate
 * streams are closed after parsing, the key stream is not closed here, and checked exceptions are
 * rethrown as unchecked ones.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactories {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 没有传入证书时，使用系统默认的证书校验服务端证书。
     *
     * @param certFiles              各个证书的输入流。
     * @param keyFile                客户端证书的输入流。
     * @param certPassword           客户端证书的密码。
     * @return Ssl socket factory.
     */
    public static SSLSocketFactory createSslSocketFactory(InputStream[] certFiles, InputStream keyFile, String certPassword) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { certFiles, keyFile, certPassword }, null,
                changeQuickRedirect, true, 21774, new Class[] { InputStream[].class, InputStream.class, String.class },
                SSLSocketFactory.class);
        if (localResult.isSupported) {
            return (SSLSocketFactory) localResult.result;
        }
        // Only the certificates are consumed here; the key stream and password go on unchanged.
        return createSslSocketFactory(createTrustManager(certFiles), keyFile, certPassword);
    }

    /**
     * The trust manager that a socket factory of these certificates checks servers with (OkHttp takes it beside the
     * factory): the system's certificates first, then the given ones; the system's alone when none is given.
     */
    public static X509TrustManager createTrustManager(InputStream... certFiles) {
        try {
            // null means no certificate streams were given, so the platform trust manager is used
            // directly below.
            TrustManager[] trustManagers = createTrustManagers(certFiles);
            if (null != trustManagers) {
                // Wraps the first X509TrustManager built from the loaded certificates.
                return new FallbackTrustManager(findX509TrustManager(trustManagers));
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            return findX509TrustManager(trustManagerFactory.getTrustManagers());
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // A missing default algorithm or key store failure is rethrown unchecked as
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /** A TLS socket factory that checks servers with this trust manager. */
    public static SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager, InputStream keyFile, String certPassword) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // When createKeyManagers returns null, that null goes to init as is.
            sslContext.init(createKeyManagers(keyFile, certPassword), new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first X509TrustManager in the array, or null when none is present.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * 用传入的证书创建trustmanagers，没有传入证书时返回null。
     *
     * @param certFiles              各个证书的输入流。
     * @return TrustManagers
     */
    private static TrustManager[] createTrustManagers(InputStream... certFiles) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { certFiles }, null, changeQuickRedirect, true,
                21775, new Class[] { InputStream[].class }, TrustManager[].class);
        if (localResult.isSupported) {
            return (TrustManager[]) localResult.result;
        }

        // null or empty input gives null, which createTrustManager reads as the platform-only
        // case.
        if (certFiles == null || certFiles.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store to receive the certificates.
            keyStore.load(null);

            // index counts aliases separately from i, so null streams use no alias: {a, null, b}
            // stores a as "0" and b as "1".
            for (int i = 0, n = certFiles.length, index = 0; i < n; i++) {
                InputStream certFile = certFiles[i];
                if (null == certFile) {
                    continue;
                }
                try {
                    // index++ runs before generateCertificate, so a stream that fails to parse is
                    // skipped silently but still uses up an alias: {a, bad, b} gives "0" and "2".
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certFile));
                } catch (Exception e) {
                }
                try {
                    // Each non-null stream is closed whether or not it parsed, and close failures
                    // are ignored.
                    certFile.close();
                } catch (IOException e) {
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory sees only the certificates that parsed, not the platform store.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 创建key
     *
     * @param keyFile                自身证书的输入流
     * @param certPassword           自身证书的密码
     */
    private static KeyManager[] createKeyManagers(InputStream keyFile, String certPassword) {
        PatchProxyResult localResult = PatchProxy.proxy(new Object[] { keyFile, certPassword }, null, changeQuickRedirect, true,
                21776, new Class[] { InputStream.class, String.class }, KeyManager[].class);
        if (localResult.isSupported) {
            return (KeyManager[]) localResult.result;
        }
        // Both stream and password are needed; if either is null, no key managers are built.
        if (null == keyFile || null == certPassword) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // The same password opens the BKS store and, below, recovers its keys.
            keyStore.load(keyFile, certPassword.toCharArray());

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, certPassword.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnrecoverableKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }catch (IOException e) {
            throw new IllegalArgumentException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 不做任何证书校验的TrustManager
     */
    public static class TrustAllManager implements X509TrustManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TrustAllManager() {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }
    }

    /**
     * <p>
     * 先用系统默认的证书校验服务端证书，失败时再用传入的证书校验。
     * </p>
     */
    public static class FallbackTrustManager implements X509TrustManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the manager built from the given certificates, consulted only when the platform
         * check throws.
         */
        private X509TrustManager delegate;
        private X509TrustManager defaultTrustManager;

        /**
         * Loads the platform trust manager at construction, so each instance queries the platform
         * factory once.
         */
        public FallbackTrustManager(X509TrustManager delegate) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.delegate = delegate;
        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports no accepted issuers, whatever managers it wraps.
            return new X509Certificate[0];
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            PatchProxyResult localResult = PatchProxy.proxy(new Object[] { chain, authType }, this,
                    changeQuickRedirect, false, 21778, new Class[] { X509Certificate[].class, String.class }, void.class);
            if (localResult.isSupported) {
                return;
            }
            try {
                // Only a CertificateException from the platform check sends the chain to the
                // delegate, whose own exception then propagates, so a chain passes when either
                // manager accepts it.
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                delegate.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }
    }
}
