package com.baidu.media

/**
 * The engine that renders a virtual man (Tencent, Baidu, Duix, own cloud) is a [VirtualManType]; the views and pages
 * that pick one name it ViewEngineType.
 */
typealias ViewEngineType = VirtualManType
