/*
 * Turns a network evaluation result into an EvaluateResponse: covert copies id, status, segment,
 * type and the final flag onto the caller's response, then parses each hypothesis transcript as
 * JSON with the given Gson and passes each parsed Hypotheses to addHypotheses, which wraps it and
 * appends it to response.result.hypotheses. A null result returns the response untouched, and any
 * exception is reported and swallowed.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public class ConverterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static EvaluateResponse covert(Gson gson, EvaluateResult result, EvaluateResponse response) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gson, result, response}, null, changeQuickRedirect, true, 57732, new Class[]{Gson.class, EvaluateResult.class, EvaluateResponse.class}, EvaluateResponse.class);
        // When an installed patch handles this call, its value is returned and none of the copying
        // below runs.
        if (proxyResult.isSupported) {
            return (EvaluateResponse) proxyResult.result;
        }
        if (result != null) {
            // Fields are written one at a time, so a failure such as a null entity or a malformed
            // transcript leaves the earlier fields set and stops the loop, dropping that
            // hypothesis and every later one.
            try {
                response.status = result.getStatus();
                response.id = result.getId();
                response.segment = result.getSegment();
                response.type = result.getType();
                EvaluateResult.ResultEntity entity = result.getResult();
                response.result.isFinal = entity.isFinalX();
                for (EvaluateResult.ResultEntity.HypothesesEntity hypothe : entity.getHypotheses()) {
                    addHypotheses(response, gson.fromJson(hypothe.getTranscript(), Hypotheses.class));
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return response;
    }

    public static void addHypotheses(EvaluateResponse response, Hypotheses fromJson) {
        if (PatchProxy.proxy(new Object[]{response, fromJson}, null, changeQuickRedirect, true, 57733, new Class[]{EvaluateResponse.class, Hypotheses.class}, Void.TYPE).isSupported) {
            return;
        }
        EvaluateResponse.ResultEntity.HypothesesEntity hypotheses = new EvaluateResponse.ResultEntity.HypothesesEntity();
        hypotheses.hypotheses = fromJson;
        // Appends without clearing, so passing the same response to covert twice keeps both rounds
        // of entries.
        response.result.hypotheses.add(hypotheses);
    }
}
