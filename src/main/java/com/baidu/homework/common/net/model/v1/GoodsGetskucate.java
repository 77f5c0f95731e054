/*
 * Holds the request and response types for /goods/na/course/getskucate. Input can be built with
 * two or three ints through overloaded buildInput factories. Each factory passes through the
 * PatchProxy hook before calling the matching private constructor. getParams yields isNew and
 * hasAttention, and toString renders a URL whose prefix comes from ServiceFacade.encrypt of the
 * inherited __pid. The response is a category tree running from CateList through XuebuListItem,
 * GradeListItem and SubjectListItem down to SmallTypeListItem. The tree appears once directly and
 * again inside two CateListWrapper fields, alongside flat settings and a BubbleInfo.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * model for /goods/na/course/getskucate
 */
public class GoodsGetskucate implements Serializable
{

    public static class Input extends InputBase
    {
        public static final String URL = "/goods/na/course/getskucate";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set only by the three-argument factory; it stays at Java's default of 0 when the
         * two-argument buildInput is used.
         */
        public int isNew;
        public int hasAttention;
        public int clickType;

        /**
         * Leaves clickType untouched, so toString renders it as 0 for inputs made here.
         */
        private Input(int isNew, int hasAttention) {
            this.__aClass = GoodsGetskucate .class;
            this.__url = URL;
            this.__method = 1;
            
        
        this.isNew = isNew;
            this.hasAttention = hasAttention;
            
        }
        
        /**
         * Routed through PatchProxy like the other methods here; without a supporting patch it
         * defers to the two-argument constructor.
         */
        public static Input buildInput(int isNew, int hasAttention) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(isNew), new Integer(hasAttention)},
                    null, changeQuickRedirect, true, 7179, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(isNew, hasAttention);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7177,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A new map on every call, holding isNew and hasAttention as autoboxed Integers.
            Map<String, Object> params = new HashMap<String, Object>();
            
        
            params.put("isNew", isNew);
            
        
            params.put("hasAttention", hasAttention);
            
            return params;
        }
        
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7178,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder b = new StringBuilder();
            // Example: isNew 1, hasAttention 0 and clickType 2 give ServiceFacade.encrypt(__pid) +
            // "/goods/na/course/getskucate?&isNew=1&hasAttention=0&clickType=2".
            b.append(ServiceFacade.encrypt(__pid))
            .append(URL)
            
            
                .append("?&")
            
            
                .append("isNew=").append(isNew)
                    .append("&")
            
            
                .append("hasAttention=").append(hasAttention)
                    .append("&")
            
            
                .append("clickType=").append(clickType)
                    
            ;
            return b.toString();
        }
        
        /**
         * The three-argument overload; it goes through the same PatchProxy hook before calling the
         * constructor that also stores clickType.
         */
        public static Input buildInput(int isNew, int hasAttention, int clickType) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{new Integer(isNew), new Integer(hasAttention), new Integer(clickType)}, null,
                    changeQuickRedirect, true, 7180, new Class[]{int.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(isNew, hasAttention, clickType);
        }

        /**
         * Repeats the setup of the two-argument constructor instead of chaining to it, so any
         * change to __aClass, __url or __method must be made in both constructors.
         */
        private Input(int isNew, int hasAttention, int clickType) {
            this.__aClass = GoodsGetskucate .class;
            this.__url = URL;
            this.__method = 1;
            
        
        this.isNew = isNew;
            this.hasAttention = hasAttention;
            this.clickType = clickType;
            
        }
        
    }

    
    /**
     * Top-level tree, created eagerly like the two wrapped copies below, so none of the three is
     * null on a fresh instance.
     */
    public CateList cateList = new CateList();
        
    
    /**
     * One category level with an id, a name and a subtitle. Its xuebuList nests grades, subjects
     * and small types, four list levels deep.
     */
    public static class CateList implements Serializable
    {
        
        public int typeId = 0;
            
        
        public String typeName = "";
            
        
        public String subTitle = "";
            
        
        public List<XuebuListItem> xuebuList = new ArrayList<XuebuListItem>();
        
        
        public static class XuebuListItem implements Serializable
        {
            
            public int xuebuId = 0;
                
            
            public String xuebuName = "";
                
            
            public String tips = "";
                
            
            /**
             * Each xuebu entry owns its own list of grades, which is empty by default.
             */
            public List<GradeListItem> gradeList = new ArrayList<GradeListItem>();
            
            
            public static class GradeListItem implements Serializable
            {
                
                public int gradeId = 0;
                    
                
                public String gradeName = "";
                    
                
                public String gradeAlias = "";
                    
                
                public String subGradeName = "";
                    
                
                /**
                 * Each grade owns its own list of subjects; subjects carry a jump type, an index
                 * URL and an icon, plus a further smallTypeList.
                 */
                public List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>();
                
                
                public static class SubjectListItem implements Serializable
                {
                    
                    public int subjectId = 0;
                        
                    
                    public int jumpType = 0;
                        
                    
                    public String subjectName = "";
                        
                    
                    public String subjectIndexUrl = "";
                        
                    
                    public String icon = "";
                        
                    
                    public List<SmallTypeListItem> smallTypeList = new ArrayList<SmallTypeListItem>();
                    
                    
                    public static class SmallTypeListItem implements Serializable
                    {
                        
                        public int smallTypeId = 0;
                            
                        
                        public String smallTypeName = "";
                            
                        
                    }
                    
                    
                }
                    
                
            }
                
            
        }
            
        
        /**
         * Unlike every other field in this tree, this one starts as null, so readers must
         * null-check it. It refers to a GradeListItem by reference rather than holding a copy.
         */
        public XuebuListItem.GradeListItem selected = null;
            
        
    }
        
    
    public CateListWrapper fiveAndFour = new CateListWrapper();
        
    
    /**
     * Wraps a CateList one level down, so fiveAndFour and sixAndThree each carry their own
     * independent tree.
     */
    public static class CateListWrapper implements Serializable
    {
        
        public CateList cateList = new CateList();
            
        
    }
        
    
    public CateListWrapper sixAndThree = new CateListWrapper();
        
    
    public String cateTitle = "";
            
        
    
    public int webSwitch = 0;
            
        
    
    public String shoppingCartUrl = "";
            
        
    
    public String searchUrl = "";
            
        
    
    public int abTest = 0;
            
        
    
    /**
     * Has no initializer, so it takes Java's default of 0, the same value the neighbouring int
     * fields set explicitly.
     */
    public int isNewHomepageV1;
            
        
    
    public int isSupportAirplay = 0;
            
        
    
    public String gradePopUpUri = "";
            
        
    
    /**
     * None of its fields has an initializer, so a fresh BubbleInfo has a null bubbleContent, a
     * gapTime of 0 and an isNeedBubble of false.
     */
    public static class BubbleInfo implements Serializable
    {
        
        public String bubbleContent;
            
        
        public long gapTime;
            
        
        public boolean isNeedBubble;
            
        
    }
        
    
    /**
     * The holder object is created eagerly, though its own fields keep the language defaults
     * described above.
     */
    public BubbleInfo bubbleInfo = new BubbleInfo();
        
    

}
