package com.baidu.homework.testing;

import com.dradenor.net.OkHttpClientFactory;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * A video CDN of the test's own on localhost. The app fetches a lesson's video over https only
 * (VideoFileUtils.fetchText, M3u8DownloadTask), so this one answers https with a certificate for
 * localhost (made once a run with the JDK's keytool) that the app's download clients trust (through
 * OkHttpClientFactory's observer), as a phone trusts a real CDN's. It answers each path it was given
 * bytes for (404 for others, and once for a path given to failOnce).
 */
public final class VideoCdn implements AutoCloseable {
    private static final char[] PASS = "cdn-pass".toCharArray();
    private static SSLContext tls;

    private final HttpsServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    private VideoCdn() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = failing.remove(path) ? null : files.get(path);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static VideoCdn start() throws Exception {
        return new VideoCdn();
    }

    /** "https://localhost:port". */
    public String url() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    /**
     * Serves a video at {@code dir}: its playlist {@code dir/index.m3u8} with one segment of these bytes
     * ({@code dir/seg0.ts}). Gives the playlist's url.
     */
    public String video(String dir, byte[] segment) {
        files.put(dir + "/seg0.ts", segment);
        files.put(dir + "/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + url() + dir
                + "/seg0.ts\n#EXT-X-ENDLIST").getBytes(StandardCharsets.UTF_8));
        return url() + dir + "/index.m3u8";
    }

    /** The next request for {@code path} gets a 404, as from a CDN's passing fault; later ones get its bytes. */
    public void failOnce(String path) {
        failing.add(path);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("video-cdn", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "cdn", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(PASS)).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            keytool.waitFor(60, TimeUnit.SECONDS);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, PASS);
            }
            X509Certificate cert = (X509Certificate) keys.getCertificate("cdn");
            PrivateKey key = (PrivateKey) keys.getKey("cdn", PASS);
            // The TLS provider of the test's runtime (Conscrypt) on both sides, with this one certificate
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(new KeyManager[]{new CdnKey(cert, key)}, new TrustManager[]{new CdnTrust(cert)}, null);
            X509TrustManager trust = new CdnTrust(cert);
            OkHttpClientFactory.getInstance().registerObserver(builder -> builder.sslSocketFactory(context.getSocketFactory(), trust));
            tls = context;
        }
        return tls;
    }

    /** Trusts the CDN's certificate only. */
    private static final class CdnTrust implements X509TrustManager {
        private final X509Certificate cert;

        CdnTrust(X509Certificate cert) {
            this.cert = cert;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("no client certificates");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null || chain.length == 0 || !cert.equals(chain[0])) {
                throw new CertificateException("not the test's CDN");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{cert};
        }
    }

    /** The CDN's key and certificate, for the server's side. */
    private static final class CdnKey extends X509ExtendedKeyManager {
        private final X509Certificate cert;
        private final PrivateKey key;

        CdnKey(X509Certificate cert, PrivateKey key) {
            this.cert = cert;
            this.key = key;
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return null;
        }

        @Override
        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return null;
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return new String[]{chooseServerAlias(keyType, issuers, null)};
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return keyType != null && keyType.startsWith(key.getAlgorithm()) ? "cdn" : null;
        }

        @Override
        public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
            return chooseServerAlias(keyType, issuers, null);
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            return new X509Certificate[]{cert};
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            return key;
        }
    }
}
