/*
 * Handles a tap on a course row's view button. When payType is 1, it posts a router url request
 * with a JSON body built from the item's course id and the lesson id, and hands the result to
 * RouterUrlSuccessListener or CourseErrorListener. Both of those read this listener's activity and
 * courseItem to choose where to go. Any other payType opens the course detail screen through
 * IntentService, with the course id in a bundle.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Coursetradepaydetail;
import com.baidu.homework.common.net.model.v1.Getapprouterurl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import org.json.JSONObject;

public class CourseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are package-visible so the two response listeners can read the activity and
     * item through this object.
     */
    final AddQQGroupsActivity activity;
    final Coursetradepaydetail.CourseItem courseItem;
    final long lessonId;

    CourseClickListener(AddQQGroupsActivity addQQGroupsActivity, Coursetradepaydetail.CourseItem courseItem, long j) {
        this.activity = addQQGroupsActivity;
        this.courseItem = courseItem;
        this.lessonId = j;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2661, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.courseItem.payType == 1) {
                // With course 12 and no lesson id, for example, the body is
                // {"courseId":12,"lessonId":0}.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("courseId", this.courseItem.courseId);
                jSONObject.put("lessonId", this.lessonId);
                Net.post(this.activity, Getapprouterurl.Input.buildInput(jSONObject.toString()), new RouterUrlSuccessListener(this, view), new CourseErrorListener(this, view));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("courseid", (int) this.courseItem.courseId);
                Intent createIntent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.COURSE_DETAIL, bundle);
                this.activity.startActivity(createIntent);
            }
        } catch (Exception e) {
            // Exceptions from building the JSON, starting the request or starting the activity are
            // only printed, so the tap then has no visible effect.
            e.printStackTrace();
        }
    }
}
