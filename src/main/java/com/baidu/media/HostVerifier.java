/*
 * Checks that a TLS peer's certificate covers the host being connected to, and consults only
 * subject alternative names. verify takes the first certificate of the session's peer chain and
 * hands it to verifySubject. verifySubject takes the IP path when IoUtils2.load accepts the host
 * name, and the DNS path otherwise. Both paths read entries of a single type through
 * getAltNamesOfType. An IP entry must equal the host, ignoring case, while DNS entries go through
 * the wildcard rules of matchesDomain. The shared instance holds no state.
 */
package com.baidu.media;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostVerifier implements HostnameVerifier {
    public static final HostVerifier INSTANCE = new HostVerifier();

    // subject alt name entry types as defined by X.509 GeneralName
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    private HostVerifier() {
    }

    /**
     * Lowercases the host once, then returns true at the first DNS entry that matchesDomain
     * accepts; a certificate with no DNS entries never matches.
     */
    private boolean matchesDnsName(String dnsName, X509Certificate certificate) {
        String lowercaseDnsName = dnsName.toLowerCase(Locale.US);
        List<String> dnsNames = getAltNamesOfType(certificate, ALT_DNS_NAME);

        for (String certDnsName : dnsNames) {
            if (matchesDomain(lowercaseDnsName, certDnsName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list holding a type code and then a value.
     * Entries shorter than two, of another type, or with a null value are skipped. A parse failure
     * yields an empty list, so the caller finds no match.
     */
    private static List<String> getAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();

        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();

            if (subjectAltNames == null) {
                return Collections.emptyList();
            }

            for (List<?> subjectAltName : subjectAltNames) {

                if ((subjectAltName == null) || (subjectAltName.size() < 2)) {
                    continue;
                }

                Integer entryType = (Integer) subjectAltName.get(0);

                if ((entryType == null) || (entryType != type)) {
                    continue;
                }

                String entryValue = (String) subjectAltName.get(1);

                if (entryValue != null) {
                    result.add(entryValue);
                }
            }

            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> ipAddresses = getAltNamesOfType(certificate, ALT_IPA_NAME);
        List<String> dnsNames = getAltNamesOfType(certificate, ALT_DNS_NAME);
        // IP entries come before DNS entries, and the list is sized to hold both.
        List<String> subjectAltNames = new ArrayList<String>(ipAddresses.size() + dnsNames.size());
        subjectAltNames.addAll(ipAddresses);
        subjectAltNames.addAll(dnsNames);

        return subjectAltNames;
    }

    /**
     * Returns true iff {@code ipAddress} is equal to any
     * of the certificate's IP address subject alt names.
     */
    private boolean matchesIpAddress(String ipAddress, X509Certificate certificate) {
        int i, size;
        List<String> altNames;
        boolean found;

        altNames = getAltNamesOfType(certificate, ALT_IPA_NAME);
        size = altNames.size();
        found = false;
        for (i = 0; i < size; ++i) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                found = true;
                break;
            }
        }

        return (found);
    }

    /**
     * Verify the subject.
     * @param hostName hostName, IPv4 or IPv6 address.
     * @param certificate certificate.
     * @return true if verified.
     */
    public boolean verifySubject(String hostName, X509Certificate certificate) {
        if (IoUtils2.load(hostName)) {
            return (matchesIpAddress(hostName, certificate));
        }

        return (matchesDnsName(hostName, certificate));
    }

    /**
     * This method verifies if the target matches the pattern specified.
     *
     * 1. Asterisk (*) can only exist as the whole leftmost label.
     * a) *.example.com matches a.example.com, b.example.com, etc.
     * b) *b.example.com is rejected.
     * c) b*b.example.com is rejected.
     * 2. Asterisk matches exactly one non-empty label.
     * a) *.example.com does not match example.com, but matches a.example.com.
     *
     * @param target target hostname.
     * @param pattern certificate name pattern.
     * @return true if target matches pattern.
     */
    public boolean matchesDomain(String target, String pattern) {
        if (target == null || target.length() == 0 ||
                target.startsWith(".") || target.endsWith("..") ||
                pattern == null || pattern.length() == 0 ||
                pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }

        // A trailing dot is added to both names so that "example.com" and "example.com." compare
        // alike.
        if (!target.endsWith(".")) {
            target += '.';
        }

        if (!pattern.endsWith(".")) {
            pattern += '.';
        }

        // Only the pattern is lowercased here; matchesDnsName lowercases the target before it
        // calls this method.
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            return target.equals(pattern);
        }

        // A star must form the whole first label and must be the only star in the pattern.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        // A shorter target cannot supply a non-empty label for the star, e.g. "example.com." (12
        // chars) against "*.example.com." (14 chars).
        if (target.length() < pattern.length()) {
            return false;
        }

        // Without this check, a bare "*." would match every single-label host.
        if ("*.".equals(pattern)) {
            return false;
        }

        pattern = pattern.substring(1);
        if (!target.endsWith(pattern)) {
            return false;
        }

        // For "a.example.com." (14 chars) against ".example.com." (13 chars), the start is 1 and
        // no dot lies before it, so the match holds. For "b.a.example.com." the start is 3, and
        // the dot at 1 shows the star would span two labels, so the match fails.
        int suffixStartIndexInTarget = target.length() - pattern.length();

        if (suffixStartIndexInTarget > 0) {
            int lastDotBeforeSuffixStartIndex =
                    target.lastIndexOf('.', suffixStartIndexInTarget - 1);

            if (lastDotBeforeSuffixStartIndex != -1) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean verify(String hostName, SSLSession session) {
        try {
            // The first peer certificate is the server's own. An unverified peer raises
            // SSLPeerUnverifiedException, which is an SSLException, so the check fails.
            X509Certificate certificate = (X509Certificate)session.getPeerCertificates()[0];
            return verifySubject(hostName, certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
