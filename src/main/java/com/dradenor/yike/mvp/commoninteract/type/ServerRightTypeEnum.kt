/*
 * Converts server correctness codes from -1 to 4 into enum constants by a linear search over
 * values().
 */
package com.dradenor.yike.mvp.commoninteract.type

/**
 * 学生互动答题结果
 */
enum class ServerRightTypeEnum(var type: Int) {

    NoSubmit(-1),// 未提交答案

    NoAnswer(0),// 未标准答案

    RightAnswer(1),// 答对

    WrongAnswer(2),//答错

    HalfRightAnswer(3),//半对半错

    OtherAnswer(4);

    companion object {

        fun getAnswerTypeEnum(type: Int): ServerRightTypeEnum {
            for (rightTypeEnum in ServerRightTypeEnum.values()) {
                if (rightTypeEnum.type == type) {
                    return rightTypeEnum
                }
            }
            // Unknown codes, such as 9, become OtherAnswer, which also owns code 4.
            return OtherAnswer
        }
    }
}
