/*
 * View contract for a user home page: it receives the Raccoon data, menu items, page URL and medal
 * image URL.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Usercataloginfo;

import java.util.ArrayList;

public interface UserHomeView {
    void setRaccoonData(Usercataloginfo.Raccoon raccoonData);

    void setAdapterData(ArrayList<MenuItem2> adapterData);

    void setUserHomePageUrl(String userHomePageUrl);

    void renderMedalImgView(String imgUrl);
}
