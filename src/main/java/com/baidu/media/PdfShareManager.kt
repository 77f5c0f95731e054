/*
 * Carries out the share actions for a PDF: sending a file to two chat apps through ShareUtils,
 * opening an in-app email page for a document, and printing through the system print service. Each
 * action first reports its trace event, and the ShareUtils instance is looked up the first time a
 * share is made.
 */
package com.baidu.media

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.print.PrintManager
import com.baidu.homework.common.module.ApiFinder
import com.baidu.homework.share.ShareUtils
import com.syronix.airclass.gsxz.pdf.model.PDFPreviewInfo
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.intent.IntentEnum
import com.syronix.spi.service.intent.IntentService
import java.io.File

class PdfShareManager {

    /**
     * Looked up on the first share call, not when the manager is built.
     */
    private val sUtils: ShareUtils by lazy { ApiFinder.findApi(ShareUtils::class.java) }

    fun shareFileToWeChat(activity: Activity, file: File) {
        TraceLog.report(TraceLog.wxShareEvent())
        sUtils.shareFileToWx(
            activity,
            file,
            "",
            WxShareListener()
        )
    }

    fun shareFileToQq(activity: Activity, pdfFile: File) {
        TraceLog.report(TraceLog.qqShareEvent())
        sUtils.shareFileToQQ(
            activity,
            pdfFile,
            "",
            QqShareListener()
        )
    }

    fun openEmailPage(activity: Activity, pdfPreviewInfo: PDFPreviewInfo?) {
        TraceLog.report(TraceLog.emailEvent())
        // The email event is reported even when no preview info is given.
        pdfPreviewInfo ?: return
        val arguments = Bundle()
        // For nodeId 5 and fileId 9 this gives "...send-email?hideNav=1&nodeId=5&fileId=9", with
        // the values appended unescaped.
        val url = StringBuffer()
            .append("zyb://fe-intelligent-book/page/send-email?hideNav=1")
            .append("&nodeId=${pdfPreviewInfo.nodeId}")
            .append("&fileId=${pdfPreviewInfo.fileId}")
            .toString()
        arguments.putString("gotourl", url)
        val intent = ServiceProvider.get(IntentService::class.java).createIntent(IntentEnum.WEBURL, arguments)
        activity.startActivity(intent)
    }

    fun printPdf(activity: Activity, pdfFile: File) {
        // runCatching is inline, so the return inside it exits printPdf when there is no print
        // service. Other exceptions are printed and ignored.
        runCatching {
            TraceLog.report(TraceLog.printEvent())
            // 获取PrintManager
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
            val jobName = "jobName"
            val printAdapter = PdfPrintAdapter(pdfFile.absolutePath)
            // 开始执行 打印操作
            printManager.print(jobName, printAdapter, null)
        }.onFailure { it.printStackTrace() }
    }


    private val tag = "ShareManager"

}
