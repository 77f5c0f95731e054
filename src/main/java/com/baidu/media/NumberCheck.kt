package com.baidu.media

/**
 * The grammar of a floating-point literal as Double.parseDouble / Float.parseFloat accept it
 * (decimal or hexadecimal, NaN, Infinity, optional sign, exponent and f/F/d/D suffix, surrounding
 * whitespace), so a string can be tested before parsing instead of relying on an exception.
 */
internal object NumberCheck {
    private const val DIGITS = "(\\p{Digit}+)"
    private const val HEX_DIGITS = "(\\p{XDigit}+)"
    private const val EXP = "[eE][+-]?$DIGITS"

    @JvmField
    val validator: Regex = Regex(
        "[\\x00-\\x20]*[+-]?(NaN|Infinity|(((" +
            "$DIGITS(\\.)?($DIGITS?)($EXP)?)|" +
            "(\\.($DIGITS)($EXP)?)|" +
            "((" + "(0[xX]$HEX_DIGITS(\\.)?)|" + "(0[xX]$HEX_DIGITS?(\\.)$HEX_DIGITS)" +
            ")[pP][+-]?$DIGITS))" +
            "[fFdD]?))[\\x00-\\x20]*"
    )
}
