/*
 * Holds a name, empty by default, plus two integer fields, type and code.
 */
package com.baidu.media;

public class ItemInfo {

   public String name = "";
   public int type;
   public int code;
}
