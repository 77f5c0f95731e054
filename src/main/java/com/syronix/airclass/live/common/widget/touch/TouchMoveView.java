/*
 * Turns a text tile into a drag source for filling answer slots: touching it spawns a floating
 * ItemButtonView copy on the parent TouchMoveLayout and hides the tile, moving drags the copy, and
 * lifting either drops it into the slot under the finger, fills the first empty slot on a tap, or
 * animates it home and shows the tile again. Slot occupancy lives in the parent layout's
 * resultMap, keyed by optionIndex, which the drop listener updates for empty slots, swaps and
 * replacements. Before the first touch, setCenterList, setIndex and setUserFrom must run;
 * setUserFrom waits for layout, styles the tile and calls initial to bind the parent layout. Each
 * method guarded by PatchProxy returns the patch's result instead of running its body when the
 * call reports isSupported.
 */
package com.syronix.airclass.live.common.widget.touch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;

import com.baidu.media.ModulePosition;
import com.baidu.media.TouchPoint;
import com.dradenor.yike.home.gtc2.widget.view.ViewTransfer;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TouchMoveView extends TextView {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class, shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rectangle of the tile inside its parent, taken from getX/getY and its size after layout and
     * built with optionIndex -1.
     */
    public ModulePosition initialPosition = null;
    /**
     * Screen coordinates of the ACTION_DOWN point; ACTION_MOVE measures the drag distance from
     * here.
     */
    float rawX;
    float rawY;
    private TouchMoveLayout parentLayout; // TouchMoveLayou view group
    /**
     * Floating copy dragged in place of this tile; built on the first ACTION_DOWN and reused by
     * later gestures, so its listener, slot list and start position are configured only once.
     */
    ItemButtonView itemView;
    private Context context;
    private int index;
    /**
     * Style selector stored by setUserFrom: 1 gives the board look, any other value the plain
     * look; it is also passed on to the copy.
     */
    private int from;
    /**
     * Candidate drop slots, each with a rectangle, a centre and an optionIndex, scanned in list
     * order by check and getFirstModulePosition.
     */
    private List<ModulePosition> centerList;
    /**
     * True from ACTION_DOWN until the finger moves more than 20 px on either axis; a true value at
     * ACTION_UP makes the gesture a tap.
     */
    private boolean isClick;

    /**
     * Callbacks handed to the copy; they keep parentLayout.resultMap in step with where the copies
     * are shown.
     */
    ItemButtonView.ItemDragListener onChangeEventListener = new ItemButtonView.ItemDragListener() {

        @Override
        public void onItemDroppedOnPosition(ItemButtonView item, ModulePosition position) {
            if (PatchProxy.proxy(new Object[]{item, position}, this, changeQuickRedirect, false, 18597, new Class[]{ItemButtonView.class, ModulePosition.class}, Void.TYPE).isSupported) {
                return;
            }
                //验证位置是否重合
                ItemButtonView inThis = parentLayout.resultMap.get(position.optionIndex);
                // Empty slot: the item leaves its old slot, if it had one, and takes this one.
                // Example: an item in slot 2 dropped on empty slot 5 drops key 2 and maps key 5 to
                // the item.
                if (inThis == null) {
                    // 空位置的放置
                    // 移除旧元素
                    if (item.currentPosition != null)
                        parentLayout.resultMap.remove(item.currentPosition.optionIndex);
                    // 移动到新位置
                    item.toWithAnimation(position.centerPosition);
                    item.setCurrentPosition(position);
                    // 放入结果集
                    parentLayout.resultMap.remove(position.optionIndex);
                    parentLayout.resultMap.put(position.optionIndex, item);

                    // Each drop branch ends the parent's move state through onMoveCancel, pairing
                    // the onMoveStart sent on ACTION_DOWN.
                    if (null != parentLayout.onMoveListener) {
                        parentLayout.onMoveListener.onMoveCancel();
                    }
                } else {
                    //如果是元素移动
                    if (item.currentPosition != null) {
                        // The item already sits in a slot, so the two swap: each animates to the
                        // other's centre and takes the other's position. Example: item in slot 2
                        // dropped on the occupant of slot 5 leaves the item at 5 and the occupant
                        // at 2.
                        item.toWithAnimation(inThis.currentPosition.centerPosition);
                        inThis.toWithAnimation(item.currentPosition.centerPosition);
                        inThis.setCurrentPosition(item.currentPosition);
                        item.setCurrentPosition(position);

                        // 交换集
                        parentLayout.resultMap.remove(item.currentPosition.optionIndex);
                        // The positions are already swapped, so these removes clear both slot keys
                        // before the puts map each view to its new slot.
                        parentLayout.resultMap.remove(inThis.currentPosition.optionIndex);
                        // 放入结果集
                        parentLayout.resultMap.put(inThis.currentPosition.optionIndex, inThis);
                        parentLayout.resultMap.put(item.currentPosition.optionIndex, item);
                        //取消父类移动
                        if (null != parentLayout.onMoveListener) {
                            parentLayout.onMoveListener.onMoveCancel();
                        }
                    } else {
                        // 新位置元素覆盖
                        item.toWithAnimation(inThis.currentPosition.centerPosition);
                        // 移除元素
                        parentLayout.resultMap.remove(inThis.currentPosition.optionIndex);
                        // A copy with no slot lands on a taken one: the occupant's entry is
                        // removed and it is sent home through its own listener's onItemRemoved,
                        // and the new copy takes the slot.
                        inThis.listener.onItemRemoved(inThis);
                        // 放入元素
                        item.setCurrentPosition(position);
                        // 放入结果集
                        parentLayout.resultMap.put(inThis.currentPosition.optionIndex, item);
                        // The occupant's currentPosition is cleared only when its return animation
                        // ends, so the first put still reads its old slot.
                        parentLayout.resultMap.put(item.currentPosition.optionIndex, item);
                        //取消父类移动
                        if (null != parentLayout.onMoveListener) {
                            parentLayout.onMoveListener.onMoveCancel();
                        }
                    }
                }
        }

        @Override
        public void onItemReleasedOutside(ModulePosition initialPostion, ItemButtonView item) {
            if (PatchProxy.proxy(new Object[]{initialPostion, item}, this, changeQuickRedirect, false, 18595, new Class[]{ModulePosition.class, ItemButtonView.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no recorded start nothing moves; otherwise this tile's own copy animates back
            // to the start centre.
            if (initialPostion == null) {
                return;
            }
            // 超出范围，归位
            TouchMoveView.this.itemView.toWithAnimation(initialPostion.centerPosition);
        }

        @Override
        public void onItemRemoved(final ItemButtonView item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 18596, new Class[]{ItemButtonView.class}, Void.TYPE).isSupported) {
                return;
            }
            // The copy flies back to its start centre and cannot be clicked until the flight ends.
            item.toWithAnimationListener(item.initialPosition.centerPosition,
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18598, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            item.setClickable(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18599, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // When the flight ends, the tile that owns this listener reappears and
                            // the copy is detached with no slot, so the next ACTION_DOWN adds it
                            // again.
                            TouchMoveView.this.setVisibility(View.VISIBLE);
                            item.clearAnimation();
                            parentLayout.removeView(item);
                            item.currentPosition = null;
                            item.setClickable(true);
                        }
                    });
        }
    };


    /**
     * Each constructor keeps the context, which is later used to build the floating copy.
     */
    public TouchMoveView(Context context) {
        super(context);
        this.context = context;
    }


    public TouchMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TouchMoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Returns the first slot whose rectangle strictly contains the point, skipping null entries,
     * or null if none does. Example: a slot from (100,200) to (300,260) accepts (150,230) but not
     * (100,230), since edges are excluded.
     */
    private ModulePosition check(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 18593, new Class[]{float.class, float.class}, ModulePosition.class);
        if (result.isSupported) {
            return (ModulePosition) result.result;
        }
        for (int i = 0; i < centerList.size(); i++) {
            ModulePosition resultPosition = centerList.get(i);
            if (resultPosition != null) {
                if (x > resultPosition.leftTop.x && x < resultPosition.rightBottom.x && y > resultPosition.leftTop.y && y < resultPosition.rightBottom.y)
                    return resultPosition;
            }
        }
        return null;
    }

    /**
     * Returns the first slot in list order whose optionIndex has no entry in resultMap, or null
     * when every slot is filled or the list is empty; a tap uses it as its target.
     */
    public ModulePosition getFirstModulePosition(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18590, new Class[]{}, ModulePosition.class);
        if (result.isSupported) {
            return (ModulePosition) result.result;
        }
        int i = 0;
        while (i<centerList.size()){
            ModulePosition position = centerList.get(i);
            ItemButtonView inThis = parentLayout.resultMap.get(position.optionIndex);
            if (inThis == null) {
                return position;
            }
            i++;
        }
        return null;
    }

    /**
     * Builds a fresh copy with the given option index, the parent layout as root, and this tile's
     * current text styled by from; it is not yet attached or positioned.
     */
    public ItemButtonView getItemButtonView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18591, new Class[]{Integer.TYPE}, ItemButtonView.class);
        if (result.isSupported) {
            return (ItemButtonView) result.result;
        }
        ItemButtonView itemButtonView = new ItemButtonView(context);
        itemButtonView.setOptionIndex(index);
        itemButtonView.setRootLayout(parentLayout);
        TouchMoveLayout.setTextViewParams(itemButtonView, this.getText().toString(), from);
        itemButtonView.setVisibility(VISIBLE);
        return itemButtonView;
    }

    /**
     * onTouchEvent reads parentLayout without a null check, so this must run before the first
     * touch.
     */
    public void initial(TouchMoveLayout parentLayout, ModulePosition initialPosition) {
        this.initialPosition = initialPosition;
        this.parentLayout = parentLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18592, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The action is not masked, so secondary-pointer down and up events carry a pointer index
        // in their upper bits and match no case.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指放置的item的位置
                rawX = event.getRawX();
                rawY = event.getRawY();
                isClick = true;
                if(parentLayout.onMoveListener != null){
                    parentLayout.onMoveListener.onMoveStart();
                }
                // The copy's start centre is the tile's centre in window coordinates shifted up by
                // the status bar and YOFFSET. Example: a tile at (40,500) sized 120×60, with
                // status bar 72 and YOFFSET 100, gives centre (100, 358).
                if (itemView == null) {
                    itemView = getItemButtonView(index);
                    itemView.setHW(getWidth(), getHeight());
                    itemView.initialView(TouchMoveView.this);
                    itemView.setUserFrom(context,from);
                    ModulePosition p = new ModulePosition(-1, new TouchPoint(getX(), getY()),
                            new TouchPoint(getX() + getWidth(), getY() + getHeight()));
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    p.setCenterPosition(new TouchPoint(location[0] + getWidth() / 2, location[1] + getHeight() / 2 - WindowUtils.getStatusBarHeight() - parentLayout.YOFFSET));
                    itemView.setInitialPosition(p);
                    View parent = (View) getParent();
                    int[] location2 = new int[2];
                    parent.getLocationInWindow(location2);
                    ModulePosition parentPosition = new ModulePosition(-1, new TouchPoint(location2[0], location2[1]),
                            new TouchPoint(location2[0] + parent.getWidth(), location2[1] + parent.getHeight()));
                    itemView.setInitialParentLayoutPosition(parentPosition);
                    itemView.setResultPositionList(centerList);
                    itemView.setOnChangeEvent(onChangeEventListener);
                }
                // A detached copy, on the first touch or after it went home, is placed over the
                // tile's centre and added to the parent, and the tile turns invisible so only the
                // copy shows.
                if (itemView.getParent() == null) {

                    int[] location = new int[2];
                    getLocationInWindow(location);
                    float x = location[0] + getWidth() / 2;
                    float y = location[1] + getHeight() / 2 - WindowUtils.getStatusBarHeight() - parentLayout.YOFFSET;
                    itemView.to(new TouchPoint(x, y));

                    itemView.setVisibility(VISIBLE);
                    parentLayout.addView(itemView);
                    setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - rawX;
                float dy = event.getRawY() - rawY;
                // A drag starts only beyond 20 px on either axis, e.g. dx 15 and dy 25. Smaller
                // moves leave the copy still and the gesture a tap. During a drag the copy is
                // centred horizontally on the finger, with its top one tile height above the raw
                // y, less YOFFSET.
                if ((Math.abs(dy) > 20 || Math.abs(dx) > 20)) {
                    isClick = false;
                    itemView.setX(event.getRawX() - getWidth() / 2);
                    itemView.setY(event.getRawY() - getHeight() - parentLayout.YOFFSET);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap fills the first empty slot. If every slot is full, it falls through to the
                // normal drop check at the finger position. A cancelled gesture returns the copy
                // to its start.
                if (isClick && action == MotionEvent.ACTION_UP){
                    ModulePosition p = getFirstModulePosition();
                    if (p!=null){
                        onChangeEventListener.onItemDroppedOnPosition(itemView,p);
                        break;
                    }
                }
                // 检查位置
                ModulePosition resultPosition = action == MotionEvent.ACTION_CANCEL ? null
                        : check(event.getRawX() , event.getRawY() - parentLayout.YOFFSET);
                // The drop test compares the raw x and the raw y less YOFFSET with the slot
                // rectangles; no status-bar offset is applied here, unlike the copy's start
                // centre.
                if (resultPosition != null) {
                    onChangeEventListener.onItemDroppedOnPosition(itemView, resultPosition);
                } else {
                    // 超出范围，归位
                    itemView.toWithAnimationListener(itemView.initialPosition.centerPosition,
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18600, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Once home, the copy is hidden, detached and left with no
                                    // slot, and the tile shows again; the copy object is kept for
                                    // the next touch.
                                    itemView.setVisibility(GONE);
                                    itemView.clearAnimation();
                                    itemView.currentPosition = null;
                                    parentLayout.removeView(itemView);
                                    TouchMoveView.this.setVisibility(View.VISIBLE);
                                }
                            });
                }
                break;
        }

        // Every event also goes to TextView's own handling, whose result is returned; the
        // framework sends MOVE and UP only to a view that returned true for ACTION_DOWN.
        return super.onTouchEvent(event);
    }

    /**
     * The copy receives this list only on the tile's first ACTION_DOWN, so a later call does not
     * hand a new list to an existing copy.
     */
    public void setCenterList(List<ModulePosition> centerList) {
        this.centerList = centerList;
    }


    /**
     * Read only when the copy is first built, so it must be set before the first touch.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setUserFrom(final TouchMoveLayout layout, final int userFrom) {
        if (PatchProxy.proxy(new Object[]{layout, new Integer(userFrom)}, this, changeQuickRedirect, false, 18594, new Class[]{TouchMoveLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Styling and binding wait for a layout pass so that size and position hold real values;
        // the listener removes itself so it runs once.
        from = userFrom;
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18601, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TouchMoveView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A from value of 1 gives a board background, white text and 20/7/20/10 dp
                // padding; any other value gives the basic font colour, 5/0/5/0 dp padding and a
                // bitmap snapshot of the tile at its laid-out size as its background.
                if (userFrom == 1) {
                    TouchMoveView.this.setBackgroundResource(R.drawable.bg_worksheet_blankboard_01);
                    TouchMoveView.this.setTextColor(getResources().getColor(R.color.global_white));
                    TouchMoveView.this.setPadding(ScreenDensityUtil.dpToPx(20.0F),ScreenDensityUtil.dpToPx(7.0F),ScreenDensityUtil.dpToPx(20.0F),ScreenDensityUtil.dpToPx(10.0F));
                } else {
                    TouchMoveView.this.setTextColor(getResources().getColor(R.color.global_font_basic));
                    TouchMoveView.this.setPadding(ScreenDensityUtil.dpToPx(5.0F),ScreenDensityUtil.dpToPx(0.0F),ScreenDensityUtil.dpToPx(5.0F),ScreenDensityUtil.dpToPx(0.0F));
                    TouchMoveView.this.setBackgroundDrawable(new BitmapDrawable(ViewTransfer.loadBitmapFromView(TouchMoveView.this, TouchMoveView.this.getWidth(), TouchMoveView.this.getHeight())));
                }
                // Binding the parent layout here is what lets the tile handle touches; the start
                // rectangle comes from its position in the parent after layout.
                initial(layout,
                        new ModulePosition(-1, new TouchPoint(TouchMoveView.this.getX(), TouchMoveView.this.getY()),
                                new TouchPoint(TouchMoveView.this.getX() + TouchMoveView.this.getWidth(), TouchMoveView.this.getY() + TouchMoveView.this.getHeight())));
            }
        });
    }

}
