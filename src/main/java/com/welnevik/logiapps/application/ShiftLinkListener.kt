/*
 * Click handler that opens ShiftDetailsActivity from the given activity and passes shiftId as an
 * int extra.
 */
package com.welnevik.logiapps.application

import android.app.Activity
import android.content.Intent
import android.view.View

import com.welnevik.logiapps.ShiftDetailsActivity

class ShiftLinkListener (val activity: Activity, val shiftId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, ShiftDetailsActivity::class.java)
        // The shift id travels under a transport-id key, so the receiving screen must read it
        // under that key.
        intent.putExtra("com.welnevik.logiapps.TRANSPORT_ID", shiftId)
        activity.startActivity(intent)
    }
}
