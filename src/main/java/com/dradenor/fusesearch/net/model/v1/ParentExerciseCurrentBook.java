/*
 * Models a request to /parent/exercise/currentbook that sends a bookId, and a reply that is a
 * nested page layout. The reply holds a list of PageListItem; each has ids, a page number, width,
 * height and a MarkContent, which lists QuestionInfoItem entries, each pairing a tid with a
 * four-corner Coordinate. Each level's constructor allocates its child objects, so a default-built
 * page nests down to a zeroed Coordinate with no nulls on the way. Input sets the InputBase field
 * __pid and passes it to FuseLibHostConfig.getHost when building its URL.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentExerciseCurrentBook implements Serializable {

    /**
     * Starts as an empty list in the constructor.
     */
    public List<PageListItem> pageList;

    public ParentExerciseCurrentBook() {
        this.pageList = new ArrayList();
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bookId;
        public static final String URL = "/parent/exercise/currentbook";

        private Input(String bookId) {
            this.__aClass = ParentExerciseCurrentBook.class;
            this.__url = URL;
            // __pid is set to the empty string here and later given to
            // FuseLibHostConfig.getHost(__pid), so the host comes from that one-argument overload.
            this.__pid = "";
            this.__method = 1;
            this.bookId = bookId;
        }

        public static Input buildInput(String bookId) {
            Object[] objArr = {bookId};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49184, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(bookId);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49182, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            // bookId goes in unchanged, null included.
            map.put("bookId", this.bookId);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49183, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: bookId b yields getHost(__pid), then /parent/exercise/currentbook?&bookId=
            // followed by TextUtil.encode(b).
            sb.append(FuseLibHostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&bookId=");
            sb.append(TextUtil.encode(this.bookId));
            return sb.toString();
        }
    }

    /**
     * One page of a book; its numeric fields are longs and all start at 0, and its two id strings
     * start empty.
     */
    public static class PageListItem implements Serializable {

        public long pageId;
        public String pid;
        public String buildPid;
        public long pageNum;
        public long width;
        public long height;
        public MarkContent markContent;

        public PageListItem() {
            this.pageId = 0L;
            this.pid = "";
            this.buildPid = "";
            this.pageNum = 0L;
            this.width = 0L;
            this.height = 0L;
            // Allocated here so new PageListItem().markContent.questionInfo is an empty list, not
            // null.
            this.markContent = new MarkContent();
        }

        public static class MarkContent implements Serializable {

            public List<QuestionInfoItem> questionInfo;

            public MarkContent() {
                this.questionInfo = new ArrayList();
            }

            /**
             * Links one question, by tid, to the area it covers on the page.
             */
            public static class QuestionInfoItem implements Serializable {

                public Coordinate coordinate;
                public String tid;

                public QuestionInfoItem() {
                    // Allocated here so a default item always has a Coordinate to read.
                    this.coordinate = new Coordinate();
                    this.tid = "";
                }

                /**
                 * Four separate corner points, each an x and a y; because every corner is stored
                 * on its own, the shape is not forced to be an axis-aligned rectangle.
                 */
                public static class Coordinate implements Serializable {
                    public long topLeftX;
                    public long topLeftY;
                    public long topRightX;
                    public long topRightY;
                    public long downLeftX;
                    public long downLeftY;
                    public long downRightX;
                    public long downRightY;

                    /**
                     * All eight values start at 0.
                     */
                    public Coordinate() {
                        this.topLeftX = 0L;
                        this.topLeftY = 0L;
                        this.topRightX = 0L;
                        this.topRightY = 0L;
                        this.downLeftX = 0L;
                        this.downLeftY = 0L;
                        this.downRightX = 0L;
                        this.downRightY = 0L;
                    }
                }
            }
        }
    }
}
