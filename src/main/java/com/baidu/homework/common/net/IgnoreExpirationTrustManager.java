/*
 * getSSLSocketFactory builds, once, a TLS socket factory around this trust manager. To do so it
 * takes the platform's default X509 trust manager and copies that manager's accepted issuers into
 * a fresh in-memory KeyStore. checkServerTrusted first defers to the default manager. Only when
 * that failure has a validity exception in its cause chain does it rebuild the chain as a CertPath
 * and run PKIX validation against the copied roots, at the midpoint of the leaf certificate's
 * validity. Client checks and accepted issuers pass straight through to the default manager.
 */
package com.baidu.homework.common.net;

import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the voice upload connections, made for phones whose clock is wrong: a server
 * chain is checked as usual, and when the only fault is that a certificate looks expired or not
 * yet valid, the chain is checked again against the same trusted roots at a moment when the
 * server certificate was valid. Any other fault (unknown root, bad signature, ...) still fails.
 */
public class IgnoreExpirationTrustManager implements X509TrustManager {

    /**
     * Set once under the class lock with a double check; volatile makes the built factory visible
     * to other threads that read it without the lock.
     */
    private static volatile SSLSocketFactory socketFactory;

    private final X509TrustManager defaultTrustManager;
    private final KeyStore trustedRoots;

    private IgnoreExpirationTrustManager(X509TrustManager defaultTrustManager, KeyStore trustedRoots) {
        this.defaultTrustManager = defaultTrustManager;
        this.trustedRoots = trustedRoots;
    }

    /** A socket factory whose connections use this trust manager; null when TLS cannot be set up. */
    public static SSLSocketFactory getSSLSocketFactory() {
        if (socketFactory == null) {
            synchronized (IgnoreExpirationTrustManager.class) {
                if (socketFactory == null) {
                    try {
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // A null KeyStore initializes the factory with the platform's default
                        // trusted certificates.
                        factory.init((KeyStore) null);
                        X509TrustManager defaultManager = null;
                        for (TrustManager manager : factory.getTrustManagers()) {
                            if (manager instanceof X509TrustManager) {
                                defaultManager = (X509TrustManager) manager;
                                break;
                            }
                        }
                        // Returning here leaves socketFactory null, so a later call tries the
                        // whole setup again.
                        if (defaultManager == null) {
                            return null;
                        }
                        KeyStore roots = KeyStore.getInstance(KeyStore.getDefaultType());
                        // Loading with null input creates an empty store that lives only in
                        // memory.
                        roots.load(null, null);
                        int i = 0;
                        for (X509Certificate root : defaultManager.getAcceptedIssuers()) {
                            // An alias only has to be unique within the store; the counter gives
                            // root0, root1 and so on.
                            roots.setCertificateEntry("root" + (i++), root);
                        }
                        SSLContext context = SSLContext.getInstance("TLS");
                        context.init(null, new TrustManager[]{new IgnoreExpirationTrustManager(defaultManager, roots)}, null);
                        socketFactory = context.getSocketFactory();
                    } catch (Exception e) {
                        // Any setup failure also leaves socketFactory null, so it is retried on
                        // the next call instead of being remembered.
                        return null;
                    }
                }
            }
        }
        return socketFactory;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // An empty chain, or a failure without an expired or not-yet-valid exception anywhere
            // in its causes, is rethrown unchanged.
            if (chain == null || chain.length == 0 || !isValidityProblem(e)) {
                throw e;
            }
            // chain[0] is taken as the server's own certificate, the first one in the chain the
            // server sends.
            checkChainAt(chain, momentWhenValid(chain[0]), e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }

    private static boolean isValidityProblem(Throwable e) {
        // Follows the getCause links because a provider may wrap the validity exception inside a
        // generic CertificateException.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof CertificateExpiredException || t instanceof CertificateNotYetValidException) {
                return true;
            }
        }
        return false;
    }

    /** The middle of the server certificate's validity period. */
    private static Date momentWhenValid(X509Certificate leaf) {
        long from = leaf.getNotBefore().getTime();
        long to = leaf.getNotAfter().getTime();
        // With notBefore at day 0 and notAfter at day 90, this gives day 45. Halving the
        // difference before adding keeps the sum within long range.
        return new Date(from + (to - from) / 2);
    }

    private void checkChainAt(X509Certificate[] chain, Date date, CertificateException original) throws CertificateException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            CertPath path = factory.generateCertPath(Arrays.asList(chain));
            PKIXParameters parameters = new PKIXParameters(trustedRoots);
            // Revocation checking is turned off, so this second check makes no CRL or OCSP lookup.
            parameters.setRevocationEnabled(false);
            parameters.setDate(date);
            CertPathValidator.getInstance("PKIX").validate(path, parameters);
        } catch (Exception e) {
            // Any failure of the second check rethrows the first exception, so the caller sees the
            // original validity error and not a PKIX one.
            throw original;
        }
    }
}
