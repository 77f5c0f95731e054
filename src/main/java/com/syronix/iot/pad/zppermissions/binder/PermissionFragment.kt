package com.syronix.iot.pad.zppermissions.binder

import androidx.fragment.app.Fragment

/**
 * Headless fragment of the permission binders; FragmentBinderLifecycleCallbacks recognises it by
 * its type when fragments are destroyed.
 */
internal class PermissionFragment : Fragment()
