/*
 * Picks the camera's picture and preview sizes from the supported lists in the parameters. Each
 * method sorts its list with the inherited comparator, takes the last element as the default, and
 * returns it at once when only one size exists. It then keeps the sizes large enough for the
 * target. With two or more left, it picks the one whose height/width ratio is nearest the target's
 * short/long side ratio. With none left it keeps the default, and with exactly one it takes that
 * one.
 */
package com.dradenor.yk.camera.strategy;

import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.utils.DeviceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraSizeStrategy extends ICameraSizeStrategy {
    @Override
    public Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size previewSize) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Collections.sort(pictureSizes, comparator);
        // Default result is the last element after sorting, which is the largest by area when the
        // list is sorted ascending by area.
        Camera.Size finalSize = pictureSizes.get(pictureSizes.size() - 1);
        //只有一种尺寸时直接返回
        if (pictureSizes.size() == 1) {
            return finalSize;
        }

        // Short and long sides of the preview, so the target ratio does not depend on orientation;
        // e.g. 1920x1080 gives 1080 and 1920, a target of 0.5625.
        int finalW = Math.min(previewSize.width,previewSize.height);
        int finalH = Math.max(previewSize.width,previewSize.height);


        ArrayList<Camera.Size> List = new ArrayList<>();
        for (Camera.Size size : pictureSizes) {
            // OR, not AND: a size qualifies when either its width reaches the long side or its
            // height reaches the short side.
            if (size.width >= finalH || size.height >= finalW) {
                List.add(size);
            }
        }

        if (List.size() == 1) {
            finalSize = List.get(List.size() - 1);
        }

        if (List.size() <=1 ) {
        }else {
            //选取高宽比与预览最接近的尺寸
            float expRatio = finalW * 1f / finalH;
            float distance = Float.MAX_VALUE;
            for (Camera.Size size : List) {
                float formatRatio = size.height * 1f / size.width;
                float curDistance = Math.abs(formatRatio - expRatio);
                // On these devices strict less-than keeps the first of equally close sizes, the
                // earlier in sort order; the <= branch keeps the last one instead.
                if (DeviceHelper.isOppo() || DeviceHelper.isVivo()) {
                    if (curDistance < distance) {
                        distance = curDistance;
                        finalSize = size;
                    }
                } else {
                    if (curDistance <= distance) {
                        distance = curDistance;
                        finalSize = size;
                    }
                }
            }
            //debug 阶段看
            printDebugSize(pictureSizes,List,finalSize,"picture");
        }

        return finalSize;
    }

    @Override
    public Camera.Size getPreviewSize(Camera.Parameters parameters, Point p) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Collections.sort(sizes, comparator);
        Camera.Size finalSize = sizes.get(sizes.size() - 1);
        //只有一种尺寸时直接返回
        if (sizes.size() == 1) {
            return finalSize;

        }


        //实际上的预览
        int previewWidth = Math.max(p.x, p.y);
        int previewHeight = Math.min(p.x, p.y);

        //宽高至少为预览的一半
        float minHRatio = 0.5f;
        float minWRatio = 0.5f;
        //预览宽高比
        float expFormatRatio = previewHeight * 1f / previewWidth;
        ArrayList<Camera.Size> List = new ArrayList<>();
        for (Camera.Size size : sizes) {
            if (size.width >= previewWidth * minWRatio && size.height >= previewHeight * minHRatio) {
                List.add(size);
            }
        }
        if (List.size() == 1) {
            finalSize = List.get(List.size() - 1);
        }

        if (List.size() <= 1) {
        } else {
            float distance = Float.MAX_VALUE;
            Camera.Size bestSize = finalSize;//最好的尺寸
            for (Camera.Size size : List) {
                float formatRatio = size.height * 1f / size.width;
                float curDistance = Math.abs(formatRatio - expFormatRatio);
                // <= lets a later, equally close size replace an earlier one, so ties go to the
                // last in sorted order.
                if (curDistance <= distance) {
                    distance = curDistance;
                    bestSize = size;
                }
            }
            finalSize = bestSize;
            //debug 阶段看
            printDebugSize(sizes,List,finalSize,"preview");
        }
        return finalSize;
    }

}
