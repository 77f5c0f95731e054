package com.syronix.airclass.services.in.senior;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/chapterDetail: invokeService opens the page the link asks for.
 */
public interface IChapterDetailPageService extends AbsRouteServiceProvider {
}
