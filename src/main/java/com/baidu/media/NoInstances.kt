/*
 * The private constructor blocks instances and subclasses declared outside this class.
 */
package com.baidu.media

abstract class NoInstances private constructor()
