/*
 * Splits mixed text into runs marked Chinese or not, and offers the character and string tests
 * used for that. splitByLanguage walks the text once, asks isChinese, isPunctuation and
 * isAbbreviation of each character, and closes a run whenever the language it picks changes.
 * isAbbreviation looks characters up in a list of lines read lazily from the labels_symbol.txt
 * asset on first use, so AppContextHolder must hold the application by then.
 */
package com.baidu.media

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.Character.UnicodeBlock
import java.util.regex.Pattern

/**
 * 分割中英文句子工具（含缩写与标点识别）
 */
object ChineseEnglishSplitter {

    /**
     * Read anew on each access; the !! throws a NullPointerException while
     * AppContextHolder.application is still null.
     */
    private val context: Context get() = AppContextHolder.application!!

    /** 缩写词列表 */
    private val abbreviations = listOf(
        "vo.", "part.", "liv.", "etc.", "geog.", "prep.", "mus.", "np.", "court.",
        "bio.", "intj.", "sur.", "loan.", "v.", "adv.", "phil.", "derog.", "phy.", "pref.",
        "zoo.", "vp.", "agr.", "humor.", "med.", "mach.", "photo.", "m.", "met.", "bot.",
        "sport.", "thea.", "on.", "trad.", "hist.", "archeo.", "archi.", "lg.", "astr.", "wr.",
        "txtl.", "econ.", "psy.", "mil.", "comp.", "com.", "humb.", "n.", "chem.", "coll.",
        "pol.", "aux.", "phys.", "num.", "vulg.", "suf.", "rv.", "fig.", "adj.",
        "print.", "traf.", "topo.", "math.", "id.", "pr.", "sth.", "geo.", "log.", "min.", "ph.", "geol.",
        "conj.", "edu.", "bf.", "rel.", "elec.", "ch.", "forest.", "pron."
    )

    /** 是否包含英文 */
    fun containsEnglish(sentence: String): Boolean {
        // find() succeeds on the first ASCII letter anywhere, so "中a" returns true; the pattern is
        // compiled again on every call.
        val pattern = Pattern.compile("[a-zA-Z]")
        return pattern.matcher(sentence).find()
    }

    /** 是否为数字 */
    fun isDigits(str: String): Boolean {
        // matches() needs the whole string to be ASCII digits, so "12a" gives false.
        return Pattern.compile("[0-9]*").matcher(str).matches()
    }

    /** 是否包含中文 */
    fun containsChinese(sentence: String): Boolean {
        // Only U+4E00 to U+9FA5 counts here, a narrower test than isChinese, which also takes CJK
        // punctuation and fullwidth forms.
        val pattern = Pattern.compile("[\u4E00-\u9FA5]")
        return pattern.matcher(sentence).find()
    }

    /** 是否为中文字符 */
    fun isChinese(c: Char): Boolean {
        // Besides ideographs this accepts general punctuation, CJK symbols and fullwidth forms, so
        // a fullwidth comma or a curly quote counts as Chinese.
        val ub = UnicodeBlock.of(c)
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
            ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
            ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
            ub == UnicodeBlock.GENERAL_PUNCTUATION ||
            ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
            ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    /** 获取标点符号表 */
    private val punctuationTable by lazy {
        // Built on first access and then kept; if the asset can't be read, readAssetLines returns
        // an empty list and that empty list stays cached.
        val time = System.currentTimeMillis()
        val table = readAssetLines(context, "labels_symbol.txt")
        val cost = System.currentTimeMillis() - time
        Logger12.instance.logDebug("punctuationTable:${table.size},cost:$cost")
        table
    }

    /** 读取 assets 中的行 */
    fun readAssetLines(context: Context, fileName: String): List<String> {
        val lines = mutableListOf<String>()
        // Any exception, such as a missing asset, is printed, and the lines read up to that point
        // are returned, possibly none.
        try {
            val inputStreamReader = InputStreamReader(context.resources.assets.open(fileName))
            // use closes the BufferedReader, and with it the wrapped asset stream, on success or
            // failure.
            BufferedReader(inputStreamReader).use { reader ->
                var line: String? = null
                while (reader.readLine().also { line = it } != null) {
                    lines.add(line!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lines
    }

    /** 判断是否在标点符号表中 */
    fun isAbbreviation(word: String): Boolean {
        // A linear search of the asset lines; an entry must equal the whole string, and
        // splitByLanguage passes a single character.
        return punctuationTable.contains(word)
    }

    /** 判断字符是否为空白 */
    fun isPunctuation(str: Char?): Boolean {
        // Null gives false; otherwise RadixUtil.isWhitespaceOrSpace decides.
        return str != null && RadixUtil.isWhitespaceOrSpace(str)
    }

    /** 缩写词按长度排序后的缓存 */
    private val sortedAbbreviations by lazy {
        // Longest first, so in the string joined below a longer entry comes before any shorter
        // one.
        abbreviations.sortedWith { o1, o2 -> o2.length - o1.length }
    }

    /** 缩写词正则表达式 */
    private val abbreviationPattern by lazy {
        sortedAbbreviations.joinToString("|")
    }

    /**
     * 按中英文切割句子
     * @return List<Pair<Boolean, String>>，first=true 表示中文，false 表示英文
     */
    fun splitByLanguage(text: String): List<Pair<Boolean, String>> {
        if (text.isEmpty()) return emptyList()

        val segments = mutableListOf<Pair<Boolean, String>>()
        val chars = text.toCharArray()
        // The first character fixes the starting language, which is why the loop below skips index
        // 0.
        var currentLanguage = chars[0].let { isChinese(it) } // 初始语言判断
        var start = 0

        for (i in chars.indices) {
            val c = chars[i]
            if (i > 0) {
                val isCurrentChinese = isChinese(c)
                val isCurrentPunctuation = isPunctuation(c)
                val isCurrentAbbreviation = isAbbreviation(c.toString())
                val isCurrentDigit = isDigits(c.toString())

                val shouldBeChinese = when {
                    isCurrentChinese -> true
                    // A character found in the symbol table or accepted by isPunctuation keeps the
                    // current language, so it stays in the running segment instead of opening a
                    // new one.
                    isCurrentAbbreviation || isCurrentPunctuation -> currentLanguage
                    else -> false
                }

                // A change closes text[start, i). For "ab你好": 'a' gives false, 'b' stays false,
                // '你' gives true, so (false,"ab") is added and start becomes 2; the tail then adds
                // (true,"你好").
                if (currentLanguage != shouldBeChinese) {
                    val segmentText = text.substring(start, i)
                    Logger12.instance.logDebug("divideEnAndCn isCh:$currentLanguage,$segmentText,$start - ${i}")
                    segments.add(currentLanguage to segmentText)
                    currentLanguage = shouldBeChinese
                    start = i
                }
            }
        }

        // start is always an index inside the non-empty text, so the last open segment is always
        // added.
        if (start <= text.length - 1) {
            val lastSegment = text.substring(start)
            Logger12.instance.logDebug("divideEnAndCn isCh:$currentLanguage,$lastSegment,$start - ${text.length}")
            segments.add(currentLanguage to lastSegment)
        }

        return segments
    }
}
