/*
 * Action name string, matching the registered name of AiOralAnswerAgainAction.
 */
package com.dradenor.yike.mvp.aioral.navigation

object AiOralReportActions {
    const val ACTION_ANSWER_AGAIN = "oral_answerAgain"
}
