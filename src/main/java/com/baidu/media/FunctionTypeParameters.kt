/*
 * Computes a function class descriptor's declared parameters from its function kind. Function and
 * SuspendFunction each yield a single FunctionBlock, created with false for Function and true for
 * SuspendFunction. Any other kind yields an empty list. containingDeclaration is cast to
 * FunctionClassDescriptor on each use.
 */
package com.baidu.media

internal class FunctionTypeParameters(storageManager: CacheFactory, containingClass: FunctionClassDescriptor) :
    DeclarationScope(storageManager, containingClass) {
    override fun computeDeclaredParameters(): List<Block> {
        val cockroachTypeParams: List<Block>
        when ((containingDeclaration as FunctionClassDescriptor).functionKind) {
            FunctionClassDescriptor.Kind.Function -> cockroachTypeParams =
                CollectionUtils.listOf(FunctionBlock.load.create(containingDeclaration as FunctionClassDescriptor, false))

            FunctionClassDescriptor.Kind.SuspendFunction -> cockroachTypeParams =
                CollectionUtils.listOf(FunctionBlock.load.create(containingDeclaration as FunctionClassDescriptor, true))

            else -> cockroachTypeParams = EmptyCollections.emptyList()
        }
        return cockroachTypeParams
    }
}
