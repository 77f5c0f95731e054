package com.dradenor.imp.models

import java.io.Serializable

/**
 * The "d" (description) part of a component's props ([PropsData]): what the component shows and
 * how, read by the widget or module of its type:
 * - text: [text], [color], [bgColor], [fontSize], [isBold] (1 = bold), [textAlign] ("l", "c", "r"),
 *   [marginX] / [marginY] (inner padding), [lineHeight] (line height multiple);
 * - picture: [imageUrl];
 * - pay button: [btntype] (1 = big text button, else custom image), [btntext], [btnbgColor],
 *   [btnTextColor], [btnImageUrl], [isAnimation];
 * - dialogs: [trigger] (1 = shown on demand), [closeOnClickModal] (1 = mask click closes),
 *   [title], [titleColor], [titleFs], [showClose], [closePos] ("top", "rt", "lt", else bottom),
 *   [position] ("bottom" for a bottom sheet);
 * - grade list: [gradeList], [showColumn], [colorSetting] (list background, then normal
 *   background, normal text, selected background, selected text), [btnShape] (1 = small corners);
 * - barrage: [rowNum]; sale info: [priceTitle], [showType] ("progress" for a bar), [sellTextInput].
 * Every property has a default, so Gson keeps them for keys the JSON leaves out.
 */
data class Description(
    val text: String? = null,
    val color: String? = null,
    val bgColor: String? = null,
    val fontSize: Float? = null,
    val isBold: Int? = null,
    val textAlign: String? = null,
    val marginX: Float? = null,
    val marginY: Float? = null,
    val lineHeight: Float? = null,
    val imageUrl: String? = null,
    val btntype: Int? = null,
    val btntext: String? = null,
    val btnbgColor: String? = null,
    val btnTextColor: String? = null,
    val btnImageUrl: String? = null,
    val isAnimation: Boolean? = null,
    val trigger: Int? = null,
    val closeOnClickModal: Int? = null,
    val title: String? = null,
    val titleColor: String? = null,
    val titleFs: Float? = null,
    val showClose: Boolean? = null,
    val closePos: String? = null,
    val position: String? = null,
    val gradeList: List<GradeItem> = emptyList(),
    val showColumn: Int? = null,
    val colorSetting: List<String> = emptyList(),
    val btnShape: Int? = null,
    val rowNum: Int? = null,
    val priceTitle: String? = null,
    val showType: String? = null,
    val sellTextInput: String? = null,
) : Serializable
