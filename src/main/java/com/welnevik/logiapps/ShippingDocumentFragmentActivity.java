/*
 * Restricts the options menu to a single logout entry when Util.onlyWaste is true; otherwise every
 * menu callback defers to the base activity.
 */
package com.welnevik.logiapps;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.welnevik.logiapps.request.LogoutRequest;
import com.welnevik.logiapps.utilities.Util;

public class ShippingDocumentFragmentActivity extends LogiAppsFragmentActivity {

    /**
     * Show only the logout menu when Util.onlyWaste is set
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (Util.onlyWaste(this)) {
            final MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.logout_menu, menu);
            return true;
        } else
            return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (Util.onlyWaste(this)) {
            // Returns true without calling the base class, so the base menu preparation is
            // skipped.
            return true;
        } else
            return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (Util.onlyWaste(this)) {
            if (item.getItemId() == R.id.menu_log_out) {
                // Starts a logout with the ALL scope and consumes the click.
                initiateLogout(LogoutRequest.LogoutScope.ALL);
                return true;
            } else
                return super.onOptionsItemSelected(item);
        } else
            return super.onOptionsItemSelected(item);
    }
}
