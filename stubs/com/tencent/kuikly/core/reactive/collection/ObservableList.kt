// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A list whose changes a page renders; here a plain mutable list.
package com.tencent.kuikly.core.reactive.collection

open class ObservableList<T> : ArrayList<T>()
