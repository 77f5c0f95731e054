package com.dradenor.yike.mvp.aioral.ui

import android.text.SpannableStringBuilder

object AiOralFormulaLineBreakFormatter {
    /**
     * Zero-width space: a legal wrap point that draws nothing.
     */
    const val BREAK_OPPORTUNITY = '\u200B'

    private val breakAfterOperators = setOf(
        '+', '-', '−', '*', '/', '×', '÷', '=', '≈', '≠', '<', '>', '≤', '≥'
    )

    private val formulaOperandStarts = setOf('(', '[', '{', '+', '-', '−')
    private val formulaOperandEnds = setOf(')', ']', '}', '%', '‰', '°', '²', '³')

    fun format(text: CharSequence): String {
        if (text.isEmpty()) return text.toString()

        val result = StringBuilder(text)
        // Insert from the back so earlier offsets stay valid.
        insertionOffsets(text).reversed().forEach { offset ->
            result.insert(offset, BREAK_OPPORTUNITY)
        }
        return result.toString()
    }

    /**
     * Edits in place, so spans already on the builder shift with the inserted characters.
     */
    fun insertBreakOpportunities(text: SpannableStringBuilder) {
        insertionOffsets(text).reversed().forEach { offset ->
            text.insert(offset, BREAK_OPPORTUNITY.toString())
        }
    }

    private fun insertionOffsets(text: CharSequence): List<Int> {
        val offsets = mutableListOf<Int>()
        // Always index + 1, the position just after the current character.
        var visibleOffset = 0

        text.forEachIndexed { index, character ->
            visibleOffset += 1
            // A break already after the operator also blocks a second one, so formatting twice
            // adds nothing.
            if (character !in breakAfterOperators ||
                !hasFormulaOperandBefore(text, index) ||
                (index + 1 < text.length && text[index + 1] == BREAK_OPPORTUNITY) ||
                (index + 1 < text.length && !canStartFormulaOperand(text[index + 1]))
            ) {
                return@forEachIndexed
            }
            offsets += visibleOffset
        }

        return offsets
    }

    /**
     * Skips earlier break characters so an already formatted operand still counts.
     */
    private fun hasFormulaOperandBefore(text: CharSequence, operatorIndex: Int): Boolean {
        var index = operatorIndex - 1
        while (index >= 0 && text[index] == BREAK_OPPORTUNITY) {
            index--
        }
        return index >= 0 && isFormulaOperand(text[index])
    }

    private fun canStartFormulaOperand(character: Char): Boolean {
        return isFormulaOperand(character) || character in formulaOperandStarts
    }

    private fun isFormulaOperand(character: Char): Boolean {
        return character.isDigit() ||
            character in 'a'..'z' ||
            character in 'A'..'Z' ||
            character in formulaOperandEnds
    }
}
