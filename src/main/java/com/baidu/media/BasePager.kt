package com.baidu.media

import com.tencent.kuikly.core.pager.Pager

/**
 * Base of the offline-cache Kuikly pages (course list, lesson select list, downloaded lessons):
 * a Pager that reads its launch data and page modules from the Kuikly page it runs in.
 */
abstract class BasePager : Pager()
