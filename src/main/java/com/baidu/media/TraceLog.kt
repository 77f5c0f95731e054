package com.baidu.media

/**
 * Statistics of the PDF print page (its load, the download's success and failure, a retry) and of
 * its share bar (WeChat, QQ, e-mail, print), each sent through StatEventGroup.
 * The tree holds no ids for these events: each id is the event's own name.
 */
object TraceLog {

    fun report(event: LogEvent) {
        StatEventGroup.report(event)
    }

    fun loadEvent() = LogEvent("PDF 打印页展示", "loadEvent")

    fun successEvent() = LogEvent("PDF 下载成功", "successEvent")

    fun failureEvent() = LogEvent("PDF 下载失败", "failureEvent")

    fun retryEvent() = LogEvent("PDF 下载重试", "retryEvent")

    fun wxShareEvent() = LogEvent("PDF 分享到微信", "wxShareEvent")

    fun qqShareEvent() = LogEvent("PDF 分享到QQ", "qqShareEvent")

    fun emailEvent() = LogEvent("PDF 发送邮件", "emailEvent")

    fun printEvent() = LogEvent("PDF 打印", "printEvent")
}
