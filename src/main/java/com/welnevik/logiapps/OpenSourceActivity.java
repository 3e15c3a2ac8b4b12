/*
 * When created, shows the text of the bundled asset file apache.txt in a single TextView on the
 * open source screen.
 */
package com.welnevik.logiapps;

import android.os.Bundle;
import android.widget.TextView;

import com.welnevik.logiapps.utilities.Util;

public class OpenSourceActivity extends LogiAppsFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_source);

        final TextView apacheLicence = findViewById(R.id.apacheLicence);
        apacheLicence.setText(Util.readAssetsTextFile(this, "apache.txt"));
    }

}
