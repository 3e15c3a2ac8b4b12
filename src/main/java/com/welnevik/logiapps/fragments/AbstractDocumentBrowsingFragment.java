/*
 * Base fragment that keeps its host as a FileBrowsingListener when the host implements that
 * interface; otherwise fileBrowsingListener stays null, so subclasses check it before use.
 */
package com.welnevik.logiapps.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welnevik.logiapps.interfaces.FileBrowsingListener;

/**
 * This base fragment class encapsulates the needed plumbing to handle document browsing.
 */
public class AbstractDocumentBrowsingFragment extends Fragment {

    protected FileBrowsingListener fileBrowsingListener = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof FileBrowsingListener) {
            fileBrowsingListener = (FileBrowsingListener) context;
        }
    }
}
