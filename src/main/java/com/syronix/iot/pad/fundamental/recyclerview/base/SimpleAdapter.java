/*
 * An adapter whose items are item models themselves, with header and footer support from
 * HeaderFooterAdapter.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

public class SimpleAdapter extends HeaderFooterAdapter<ItemModel<?>> {

}
