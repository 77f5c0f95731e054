/*
 * Routes each native call for the DNS resolver through generated JNI entry points, with a hook
 * that lets tests substitute their own implementation. get() picks the implementation: a
 * registered test instance when testing is enabled, otherwise a new forwarding instance after
 * checking that the native library is loaded. Each forwarding method passes its arguments
 * unchanged to the matching static method on GEN_JNI.
 */
package com.dradenor.org.chromium.net.impl;

import com.dradenor.org.chromium.base.JniStaticTestMocker;
import com.dradenor.org.chromium.base.NativeLibraryLoadedStatus;
import com.dradenor.org.chromium.base.annotations.CheckDiscard;
import com.dradenor.org.chromium.base.natives.GEN_JNI;

@CheckDiscard("crbug.com/993421")
public final class CronetDnsResolverJni implements CronetDnsResolver.Natives {
  public static final JniStaticTestMocker<CronetDnsResolver.Natives> TEST_HOOKS =
      new JniStaticTestMocker<CronetDnsResolver.Natives>() {
        @Override
        public void setInstanceForTesting(CronetDnsResolver.Natives instance) {
          // A mock can only be installed when testing is enabled; otherwise this throws.
          if (!GEN_JNI.TESTING_ENABLED) {
            throw new RuntimeException(
                "Tried to set a JNI mock when mocks aren't enabled!");
          }
          CronetDnsResolverJni.testInstance = instance;
        }
      };

  /**
   * Set only through TEST_HOOKS, and get() consults it only when testing is enabled.
   */
  private static CronetDnsResolver.Natives testInstance;

  CronetDnsResolverJni(){}

  @Override
  public long createDnsResolverAdapter(CronetDnsResolver caller, long urlRequestContextAdapter, boolean skip, String host) {
    return GEN_JNI.com_dradenor_org_chromium_net_impl_CronetDnsResolver_createDnsResolverAdapter(caller, urlRequestContextAdapter, skip, host);
  }

  @Override
  public void destroy(long nativeDnsResolverAdapter, CronetDnsResolver caller) {
    GEN_JNI.com_dradenor_org_chromium_net_impl_CronetDnsResolver_destroy(nativeDnsResolverAdapter, caller);
  }

  @Override
  public int resolve(long nativeDnsResolverAdapter, CronetDnsResolver caller, int dnsType) {
    return GEN_JNI.com_dradenor_org_chromium_net_impl_CronetDnsResolver_resolve(nativeDnsResolverAdapter, caller, dnsType);
  }

  public static CronetDnsResolver.Natives get() {
    if (GEN_JNI.TESTING_ENABLED) {
      if (testInstance != null) {
        return testInstance;
      }
      // When every native implementation must be mocked, falling through to real native code is
      // refused.
      if (GEN_JNI.REQUIRE_MOCK) {
        throw new UnsupportedOperationException("No mock found for the native implementation for"
            + " com.dradenor.org.chromium.net.impl.CronetDnsResolver.Natives. The current configuration requires all native"
            + " implementations to have a mock instance.");
      }
    }
    // Reached when testing is disabled, or when it is enabled with no mock and none required; each
    // call returns a new instance, which holds no state.
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new CronetDnsResolverJni();
  }
}
