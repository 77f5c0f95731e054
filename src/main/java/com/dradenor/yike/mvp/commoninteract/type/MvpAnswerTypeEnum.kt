/*
 * Pairs each AnswerTypeEnum result with a numeric type that several results can share (NotPartake
 * and NotAnswer both use 1). getByAnswerTypeEnum returns the first constant whose answerType
 * matches.
 */
package com.dradenor.yike.mvp.commoninteract.type

/**
 * 学生互动答题结果
 */
enum class MvpAnswerTypeEnum(var answerType: AnswerTypeEnum, var type: Int) {

    AnswerRight(AnswerTypeEnum.AnswerRight, 3),

    NotPartake(AnswerTypeEnum.NotPartake, 1),

    NotAnswer(AnswerTypeEnum.NotAnswer, 1),

    Partake(AnswerTypeEnum.Partake, 3),

    AnswerWrong(AnswerTypeEnum.AnswerWrong, 2);

    fun getName():String{
        return name
    }

    companion object {
        fun getByAnswerTypeEnum(typeEnum: AnswerTypeEnum): MvpAnswerTypeEnum {
            for (enum in MvpAnswerTypeEnum.values()) {
                if (enum.answerType == typeEnum) {
                    return enum
                }
            }
            // Every AnswerTypeEnum constant has an entry above, so with these constants the loop
            // always returns before reaching this line.
            return NotPartake
        }
    }

}
