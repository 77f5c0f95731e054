/*
 * Read-only contract exposing six text fields that implementers supply.
 */
package com.baidu.media

interface LabelProvider {
    val title: String
    val subtitle: String
    val description: String
    val value: String
    val hint: String
    val label: String
}
