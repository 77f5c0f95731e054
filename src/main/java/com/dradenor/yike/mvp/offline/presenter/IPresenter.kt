/*
 * Declares the offline list presenter's operations: loading the list, deleting selected items and
 * reporting whether there is any data.
 */
package com.dradenor.yike.mvp.offline.presenter

import com.dradenor.yike.mvp.offline.model.OfflineListItem

interface IPresenter {

    fun loadList()

    fun deleteItem(selectedList:java.util.ArrayList<OfflineListItem>)

    fun isDataEmpty():Boolean
}
