/*
 * Contract for a definition chooser view: load its items with the current label, build its layout,
 * and prepare its popup.
 */
package com.dradenor.yike.mvp.mix.service.controlbar.view

import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo

import java.util.ArrayList

interface IDefinitionListView {
    fun initDefinitionDate(definitionList: ArrayList<DefinitionInfo.DefinitionListItem>, currentShowText:String)
    fun initLayoutView(definitionList: ArrayList<DefinitionInfo.DefinitionListItem>)
    fun initPopWindow()
}
