/*
 * Expands a type by following a chain of related types through the methods of an f97 context,
 * stopping with null when a type's t_g form comes round again. computeExpandedType checks both
 * arguments for null and starts expandRecursively with an empty visited set. Each recursive step
 * adds the current t_g form to that set before going further, so a chain that loops back ends
 * instead of recursing forever.
 */
package com.baidu.media;

import java.util.HashSet;

public final class ExpandedTypeUtils {
   public static final Marker22 computeExpandedType(f97 $this$computeExpandedTypeForInlineClass, Marker22 inlineClassType) {
      Intrinsics.checkParameterIsNotNull($this$computeExpandedTypeForInlineClass, "$this$computeExpandedTypeForInlineClass");
      Intrinsics.checkParameterIsNotNull(inlineClassType, "inlineClassType");
      return expandRecursively($this$computeExpandedTypeForInlineClass, inlineClassType, new HashSet<>());
   }

   // visited 记录已展开的类型，避免递归成环
   private static final Marker22 expandRecursively(final f97 $this$expandRecursively, Marker22 type, HashSet<Marker18> visited) {
      Marker18 originalType = $this$expandRecursively.t_g(type);
      // add returns false for a repeat, so a cycle yields null, and each caller up the chain
      // passes that null on.
      if (!visited.add(originalType)) {
         return null;
      } else {
         // With a constructor from hllBq, the result is the expansion of its jzkjipz type; u7h is
         // applied only when that result fails ohoxo and the input type passes zhl.
         BoundedMarker typeConstructor = $this$expandRecursively.hllBq(originalType);
         if (typeConstructor != null) {
            Marker22 upperBound = expandRecursively($this$expandRecursively, $this$expandRecursively.jzkjipz(typeConstructor), visited);
            if (upperBound != null) {
               if (!$this$expandRecursively.ohoxo(upperBound) && $this$expandRecursively.zhl(type)) {
                  Marker22 convertedBound = $this$expandRecursively.u7h(upperBound);
                  return convertedBound;
               } else {
                  return upperBound;
               }
            } else {
               return null;
            }
         } else if ($this$expandRecursively._b(originalType)) {
            Marker22 lowerBound = $this$expandRecursively.z3r(type);
            if (lowerBound != null) {
               Marker22 expandedLowerBound = expandRecursively($this$expandRecursively, lowerBound, visited);
               if (expandedLowerBound == null) {
                  return null;
               } else if (!$this$expandRecursively.ohoxo(type)) {
                  return expandedLowerBound;
               } else {
                  // u7h wraps the expanded lower bound only when it fails ohoxo and is not a
                  // FlexibleKotlinType passing hh41; otherwise the input type itself is returned.
                  return (!$this$expandRecursively.ohoxo(expandedLowerBound) && (!(expandedLowerBound instanceof FlexibleKotlinType) || !$this$expandRecursively.hh41((FlexibleKotlinType)expandedLowerBound)) ? $this$expandRecursively.u7h(expandedLowerBound) : type);
               }
            } else {
               return null;
            }
         } else {
            // A type matching neither case is returned unchanged.
            return type;
         }
      }
   }
}
