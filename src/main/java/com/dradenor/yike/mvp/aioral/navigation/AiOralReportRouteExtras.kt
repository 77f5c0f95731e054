/*
 * Carries route params through an Intent as one nested Bundle of string pairs. put writes them,
 * and read unpacks them through fromExtraValues, which drops null or blank values and gives null
 * when none remain.
 */
package com.dradenor.yike.mvp.aioral.navigation

import android.content.Intent
import android.os.Bundle
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

object AiOralReportRouteExtras {
    private const val EXTRA_ROUTE_PARAMS = "ai_oral_route_params"

    fun put(intent: Intent, routeParams: AiOralRouteParams) {
        val bundle = Bundle()
        toExtraMap(routeParams).forEach { (key, value) ->
            bundle.putString(key, value)
        }
        intent.putExtra(EXTRA_ROUTE_PARAMS, bundle)
    }

    fun read(intent: Intent?): AiOralRouteParams? {
        // A null intent and a missing extra both give null.
        val bundle = intent
            ?.getBundleExtra(EXTRA_ROUTE_PARAMS)
            ?: return null

        return fromExtraValues(
            bundle.keySet().associateWith { key ->
                bundle.getString(key)
            }
        )
    }

    internal fun toExtraMap(routeParams: AiOralRouteParams): Map<String, String> {
        return routeParams.queryParams.toMap(LinkedHashMap())
    }

    internal fun fromExtraValues(values: Map<String, String?>): AiOralRouteParams? {
        // Example: {a="1", b=" "} becomes {a="1"}, while {b=""} alone yields null, so blank values
        // written by put are lost on read.
        val queryParams = values
            .mapNotNull { (key, value) ->
                value
                    ?.takeUnless(String::isBlank)
                    ?.let { key to it }
            }
            .toMap(LinkedHashMap())

        return queryParams.takeIf { it.isNotEmpty() }?.let(::AiOralRouteParams)
    }
}
