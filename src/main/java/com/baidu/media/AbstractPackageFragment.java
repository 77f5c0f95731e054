/*
 * Partial package fragment that keeps a storage manager and answers classifier lookups from its
 * package scope; subclasses supply the member scope and the member collection.
 */
package com.baidu.media;

public abstract class AbstractPackageFragment extends BasePackageFragment {

   private final CacheFactory storageManager;


   public abstract RequestFactory getMemberScope();

   /**
    * True only when the package scope is a ClassNameScope whose class names include the name; any
    * other scope, or none, gives false.
    */
   public boolean containsClassifier(DescriptorName name) {
      Intrinsics.checkNotNullParameter(name, "name");
      Defaults scope = this.getPackageScope();
      if (!(scope instanceof ClassNameScope)) {
         scope = null;
      }

      ClassNameScope nameScope = (ClassNameScope)scope;
      return nameScope != null && nameScope.getClassNames().contains(name);
   }

   public abstract void collectMembers(MemberCollector collector);

   public AbstractPackageFragment(ClassIdentifier fqName, CacheFactory storageManager, DeclarationNode module) {
      super(module, fqName);
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      Intrinsics.checkNotNullParameter(storageManager, "storageManager");
      Intrinsics.checkNotNullParameter(module, "module");
      this.storageManager = storageManager;
   }
}
