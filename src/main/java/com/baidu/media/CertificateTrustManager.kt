/*
 * Validates server certificate chains first with a system-level X509TrustManager and, if that
 * rejects the chain, with one built from certificates the caller supplies as streams. The
 * constructor is private, so instances come from Builder.build, and init does all setup once: it
 * resolves systemTrustManager, loads the streams into an in-memory KeyStore through loadKeyStore,
 * then derives pinnedTrustManager from that store. Every exception during setup is swallowed, so
 * either manager may end up null, and checkServerTrusted skips a null one. The supplied streams
 * are read and closed during construction, so the caller cannot reuse them.
 */
package com.baidu.media

import android.annotation.SuppressLint
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Enumeration
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * https证书校验管理类，先使用系统默认的证书校验，失败后再使用预置证书校验
 *
 * @param certificateStreams 预置证书的inputStream
 */
class CertificateTrustManager private constructor(
    private val certificateStreams: List<InputStream>
) : X509TrustManager {
    private val acceptedCertificates: ArrayList<X509Certificate> = ArrayList(1)

    // 默认的证书校验管理类
    private var systemTrustManager: X509TrustManager? = null

    // 由预置证书构建的证书校验管理类
    private var pinnedTrustManager: X509TrustManager? = null

    // 由预置证书组成的KeyStore
    private val keyStore: KeyStore?

    init {
        // 获取默认X509TrustManager
        try {
            // 获取"JKS"类型的信任库
            val trustStoreKS: KeyStore? = KeyStore.getInstance("JKS")

            // When a JKS store is obtained, its trust managers come from a keystore file opened by
            // a relative path and loaded with a fixed password; a missing file, a wrong password
            // or an unavailable provider throws into the outer catch below.
            val trustManagers: Array<TrustManager> = if (trustStoreKS != null) {
                // Declared outside the try so that the finally block can close it even when
                // loading fails part way.
                var trustStoreInputStream: FileInputStream? = null
                try {
                    val trustStorePath = "trustedCerts"
                    trustStoreInputStream = FileInputStream(
                        trustStorePath
                    )
                    val trustStorePass = "passphrase"
                    // 将信任库文件加载进KeyStore中
                    trustStoreKS.load(
                        trustStoreInputStream,
                        trustStorePass.toCharArray()
                    )
                    // 将信任库交给信任管理工厂处理
                    val trustManagerFactory = TrustManagerFactory.getInstance("SunX509", "SunJSSE")
                    trustManagerFactory.init(trustStoreKS)
                    // As the last expression of the try block, this array becomes the value of the
                    // if branch and so of trustManagers.
                    trustManagerFactory.trustManagers
                } finally {
                    // A close failure is ignored so it cannot replace the trust managers already
                    // obtained.
                    try {
                        trustStoreInputStream?.close()
                    } catch (e: IOException) {
                        // Ignored
                    }
                }
            } else {
                // 初始化信任管理工厂，传入空的KeyStore使用系统默认信任库
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // The cast picks the KeyStore overload of init, and a null store makes the factory
                // use the platform's default trust store.
                trustManagerFactory.init(null as KeyStore?)
                trustManagerFactory.trustManagers
            }

            // 遍历信任管理器，获取第一个X509TrustManager
            for (trustManager in trustManagers) {
                // Only the first X509TrustManager is kept; if the factory returns none,
                // systemTrustManager stays null.
                if (trustManager is X509TrustManager) {
                    systemTrustManager = trustManager
                    break
                }
            }
        } catch (e: Exception) {
            // Ignored
            try {
                // Fallback that repeats the default-store path, so a failed JKS setup can still
                // yield a system manager.
                val acceptedIssuers: KeyStore? = null
                val tm: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                tm.init(acceptedIssuers)
                val trustManagers = tm.trustManagers
                for (trustManager in trustManagers) {
                    if (trustManager is X509TrustManager) {
                        systemTrustManager = trustManager
                        break
                    }
                }
            } catch (oom: Exception) {
                // ignore
            }
        }

        // keyStore is a val assigned here, which works because loadKeyStore returns null instead
        // of throwing.
        keyStore = loadKeyStore()

        // 将KeyStore中的证书转为X509Certificate保存
        try {
            keyStore?.let {
                val aliasEnum: Enumeration<*> = it.aliases()
                while (aliasEnum.hasMoreElements()) {
                    val alias: String = aliasEnum.nextElement() as String
                    val cert: java.security.cert.Certificate = it.getCertificate(alias)
                    val bins: InputStream = ByteArrayInputStream(cert.encoded)
                    val c: java.security.cert.Certificate = CertificateFactory.getInstance("X.509").generateCertificate(bins)
                    acceptedCertificates.add(c as X509Certificate)
                    closeStream(bins)
                }
            }
        } catch (e: java.lang.Exception) {
        }

        // 使用预置证书初始化信任管理工厂，获取对应的X509TrustManager
        try {
            // Every certificate in the store becomes a trust anchor for this manager; with a null
            // store nothing runs and pinnedTrustManager stays null.
            keyStore?.let {
                val pinnedFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                pinnedFactory.init(it)
                for (trustManager in pinnedFactory.trustManagers) {
                    if (trustManager is X509TrustManager) {
                        pinnedTrustManager = trustManager
                        break
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     *  读取证书输入流并将证书写入KeyStore中
     *
     *  @return KeyStore，出现异常时返回null
     */
    private fun loadKeyStore(): KeyStore? {

        // Source of the aliases "0", "1" and so on; a stream that fails to parse uses no index, so
        // three streams with an unreadable second one give aliases "0" and "1".
        var index = 0
        return try {
            val store = KeyStore.getInstance(KeyStore.getDefaultType())
            // 初始化空的KeyStore
            store.load(null, null)

            if (certificateStreams.isNotEmpty()) {
                for (certificateInput in certificateStreams) {
                    try {
                        // 生成证书
                        val certificate = CertificateFactory.getInstance("X509")
                            .generateCertificate(certificateInput)
                        // A failure to store one certificate drops only that certificate, and the
                        // loop goes on.
                        try {
                            // 证书写入KeyStore
                            store.setCertificateEntry(index++.toString(), certificate)
                        } catch (e: Exception) {
                        }
                    } catch (e: Exception) {
                    } finally {
                        try {
                            // Each stream is closed whether or not it parsed.
                            certificateInput.close()
                        } catch (e: IOException) {
                            // ignore
                        }
                    }
                }
            }
            return store
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while creating or initialising the empty store gives null, which leaves
            // pinnedTrustManager null.
            null
        }
    }

    // 不校验客户端证书
    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {

    }

    /**
     * Only CertificateException from the system manager falls through to the pinned manager; other
     * exceptions from it propagate to the caller. For example, a chain issued by a bundled private
     * CA is rejected by the system manager, accepted by the pinned one, and the method returns
     * normally.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        // try first with the original trust manager
        // 用系统提供的默认TrustManager进行服务器端的证书的验证
        // 验证失败,就把该证书链交由预置证书构建的TrustManager验证.
        // 如果验证还是失败,就抛出CertificateException
        if (systemTrustManager != null) {
            try {
                systemTrustManager!!.checkServerTrusted(chain, authType)
                return
            } catch (e: CertificateException) {
            }
        }
        pinnedTrustManager?.let {
            try {
                it.checkServerTrusted(chain, authType)
                return
            } catch (e: Exception) {
                // ignore
            }
        }
        // Reached when both managers are null or both reject the chain.
        throw CertificateException("https cert verify fails")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // Only the system manager's issuers are returned; the pinned certificates are not added.
        return systemTrustManager!!.acceptedIssuers
    }

    /**
     * Because the companion is named Builder, Java callers write
     * CertificateTrustManager.Builder.build(...) while Kotlin callers can use
     * CertificateTrustManager.build(...).
     */
    companion object Builder {
        private const val TAG = "MyX509TrustManager"

        /**
         * Accepts null and ignores IOException on close.
         */
        private fun closeStream(stream: InputStream?) {
            try {
                stream?.close()
            } catch (e: IOException) {
                // ignore
            }
        }

        fun build(certificates: List<InputStream>): CertificateTrustManager {
            return CertificateTrustManager(certificates)
        }
    }
}
