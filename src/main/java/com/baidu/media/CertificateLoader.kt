/*
 * Turns certificate files bundled under an asset folder into a TLS setup for HTTPS clients.
 * loadCertificates opens one stream per asset, and createSslConfig builds a trust manager from
 * such streams, then a socket factory on top of it, returning both in an SslConfig.
 * AllowAllHostnameVerifier is separate and hands host name checks to the platform default
 * verifier.
 */
package com.baidu.media

import android.annotation.SuppressLint
import android.app.Application
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * 证书加载器
 */
object CertificateLoader {
    /**
     * Returns open streams in the order the asset listing gives them, and the caller must close
     * them. A missing or empty folder gives an empty list. An IOException at any point gives only
     * the streams opened before it.
     */
    fun loadCertificates(app: Application, pathName: String): List<InputStream> {
        val inputStreamList = LinkedList<InputStream>()
        try {
            var perNameList = app.assets.list(pathName)
            if (perNameList != null && perNameList.isNotEmpty()) {
                for (name in perNameList!!) {
                    val `is` = app.assets.open(pathName + "/" + name)
                    inputStreamList.add(`is`)
                }
            }
        } catch (e: IOException) {

        }
        return inputStreamList
    }

    /**
     * 启用证书校验加载ssl config
     *
     * @param certificates 证书流列表
     * @return ssl
     */
    fun createSslConfig(certificates: List<InputStream?>?): SslConfig {
        val config = SslConfig()
        try {
            val sslContext = SSLContext.getInstance("TLS")
            var trustManager: X509TrustManager? = null
            // A null or empty list leaves trustManager null, so the context is never initialised
            // and both SslConfig fields stay null.
            if (certificates != null && !certificates.isEmpty()) {
                trustManager = CertificateTrustManager.build(certificates.filterNotNull())
            }
            if (sslContext != null && trustManager != null) {
                sslContext.init(null, arrayOf(trustManager), null)
                val factory = sslContext.getSocketFactory()
                config.socketFactory = factory
                config.trustManager = trustManager
            }
        } catch (e: NoSuchAlgorithmException) {
            // A missing TLS algorithm or a failed init is rethrown as an AssertionError, so
            // callers see no checked exception.
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        }
        return config
    }

    /**
     * ssl config.
     */
    class SslConfig {
        var socketFactory: SSLSocketFactory? = null
        var trustManager: X509TrustManager? = null
    }

    /**
     * Checks host names with the platform default verifier.
     */
    class AllowAllHostnameVerifier : HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
