/*
 * Routes room entry to a delegate when one was given, otherwise to a web action on the top
 * activity.
 */
package com.baidu.media;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenRoomRouter implements RoomEnterListener {

   private RoomEnterListener delegate = null;

   public OpenRoomRouter(RoomEnterListener delegate) {
      this.delegate = delegate;
   }

   public void enterRoom(String url) {
      if (this.delegate != null) {
         this.delegate.enterRoom(url);
      } else {
         // Builds {"url": url} and dispatches it as the openAppRuoterPage action; a JSONException
         // is only printed.
         JSONObject json = new JSONObject();

         try {
            json.put("url", url);
            WebActionDispatcher.dispatch(LiveCommonHelper.getTopActivity2(), "openAppRuoterPage", json.toString());
         } catch (JSONException e) {
            e.printStackTrace();
         }

      }
   }
}
