/*
 * Set node contract adding element overwrite and conversion to persistent form.
 */
package com.baidu.media

interface PersistentSetNode<E> :
    NodeBase<E>
{
    fun overwriteElement(overwritingElement: ElementContext.Element): ElementContext

    fun toPersistent(): PersistentSetNode<E>
}
