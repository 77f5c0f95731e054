/*
 * Marker interface with no members, implemented by the mixed chat button view.
 */
package com.dradenor.yike.mvp.plugin.chat2.func.view

interface IChatBtnView {
}
