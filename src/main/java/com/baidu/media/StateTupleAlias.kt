package com.baidu.media

/** The name MVI state observers use for [StateTuple1]. */
internal typealias StateTuple<A> = StateTuple1<A>
