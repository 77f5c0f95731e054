/*
 * Describes one SPU block, made of a title and its list of SpuListInfoItem rows, and builds those
 * blocks from a subject index response. convertListFromSubjectIndexV4 passes each element of the
 * response's spuList to getData. getData copies the element into this class by writing it to JSON
 * with Gson and reading it back, so fields match by JSON name and unmatched ones keep the defaults
 * declared here.
 */
package com.baidu.homework.activity.live.main.card.commonSpu;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonSpuData {

  public static ChangeQuickRedirect changeQuickRedirect;
  public int blockId = 0;
  public List<SpuListInfoItem> spuListInfo = new ArrayList();
  public String title = "";

  public static List<CommonSpuData> convertListFromSubjectIndexV4(
      GoodsNaCourseSubjectIndexV4 subjectIndex) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{subjectIndex}, null,
        changeQuickRedirect, true, 1890,
        new Class[]{GoodsNaCourseSubjectIndexV4.class}, List.class);
    if (result.isSupported) {
      return (List) result.result;
    }
    ArrayList list = new ArrayList();
    // A null spuList throws NullPointerException; an empty one yields an empty list.
    Iterator iterator = subjectIndex.spuList.iterator();
    while (iterator.hasNext()) {
      list.add(getData(iterator.next()));
    }
    return list;
  }

  public static CommonSpuData getData(Object obj) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
        1892, new Class[]{Object.class}, CommonSpuData.class);
    if (result.isSupported) {
      return (CommonSpuData) result.result;
    }
    // Round-trip through JSON to copy matching fields from the network model
    Gson gson = new Gson();
    // A null obj becomes the JSON text null and parses back to null.
    return gson
        .fromJson(gson.toJson(obj), CommonSpuData.class);
  }

  public static class SpuListInfoItem implements Serializable {
    public String adId = "";
    public int blockId = 0;
    public List<String> bottomTag = new ArrayList();
    public int courseType = 0;
    public String desc = "";
    public String fr = "";
    public String headImg = "";
    public String hotTagUrl = "";
    public String lastfrom = "";
    public String name = "";
    /**
     * A decimal string that CommonSpuController doubles into a count of half stars; an empty
     * string hides the star row.
     */
    public String star = "";
    public String subject = "";
    public int tagId = 0;
    public String tagName = "";
    public String conditionData = "";
    /**
     * 2 makes a click open jumpUrl, while 0 and 1 only show a toast.
     */
    public int jumpType = 0;
    public String jumpUrl = "";
  }
}
