/*
 * Declares a type with no members beyond those of PdfBase.
 */
package com.baidu.media

interface PdfDelegate : PdfBase
