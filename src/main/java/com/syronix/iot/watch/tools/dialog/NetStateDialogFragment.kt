/*
 * Shows a network-status dialog in which a state code selects loading, disconnected, weak-network
 * or server-error display. The starting code comes from the "arg_state_mode" argument. It is
 * applied in onCreate and again in initView, once the view exists. While the fragment is resumed,
 * a NetWorkChangeObserver sits on the view lifecycle; if the network returns during state 0 and
 * the dialog is showing, the dialog dismisses itself. Cancelling reports the current state code to
 * cancelCallback.
 */
package com.syronix.iot.watch.tools.dialog

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import com.syronix.iot.watch.tools.NetWorkChangeObserver
import com.syronix.iot.watch.tools.R
import com.syronix.iot.watch.tools.widget.NetStateView
import java.util.function.Consumer

open class NetStateDialogFragment : BaseFragmentDialog() {
    private var stateView: NetStateView? = null
    private lateinit var mNetObserver: NetWorkChangeObserver
    private var stateMode: Int? = -1
    private var cancelCallback: Consumer<Int>? = null
    private var cancelable = false

    // -1 loading, 0 disconnected, 1 weak network, 2 server error
    @RequiresApi(Build.VERSION_CODES.N)
    open fun showState(stateType: Int) {
        // Recorded first, so onNetAvailable and the cancel listener see the latest code even
        // before the view exists.
        stateMode = stateType
        // Unknown codes only update stateMode; error codes make the dialog cancelable, while -1
        // leaves cancelability as it was.
        when (stateType) {
            -1 -> {
                stateView?.showLoading()
            }
            0 -> {
                stateView?.showNetDisConnectError()
                dialog?.setCancelable(true)
            }
            1 -> {
                stateView?.showNetWeakError()
                dialog?.setCancelable(true)
            }
            2 -> {
                stateView?.showNetServerError()
                dialog?.setCancelable(true)
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or key both fall back to -1, the loading state.
        stateMode = arguments?.getInt("arg_state_mode", -1) ?: -1
        mNetObserver = NetWorkChangeObserver({ b -> onNetAvailable(b) }, requireContext())
        // stateView is still null here, so this call only records the state.
        showState(stateMode!!)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onResume() {
        super.onResume()
        // The observer follows the view lifecycle, registering its receiver on ON_RESUME and
        // removing it on ON_PAUSE.
        viewLifecycleOwner.lifecycle.addObserver(mNetObserver)
    }

    override fun onPause() {
        super.onPause()
        viewLifecycleOwner.lifecycle.removeObserver(mNetObserver)
    }

    // Closes the dialog once the network is back while showing the disconnected state
    private fun onNetAvailable(netAvailable: Boolean) {
        // Only state 0 reacts, so a true value while in state 1 leaves the dialog open.
        if (netAvailable && stateMode == 0) {
            val dialog = dialog ?: return
            if (dialog.isShowing) {
                // Allowing state loss lets a late broadcast dismiss the dialog even after state is
                // saved.
                dismissAllowingStateLoss()
                getNetAvailableCallback()?.accept(true)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView(view: View) {
        stateView = view.findViewById(R.id.stateView)
        // Starts non-cancelable because cancelable is false; showState then enables cancel for
        // states 0 to 2.
        dialog?.setCancelable(cancelable)
        showState(stateMode!!)
        getNetAvailableCallback()?.let {
            stateView!!.registerCompleteCallBack(it)
        }
        // Fires on user cancel, such as back press, and not on dismissAllowingStateLoss.
        dialog?.setOnCancelListener { di ->
            Log.e("NetStateDialog", "=====cancel=====")
            cancelCallback?.accept(stateMode!!)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.net_dialog_state
    }

    companion object


}
