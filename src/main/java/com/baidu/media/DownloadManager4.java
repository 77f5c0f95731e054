/*
 * Process-wide singleton front end for a download service: each public method forwards to a lazily
 * created TaskDownloadService through getService. Every method first calls PatchProxy.proxy with
 * its own numeric id. When that result reports isSupported, the method returns the proxied result
 * and skips its own body. release stops the service and drops it, and any later call that goes
 * through getService builds a new one. isServiceAlive reads the field directly, so it reports
 * false until that happens.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.service.DownLoadService;

import java.util.List;

public class DownloadManager4 {
   /**
    * Handed to PatchProxy.proxy by every method, together with that method's id.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Null only after release, until getService recreates it.
    */
   private DownloadService2 service;

   private DownloadManager4() {
      this.service = new TaskDownloadService();
   }

   /**
    * The nested Holder's static initializer runs the private constructor once, on the first call
    * here.
    */
   public static DownloadManager4 getInstance() {
      return DownloadManager4.Holder.INSTANCE;
   }

   public List<DownloadTaskInfo> getTasks() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25281, new Class[0], List.class);
      if (result.isSupported) {
         return (List)result.result;
      } else {
         DownloadService2 service = this.getService();
         return service.getTasks();
      }
   }

   public void setServiceRunning(boolean running) {
      // The boolean is packed as a Byte of 1 or 0 into the argument array handed to the proxy.
      if (!PatchProxy.proxy(new Object[]{new Byte((byte)(running ? 1 : 0))}, this, changeQuickRedirect, false, 25275, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
         // true starts the downloads through the Android DownLoadService (which starts this
         // instance's service in onStartCommand and follows the network); false starts this
         // instance's service directly, without the Android service.
         if (running) {
            DownLoadService.start();
         } else {
            this.getService().start();
         }

      }
   }

   /** Starts the downloads: through the Android DownLoadService when true, else directly (see setServiceRunning). */
   public void start(boolean withService) {
      setServiceRunning(withService);
   }

   public void addTasks(@NonNull List<DownloadTaskInfo> tasks) {
      if (!PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 25280, new Class[]{List.class}, Void.TYPE).isSupported) {
         DownloadService2 service = this.getService();
         service.addTasks(tasks);
      }
   }

   public void release() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25283, new Class[0], Void.TYPE).isSupported) {
         if (this.service != null) {
            this.service.stopService();
         }

         // Cleared even when it was already null, so isServiceAlive reports false until getService
         // is called again.
         this.service = null;
      }
   }

   public void startAll() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25276, new Class[0], Void.TYPE).isSupported) {
         this.getService().pause();
      }
   }

   public boolean isTaskExist(String key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 25274, new Class[]{String.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         DownloadService2 service = this.getService();
         return service.addPriorityTask(key);
      }
   }

   public void addListener(DownloadCallback5 listener) {
      if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 25278, new Class[]{DownloadCallback5.class}, Void.TYPE).isSupported) {
         DownloadService2 service = this.getService();
         service.registerListener(listener);
      }
   }

   public boolean isServiceAlive() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25282, new Class[0], Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         // Unlike getService, this never creates a service.
         return this.service != null ? this.service.isLive() : false;
      }
   }

   public DownloadService2 getService() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25271, new Class[0], DownloadService2.class);
      if (result.isSupported) {
         return (DownloadService2)result.result;
      } else {
         // Rebuilds the service after release, so calls made after release act on a new instance.
         if (this.service == null) {
            this.service = new TaskDownloadService();
         }

         return this.service;
      }
   }

   public void removeTask(long taskId) {
      // The id is boxed as a Long for the proxy's argument array.
      if (!PatchProxy.proxy(new Object[]{new Long(taskId)}, this, changeQuickRedirect, false, 25272, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
         DownloadService2 service = this.getService();
         service.cancelTask(taskId);
      }
   }

   public void pauseAll() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25277, new Class[0], Void.TYPE).isSupported) {
         this.getService().resume();
      }
   }

   public DownloadManager2 getDownloadConfig() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25273, new Class[0], DownloadManager2.class);
      if (result.isSupported) {
         return (DownloadManager2)result.result;
      } else {
         // Goes through getService, so a service is created here if none exists.
         return this.getService().getDownloadManager();
      }
   }

   static class Holder {
      static DownloadManager4 INSTANCE = new DownloadManager4();
   }
}
