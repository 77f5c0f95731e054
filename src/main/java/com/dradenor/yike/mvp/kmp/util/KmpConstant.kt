/*
 * Collects the string keys shared by the offline course screens: navigation parameter names, page
 * names, event names with the keys of their payload values, and the keys for storage space
 * figures. All are const val, so each value is copied into the calling code when it is compiled,
 * and callers in another module see a new value only after they are rebuilt. Sender and receiver
 * match by string content, so two sides stay in step only while they read the same constant.
 */
package com.dradenor.yike.mvp.kmp.util

object KmpConstant {

    const val PARAM_COURSE_URI = "downloadUrl"

    const val PARAM_COURSE_ID = "courseId"

    const val PARAM_FROM_ARROW = "isFromTabArrow"

    const val OfflineDownloadedLessonListPage = "OfflineDownloadedLessonList"

    const val OfflineDownloadingListPage = "OfflineDownloadingList"

    const val OfflineLessonSelectListPage = "OfflineLessonSelectList"

    const val KmpOfflineCoursePage = "KmpOfflineCourse"



    /**
     * Event names, each followed by the keys under which its values travel, such as
     * EVENT_DOWN_SELECT_ITEM_CLICK with "lessonId" and "state". Some values differ from their
     * Kotlin names (EVENT_SELECT_RESUME_DATA is "eventSelectResumeReData"), so search usages by
     * the string as well as by the name.
     */
    const val EVENT_OFFLINE_DELETE = "offlinePageBottomDelete"

    const val EVENT_DOWN_LOAD_ALL = "downLoadAll"

    const val EVENT_DOWN_LOADING_ITEM_CLICK = "downLoadingItemClick"

    const val EVENT_DOWN_LOADED_ITEM_CLICK = "downLoadedItemClick"

    const val EVENT_DOWN_ITEM_CLICK_RESOURCE = "resourceId"

    const val EVENT_DOWN_SELECT_ITEM_CLICK = "downSelectItemClick"

    const val EVENT_DOWN_SELECT_ITEM_CLICK_LESSON = "lessonId"

    const val EVENT_DOWN_SELECT_ITEM_CLICK_STATE = "state"

    const val EVENT_RECEIVE_DOWN_FIRST = "receiveDownFirst"

    const val EVENT_RECEIVE_DOWN_FIRST_SPEED = "receiveDownFirstSpeed"

    const val EVENT_RECEIVE_DOWN_FIRST_RESUME = "receiveDownFirstResume"

    const val EVENT_RECEIVE_DOWN_FIRST_RESUME_PARAMS = "receiveDownFirstResumeParams"

    const val EVENT_RECEIVE_DOWN_FIRST_RESUME_PARAMS_CHANGE = "receiveDownFirstResumeParamsChanged"

    const val EVENT_RECEIVE_DOWN_FIRST_RESUME_PARAMS_COUNT = "receiveDownFirstResumeParamsCount"

    const val EVENT_RECEIVE_DOWN_FIRST_RESUME_PARAMS_STATE = "receiveDownFirstResumeParamsState"

    const val EVENT_LOADING_DATA = "offlineLoadingData"

    const val EVENT_LOADING_DATA_PARAMS_ALL = "offlineLoadingDataParamsAll"

    const val EVENT_LOADING_DATA_PARAMS = "offlineLoadingDataParams"

    const val EVENT_LOADED_RESUME = "offlineLoadedResume"

    const val EVENT_LOADED_RESUME_PARAMS = "offlineLoadedResumeParams"

    const val EVENT_SELECT_RESUME_DATA = "eventSelectResumeReData"

    const val EVENT_SELECT_RESUME_DATA_PARAMS = "eventSelectResumeReDataParams"

    const val EVENT_SELECT_LOAD_NOTIFY = "eventSelectLoadNotify"

    const val EVENT_SELECT_LOAD_NOTIFY_LESSON_ID = "eventSelectLoadNotifyLessonId"

    const val EVENT_SELECT_LOAD_NOTIFY_STATE = "eventSelectLoadNotifyState"

    const val EVENT_LOADED_DELETE = "offlineLoadedDelete"

    const val EVENT_LOADING_DELETE = "offlineLoadingDelete"

    /**
     * Each NOTIFY_ name is followed by the _PARAMS key for its payload; the values read
     * "...Delete" although the names are spelled DELECT.
     */
    const val NOTIFY_DELECT_OFFLINE_PAGE = "offlinePageDelete"

    const val NOTIFY_DELECT_OFFLINE_PAGE_PARAMS = "offlinePageDeleteParams"

    const val NOTIFY_DELECT_LOADING_PAGE = "loadingPageDelete"

    const val NOTIFY_DELECT_LOADING_PAGE_PARAMS = "loadingPageDeleteParams"

    const val NOTIFY_DELECT_LOADED_PAGE = "loadedPageDelete"

    const val NOTIFY_DELECT_LOADED_PAGE_PARAMS = "loadedPageDeleteParams"

    const val NOTIFY_UPDATE_SPACE = "offlineUpdateSpace"

    const val ALREADY_USE_SPACE = "alreadyUseSpace"

    const val AVAILABLE_SPACE = "availableSpace"

    const val OFFLINE_PAGE_DATA = "offlinePageData"

}
