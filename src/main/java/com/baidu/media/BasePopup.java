/*
 * Base for drop-down popups built fluently: setters store state and return the concrete subtype T,
 * and show() asks the subclass for its content view and shows it below anchorView. The constructor
 * picks the window class once, an AnimatedPopupWindow or a SizedPopupWindow, and the same animated
 * flag later decides whether show() casts to AnimatedPopupWindow. Several methods first ask
 * PatchProxy whether a patch handles the call and, if it does, return the patch's result instead
 * of running the body.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class BasePopup<T extends BasePopup>
{
	public static ChangeQuickRedirect changeQuickRedirect;
	protected Context context;
	protected PopupWindow popupWindow;
	protected View anchorView;
	protected int xOffset;
	protected int yOffset;
	protected boolean outsideTouchable = false;
	protected boolean focusable = false;
	protected Dismissable callback;
	protected List<? extends Selectable> items;

	private boolean animated;

	/**
	 * Runs before any setter, so outsideTouchable and focusable are applied here with their
	 * initial false values; show() applies focusable again.
	 */
	public BasePopup(Context context, int width, int height, boolean animated)
	{
		this.context = context;
		this.animated = animated;
		if (animated)
		{
			if (popupWindow == null)
			{
				popupWindow = new AnimatedPopupWindow(width, height);
				popupWindow.setBackgroundDrawable(new ColorDrawable());
				popupWindow.setOutsideTouchable(outsideTouchable);
				popupWindow.setFocusable(focusable);
			}
		} else
		{
			if (popupWindow == null)
			{
				popupWindow = new SizedPopupWindow(width, height);
				popupWindow.setBackgroundDrawable(new ColorDrawable());
				popupWindow.setOutsideTouchable(outsideTouchable);
				popupWindow.setFocusable(focusable);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public T setCallback(Dismissable callback)
	{
		this.callback = callback;
		return (T) this;
	}

	public PopupWindow getPopupWindow()
	{
		return popupWindow;
	}

	public boolean isShowing()
	{
		boolean showing = false;
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24066,
				new Class[0], boolean.class);
		if (result.isSupported)
		{
			return (Boolean) result.result;
		}
		if (popupWindow != null)
		{
			showing = popupWindow.isShowing();
		}
		return showing;
	}

	@SuppressWarnings("unchecked")
	public T setAnchorView(View anchorView)
	{
		this.anchorView = anchorView;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T setItems(List<? extends Selectable> items)
	{
		this.items = items;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T setFocusable(boolean focusable)
	{
		this.focusable = focusable;
		return (T) this;
	}

	public View show()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24064,
				new Class[0], View.class);
		if (result.isSupported)
		{
			return (View) result.result;
		}
		// A null content view makes show() return null without touching the window.
		View contentView = createContentView();
		if (contentView == null)
		{
			return null;
		}
		popupWindow.setContentView(contentView);
		// Any exception from the animation is printed and swallowed, so the popup is still shown
		// without it.
		try
		{
			if (animated)
			{
				((AnimatedPopupWindow) popupWindow).animateShow(contentView,
						300);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		popupWindow.setFocusable(focusable);
		// For example an event at y = -4 makes onTouch return true, while y = 12 returns false and
		// the touch is handled normally.
		popupWindow.setTouchInterceptor(new View.OnTouchListener()
		{
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect,
						false, 24067, new Class[]{View.class, MotionEvent.class}, boolean.class);
				if (result.isSupported)
				{
					return (Boolean) result.result;
				}
				// consume touches above the popup
				return !(event.getY() >= 0.0F);
			}
		});
		// show, if not showing
		if (!popupWindow.isShowing())
		{
			// Calling show() again while the popup is visible only swaps the content view; it does
			// not reposition the window or apply new offsets.
			popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
		}
		return contentView;
	}

	public abstract View createContentView();

}
