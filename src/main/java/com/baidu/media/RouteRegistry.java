/*
 * Registers a fixed list of fifteen request paths, covering course, chat, classroom and notice
 * endpoints, by handing each one to NetRequestSender.addPath in turn.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouteRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void registerRoutes() {
        // If a Robust patch handles the call, none of the paths are added here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call passes one path string starting with a slash. What registration does with a
        // path, including a repeated one, is decided by addPath.
        NetRequestSender.addPath("/course/score/receiveredenvelope");
        NetRequestSender.addPath("/icourse/interact/submitredenvelope");
        NetRequestSender.addPath("/course/exercise/submitenglishexercise");
        NetRequestSender.addPath("/course/lesson/yesnosubmit");
        NetRequestSender.addPath("/chat/ajax/pullmessage");
        NetRequestSender.addPath("/liveui/student/classroom/preloading");
        NetRequestSender.addPath("/course/exercise/submitexercise");
        NetRequestSender.addPath("/chat/ajax/submitmessage");
        NetRequestSender.addPath("/liveui/student/classroom/signalrestore");
        NetRequestSender.addPath("/course/lesson/addvideosign");
        NetRequestSender.addPath("/course/lesson/deletevideosign");
        NetRequestSender.addPath("/course/lesson/videosignlesson");
        NetRequestSender.addPath("/stuinclass/na/interact/submitlabdata");
        NetRequestSender.addPath("/course/lesson/syncstatus");
        NetRequestSender.addPath("/elive/notice/studentcdn");
    }
}
