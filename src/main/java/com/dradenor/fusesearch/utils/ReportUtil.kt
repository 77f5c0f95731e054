/*
 * Holds the numeric codes and Chinese display labels used to describe user reports: a project
 * code, a path code for where in the app the report came from, and a five-digit report-type code
 * for the option chosen. The three read-only maps turn each kind of code into its label, and a
 * code with no entry yields null from a map lookup.
 */
package com.dradenor.fusesearch.utils

object ReportUtil {
    /**
     * Project codes 3, 4 and 5 each lead their matching path codes (3xx, 4xx, 5xx); per the path
     * comment below, projects 1 and 2 share the 1xx paths.
     */
    const val REPORT_PROJECT_PHOTO_SEARCH = 1
    const val REPORT_PROJECT_ARTICLE = 2
    const val REPORT_PROJECT_SCHOOL = 3
    const val REPORT_PROJECT_REALLY_PAPER = 4
    const val REPORT_PROJECT_NPS = 5

    val reportProject = mapOf(
        REPORT_PROJECT_PHOTO_SEARCH to "拍照搜答案",
        REPORT_PROJECT_ARTICLE to "文章",
        REPORT_PROJECT_SCHOOL to "升学",
        REPORT_PROJECT_REALLY_PAPER to "试卷",
        REPORT_PROJECT_NPS to "Nps/我要吐槽"
    )

    /**
     * 拍照搜答案和文章 10xxx 升学 30xxx 试卷 40xxx
     */
    const val REPORT_PATH_101 = 101
    const val REPORT_PATH_102 = 102
    const val REPORT_PATH_103 = 103
    const val REPORT_PATH_301 = 301
    const val REPORT_PATH_302 = 302
    const val REPORT_PATH_303 = 303
    const val REPORT_PATH_304 = 304
    const val REPORT_PATH_305 = 305
    const val REPORT_PATH_306 = 306
    const val REPORT_PATH_307 = 307
    const val REPORT_PATH_308 = 308
    const val REPORT_PATH_309 = 309
    const val REPORT_PATH_310 = 310
    const val REPORT_PATH_311 = 311
    const val REPORT_PATH_401 = 401
    const val REPORT_PATH_501 = 501
    const val REPORT_PATH_502 = 502

    const val REPORT_ARTIFICIAL = 7

    /**
     * Labels are not unique here: 102 and 501 both read "nps", and 103 and 502 share a label, so a
     * label cannot be mapped back to a single path code.
     */
    val reportPath = mapOf(
        REPORT_PATH_101 to "拍照搜答案结果页",
        REPORT_PATH_102 to "nps",
        REPORT_PATH_103 to "我要吐槽",

        REPORT_PATH_301 to "学校详情页",
        REPORT_PATH_302 to "对口学校(有结果)",
        REPORT_PATH_303 to "升学指南(有结果)",
        REPORT_PATH_304 to "积分计算器",
        REPORT_PATH_305 to "对口学校(无结果)",
        REPORT_PATH_306 to "升学指南(无结果)",
        REPORT_PATH_307 to "搜索（学校库&首页）",
        REPORT_PATH_308 to "搜索（升学指南）",
        REPORT_PATH_309 to "搜索（对口学校）",
        REPORT_PATH_310 to "关联学校搜索",
        REPORT_PATH_311 to "申请话题",

        REPORT_PATH_401 to "试卷",

        REPORT_PATH_501 to "nps",
        REPORT_PATH_502 to "我要吐槽"
    )

    const val DEFAULT_REPORT_ID = "REPORT_ID_PLACEHOLDER"
    /**
     * Each key is its path code times 100 plus a two-digit item number, so key / 100 recovers the
     * path: 30403 / 100 = 304, the third item under path 304. Items run from 01 without gaps
     * within each path, and the same label can appear under several paths.
     */
    val reportType = mapOf(
        10101 to "无帮助/不是我拍的题",
        10102 to "无帮助/答案错误",
        10103 to "无帮助/没有解答过程",
        10104 to "无帮助/解答过程没看懂",
        10105 to "无帮助/取消",
        10106 to "有帮助",

        10201 to "相机使用有问题",
        10202 to "对焦失败",
        10203 to "图片上传失败",
        10204 to "搜不到题",
        10205 to "答案不准确",
        10206 to "解析不全/不准确",

        10301 to "相机使用有问题",
        10302 to "对焦失败",
        10303 to "图片上传失败",
        10304 to "搜不到题",
        10305 to "答案不准确",
        10306 to "解析不全/不准确",


        30101 to "没有查到学校",
        30102 to "学校信息不准确/不全",

        30201 to "该校对口学校缺失",
        30202 to "该校对口学校错误",

        30301 to "升学方式缺失",
        30302 to "升学方式错误",

        30401 to "题意不清晰，看不懂",
        30402 to "没有合适的选项",
        30403 to "计分方式不正确",

        30501 to "该校对口学校缺失",
        30601 to "升学方式缺失",

        30701 to "没有查到学校",
        30801 to "没有查到学校",
        30901 to "没有查到学校",
        31001 to "没有查到学校",

        31101 to "申请话题",

        40101 to "试卷内容看不清楚",
        40102 to "试卷内容不全",
        40103 to "试卷内容与标题不符",
        40104 to "试卷解析错误",
        40105 to "其他",

        50101 to "口算批改",
        50102 to "口算练习",
        50103 to "拍照搜答案",
        50104 to "搜作文",
        50105 to "听写",
        50106 to "背诵",
        50107 to "其他",

        50201 to "口算批改",
        50202 to "口算练习",
        50203 to "拍照搜答案",
        50204 to "搜作文",
        50205 to "听写",
        50206 to "背诵",
        50207 to "其他",
    )
}
