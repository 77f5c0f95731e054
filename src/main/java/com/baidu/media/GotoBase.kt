package com.baidu.media

/**
 * Base marker of the goto (navigation target) types, such as [GotoMarker]; it declares no members.
 */
interface GotoBase
