/*
 * Picks preview and picture sizes from a camera's supported list and keeps only sizes that match
 * one aspect ratio, fixed at construction as 16:9 or 4:3 by device config. Both selection methods
 * sort the caller's list in place, filter it by that ratio, and then narrow the matches using the
 * expected size and the constraint fields inherited from SizeSelector. When nothing narrows
 * further, they fall back to the greatest matching size, or to the greatest size overall when none
 * match. The list must not be empty, because its last element is read before any check.
 */
package com.syronix.camel.cameraview;

import com.baidu.media.DeviceCameraConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AspectSizeSelector extends SizeSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int cameraId;
    /**
     * Fixed for the life of the selector; every candidate in both methods is filtered by this
     * ratio.
     */
    private final AspectRatio aspectRatio;

    public AspectSizeSelector(int cameraId) {
        this.cameraId = cameraId;
        if (DeviceCameraConfig.useWideAspectRatio()) {
            this.aspectRatio = AspectRatio.of(16, 9);
        } else {
            this.aspectRatio = AspectRatio.of(4, 3);
        }

    }

    @Override
    Size2 selectPreviewSize(ArrayList<Size2> choices, Size2 expect) {
        // When PatchProxy reports the call as supported, its result is returned and the selection
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{choices, expect}, this, changeQuickRedirect, false, 22872, new Class[]{ArrayList.class, Size2.class}, Size2.class);
        if (proxyResult.isSupported) {
            return (Size2)proxyResult.result;
        } else {
            // Sorting changes the caller's list; from here on, any last element is the greatest in
            // Size2's natural order.
            Collections.sort(choices);
            Size2 result = choices.get(choices.size() - 1);
            // A single choice is returned as is, even if it does not match the aspect ratio.
            if (choices.size() == 1) {
                this.logSelection(choices, null, result, "preview");
                return result;
            } else {
                // Comparing the longer side to width and the shorter side to height makes the
                // match independent of orientation: an expected 1080x1920 gives max 1920 and min
                // 1080, so a 1920x1080 choice qualifies.
                int expectMax = Math.max(expect.getWidth(), expect.getHeight());
                int expectMin = Math.min(expect.getWidth(), expect.getHeight());
                ArrayList<Size2> items = new ArrayList<>();
                // items keeps the sorted order of choices, so its last entry is the greatest
                // matching size.
                for (Size2 item : choices) {
                    if (this.aspectRatio.matches(item)) {
                        items.add(item);
                    }
                }
                if (items.size() >= 1) {
                    result = items.get(items.size() - 1);
                }

                // Drop preview sizes above the device's pixel limit
                int maxPixel = DeviceCameraConfig.getMaxPreviewPixels();

                // Integer.MAX_VALUE means no limit, so the pixel filter is skipped.
                if (maxPixel != Integer.MAX_VALUE) {
                    this.logSelection(choices, items, result, "preview");
                    Iterator<Size2> iterator1 = items.iterator();
                    while (iterator1.hasNext()) {
                        Size2 item = iterator1.next();
                        if (item.area > maxPixel) {
                            iterator1.remove();
                        }
                    }
                }

                // If the pixel limit removed every match, result keeps the earlier pick, which may
                // be above the limit.
                if (items.size() >= 1) {
                    result = items.get(items.size() - 1);
                }

                // With zero or one remaining match there is nothing to compare, so the current
                // pick is returned.
                if (items.size() <= 1) {
                    this.logSelection(choices, items, result, "preview");
                    return result;
                }

                // The first size that covers the expected dimensions is the smallest that does, in
                // sorted order; if none covers them, the greatest remaining match stays.
                for (Size2 item : items) {
                    if (item.getWidth() >= expectMax && item.getHeight() >= expectMin) {
                        result = item;
                        break;
                    }
                }

                this.logSelection(choices, items, result, "preview");
                return result;
            }
        }
    }

    @Override
    public Size2 selectPictureSize(ArrayList<Size2> choices, Size2 expect) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{choices, expect}, this, changeQuickRedirect, false, 22873, new Class[]{ArrayList.class, Size2.class}, Size2.class);
        if (proxyResult.isSupported) {
            return (Size2)proxyResult.result;
        } else {
            Collections.sort(choices);
            Size2 result = choices.get(choices.size() - 1);
            // A single choice is returned without the logSelection call that the preview path
            // makes.
            if (choices.size() == 1) {
                return result;
            } else {
                ArrayList<Size2> items = new ArrayList<>();
                Iterator<Size2> choiceIterator = choices.iterator();
                while(choiceIterator.hasNext()) {
                    Size2 s = choiceIterator.next();
                    if (this.aspectRatio.matches(s)) {
                        items.add(s);
                    }
                }
                if(items.size()>=1) {
                    result = items.get(items.size() - 1);
                }
                Size2 viewSize = new Size2(this.viewWidth, this.viewHeight);
                // The constraints are tried in a fixed priority, using only the first that
                // applies: minArea when positive, then the view size, then maxArea, then the
                // target size. For example, minArea 2000000 with matches 1280x720 and 1920x1080
                // picks 1920x1080, at 2073600 pixels.
                if (this.minArea > 0) {
                    for(int i = 0; i < items.size(); ++i) {
                        Size2 child = items.get(i);
                        if (child.getWidth() * child.getHeight() >= this.minArea) {
                            result = child;
                            break;
                        }
                    }
                } else if (viewSize.isValid()) {
                    // Takes the smallest match that is at least as wide and as tall as the view.
                    for(int i = 0; i < items.size(); ++i) {
                        Size2 child = items.get(i);
                        if (child.getWidth() >= viewSize.getWidth() && child.getHeight() >= viewSize.getHeight()) {
                            result = child;
                            break;
                        }
                    }
                } else if (this.maxArea != -1) {
                    // Scans down from the greatest match, so the largest size within maxArea wins.
                    for(int i = items.size() - 1; i >= 0; --i) {
                        Size2 child = items.get(i);
                        if (child.getWidth() * child.getHeight() <= this.maxArea) {
                            result = child;
                            break;
                        }
                    }
                } else {
                    Size2 expectSize = new Size2(this.targetWidth, this.targetHeight);
                    if (expectSize.isValid()) {
                        // Takes the largest match that fits inside the target in both dimensions.
                        for(int i = items.size() - 1; i >= 0; --i) {
                            Size2 child = items.get(i);
                            if (child.getWidth() <= expectSize.getWidth() && child.getHeight() <= expectSize.getHeight()) {
                                result = child;
                                break;
                            }
                        }

                    }
                }

                // For camera id 1 with this device flag, the first match covering expect overrides
                // every pick made above; if no match covers it, the earlier pick stands.
                if (this.cameraId == 1 && DeviceCameraConfig.shouldMatchFrontPictureSize()) {
                    Iterator<Size2> itemIterator = items.iterator();

                    while(itemIterator.hasNext()) {
                        Size2 c = itemIterator.next();
                        if (c.getWidth() >= expect.getWidth() && c.getHeight() >= expect.getHeight()) {
                            result = c;
                            break;
                        }
                    }
                }

                this.logSelection(choices, items, result, "picture");
                return result;
            }
        }
    }
}
