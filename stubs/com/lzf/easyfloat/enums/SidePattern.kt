// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves.
package com.lzf.easyfloat.enums

/** Which screen side a floating window sticks to. */
enum class SidePattern {
    DEFAULT
}
