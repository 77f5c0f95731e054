/*
 * Empty marker interface, declaring no members of its own.
 */
package com.dalvenor.vh.android

interface AuthSupplier
