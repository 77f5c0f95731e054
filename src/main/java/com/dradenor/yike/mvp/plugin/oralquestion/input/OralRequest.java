/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.input;

public interface OralRequest {
}
