/*
 * Wraps an inflated search layout of a text field, a clear icon and a cancel label, and turns
 * their events into three optional callbacks. Each constructor inflates the layout and then wires
 * the listeners, so the child views exist before any click or text event. Typing reports the full
 * text through TextUpdateListener and shows the clear icon only while the field is non-empty. The
 * search or done key and the cancel label both hide the soft keyboard before calling
 * SearchListener or CancelListener. Each listener slot holds one callback, and a later setter
 * replaces the earlier one.
 */
package com.syronix.iot.pad.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class CustomSearchBarView : FrameLayout {
    /**
     * Child views are looked up by id in initView and stay null if the layout lacks that id, so
     * every use goes through a safe call.
     */
    private var ivSearchClear: ImageView? = null
    private var tvSearchCancel: TextView? = null
    private var editSearch: EditText? = null
    /**
     * Callbacks stay null until their setter runs, so events before that only update the view
     * itself.
     */
    private var searchListener: SearchListener? = null
    private var cancelListener: CancelListener? = null
    private var updateTextListener: TextUpdateListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private val inputManger: InputMethodManager
        get() = inputMangerDelegate

    private fun hideSoftInput() {
        inputManger.hideSoftInputFromWindow(editSearch?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initListener() {
        ivSearchClear?.let {
            it.setOnClickListener {
                // Clearing goes through the text watcher below, which reports an empty string and
                // hides this icon.
                editSearch?.setText("")
            }
        }

        tvSearchCancel?.let {
            it.setOnClickListener {
                hideSoftInput()
                cancelListener?.onCancel(it)
            }
        }

        editSearch?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateTextListener?.onUpdateText(s.toString())
                    if (s?.isEmpty() == true) {
                        showHideView(ivSearchClear, GONE)
                    } else {
                        showHideView(ivSearchClear, VISIBLE)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Returns true for every action id, so the action is consumed even when it is neither
            // search nor done.
            it.setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_DONE -> {
                        hideSoftInput()
                        searchListener?.onSearch(v)
                    }
                }
                true
            }
        }
    }

    private fun initView() {
        val view = inflate(context, R.layout.view_search_bar, this)
        editSearch = view.findViewById(R.id.editSearch)
        ivSearchClear = view.findViewById(R.id.iv_search_clear)
        tvSearchCancel = view.findViewById(R.id.tv_search_cancel)
        initListener()

    }

    private fun showHideView(view: View?, visibility: Int) {
        // Skips the assignment when the visibility already matches; a null view is ignored.
        if (view?.visibility == visibility) return
        view?.apply {
            this.visibility = visibility
        }
    }

    val searchContent: String
        get() = editSearch?.text.toString()

    fun setSearchListener(listener: SearchListener) {
        searchListener = listener
    }

    fun setCancelListener(listener: CancelListener) {
        cancelListener = listener
    }

    fun setUpdateTextListener(listener: TextUpdateListener) {
        updateTextListener = listener
    }

    interface SearchListener {
        fun onSearch(view: View)
    }

    interface TextUpdateListener {
        fun onUpdateText(content: String)
    }

    interface CancelListener {
        fun onCancel(view: View)
    }

    /**
     * Resolved on the first hideSoftInput call and cached after that; NONE mode does no locking
     * around that first access.
     */
    private val inputMangerDelegate by lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
