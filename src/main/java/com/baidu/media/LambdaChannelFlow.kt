/*
 * Turns a suspending block into a channel flow: collectTo runs the block with the given
 * ElementSequence as receiver, so the block emits straight into that scope, while context,
 * capacity and overflow policy pass to ChannelFlowBase.
 */
package com.baidu.media

internal open class LambdaChannelFlow<T>(
    private val block: suspend ElementSequence<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBase<T>(context, capacity, onBufferOverflow) {

  override fun toString(): String = "block[$block] -> ${super.toString()}"

  override suspend fun collectTo(scope: ElementSequence<T>) {
    block(scope)
  }

  /** Not supported by this flow. */
  protected open fun create(
      context: CoroutineContext,
      capacity: Int,
      onBufferOverflow: BufferOverflow
  ): ChannelFlowBase<*> = throw AbstractMethodError()
}
