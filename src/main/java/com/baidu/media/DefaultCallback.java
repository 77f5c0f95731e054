/*
 * Implementation of ProviderManager.Callback that declares no members of its own.
 */
package com.baidu.media;

public class DefaultCallback implements ProviderManager.Callback {
}
