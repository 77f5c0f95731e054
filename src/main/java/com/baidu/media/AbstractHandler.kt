/*
 * Abstract subclass of AbstractLiveBase that adds no members of its own.
 */
package com.baidu.media

abstract class AbstractHandler : AbstractLiveBase(){

}
