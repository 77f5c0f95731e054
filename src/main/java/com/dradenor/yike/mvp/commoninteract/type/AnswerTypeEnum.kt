/*
 * Maps integer answer-result codes to enum constants: getAnswerTypeEnum scans values() for the
 * first constant with a matching type and otherwise falls back to NotPartake.
 */
package com.dradenor.yike.mvp.commoninteract.type

/**
 * 学生互动答题结果
 */
enum class AnswerTypeEnum(var type: Int) {

    AnswerRight(0),

    NotPartake(1),// 未参与互动

    NotAnswer(2),//参与了但没有提交答案

    Partake(3),// 参与了互动并提交了答案

    AnswerWrong(4);

    companion object {

        fun getAnswerTypeEnum(type: Int): AnswerTypeEnum {
            for (answerType in AnswerTypeEnum.values()) {
                if (answerType.type == type) {
                    return answerType
                }
            }
            // Any unmatched code, such as 7 or -1, is treated as not having taken part.
            return NotPartake
        }
    }
}
