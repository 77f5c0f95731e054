package com.dradenor.fusesearch.share;

/**
 * Listener handed to IShare.share for the outcome of a third-party share.
 */
public interface OnShareResponseListener {
}
