// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. How an observable property guards its value across threads (NONE: no lock).
package com.tencent.kuikly.core.reactive

enum class ObservableThreadSafetyMode {
    NONE
}
