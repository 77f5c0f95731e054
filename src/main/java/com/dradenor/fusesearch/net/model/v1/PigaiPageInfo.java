/*
 * Requests "/pigai/page/info" for a book id and a page id, and models the reply as a list of
 * pages. Each page carries ids, a page number, a size and mark content, which holds question
 * entries made of a corner-coordinate block and a list of answer items. The answer item type is
 * reused from PigaiSubmitCorrectsearch rather than declared here. buildInput creates the Input,
 * and getParams and toString expose its three values.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PigaiPageInfo implements Serializable {
    // Empty by default, so a new instance has no null page list.
    public List<PageListItem> pageList = new ArrayList<>();
    
    public static class PageListItem implements Serializable {
        public long pageId = 0;
        public String pid = "";
        public String buildPid = "";
        public long pageNum = 0;
        /**
         * width and height are longs defaulting to 0, so a page with no size reads as 0 by 0.
         */
        public long width = 0;
        public long height = 0;
        public MarkContent markContent = new MarkContent();
    
        public static class MarkContent implements Serializable {
            public List<QuestionInfoItem> questionInfo = new ArrayList<>();
        
            public static class QuestionInfoItem implements Serializable {
                public Coordinate coordinate = new Coordinate();
                /**
                 * Reuses the nested answer item type from PigaiSubmitCorrectsearch, so a change to
                 * that class changes the shape of this reply too.
                 */
                public List<PigaiSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem> answerList = new ArrayList<>();
                
                /**
                 * Eight longs, an x and a y for each of four corners, all starting at 0; nothing
                 * here checks that they form a rectangle.
                 */
                public static class Coordinate implements Serializable {
                    public long topLeftX = 0;
                    public long topLeftY = 0;
                    public long topRightX = 0;
                    public long topRightY = 0;
                    public long downLeftX = 0;
                    public long downLeftY = 0;
                    public long downRightX = 0;
                    public long downRightY = 0;
                }
            }
        }
    }
    
    public static class Input extends InputBase {
        public static final String URL = "/pigai/page/info";
        
        public String bookId;
        
        /**
         * This query value is separate from the inherited __pid, which the constructor sets to ""
         * and toString passes to FuseLibHostConfig.getHost.
         */
        public String pid;
        
        public int sdkVc;
        
        /**
         * Two String parameters come first, so swapping bookId and pid compiles without complaint.
         */
        private Input(String bookId, String pid, int sdkVc) {
            __aClass = PigaiPageInfo.class;
            __pid = "";
            __method = 1;
            __url = URL;
            
            this.bookId = bookId;
            this.pid = pid;
            this.sdkVc = sdkVc;
        }
        
        public static Input buildInput(String bookId, String pid, int sdkVc) {
            return new Input(bookId, pid, sdkVc);
        }
        
        @Override
        public Map<String, Object> getParams() {
            // Puts pid under the key "pid" as a query value; it does not take part in choosing the
            // host.
            Map<String, Object> map = new HashMap<>();
            map.put("bookId", bookId);
            map.put("pid", pid);
            map.put("sdkVc", sdkVc);
            return map;
        }
        
        @Override
        public String toString() {
            // Both ids pass through TextUtil.encode and sdkVc is appended as digits last, giving
            // "...?&bookId=...&pid=...&sdkVc=7" for sdkVc 7.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(__pid));
            sb.append("/pigai/page/info?&bookId=");
                sb.append(TextUtil.encode(bookId));
            sb.append("&pid=");
                sb.append(TextUtil.encode(pid));
            sb.append("&sdkVc=");
                sb.append(sdkVc);
            return sb.toString();
        }
    }
}
