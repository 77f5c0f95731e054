// Stand-in for the Baidu helios device-id SDK (com.baidu.helios), which no registry serves.
package com.baidu.helios;

/** Receiver of an asynchronously fetched id of type T (the project's implementers add their own members). */
public interface OnGetIdResultCallback<T> {
}
