/*
 * Annotation holding one string for fields and functions, kept only in source.
 */
package com.dradenor.infra.step

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class StepGroupName(
    val value: String
)
