/*
 * A marker interface that adds no members to ChildRoInterface.
 */
package com.baidu.media

interface ExtendedConfig : ChildRoInterface
