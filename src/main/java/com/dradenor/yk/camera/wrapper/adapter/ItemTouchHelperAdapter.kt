package com.dradenor.yk.camera.wrapper.adapter

/**
 * 描述 recyclerView的Adapter需实现的接口,用于接收拖动事件
 */
interface ItemTouchHelperAdapter {

    /**
     * item move
     *
     * @param fromPosition 从始位置
     * @param toPosition   终点位置
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)

    /**
     * item dismiss
     */
    fun onItemDismiss(position: Int)
}
