package com.welnevik.logiapps.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The Class TTSFragment voices a piece of text to your speaker.
 * <p>
 * The TextToSpeech engine is only used when the speech synthesis preference is on.
 */
public class TTSFragment extends Fragment implements TextToSpeech.OnInitListener {
    private static String TAG = "tts";

    private TextToSpeech tts = null;
    private boolean initComplete = false;
    private List<String> queue = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the TextToSpeech engine and queued text survive configuration changes.
        setRetainInstance(true);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Speech synthesis is on unless the preference is explicitly false.
        if (preferences.getBoolean("preference_key_speech_synthesis", true)) {
            // An existing engine is reused when the fragment attaches again.
            if (tts == null)
                tts = new TextToSpeech(context, this);
        } else {
            tts = null;
            // With speech off nothing will initialize, so marking init complete sends every later
            // speak straight to onDone.
            initComplete = true;
        }
    }

    @Override
    public void onDetach() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
            initComplete = false;
        }

        super.onDetach();
    }

    @Override
    public void onInit(int status) {
        // Same lock as speak, so no text can be queued between draining the queue and clearing it.
        synchronized (queue) {
            initComplete = true;
            if (status == TextToSpeech.SUCCESS) {
                if (getActivity() instanceof UtteranceListener)
                    tts.setOnUtteranceProgressListener(((UtteranceListener) getActivity()).
                            getUtteranceProgressListener());
                // Queued texts are spoken in arrival order; each QUEUE_FLUSH call cuts off the one
                // before.
                for (String s : queue)
                    doSpeak(s);
                queue.clear();
            } else { // The Text to Speech engine has failed to initialize
                // With no engine, later speak calls are reported done without any audio.
                tts = null;
            }
        }
    }

    /**
     * Speaks a command aloud.
     * <p>
     * If the engine is not initialized yet, add the text to the queue instead of speaking it.
     * If tts is enabled, actually speak the text.
     * Otherwise tts is off, and the text is reported as spoken right away.
     *
     * @param text The text to speak
     */
    public void speak(String text) {

        synchronized (queue) {
            if (!initComplete) {
                queue.add(text);
            } else {

                // Success, we're talking...
                if (tts != null) {
                    doSpeak(text);
                } else {
                    // TTS is off, so report the utterance as done right away.
                    if (getActivity() instanceof UtteranceListener)
                        ((UtteranceListener) getActivity()).getUtteranceProgressListener().onDone(text);
                }
            }
        }
    }

	private void doSpeak(String text) {
	    // The text itself is used as the utterance id.
	    HashMap<String, String> params = new HashMap<String, String>();
	    // The utterance id equals the text, so progress callbacks receive the spoken text as their
	    // id.
	    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
	    tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
	}

    public interface UtteranceListener {
        public UtteranceProgressListener getUtteranceProgressListener();
    }
}
