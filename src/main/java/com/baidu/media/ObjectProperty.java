/*
 * Base for JSON values whose kind is fixed as OBJECT when constructed.
 */
package com.baidu.media;

public abstract class ObjectProperty extends BaseJsonValue {
   public ObjectProperty(){
       super(JsonKind.OBJECT);
   }
}
