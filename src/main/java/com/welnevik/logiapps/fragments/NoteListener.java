/*
 * Callback for a note the user entered or cancelled, with an optional bundle passed back.
 * DefaultImpls gives onNoteCancelled an empty default body.
 */
package com.welnevik.logiapps.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NoteListener {

    void onNote(@NonNull String note, @Nullable Bundle arguments);

    void onNoteCancelled(@Nullable Bundle arguments);

    final class DefaultImpls {
        public static void onNoteCancelled(@NonNull NoteListener listener, @Nullable Bundle arguments) {
        }
    }
}
