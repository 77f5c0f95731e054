/*
 * Shows a scrollable code-of-conduct sheet over a FragmentActivity and sends a lesson convention
 * request when it opens. Callers must call init before show3 so that an activity is available.
 * show3 must run before setContent, because show3 inflates the layout and binds contentView and
 * confirmButton. Most methods and click handlers first ask the Robust PatchProxy whether a hot
 * patch handles the call, and they run their own body only when it does not. Every close path ends
 * in dismiss, which closes the sheet through SheetDialogFactory.
 */
package com.baidu.media;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Lessonconvention;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.screen.window.CivilizationWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;

public class CivilizationDialog {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Created together with this object, so dismiss and show3 can use it before any view exists.
    */
   SheetDialogFactory dialog = new SheetDialogFactory();
   private TextView confirmButton;
   /**
    * Held weakly so this dialog does not keep a finished activity from being garbage collected;
    * init sets it.
    */
   private WeakReference<FragmentActivity> activityRef;
   private TextView contentView;

   /**
    * Runs after the sheet is shown. It wires the close icon and the button to dismiss and makes
    * the content text scrollable.
    */
   private void bindViews(View view) {
      if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19554, new Class[]{View.class}, Void.TYPE).isSupported) {
         ImageView closeV = (ImageView)view.findViewById(2131364001);
         TextView positiveV = (TextView)view.findViewById(2131366912);
         TextView titleV = (TextView)view.findViewById(2131367315);
         titleV.setText(AppMatrixFacade.getAppName2() + "  文明公约");
         closeV.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19559, new Class[]{View.class}, Void.TYPE).isSupported) {
                  LessonStatReporter.reportWithIds("KZ_N51_16_2");
                  CivilizationDialog.this.dismiss();
               }
            }
         });
         positiveV.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19560, new Class[]{View.class}, Void.TYPE).isSupported) {
                  LessonStatReporter.reportWithIds("KZ_N51_16_2");
                  CivilizationDialog.this.dismiss();
               }
            }
         });
         // This looks up the same id as positiveV, so setting DismissClickListener replaces the
         // listener set above, and the button reports KZ_N51_15_2 instead.
         this.confirmButton = (TextView)view.findViewById(2131366912);
         this.confirmButton.setOnClickListener(new CivilizationDialog.DismissClickListener());
         this.contentView = (TextView)view.findViewById(2131367365);
         this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
      }
   }

   /**
    * Does nothing until show3 has bound confirmButton.
    */
   public void applyButtonStyle(ButtonStyle style) {
      if (!PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 19556, new Class[]{ButtonStyle.class}, Void.TYPE).isSupported) {
         if (this.confirmButton != null) {
            this.confirmButton.setBackgroundResource(style.getBackgroundResId());
         }
      }
   }

   public void dismiss() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19558, new Class[0], Void.TYPE).isSupported) {
         if (this.dialog != null) {
            this.dialog.dismissViewDialog();
         }

         Logger11.log("CivilizationDialog.dismiss ");
      }
   }

   /**
    * Only stores the activity weakly and logs it; no view is created until show3 runs.
    */
   public void init(FragmentActivity activity) {
      if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19553, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
         Logger11.log("CivilizationDialog.init ");
         this.activityRef = new WeakReference(activity);
         FragmentActivity localActivity = this.activityRef.get();
         if (localActivity != null) {
            Logger11.log("CivilizationDialog.init mActivity " + localActivity);
         }

      }
   }

   /**
    * Throws if init was never called, since activityRef is then null; returns without doing
    * anything if the activity has been collected.
    */
   public void show3() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19557, new Class[0], Void.TYPE).isSupported) {
         FragmentActivity activity = this.activityRef.get();
         if (activity != null) {
            View view = activity.getLayoutInflater().inflate(2131559133, null);
            this.dialog.viewDialog(activity).view(view).show();
            // Views are bound after the sheet is shown, from the same inflated view that was
            // handed to the dialog.
            this.bindViews(view);
            Logger11.log("CivilizationDialog.show mActivity " + activity);
            // Registers a window entry that holds this dialog weakly with the live-room window
            // manager.
            LiveRoomWindowManager.getInstance().add(new CivilizationWindow(new WeakReference(this)));
            NetRequestSender.send(activity, Lessonconvention.Input.buildInput(), new Net.SuccessListener<Lessonconvention>() {
               public static ChangeQuickRedirect changeQuickRedirect;

               public void onSuccess(Lessonconvention response) {
               }

               public void onResponse(Lessonconvention response) {
                  if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19561, new Class[]{Object.class}, Void.TYPE).isSupported) {
                     this.onSuccess(response);
                  }
               }
            }, new Net.ErrorListener() {
               public static ChangeQuickRedirect changeQuickRedirect;

               public void onErrorResponse(NetError error) {
               }
            });
         }
      }
   }

   /**
    * Turns paragraph tags into line breaks before rendering the HTML, so "<p>a</p><p>b</p>"
    * becomes "a<br>b<br>". Throws on null content, or when called before show3 has bound
    * contentView.
    */
   public void setContent(String content) {
      if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19555, new Class[]{String.class}, Void.TYPE).isSupported) {
         Logger11.log("CivilizationDialog.initView content " + content);
         content = content.replace("<p>", "");
         content = content.replace("</p>", "<br>");
         this.contentView.setText(Html.fromHtml(content));
      }
   }

   /**
    * Dismissing listener used for the confirm button; it reports its own stat id before closing.
    */
   public class DismissClickListener implements View.OnClickListener {

      public static ChangeQuickRedirect changeQuickRedirect;

      DismissClickListener() {
      }

      public void onClick(View v) {
         if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19562, new Class[]{View.class}, Void.TYPE).isSupported) {
            LessonStatReporter.reportWithIds("KZ_N51_15_2");
            CivilizationDialog.this.dismiss();
         }
      }
   }
}
