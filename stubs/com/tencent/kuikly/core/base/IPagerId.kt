// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Something that belongs to one page, known by the page's id.
package com.tencent.kuikly.core.base

interface IPagerId {
    val pagerId: String
}
