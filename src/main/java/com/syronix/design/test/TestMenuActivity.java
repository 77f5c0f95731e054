/*
 * Builds a demo screen that opens several styles of popup menu from buttons. initView looks up the
 * buttons, then calls initData to fill four item lists held in fields, then attaches click and
 * long-click listeners. Each listener builds a new popup through a fluent builder chain, anchors
 * it to a button, hands it one of those lists and shows it. The common-menu button alone keeps its
 * popup and the view returned by show in fields, so a later click while that popup is showing adds
 * items to the open menu. Most methods first ask PatchProxy whether a patch replaces them and, if
 * so, return the patch result and skip their body.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.media.CommonMenuPopup;
import com.baidu.media.ChoiceMenuBuilder;
import com.baidu.media.SelectableItem;
import com.baidu.media.ActionMenuPopup;
import com.baidu.media.HintMenuPopup;
import com.baidu.media.MenuCallback;
import com.baidu.media.MenuGroup;
import com.baidu.media.MoreMenuBuilder;
import com.baidu.media.TextMenuItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.menu.view.MoreMenuView;

import java.util.ArrayList;
import java.util.List;

public class TestMenuActivity extends CompatTitleActivity
{
  /**
   * Patch hook read by the PatchProxy.proxy calls in this class's own methods; each anonymous
   * class below declares its own field of the same name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Three items built in initData whose labels end in 0, 1 and 2, each created with false as the
   * second argument; the list-button popup shows them.
   */
  private List<TextMenuItem> textMenuItems;
  /**
   * Five items used by the grid and column popups: indexes 0 to 3 are created with false and index
   * 4 with true.
   */
  private List<TextMenuItem> stateMenuItems;
  /**
   * Assigned from the return value of popupMenu.show(), so it is null until the common menu has
   * been shown once.
   */
  private CommonMenuView menuView;
  /**
   * Three entries whose id and label are chosen by their position in the list.
   */
  private List<SelectableItem> iconMenuItems;
  /**
   * Holds the last common popup built, so a repeat click can tell whether that popup is still on
   * screen.
   */
  private CommonMenuPopup popupMenu;
  /**
   * Three groups: group 0 holds one item, and groups 1 and 2 each hold 20 items; both more-menu
   * popups and the common popup use this list.
   */
  private List<MenuGroup> groupedMenuItems;

  /**
   * Returns an intent that starts this screen; FLAG_ACTIVITY_NEW_TASK lets it be started from a
   * context that is not an activity.
   */
  public static Intent createTestMenuIntent(Context context)
  {
    // The null target and the true flag here match this method being static, while the instance
    // methods below pass this and false.
    PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 24587, new Class[] { Context.class }, Intent.class);
    if (result.isSupported) {
      return (Intent)result.result;
    }
    Intent intent = new Intent(context, TestMenuActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
  
  /**
   * Replaces all four item lists with new ones on every call; listeners read the fields when
   * clicked, not when they are attached.
   */
  private void initData()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24589, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    this.iconMenuItems = new ArrayList();
    int i = 0;
    // Each pass builds one item and the branch chosen by i sets its id and label, so list order
    // follows i from 0 to 2.
    while (i < 3)
    {
      SelectableItem iconItem = new SelectableItem();
      if (i == 0)
      {
        iconItem.setId(2131235025);
        iconItem.setText("分享");
        this.iconMenuItems.add(iconItem);
      }
      else if (i == 1)
      {
        iconItem.setId(2131235026);
        iconItem.setText("购物");
        this.iconMenuItems.add(iconItem);
      }
      else
      {
        iconItem.setId(2131235028);
        iconItem.setText("收藏");
        this.iconMenuItems.add(iconItem);
      }
      i += 1;
    }
    this.textMenuItems = new ArrayList();
    i = 0;
    while (i < 3)
    {
      if (i == 0)
      {
        // The label gets i appended, false is passed as the second argument and i as the third;
        // for example, i = 2 gives a label ending in 2 with third argument 2.
        TextMenuItem textItem = new TextMenuItem("列表文案单行" + i, false, i);
        this.textMenuItems.add(textItem);
      }
      else if (i == 1)
      {
        TextMenuItem textItem = new TextMenuItem("列表文案单行" + i, false, i);
        this.textMenuItems.add(textItem);
      }
      else
      {
        TextMenuItem textItem = new TextMenuItem("列表文案单行" + i, false, i);
        this.textMenuItems.add(textItem);
      }
      i += 1;
    }
    this.stateMenuItems = new ArrayList();
    i = 0;
    while (i < 5)
    {
      // Only i = 4 passes i > 3, so the list ends with four items using the first prefix and
      // false, then one using the second prefix and true.
      if (i > 3)
      {
        TextMenuItem stateItem = new TextMenuItem("选中态" + i, true, i);
        this.stateMenuItems.add(stateItem);
      }
      else
      {
        TextMenuItem stateItem = new TextMenuItem("正常态" + i, false, i);
        this.stateMenuItems.add(stateItem);
      }
      i += 1;
    }
    this.groupedMenuItems = new ArrayList();
    i = 0;
    while (i < 3)
    {
      // Group 0 gets a single item, while groups 1 and 2 share one title but each get their own
      // new list.
      if (i == 0)
      {
        MenuGroup group = new MenuGroup(i, "年级");
        ArrayList<TextMenuItem> groupItems = new ArrayList();
        groupItems.add(new TextMenuItem("定位失败，重新定位中", false, 0));
        group.setItems(groupItems);
        this.groupedMenuItems.add(group);
      }
      else
      {
        MenuGroup group = new MenuGroup(i, "学科");
        ArrayList<TextMenuItem> groupItems = new ArrayList();
        int j = 0;
        // j is advanced inside each branch, and each branch adds exactly one item, so the loop
        // runs 20 times: j 0 to 3 add false items and j 4 to 19 add 16 true items.
        while (j < 20) {
          if (j > 3)
          {
            groupItems.add(new TextMenuItem("选中态" + j, true, j));
            j += 1;
          }
          else
          {
            groupItems.add(new TextMenuItem("正常态" + j, false, j));
            j += 1;
          }
        }
        group.setItems(groupItems);
        this.groupedMenuItems.add(group);
      }
      i += 1;
    }
  }
  
  @Override
  public int getLayoutId()
  {
    // Returns the layout resource for this screen; the buttons looked up in initView must exist in
    // it.
    return 2131558480;
  }
  
  @Override
  public void initView()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24588, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    setTitleText("下拉菜单");
    // These locals are final so the anonymous listeners can use them as popup anchors.
    final View iconMenuButton = findViewById(2131367512);
    final View listMenuButton = findViewById(2131367522);
    final View gridMenuButton = findViewById(2131367513);
    View columnMenuButton = findViewById(2131367514);
    final View moreMenuButton = findViewById(2131367515);
    final View commonMenuButton = findViewById(2131367516);
    // Called after the views are found and before any listener is attached, so the lists are
    // already filled when a click first reads them.
    initData();
    iconMenuButton.setOnClickListener(new View.OnClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onClick(View view)
      {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24590, new Class[] { View.class }, Void.TYPE).isSupported) {
          return;
        }
        // A new popup is built on each click, and the callback bodies are empty, so a selection or
        // a dismissal does nothing further here.
        new ActionMenuPopup(TestMenuActivity.this).setAnchorView(iconMenuButton).setItems(TestMenuActivity.this.iconMenuItems).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id) {}
          
          @Override
          public void dismiss() {}
        }).show();
      }
    });
    listMenuButton.setOnClickListener(new View.OnClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onClick(View view)
      {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24591, new Class[] { View.class }, Void.TYPE).isSupported) {
          return;
        }
        // Same pattern as the icon menu, but built with HintMenuPopup and given the three text
        // items.
        new HintMenuPopup(TestMenuActivity.this).setAnchorView(listMenuButton).setItems(TestMenuActivity.this.textMenuItems).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id) {}
          
          @Override
          public void dismiss() {}
        }).show();
      }
    });
    gridMenuButton.setOnClickListener(new View.OnClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onClick(View view)
      {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24592, new Class[] { View.class }, Void.TYPE).isSupported) {
          return;
        }
        // Sets only the anchor, items and callback; the column variants below reuse the same list
        // and anchor with extra options.
        new ChoiceMenuBuilder(TestMenuActivity.this).setAnchorView(gridMenuButton).setItems(TestMenuActivity.this.stateMenuItems).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id) {}
          
          @Override
          public void dismiss() {}
        }).show();
      }
    });
    columnMenuButton.setOnClickListener(new View.OnClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onClick(View view)
      {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24593, new Class[] { View.class }, Void.TYPE).isSupported) {
          return;
        }
        // Like the grid popup, but setColumnCount(4) and setAutoDismiss(true) are added to the
        // chain before show.
        new ChoiceMenuBuilder(TestMenuActivity.this).setAnchorView(gridMenuButton).setItems(TestMenuActivity.this.stateMenuItems).setColumnCount(4).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id) {}
          
          @Override
          public void dismiss() {}
        }).setAutoDismiss(true).show();
      }
    });
    // Returning true consumes the long press, so the click listener on this button does not also
    // fire on release.
    columnMenuButton.setOnLongClickListener(new View.OnLongClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public boolean onLongClick(View view)
      {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24594, new Class[] { View.class }, Boolean.TYPE);
        if (result.isSupported) {
          return ((Boolean)result.result).booleanValue();
        }
        // Long-press variant: setShowShadow(false) and four columns are added, and setAutoDismiss
        // is not called.
        new ChoiceMenuBuilder(TestMenuActivity.this).setAnchorView(gridMenuButton).setItems(TestMenuActivity.this.stateMenuItems).setShowShadow(false).setColumnCount(4).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id) {}
          
          @Override
          public void dismiss() {}
        }).show();
        return true;
      }
    });
    moreMenuButton.setOnClickListener(new View.OnClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onClick(View view)
      {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24595, new Class[] { View.class }, Void.TYPE).isSupported) {
          return;
        }
        // Opens the grouped menu in four columns with a title, an ok label and setMaxRows(4); its
        // callback ignores clicks and dismissals.
        new MoreMenuBuilder(TestMenuActivity.this).setColumns(4).setAnchorView(moreMenuButton).setItems(TestMenuActivity.this.groupedMenuItems).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id) {}
          
          @Override
          public void dismiss() {}
        }).setTitle("定位失败，重新定位中").setOkText("确认").setMaxRows(4).show();
      }
    });
    // Returning true consumes the long press, so Android does not also run the click listener
    // when the finger lifts. That means the plain more-menu popup does not open as well.
    moreMenuButton.setOnLongClickListener(new View.OnLongClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public boolean onLongClick(View view)
      {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24596, new Class[] { View.class }, Boolean.TYPE);
        if (result.isSupported) {
          return ((Boolean)result.result).booleanValue();
        }
        // Differs from the click variant by setShowLayer(false) and by callbacks that act: an item
        // click toasts its id, and the ok button shows its own toast.
        new MoreMenuBuilder(TestMenuActivity.this).setColumns(4).setAnchorView(moreMenuButton).setShowLayer(false).setItems(TestMenuActivity.this.groupedMenuItems).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id)
          {
            // The three arguments are boxed into the array in the same order as the parameter
            // types passed to the patch lookup.
            Object[] args = new Object[3];
            args[0] = view;
            args[1] = Integer.valueOf(position);
            args[2] = Integer.valueOf(id);
            if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 24598, new Class[] { View.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
              return;
            }
            // The toast shows the id argument, not position.
            Toast.makeText(TestMenuActivity.this, "点击了 " + id, Toast.LENGTH_SHORT).show();
          }
          
          @Override
          public void dismiss() {}
        }).setOkCallback(new MoreMenuView.OkButtonCallBack()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onOkClick()
          {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24597, new Class[0], Void.TYPE).isSupported) {
              return;
            }
            Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();
          }
        }).show();
        return true;
      }
    });
    commonMenuButton.setOnClickListener(new View.OnClickListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void onClick(View view)
      {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 24599, new Class[] { View.class }, Void.TYPE).isSupported) {
          return;
        }
        // While the menu is open, a click appends more items to it instead of opening a new one
        if ((TestMenuActivity.this.popupMenu != null) && (TestMenuActivity.this.popupMenu.isShowing()))
        {
          // Adds stateMenuItems through menuView, which was stored when the popup was shown; the
          // arguments 1 and true go to addItems unchanged.
          TestMenuActivity.this.menuView.addItems(TestMenuActivity.this.stateMenuItems, 1, true);
          return;
        }
        // The result of the whole chain is saved in popupMenu before show is called, so the next
        // click can check isShowing on it.
        TestMenuActivity activity = TestMenuActivity.this;
        // Multi-select is turned on, auto-dismiss is turned off, and menu type 2 with span count 4
        // is chosen, all before show.
        activity.popupMenu = new CommonMenuPopup(activity).setMenuType(2).setAnchorView(commonMenuButton).setItems(TestMenuActivity.this.groupedMenuItems).setMultiSelect(true).setAutoDismiss(false).setSpanCount(4).setCallback(new MenuCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onItemClick(View view, int position, int id)
          {
            Object[] args = new Object[3];
            args[0] = view;
            args[1] = Integer.valueOf(position);
            args[2] = Integer.valueOf(id);
            if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 24601, new Class[] { View.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
              return;
            }
            Toast.makeText(TestMenuActivity.this, "点击了 " + id, Toast.LENGTH_SHORT).show();
          }
          
          @Override
          public void dismiss() {}
        }).setHintText("定位失败，重新定位中").setConfirmText("确认").setMaxLines(4).setConfirmCallback(new CommonMenuView.ConfirmCallback()
        {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onConfirmClick()
          {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24600, new Class[0], Void.TYPE).isSupported) {
              return;
            }
            Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();
          }
        });
        TestMenuActivity owner = TestMenuActivity.this;
        // show() returns a view that is cast to CommonMenuView and stored; the branch above uses
        // it to add items while this popup is open.
        owner.menuView = ((CommonMenuView)owner.popupMenu.show());
      }
    });
  }
}
