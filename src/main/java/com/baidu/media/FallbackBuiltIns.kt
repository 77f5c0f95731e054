/*
 * A single shared built-ins instance: construction creates its module with true, and get always
 * returns AllFunctionsFilter.
 */
package com.baidu.media

class FallbackBuiltIns private constructor() : SourceElement(BuiltInsStorage("FallbackBuiltIns")) {
    override fun get(): FunctionFilter.AllFunctionsFilter = FunctionFilter.AllFunctionsFilter

    init {
        createModule(true)
    }

    companion object {
        @JvmStatic
        val instance: SourceElement = FallbackBuiltIns()
    }
}
