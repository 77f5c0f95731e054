/*
 * Declares an interface that only extends ParentInterface and adds no members.
 */
package com.baidu.media

interface ChildInterface : ParentInterface
