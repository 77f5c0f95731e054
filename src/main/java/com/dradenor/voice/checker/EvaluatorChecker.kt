/*
 * Reports whether any evaluator can be pre-created for a RequestConfig: an empty result on
 * success, or the watcher's last error message when none was created.
 */
package com.dradenor.voice.checker

import com.baidu.media.StatusResult
import com.dradenor.voice.util.InitWatcher
import com.dradenor.voice.v1.evaluate.news.EvaluatorFactory
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig

class EvaluatorChecker : Checker {

    override fun name(): String = "evaluator"

    override fun check(config: RequestConfig): StatusResult {
        val watcher = InitWatcher()
        val mgr = EvaluatorFactory()
        mgr.setInitWatcher(watcher)

        val cachedEngine = mgr.preCreateEvaluatorList(config)
        // Clears the watcher once pre-creation ends; its recorded error is still read below.
        mgr.setInitWatcher(null)

        return if (cachedEngine.isEmpty()) StatusResult(watcher.getLastErrorMsg("no available evaluator for current config!")) else StatusResult()
    }

}
