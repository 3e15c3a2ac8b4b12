/*
 * Hosts SettingsFragment in the settingsContainer view. It returns false from queryPIN and hides
 * the settings item in the options menu.
 */
package com.welnevik.logiapps;

import android.os.Bundle;
import android.view.Menu;

import com.welnevik.logiapps.fragments.SettingsFragment;

public class SettingsActivity extends LogiAppsFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preferences);

        SettingsFragment settingsFragment= new SettingsFragment();

        getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.settingsContainer, settingsFragment)
                            .commit();
    }

    @Override
    public boolean queryPIN() {
        // Returns false for this screen regardless of state.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after the base class has prepared the menu, so the settings item it set up is
        // hidden again here.
        menu.findItem(R.id.menu_settings).setVisible(false);
        return true;
    }
}
