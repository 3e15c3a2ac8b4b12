/*
 * Shows a countdown to an absolute end time in the fragment's view and refreshes it once per
 * second. setTime starts at most one CountDownTimer at a time. stopTimer cancels it and clears the
 * field so a later setTime can start a new one. When the timer runs out, the host activity is
 * notified if it implements CounterFinishedListener.
 */
package com.welnevik.logiapps.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.TimeManager;

import java.util.concurrent.TimeUnit;

/**
 * Used to display a timer that counts down to a given time. The remaining time is shown in the fragment's
 * TextView, and the activity is notified when the timer finishes.
 */
public class CountDownFragment extends Fragment {
    private static final String TAG = "countDown";
    /**
     * Non-null only while a countdown runs; setTime uses it as the guard against starting a second
     * timer.
     */
    private CountDownTimer timer = null;


    public interface CounterFinishedListener {
        void counterFinished();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.count_down_timer, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the ticks once the fragment is detached, because onTick calls getResources() and
        // getView(), which need an attached fragment.
        stopTimer();
    }


    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }


    /**
     * The duration is the end time minus the TimeManager clock, so endTime must be on that clock;
     * calls made while a timer already exists are ignored.
     */
    public void setTime(long endTime) {
        if (timer != null)
            return;

        long currentTime = TimeManager.INSTANCE.currentTimeMillis();
        long delta = endTime - currentTime;

        timer = new CountDownTimer(delta, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole minutes and leftover seconds, e.g. 125000
                // ms gives 2 minutes and 125000 − 120000 = 5000 ms, or 5 seconds.
                long minutes = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                long seconds = TimeUnit.MILLISECONDS.toSeconds((millisUntilFinished -
                        TimeUnit.MINUTES.toMillis(minutes)));
                String display = String.format(getResources().getString(R.string.after_blank),
                        minutes, seconds);
                View v = getView();
                TextView t;
                // The view is used directly when the layout root is the TextView; otherwise
                // timerView is looked up inside it.
                if (v instanceof TextView)
                    t = (TextView) v;
                else {
                    t = v.findViewById(R.id.timerView);
                }
                t.setText(display);
            }

            @Override
            public void onFinish() {
                // Draws the zero state (0 minutes, 0 seconds) before the activity is told the
                // countdown finished.
                onTick(0);
                if (getActivity() instanceof CounterFinishedListener)
                    ((CounterFinishedListener) getActivity()).counterFinished();
            }
        };
        timer.start();
    }
}
