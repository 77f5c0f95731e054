/*
 * Rebuilds a server certificate chain from the leaf upward for OkHttp's TLS layer. Each step takes
 * either a trusted issuer from the TrustRootIndex or the presented certificate that signed the
 * last entry. clean stops on a self-signed trusted certificate, or when no further signer exists
 * after a trusted one was reached. Otherwise it throws SSLPeerUnverifiedException.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    private final TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * True only when toVerify names signingCert's subject as its issuer and its signature verifies
     * with signingCert's public key; a verification failure yields false rather than an exception.
     */
    private boolean signedBy(X509Certificate toVerify, X509Certificate signingCert) {
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    // 从证书链首个证书开始逐级查找签发者，直到找到自签名的可信根，最多 9 级。
    @Override
    public List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        boolean foundTrustedCertificate = false;
        // Holds the presented certificates not yet used, and each signer that is found is removed
        // from it. An empty chain makes removeFirst throw NoSuchElementException.
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        result.add((Certificate) queue.removeFirst());
        int i = 0;
        while (true) {
            // Allows at most nine extension steps. For example, leaf to intermediate at step 0,
            // then intermediate to trusted root at step 1, returns [leaf, intermediate, root].
            if (i < 9) {
                X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
                X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
                if (trustedCert != null) {
                    // Skips adding when the leaf itself is the trusted certificate, so it does not
                    // appear twice.
                    if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                        result.add(trustedCert);
                    }
                    if (signedBy(trustedCert, trustedCert)) {
                        return result;
                    }
                    // A trusted certificate that is not self-signed continues the walk. Once one
                    // is reached, a later missing signer returns the result instead of throwing.
                    foundTrustedCertificate = true;
                } else {
                    Iterator it = queue.iterator();
                    X509Certificate signingCert;
                    do {
                        if (!it.hasNext()) {
                            if (foundTrustedCertificate) {
                                return result;
                            }
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                        }
                        signingCert = (X509Certificate) it.next();
                    } while (!signedBy(toVerify, signingCert));
                    it.remove();
                    result.add(signingCert);
                }
                i++;
            } else {
                throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof CertificateChainCleaner) && ((CertificateChainCleaner) obj).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
