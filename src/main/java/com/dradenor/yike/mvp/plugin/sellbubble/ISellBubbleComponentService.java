/*
 * Declares the calls that show or hide the sale bubble and close its product recommendation.
 */
package com.dradenor.yike.mvp.plugin.sellbubble;

import com.baidu.media.Marker21;

public interface ISellBubbleComponentService extends Marker21 {

    /**
     * 关闭组件的商品推荐,显示销售气泡
     * */
    public void closeRecommend();
    public void hide();
    public void show();
}
