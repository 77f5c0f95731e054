/*
 * Contract for opening the file at a path as a PdfDocument with a supplied PdfiumCore, failing
 * with IOException.
 */
package com.baidu.media;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * 使用PdfiumCore打开文件
 */
public interface PdfDocumentOpener {

    PdfDocument openDocument(Context context, PdfiumCore core, String filePath) throws IOException;

}
