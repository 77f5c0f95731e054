/*
 * Accepts a TLS peer for a hostname when CertificateChecker.check returns for the peer's first
 * certificate without throwing SSLException, logging the subject name and clearing SessionCache
 * first. An SSLException, including a failure to read peer certificates, is logged and gives
 * false.
 */
package com.baidu.media;

import android.util.Log;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            X509Certificate x509Certificate = (X509Certificate) session.getPeerCertificates()[0];
            Log.i(LogTags.withTag(""), "verify: certificate is : " + x509Certificate.getSubjectDN().getName());
            CertificateChecker.check(hostname, x509Certificate, true);
            SessionCache.clear();
            return true;
        } catch (SSLException e) {
            Log.e(LogTags.withTag(""), "SSLException : " + e.getMessage());
            return false;
        }
    }
}
