/*
 * Holds one line as a non-null integer type and a mutable list of Points. equals, hashCode and
 * toString are written by hand, each first yielding to PatchProxy when it reports support. Because
 * lineDots is mutable, the equality and hash of a bean follow the list's current contents.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point

@Keep
data class LinePointBean (
    val lineType: Int,
    val lineDots: MutableList<Point>
) {
     companion object {
          @JvmField
          var changeQuickRedirect: ChangeQuickRedirect? = null
     }

     /**
      * lineType is compared first as the cheaper check; lineDots is then compared by List
      * equality, element by element through Point's equals.
      */
     public override fun equals(other: Any?): Boolean {
          PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27775, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)?.let {
               if (it.isSupported) {
                    return it.result as Boolean
               }
          }
          var result = false
          when{
               this === other -> result = true
               other is  LinePointBean -> {
                    if (this.lineType != other.lineType) {
                         result = false
                    } else if ( this.lineDots != other.lineDots) {
                         result = false
                    } else{
                         result = true
                    }
               }
               else -> result = false
          }

          return result
     }
     public override fun hashCode(): Int {
          PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27774, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)?.let {
               if (it.isSupported) {
                    return it.result as Int
               }
          }
          // For example, lineType 3 with an empty list gives 3 * 31 + 1 = 94, since an empty List
          // hashes to 1. Adding a point to lineDots changes the result.
          val typeHash: Int = lineType
          var result = typeHash * 31
          result = result + lineDots.hashCode()
          return result
     }

     /**
      * The format matches a data class's generated text, with lineType before lineDots.
      */
     public override fun toString(): String {
          PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27773, arrayOf<Class<*>?>(), String::class.java)?.let {
               if (it.isSupported) {
                    return it.result as String
               }
          }
          return "LinePointBean(lineType=" + lineType + ", lineDots=" + lineDots + ")"
     }
}
