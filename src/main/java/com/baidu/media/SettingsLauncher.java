/*
 * Opens system screens where the user can allow auto-start or manage this app's permissions, and
 * checks runtime permissions. Every method first calls PatchProxy.proxy with changeQuickRedirect
 * and its own method number; when the result is supported the body is skipped, and hasPermissions
 * returns the patched value instead. openAutoStartSettings picks the activity list configured in
 * PermissionSettings for the device manufacturer and starts each entry. It falls back to
 * openAppSettings, which in turn falls back to the general settings screen.
 */
package com.baidu.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

public class SettingsLauncher{public static ChangeQuickRedirect changeQuickRedirect;
    // Opens this app's details page, or the system settings if that fails.
    private static void openAppSettings(Context context){if(!PatchProxy.proxy(new Object[]{context},(Object)null,changeQuickRedirect,true,15930,new Class[]{Context.class},Void.TYPE).isSupported){Intent intent=new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI has the form package:<this app's package name>, which selects this app's
        // details page.
        intent.setData(Uri.fromParts("package",context.getPackageName(),null));try{context.startActivity(intent);
        return;
    }catch(Exception e){try{context.startActivity(new Intent("android.settings.SETTINGS"));
        return;
    }catch(Exception e2){return;
    }
    }
    }
    }
    // Starts the settings activities configured for this device's manufacturer; falls back to the app details page.
    public static void openAutoStartSettings(Context context){if(!PatchProxy.proxy(new Object[]{context},(Object)null,changeQuickRedirect,true,15929,new Class[]{Context.class},Void.TYPE).isSupported){Object obj=null;
        // The loop never breaks, so when several brand strings occur in the lower-cased
        // manufacturer the last matching config wins; brands must be lower case to match, e.g.
        // HUAWEI becomes huawei.
        Iterator iterator=PermissionSettings.getBrands().iterator();
        List activities;
        while(true){activities=(List)obj;
            if(!iterator.hasNext()){break;
            }PermissionSettings.BrandConfig brandConfig=(PermissionSettings.BrandConfig)iterator.next();
            if(Build.MANUFACTURER.toLowerCase().contains(brandConfig.brand)){obj=brandConfig.activities;
            }
        }if(activities==null||activities.isEmpty()){openAppSettings(context);
        return;
    }int i=0;
        while(i<activities.size()){PermissionSettings.BrandConfig.ActivityEntry entry=(PermissionSettings.BrandConfig.ActivityEntry)activities.get(i);
            Intent intent=new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName",context.getPackageName());
            obj=new ComponentName(entry.packageName,entry.className);
            if(entry.extras!=null&&!entry.extras.isEmpty()){iterator=entry.extras.keySet().iterator();
            while(iterator.hasNext()){String key=(String)iterator.next();
                intent.putExtra(key,entry.extras.get(key));
            }
        }intent.setComponent((ComponentName)obj);
            try{context.startActivity(intent);
        }catch(Exception e){e.printStackTrace();
            // Only a failure of the last entry triggers the fallback: with three entries where
            // only the third fails, the app details page still opens after the first two started.
            if(i==activities.size()-1){openAppSettings(context);
            }
        }
            i+=1;
        }
    }
    }
    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public static boolean hasPermissions(@NonNull Context context,@NonNull String[] permissions){PatchProxyResult result=PatchProxy.proxy(new Object[]{context,permissions},(Object)null,changeQuickRedirect,true,15931,new Class[]{Context.class,String[].class},Boolean.TYPE);if(result.isSupported){return((Boolean)result.result).booleanValue();
    }int i=0;
        while(i<permissions.length){if(ContextCompat.checkSelfPermission(context,permissions[i])!=PackageManager.PERMISSION_GRANTED){return false;
        }i+=1;
    }return true;
    }
}
