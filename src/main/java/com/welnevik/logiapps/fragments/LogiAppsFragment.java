package com.welnevik.logiapps.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welnevik.logiapps.LogiAppsFragmentActivity;
import com.welnevik.logiapps.request.RemoteRequest;

/**
 * The class LogiAppsFragment serves as a pass-through to make
 * requests via its LogiAppsFragmentActivity and to load localized
 * strings from it.
 */
public class LogiAppsFragment extends Fragment implements RemoteRequest.RequestObserver {
	/** Used to mark log messages */
	static String TAG = "fragment";
	@Override
	/**
	 * Registers this fragment as a request observer of the activity.
	 * 
	 * Putting this here means that any request that the user wishes to send
	 * can be done in a LogiAppsFragment and the LogiAppsFragmentActivity will know
	 * who to call back if there are ever any results.
	 * 
	 * @param context the context
	 */
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a LogiAppsFragmentActivity host can route request results back here.
		if (context instanceof LogiAppsFragmentActivity)
			((LogiAppsFragmentActivity) context).addRequestObserver(this);
	}
	/**
	 * Removes self from activity's list of 
	 * request handlers when detached.
	 */
    @Override
    public void onDetach() {
    	// Unregisters before super.onDetach, while the host activity is still reachable through
    	// getActivity.
    	if (getActivity() instanceof LogiAppsFragmentActivity)
    		((LogiAppsFragmentActivity) getActivity()).removeRequestObserver(this);		
    	super.onDetach();
    }

    /**
     * Pass-through; requests this activity to make a Remote Request
     * 
     * @param request the remote request
     */
    public void makeRemoteRequest(RemoteRequest request) {
    	// With any other host the request is silently dropped.
    	if (getActivity() instanceof LogiAppsFragmentActivity)
    		((LogiAppsFragmentActivity) getActivity()).makeRemoteRequest(request);
	}

    /**
     * Pass-through; loads a localized string through the activity.
     *
     * @param id The id of the string to load
     */
    public String getStringLocal(int id) {
        // Returns null when the host is not a LogiAppsFragmentActivity.
        if (getActivity() instanceof LogiAppsFragmentActivity)
            return ((LogiAppsFragmentActivity) getActivity()).getStringLocal(id);
        return null;
    }
    
	/*
	 * @see com.welnevik.logiapps.request.RemoteRequest.RequestObserver#onRequestComplete(com.welnevik.logiapps.request.RemoteRequest)
	 */
	@Override
	public void onRequestComplete(RemoteRequest request) {
		// no-op
		// implement this in subclasses
		
	}

	/*
	 * @see com.welnevik.logiapps.request.RemoteRequest.RequestObserver#onRequestException(com.welnevik.logiapps.request.RemoteRequest, java.lang.Exception)
	 */
	@Override
	public void onRequestException(RemoteRequest request, Exception e) {
		// no-op
		// implement this in subclasses
		
	}
}
