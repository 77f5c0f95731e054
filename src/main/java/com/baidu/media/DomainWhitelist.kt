/*
 * Supplies the host whitelist. It is a built-in list of 21 root domains, including one read from
 * AppMatrixFacade when the object is first initialized, optionally extended by server-provided
 * HostRules.
 */
package com.baidu.media

import com.baidu.homework.common.net.model.v1.HostRules

object DomainWhitelist {

    /**
     * 域名白名单
     * **/
    private val allowedDomains = listOf(
        "alpha-site.example",
        "bravo-site.example",
        "charlie-site.example",
        "delta-site.example",
        "echo-site.example",
        "foxtrot-site.example",
        "golf-site.example",
        "hotel-site.example",
        AppMatrixFacade.getExportRootHost2(),
        "india-site.example",
        "juliet-site.example",
        "kilo-site.example",
        "lima-site.example",
        "bcebos.com",
        "mike-site.example",
        "november-site.example",
        "oscar-site.example",
        "papa-site.example",
        "myqcloud.com",
        "quebec-site.example",
        "romeo-site.example")

    fun filterAllowedDomains(hostRules: HostRules?): List<String> {

        val allowed_root_domains = hostRules?.allowed_root_domains


        // Null rules or an empty rule list return the built-in list unchanged.
        return if (allowed_root_domains.isNullOrEmpty()){
            allowedDomains
        }else{
            // Extra domains are appended and duplicates are dropped, keeping the first occurrence,
            // so ["bcebos.com", "x.example"] yields the built-in order plus "x.example".
            allowedDomains.plus(allowed_root_domains.toList()).distinct()
        }
    }
}
