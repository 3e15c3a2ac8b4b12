/*
 * Dialog fragment that cannot be dismissed with back or an outside touch.
 */
package com.welnevik.logiapps.fragments;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class WeighingDialogFragment extends DialogFragment {
    public WeighingDialogFragment() {
        setCancelable(false);
    }

    /**
     * Dismisses the parent only when it is a FetchFromScaleFragment; for any other parent, or
     * none, it does nothing.
     */
    public final void dismissParent() {
        Fragment parent = getParentFragment();
        FetchFromScaleFragment fetchFromScaleFragment;
        if (parent instanceof FetchFromScaleFragment)
            fetchFromScaleFragment = (FetchFromScaleFragment) parent;
        else
            fetchFromScaleFragment = null;

        if (fetchFromScaleFragment != null)
            fetchFromScaleFragment.dismiss();
    }
}
