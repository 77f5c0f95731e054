/*
 * Receives each EvalResult that EvalSwitcher gets from native or cloud evaluation.
 */
package com.lanvatia.aiengine;

// ------------------------------------------------------------------------------------------------
// EvalSwitcherCallback
// ------------------------------------------------------------------------------------------------
public interface EvalSwitcherCallback {
    void onResult(EvalResult result);
}
