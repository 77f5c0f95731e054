/*
 * Wraps a byte constant so its type is looked up as the byte type of the given module's container,
 * and prints it as the number followed by .toByte().
 */
package com.baidu.media;

public final class ByteLiteral extends AbstractValueWrapper<Byte> {
   public ByteLiteral(byte value) {
      super(Byte.valueOf(value));
   }

   @Override
   public AnnotatedType getType(DeclarationNode module) {
      NullChecks.checkParameterNotNull(module, "module");
      AnnotatedType byteType = module.getContainer().getByteType();
      NullChecks.checkExpressionNotNull(byteType, "module.builtIns.byteType");
      return byteType;
   }

   @Override
   public String toString() {
      return getValue() + ".toByte()";
   }
}
