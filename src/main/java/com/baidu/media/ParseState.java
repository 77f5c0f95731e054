/*
 * Mutable bag of state for a parse in progress: a char buffer with count and position, a mark,
 * byte counts and offsets, collected items, text and byte arrays, plus input and owner links.
 * Accessors read and write fields directly with no checks, so callers must keep the values
 * consistent.
 */
package com.baidu.media;

import java.util.ArrayList;

public class ParseState
{
	private InputSource input;
	private ValueHolder owner;
	private char[] buffer;
	/**
	 * markIndex starts at -1, a value no array index can take; the other ints start at 0.
	 */
	private int count, position, flags, depth, chunkSize, lineNumber, markIndex = -1;
	private boolean complete, eof, strict, skipWhitespace = false;
	/**
	 * markOffset and bytesRead start at 0 explicitly; totalLength and offset also default to 0.
	 */
	private long markOffset = 0, totalLength, bytesRead = 0, offset;
	private String text;
	private byte[] outputBytes;
	private byte[] rawBytes;
	
	private ArrayList items;
	
	public boolean isComplete() {
		return complete;
	}
	public void setComplete(boolean complete) {
		this.complete = complete;
	}
	public char[] getBuffer() {
		return buffer;
	}
	/**
	 * Stores the caller's array itself, so later writes through either reference are seen by both.
	 */
	public void setBuffer(char[] buffer) {
		this.buffer = buffer;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getPosition() {
		return position;
	}
	/**
	 * No bounds check: any int is accepted, even one beyond count or the buffer length.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	public long getBytesRead() {
		return bytesRead;
	}
	public void setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
	}
	/**
	 * Returns the stored list itself, or null until setItems is called.
	 */
	public ArrayList getItems() {
		return items;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}
	public boolean isEof() {
		return eof;
	}
	public void setEof(boolean eof) {
		this.eof = eof;
	}
	public long getOffset() {
		return offset;
	}
	public void setOffset(long offset) {
		this.offset = offset;
	}
	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}
	public void setInput(InputSource input) {
		this.input = input;
	}
	public ValueHolder getOwner() {
		return owner;
	}
	public void setOwner(ValueHolder owner) {
		this.owner = owner;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public void setStrict(boolean strict) {
		this.strict = strict;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public int getMarkIndex() {
		return markIndex;
	}
	public void setMarkIndex(int markIndex) {
		this.markIndex = markIndex;
	}
	public long getMarkOffset() {
		return markOffset;
	}
	public void setMarkOffset(long markOffset) {
		this.markOffset = markOffset;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public long getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
	public void setOutputBytes(byte[] outputBytes) {
		this.outputBytes = outputBytes;
	}
	public void setRawBytes(byte[] rawBytes) {
		this.rawBytes = rawBytes;
	}
}
