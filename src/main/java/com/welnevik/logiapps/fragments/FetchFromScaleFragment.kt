/*
 * Runs scale selection through remote requests and never shows a view of its own. On a fresh start
 * it sends a FetchScalesRequest, and onRequestComplete turns each finished request into a dialog.
 * A scale list opens SelectScaleDialogFragment. A weighing list opens
 * SelectWeighingDialogFragment, which also gets the scale id and the order item and index copied
 * from this fragment's arguments. Both dialogs go into childFragmentManager, so they live inside
 * this fragment.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welnevik.logiapps.request.FetchScalesRequest
import com.welnevik.logiapps.request.FetchWeighingsRequest
import com.welnevik.logiapps.request.RemoteRequest

class FetchFromScaleFragment : LogiAppsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // There is no layout; the fragment only sends requests and hosts the child dialogs.
        return null
    }

    var listJson: String? = null
        private set

    fun dismiss() {
        // Removes just this fragment, and does nothing when it is not attached to an activity.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skipped when restoring state, so a recreated fragment does not send the scale request a
        // second time.
        if (savedInstanceState == null) {
            makeRemoteRequest(FetchScalesRequest(requireContext()))
        }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchScalesRequest) {
            val selectScaleDialog = SelectScaleDialogFragment()
            val args = Bundle()
            args.putString("list_json", request.listJson)
            selectScaleDialog.arguments = args
            selectScaleDialog.show(childFragmentManager, "select_scale_fragment")
        } else if (request is FetchWeighingsRequest) {
            val selectWeighingDialog = SelectWeighingDialogFragment()
            val args = Bundle()
            args.putString("list_json", request.listJson)

            val parentArgs = arguments
            if (parentArgs != null) {
                val purchaseBundle = parentArgs.getBundle("order_item")
                if (purchaseBundle != null) args.putBundle("order_item", purchaseBundle)
            }
            // If the arguments have no index, getInt returns 0.
            if (parentArgs != null) args.putInt("index", parentArgs.getInt("index"))
            args.putInt("scale_id", request.scaleId)
            selectWeighingDialog.arguments = args
            selectWeighingDialog.show(childFragmentManager, "select_weighing_fragment")
        }
    }

    companion object {
        val TAG = "scale"
    }
}
