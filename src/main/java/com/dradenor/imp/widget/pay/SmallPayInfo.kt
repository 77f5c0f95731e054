/*
 * Holds a pay item's price and xbPrice, both kept as strings.
 */
package com.dradenor.imp.widget.pay

data class SmallPayInfo(
    val price: String, val xbPrice: String,
)
