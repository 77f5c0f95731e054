package com.baidu.media

/**
 * The filter FocusTtsPlayer uses unless told otherwise: removes what a speech synthesizer cannot
 * speak (emoji and other pictographs, markup characters such as markdown marks) and collapses runs
 * of whitespace, so only readable text is sent for synthesis.
 */
class DefaultTtsTextFilter : TtsTextFilter {

    override fun transform(text: String): String {
        val sb = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            i += Character.charCount(cp)
            if (isUnspeakable(cp)) {
                continue
            }
            if (Character.isWhitespace(cp)) {
                if (sb.isNotEmpty() && sb[sb.length - 1] != ' ') {
                    sb.append(' ')
                }
                continue
            }
            sb.appendCodePoint(cp)
        }
        return sb.toString().trim()
    }

    private fun isUnspeakable(cp: Int): Boolean {
        if (cp == '*'.code || cp == '#'.code || cp == '`'.code || cp == '~'.code || cp == '_'.code) {
            return true
        }
        // Variation selectors and the zero-width joiner only shape emoji.
        if (cp == 0x200D || cp in 0xFE00..0xFE0F) {
            return true
        }
        val type = Character.getType(cp)
        return type == Character.OTHER_SYMBOL.toInt() || type == Character.SURROGATE.toInt() ||
            type == Character.PRIVATE_USE.toInt() || type == Character.CONTROL.toInt() && !Character.isWhitespace(cp)
    }
}
