package com.baidu.media

// Marker symbols that stand in for special states instead of real values.
@JvmField
val NULL_STATE = SymbolTag("NULL")

@JvmField
val UNINITIALIZED_STATE = SymbolTag("UNINITIALIZED")

@JvmField
val DONE_STATE = SymbolTag("DONE")
