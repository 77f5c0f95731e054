/*
 * Unchecked exception that carries only a message string.
 */
package com.baidu.media;

public   class PatchException extends RuntimeException {

	public  PatchException (String msg){
		super(msg);
	}


}
