/*
 * Empty marker interface, covariant in R, declaring no members.
 */
package com.baidu.media

interface Tagged<out R>
