/*
 * An empty subclass of HeaderFooterAdapter whose items are plain Objects.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

public class ExpandableAdapter extends HeaderFooterAdapter<Object> {

}
