package com.syronix.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.activity.web.WebActionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatch of web actions by name: the action name is looked up in the generated
 * ZYBActionFinder_IMPL* tables (through the app's WebActionManager) and a new instance of the
 * handler class is returned, marked to get the page's activity result when it handles one.
 */
public class HybridActionManager {
    /** Code of the reply for an action no handler exists for (same as ReturnResponse.CODE_NOT_FOUND). */
    private static final int CODE_NOT_FOUND = 404;

    private static final class SingletonHolder {
        private static final HybridActionManager INSTANCE = new HybridActionManager();
    }

    public static HybridActionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HybridActionManager() {
    }

    /**
     * A new handler for the action, or null when the name is empty or nothing handles it.
     * webView is the page the action runs for; it may be null when native code runs the action itself.
     */
    public WebAction getWebAction(HybridWebView webView, String actionName) {
        if (TextUtils.isEmpty(actionName)) {
            return null;
        }
        String className = WebActionManager.findActionClassName(actionName);
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> actionClass = Class.forName(className);
                WebAction action = (WebAction) actionClass.newInstance();
                // An action that declares its own onActivityResult wants the page's activity result.
                try {
                    actionClass.getDeclaredMethod("onActivityResult", Activity.class, HybridWebView.class,
                            int.class, int.class, Intent.class);
                    action.isNeedOnActiviyResult = true;
                } catch (NoSuchMethodException ignored) {
                }
                return action;
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                     | ClassCastException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Tells the page that the action it called has no handler here: {"code":404,"msg":...}. */
    public void callBackNotFoundAction(String actionName, HybridWebView.ReturnCallback returnCallback) {
        if (returnCallback == null) {
            return;
        }
        try {
            JSONObject reply = new JSONObject();
            reply.put("code", CODE_NOT_FOUND);
            reply.put("msg", "action not found: " + actionName);
            returnCallback.call(reply.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
