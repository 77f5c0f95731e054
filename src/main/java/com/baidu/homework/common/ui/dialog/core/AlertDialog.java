package com.baidu.homework.common.ui.dialog.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 弹框组件底层控制类
 */
public class AlertDialog extends Dialog implements DialogInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the dialog's content and buttons. Most setters on the dialog are forwarded to it.
     */
    AlertController mAlert;
    private Context mRawContext;
    // UI管理
    private BaseDialogModifier mModifier;

    /**
     * 根据context获取页面是否已经关闭
     * 传入context且context时activity类型
     * 若ctx的画面已经关闭，返回true
     * 其他条件返回false
     */
    private boolean isActivityFinished(@NonNull Context ctx) {
        // Every proxied method starts this way. If PatchProxy reports the call as supported, its
        // result is returned and the body below is skipped. Each method passes its own number and
        // its exact argument and return types.
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{ctx}   , this, changeQuickRedirect, false, 8654, new Class[]{Context.class}, boolean.class);
        if(proxyResult.isSupported) return (Boolean)proxyResult.result;
        // Only a context that is itself an Activity is checked. Any other context, including a
        // wrapper around an Activity, gives false, and the dialog is shown.
        if (ctx instanceof Activity) {
            Activity _act = (Activity) ctx;
            return _act.isFinishing() || _act.isDestroyed();
        }
        return false;
    }

    public AlertDialog(Context context) {
        // This uses the same default theme as the three-argument constructor and Builder.create().
        this(context, 2131887413);
    }

    public AlertDialog(Context context, int theme) {
		super(context, theme);
		// The controller is made after super(), which creates the window passed to it.
		mAlert = new AlertController(context, this, getWindow());
        mRawContext= context;

	}

	/**
	 * Cancelability and the cancel listener are applied before the controller exists, since they
	 * belong to the Dialog itself.
	 */
	public AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, 2131887413);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
        mAlert = new AlertController(context, this, getWindow());
        mRawContext = context;
	}

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss() are caught and printed, so they do not reach the caller.
        if(PatchProxy.proxy( new Object[]{}   , this,  changeQuickRedirect,  false,  8656, new Class[]{}, void.class).isSupported) return;
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets one of the buttons used in the dialog.
     *
     * @param whichButton The identifier of the button that should be returned.
     *            For example, this can be
     *            {@link DialogInterface#BUTTON_POSITIVE}.
     * @return The button from the dialog.
     */
    public TextView getButton(int whichButton) {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{whichButton}   , this, changeQuickRedirect, false, 8657, new Class[]{int.class}, TextView.class);
        if(proxyResult.isSupported) return (TextView)proxyResult.result;
        return mAlert.getButton(whichButton);
    }

    public ListView getListView() {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8658, new Class[]{}, ListView.class);
        if(proxyResult.isSupported) return (ListView)proxyResult.result;
        return mAlert.getListView();
    }

    public BaseDialogModifier getModifier() {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8651, new Class[]{}, BaseDialogModifier.class);
        if(proxyResult.isSupported) return (BaseDialogModifier)proxyResult.result;
        // Created lazily, so the first call has a side effect. From then on show() applies a
        // modifier even if none was set.
        if (mModifier == null)
            mModifier = new BaseDialogModifier();
        return mModifier;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy( new Object[]{savedInstanceState}   , this, changeQuickRedirect, false, 8670, new Class[]{Bundle.class}, void.class).isSupported) return;
        super.onCreate(savedInstanceState);
		// The controller builds its views here, after super.onCreate(). Setters called on the
		// dialog before this are forwarded to the controller.
		mAlert.installContent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{keyCode, event}   , this, changeQuickRedirect, false, 8671, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if(proxyResult.isSupported) return (Boolean)proxyResult.result;
        // The controller gets the key first. When it handles the key, the Dialog's own handling is
        // skipped.
        if (mAlert.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{keyCode, event}   , this, changeQuickRedirect, false, 8672, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if(proxyResult.isSupported) return (Boolean)proxyResult.result;
        // Key-up follows the same order as key-down: controller first, then the Dialog.
        if (mAlert.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onStart() {
        if(PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8668, new Class[]{}, void.class).isSupported) return;
        super.onStart();
	}

    /**
     * Sets a message to be sent when a button is pressed.
     *
     * @param whichButton Which button, can be one of
     * {@link DialogInterface#BUTTON_POSITIVE},
     * {@link DialogInterface#BUTTON_NEGATIVE}, or
     * {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param msg The {@link Message} to be sent when clicked.
     */
	public void setButton(int whichButton, CharSequence text,
			Message msg) {
        if(PatchProxy.proxy( new Object[]{whichButton, text, msg}   , this, changeQuickRedirect, false, 8664, new Class[]{int.class, CharSequence.class, Message.class}, void.class).isSupported) return;
        mAlert.setButton(whichButton, text, null, msg);
	}

    @Deprecated
	public void setButton2(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, msg);
	}

    @Deprecated
	public void setButton3(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON_NEUTRAL, text, msg);
	}

    /**
     *
     * @param text
     * @param msg
     */
    @Deprecated
    public void setButton(CharSequence text, Message msg) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, msg);
    }

    /**
     *
     * @param text
     * @param listener
     */
	public void setButton(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}

	/**
     * Sets a listener to be invoked when the given button of the dialog is
     * pressed.
     *
	 * @param whichButton which button to set
	 * @param text The button text
	 * @param listener The {@link OnClickListener} to use.
	 *
	 */
	public void setButton(int whichButton, CharSequence text,
			OnClickListener listener) {
        if(PatchProxy.proxy( new Object[]{whichButton, text, listener}   , this, changeQuickRedirect, false, 8665, new Class[]{int.class, CharSequence.class, OnClickListener.class}, void.class).isSupported) return;
        mAlert.setButton(whichButton, text, listener, null);
	}

    @Deprecated
	public void setButton2(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
	}

    @Deprecated
	public void setButton3(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
	}

    /**
     * Set the title using the custom view {@code customTitleView}.
     *
     * @param customTitleView The custom view to use as the title.
     */
	public void setCustomTitle(View customTitleView) {
        if(PatchProxy.proxy( new Object[]{customTitleView}   , this, changeQuickRedirect, false, 8660, new Class[]{View.class}, void.class).isSupported) return;
        mAlert.setCustomTitle(customTitleView);
	}

    /**
     * Sets the message to display.
     *
     * @param message The message to display.
     */
	public void setMessage(CharSequence message) {
        if(PatchProxy.proxy( new Object[]{message}   , this, changeQuickRedirect, false, 8661, new Class[]{CharSequence.class}, void.class).isSupported) return;
        mAlert.setMessage(message);
	}

	/**
	 * Set the view to display in that dialog.
	 */
	public void setView(View view) {
        if(PatchProxy.proxy( new Object[]{view}   , this, changeQuickRedirect, false, 8662, new Class[]{View.class}, void.class).isSupported) return;
        mAlert.setView(view);
	}

	public void setWaitingFlag(boolean isWaiting) {
	    // This writes the controller's field directly, without going through the patch proxy.
	    mAlert.mIsWaitingDialog = isWaiting;
	}

	/**
	 * Set the view to display in that dialog, specifying the spacing to appear
	 * around that view.
	 *
	 * @param view The view to show in the content area of the dialog
	 * @param viewSpacingLeft Extra space to appear to the left of {@code view}
	 * @param viewSpacingTop Extra space to appear above {@code view}
	 * @param viewSpacingRight Extra space to appear to the right of {@code view}
	 * @param viewSpacingBottom Extra space to appear below {@code view}
	 */
	public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
        if(PatchProxy.proxy( new Object[]{view, new Integer(viewSpacingLeft), new Integer(viewSpacingTop), new Integer(viewSpacingRight), new Integer(viewSpacingBottom)}   , this, changeQuickRedirect, false, 8663, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class).isSupported) return;
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
				viewSpacingBottom);
	}

    /**
     * @param resId the resource id of the drawable to use as the icon.
     */
	public void setIcon(int resId) {
        if(PatchProxy.proxy( new Object[]{resId}   , this, changeQuickRedirect, false, 8666, new Class[]{int.class}, void.class).isSupported) return;
        mAlert.setIcon(resId);
	}

	/**
	 *
     * @param icon the icon to use with the dialog.
	 */
	public void setIcon(Drawable icon) {
        if(PatchProxy.proxy( new Object[]{icon}   , this, changeQuickRedirect, false, 8667, new Class[]{Drawable.class}, void.class).isSupported) return;
        mAlert.setIcon(icon);
	}

	/**
	 * @param forceInverseBackground
     */
	public void setInverseBackgroundForced(boolean forceInverseBackground) {
        if(PatchProxy.proxy( new Object[]{new Byte(forceInverseBackground?(byte) 1:(byte) 0)}   , this, changeQuickRedirect, false, 8669, new Class[]{Boolean.TYPE}, void.class).isSupported) return;
        mAlert.setInverseBackgroundForced(forceInverseBackground);
	}

    public void setLeftButtonAbleDismissDialog(boolean isAble) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false.
        if(PatchProxy.proxy( new Object[]{new Byte(isAble?(byte) 1:(byte) 0)}   , this, changeQuickRedirect, false, 8652, new Class[]{Boolean.TYPE}, void.class).isSupported) return;
        // The left button maps to the positive button here.
        if (mAlert != null)
            mAlert.setIsPositiveButtonAbleDismissDialog(isAble);
    }

    /**
     * Set the title displayed in the {@link Dialog}.
     */
	@Override
	public void setTitle(CharSequence title) {
        if(PatchProxy.proxy( new Object[]{title}   , this, changeQuickRedirect, false, 8659, new Class[]{CharSequence.class}, void.class).isSupported) return;
        // The title is set in two places: the Dialog's own title and the controller's title.
        super.setTitle(title);
		mAlert.setTitle(title);
	}

    public void setRightButtonAbleDismissDialog(boolean isAble) {
        if(PatchProxy.proxy( new Object[]{new Byte(isAble?(byte) 1:(byte) 0)}   , this, changeQuickRedirect, false, 8653, new Class[]{Boolean.TYPE}, void.class).isSupported) return;
        // The right button maps to the negative button here.
        if (mAlert != null)
            mAlert.setIsNegativeButtonAbleDismissDialog(isAble);
    }

    public void setModifier(BaseDialogModifier modifier) {
          mModifier = modifier;
    }

    @Override
    public void show() {
        if(PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8655, new Class[]{}, void.class).isSupported) return;
        // Returns without showing when the context is an Activity that is finishing or destroyed.
        if (isActivityFinished(mRawContext)) return;
        // Attributes are read only after super.show(), which runs onCreate and so installs the
        // controller's content.
        super.show();
        // With no modifier, the window attributes stay as the theme set them. Calling
        // getModifier() beforehand creates one, and its defaults are then applied here.
        if (mModifier != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = mModifier.mGravity;
            // Bottom entry needs the controller's root content view. When that view is null, the
            // gravity stays at the modifier's mGravity and no animation is set. Otherwise
            // Gravity.BOTTOM replaces the gravity set just above.
            if (mModifier.isAnimFromBottom() && mAlert.getRootContentView() != null) {
                //底部进入
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = 2131887414;
            }
            if (mAlert != null)
                mModifier.innerModify(mAlert,mAlert.getRootContentView());
        }
    }

    /**
     * Collects settings in AlertParams and an optional modifier. Nothing is built until create()
     * or show().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final AlertController.AlertParams P;
        private BaseDialogModifier mModifier;

        /**
         * Constructs a new Builder with the defined context.
         */
		public Builder(Context context) {
			P = new AlertController.AlertParams(context);
		}

        /**
         * set modifier for this alert dialog builder
         */
        public Builder setModifier(BaseDialogModifier modifier) {
            mModifier = modifier;
            return this;
        }
        public BaseDialogModifier getBaseDialogModifier() {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8673, new Class[]{}, BaseDialogModifier.class);
            if(proxyResult.isSupported) return (BaseDialogModifier)proxyResult.result;
            // Created lazily, so once this has been called, create() passes this modifier to the
            // dialog and to apply().
            if (mModifier == null)
                mModifier = new BaseDialogModifier();
            return mModifier;
        }

        /**
         * Set the Dialog message from a resource ID
         *
         */
		public Builder setMessage(int messageId) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{messageId}   , this, changeQuickRedirect, false, 8675, new Class[]{Integer.TYPE}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            // The resource id is resolved at once through the builder's context. An unknown id
            // throws Resources.NotFoundException here, not at create().
            P.mMessage = P.mContext.getText(messageId);
			return this;
		}

        /**
         * Set the Dialog title from a resource ID
         *
         */
        public Builder setTitle(int titleId) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{titleId}   , this, changeQuickRedirect, false, 8674, new Class[]{Integer.TYPE}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            P.mTitle = P.mContext.getText(titleId);
			return this;
		}

        /**
         * Set the Dialog icon from a resource ID
         *
         */
		public Builder setIcon(int iconId) {
			P.mIconId = iconId;
			return this;
		}

        /**
         * Set the Dialog icon from a Drawable
         *
         */
        public Builder setIcon(Drawable icon) {
            P.mIcon = icon;
			return this;
		}

        /**
         * Set the Dialog title from a CharSequence
         */
		public Builder setTitle(CharSequence title) {
			P.mTitle = title;
			return this;
		}

        /**
         * Set a custom view to be the title of the Dialog.
         */
		public Builder setCustomTitle(View customTitleView) {
			P.mCustomTitleView = customTitleView;
			return this;
		}

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(CharSequence message) {
			P.mMessage = message;
			return this;
		}

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         */
		public Builder setPositiveButton(int textId,
                                         final OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{textId, listener}   , this, changeQuickRedirect, false, 8676, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            // The text is resolved from the resource id now. The listener may be null.
            P.mPositiveButtonText = P.mContext.getText(textId);
			P.mPositiveButtonListener = listener;
			return this;
		}

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         */
		public Builder setPositiveButton(CharSequence text,
				final OnClickListener listener) {
			P.mPositiveButtonText = text;
			P.mPositiveButtonListener = listener;
			return this;
		}

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         */
		public Builder setNegativeButton(int textId, final OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{textId, listener}   , this, changeQuickRedirect, false, 8677, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            P.mNegativeButtonText = P.mContext.getText(textId);
			P.mNegativeButtonListener = listener;
			return this;
		}

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         */
        public Builder setNegativeButton(CharSequence text,
                                         final OnClickListener listener) {
			P.mNegativeButtonText = text;
			P.mNegativeButtonListener = listener;
			return this;
		}

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         */
        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{textId, listener}   , this, changeQuickRedirect, false, 8678, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            P.mNeutralButtonText = P.mContext.getText(textId);
			P.mNeutralButtonListener = listener;
			return this;
		}

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         */
        public Builder setNeutralButton(CharSequence text,
                                        final OnClickListener listener) {
			P.mNeutralButtonText = text;
			P.mNeutralButtonListener = listener;
			return this;
		}

        /**
         * Sets whether the dialog is cancelable or not.
         */
        public Builder setCancelable(boolean cancelable) {
			P.mCancelable = cancelable;
			return this;
		}

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @see #setCancelable(boolean)
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
			P.mOnCancelListener = onCancelListener;
			return this;
		}

        /**
         * Sets the callback that will be called when a key is dispatched to the dialog.
         */
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
			P.mOnKeyListener = onKeyListener;
			return this;
		}

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified
         * of the selected item via the supplied listener. This should be an array type i.e.
         * R.array.foo
         */
        public Builder setItems(int itemsId, final OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{itemsId, listener}   , this, changeQuickRedirect, false, 8679, new Class[]{Integer.TYPE, OnClickListener.class}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            // The array is read from resources at once. Like every item setter, it replaces any
            // earlier items and click listener.
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
			P.mOnClickListener = listener;
			return this;
		}

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified
         * of the selected item via the supplied listener.
         */
        public Builder setItems(CharSequence[] items, final OnClickListener listener) {
			P.mItems = items;
			P.mOnClickListener = listener;
			return this;
		}

		/**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         */
        public Builder setAdapter(final android.widget.ListAdapter adapter,
                                  final OnClickListener listener) {
			P.mAdapter = adapter;
			P.mOnClickListener = listener;
			return this;
		}

        /**
         * Set a list of items, which are supplied by the given {@link Cursor}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         */
		public Builder setCursor(final Cursor cursor, final OnClickListener listener,
				String labelColumn) {
			P.mCursor = cursor;
			P.mLabelColumn = labelColumn;
			P.mOnClickListener = listener;
			return this;
		}

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                           final OnMultiChoiceClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{itemsId, checkedItems, listener}   , this, changeQuickRedirect, false, 8680, new Class[]{Integer.TYPE, boolean[].class, OnMultiChoiceClickListener.class}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
			P.mOnCheckboxClickListener = listener;
			// The checked array is stored as passed and is not copied here.
			P.mCheckedItems = checkedItems;
			P.mIsMultiChoice = true;
			return this;
		}

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         */
		public Builder setMultiChoiceItems(CharSequence[] items,
                                           boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
			P.mItems = items;
			P.mOnCheckboxClickListener = listener;
			P.mCheckedItems = checkedItems;
			P.mIsMultiChoice = true;
			return this;
		}

        /**
         * Set a list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         */
		public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn,
                                           String labelColumn, final OnMultiChoiceClickListener listener) {
			P.mCursor = cursor;
			P.mOnCheckboxClickListener = listener;
			P.mIsCheckedColumn = isCheckedColumn;
			P.mLabelColumn = labelColumn;
			// The cursor setters share mCursor and mLabelColumn with setCursor, so the last call
			// wins.
			P.mIsMultiChoice = true;
			return this;
		}

        /**
         * Set a single-choice list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         */
		public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            final OnClickListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{itemsId, checkedItem, listener}   , this, changeQuickRedirect, false, 8681, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, Builder.class);
            if(proxyResult.isSupported) return (Builder)proxyResult.result;
            P.mItems = P.mContext.getResources().getTextArray(itemsId);
			P.mOnClickListener = listener;
			// checkedItem is stored as given. Its meaning as an index is left to the controller.
			P.mCheckedItem = checkedItem;
			P.mIsSingleChoice = true;
			return this;
		}

        /**
         * Set a single-choice list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         */
		public Builder setSingleChoiceItems(CharSequence[] items,
                                            int checkedItem, final OnClickListener listener) {
			P.mItems = items;
			P.mOnClickListener = listener;
			P.mCheckedItem = checkedItem;
			P.mIsSingleChoice = true;
			return this;
		}

        /**
         * Set a single-choice list of items to be displayed in the dialog as the content,
         * you will be notified of the selected item via the supplied listener.
         *
         */
		public Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
                                            String labelColumn, final OnClickListener listener) {
			P.mCursor = cursor;
			P.mOnClickListener = listener;
			P.mCheckedItem = checkedItem;
			P.mLabelColumn = labelColumn;
			P.mIsSingleChoice = true;
			return this;
		}

        /**
         * Set a single-choice list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         */
		public Builder setSingleChoiceItems(ListAdapter adapter,
                                            int checkedItem, final OnClickListener listener) {
			P.mAdapter = adapter;
			P.mOnClickListener = listener;
			P.mCheckedItem = checkedItem;
			P.mIsSingleChoice = true;
			return this;
		}

        /**
         * Sets a listener to be invoked when an item in the list is selected.
         * @param listener you will be notified of the selected item via the supplied listener.
         */
        public Builder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
			P.mOnItemSelectedListener = listener;
			return this;
		}

        /**
		 * Set a custom view to be the contents of the Dialog.
		 */
		public Builder setView(View view) {
			P.mView = view;
            // This clears any spacing set by the five-argument overload, so the last setView call
            // decides.
            P.mViewSpacingSpecified = false;
			return this;
		}

		/**
		 * Set a custom view to be the contents of the Dialog, specifying the
		 * spacing to appear around that view.
		 */
		public Builder setView(View view, int viewSpacingLeft,
                               int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
			P.mView = view;
			// Spacing values are stored only with this flag set to true.
			P.mViewSpacingSpecified = true;
			P.mViewSpacingLeft = viewSpacingLeft;
			P.mViewSpacingTop = viewSpacingTop;
			P.mViewSpacingRight = viewSpacingRight;
			P.mViewSpacingBottom = viewSpacingBottom;
			return this;
		}

        /**
		 * Set the flag for force inverse the background color.
		 */
		public Builder setInverseBackgroundForced(boolean useInverseBackground) {
			P.mForceInverseBackground = useInverseBackground;
			return this;
		}

        /**
		 * Creates a {@link AlertDialog} with the arguments supplied to this
		 * builder.
		 * </p>
		 * Calling this method does not display the dialog. If no additional
		 * processing is needed, {@link #show()} may be called instead to both
		 * create and display the dialog.
		 */
        @SuppressLint("Override")
		public AlertDialog create() {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8682, new Class[]{}, AlertDialog.class);
            if(proxyResult.isSupported) return (AlertDialog)proxyResult.result;
            final AlertDialog dialog = new AlertDialog(P.mContext);
            // The same modifier instance goes to the dialog, for show(), and to P.apply(). A
            // Builder used for several dialogs shares one modifier between them.
            if (mModifier != null) {
                dialog.setModifier(mModifier);
            }
			// create() does not show the dialog, so the params reach the controller before
			// installContent() runs.
			P.apply(dialog.mAlert, mModifier);
			// Cancelability and the cancel listener are always set, even when the listener is
			// null. The key listener is set only when one was given.
			dialog.setCancelable(P.mCancelable);
			dialog.setOnCancelListener(P.mOnCancelListener);
            if (P.mOnKeyListener != null) {
				dialog.setOnKeyListener(P.mOnKeyListener);
			}
			return dialog;
		}

        /**
         * Same steps as create(), but with the given theme instead of the default one.
         */
        public AlertDialog create(int themeResId) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{new Integer(themeResId)}   , this, changeQuickRedirect, false, 8683, new Class[]{Integer.TYPE}, AlertDialog.class);
            if(proxyResult.isSupported) return (AlertDialog)proxyResult.result;
            final AlertDialog dialog = new AlertDialog(P.mContext, themeResId);
            if (mModifier != null) {
                dialog.setModifier(mModifier);
            }
            P.apply(dialog.mAlert, mModifier);
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }
        public AlertDialog show() {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{}   , this, changeQuickRedirect, false, 8685, new Class[]{}, AlertDialog.class);
            if(proxyResult.isSupported) return (AlertDialog)proxyResult.result;
            // The dialog is returned and resized even when its show() returned early for a
            // finished Activity.
            AlertDialog dialog = create();
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // MATCH_PARENT, so the dialog fills the screen width. This is set after show(),
            // when the window already has its attributes.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
        public AlertDialog show(Integer theme) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{theme}   , this, changeQuickRedirect, false, 8684, new Class[]{Integer.class}, AlertDialog.class);
            if(proxyResult.isSupported) return (AlertDialog)proxyResult.result;
            // A null theme uses create() and its default theme. Otherwise the value is unboxed for
            // create(int).
            AlertDialog dialog = theme == null ? create() : create(theme);
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
        public AlertDialog show(int width,int height) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{new Integer(width),new Integer(height)}   , this, changeQuickRedirect, false, 8687, new Class[]{Integer.TYPE,Integer.TYPE}, AlertDialog.class);
            if(proxyResult.isSupported) return (AlertDialog)proxyResult.result;
            // Passes a null theme, so create() with the default theme is used.
            return show(null, width, height);
        }

        public AlertDialog show(Integer theme,int width,int height) {
            PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{theme,new Integer(width),new Integer(height)}   , this, changeQuickRedirect, false, 8686, new Class[]{Integer.class,Integer.TYPE,Integer.TYPE}, AlertDialog.class);
            if(proxyResult.isSupported) return (AlertDialog)proxyResult.result;
            AlertDialog dialog = theme == null ? create() : create(theme);
            // The dialog is shown before its layout params are changed, so these sizes replace
            // what the theme and the modifier set during show().
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // A width of 0 means full width and becomes
            // WindowManager.LayoutParams.MATCH_PARENT; any other value is used as given, in
            // pixels. For example, show(null, 0, 300) gives a full-width window 300 pixels high,
            // and show(null, 500, 0) gives a window 500 pixels wide.
            lp.width = (width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width) ;
            // A height of 0 keeps the height the window had after show(). Only a nonzero value
            // overrides it.
            if(height != 0) lp.height = height;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
