/*
 * Runs the login screen. On creation it clears the current session state and loads saved logins
 * from LoginDataSource into the shared logins list. Two LoginAdapter instances read that list to
 * suggest company names and user ids. Each adapter filters its suggestions using the text already
 * typed in the other box. The login button sends a LoginRequest, and its outcome comes back in
 * onRequestComplete, which either returns to the main screen or shows an error toast.
 */
package com.welnevik.logiapps

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Filter
import android.widget.TextView
import android.widget.Toast
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.DropItem
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.database.Login
import com.welnevik.logiapps.database.LoginDataSource
import com.welnevik.logiapps.request.LoginRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util
import java.util.Locale

class LoginActivity : LogiAppsFragmentActivity(), RemoteRequest.RequestObserver {

    enum class Mode {
        COMPANY, USERID
    }

    var prefs_m: SharedPreferences? = null
    /**
     * Counts taps on the toolbar; the fifth tap and every later one reveal the extra server
     * options.
     */
    private var clicks = 0
    var companyBox: AutoCompleteTextView? = null
    var driverBox: AutoCompleteTextView? = null
    var passwordBox: EditText? = null
    /**
     * Shared by both adapters. It is read when each adapter is built and on every filtering pass,
     * and it is reloaded after a suggestion is deleted.
     */
    var logins: List<Login>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)

        findViewById<View>(R.id.mainToolbar).setOnClickListener{
            clicks++
            if (clicks > 4) {
                findViewById<View>(R.id.extraOptions).visibility = View.VISIBLE
            }
        }

        // Each time this screen is created, the user, default truck, active driver and credentials
        // are cleared and a DropItem sync is forced, so no earlier session stays active.
        Property.currentUser.set(this, "")
        DropItem.forceSync(this)
        Truck.clearDefaultTruck(this)
        Driver.clearActiveDriver(this)
        Util.clearCredentials(this)

        val dataSource = LoginDataSource(this)
        dataSource.open()
        // Must be loaded before the adapters are built, because each adapter computes its
        // suggestions from logins when it is constructed.
        logins = dataSource.getLogins()
        dataSource.close()

        companyBox = findViewById(R.id.loginCompanyName)
        driverBox = findViewById(R.id.loginDriverName)
        passwordBox = findViewById(R.id.loginPassword)

        companyBox!!.setAdapter(LoginAdapter(this, R.layout.login_suggestion, Mode.COMPANY))
        driverBox!!.setAdapter(LoginAdapter(this, R.layout.login_suggestion, Mode.USERID))
        companyBox!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ -> driverBox!!.requestFocus() }
        driverBox!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ -> passwordBox!!.requestFocus() }
        // Prefills the hidden option fields with the stored URLs; onLoginButtonClicked saves
        // whatever they hold at login time.
        findViewById<EditText>(R.id.serverUrl).setText(Util.getBaseUrl(this).toString())
        findViewById<EditText>(R.id.locationUrl).setText(Util.getLocationServerUrl(this))
    }

    override fun queryPIN(): Boolean {
        return false
    }

    override fun showMessageIcon(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return if (item.itemId == R.id.menu_settings) {
            val intent = Intent(this, SettingsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return false
    }

    /**
     * Only LoginRequest results are handled. OK leaves for the main screen; blocked IP, wrong user
     * and every other state each show their own toast.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is LoginRequest) {
            when (request.loginState) {
                LoginRequest.LoginState.OK -> {
                    Util.returnToMain(this)
                }
                LoginRequest.LoginState.IP_BLOCKED -> {
                    Toast.makeText(this, R.string.ip_blocked_error_dialog_message, Toast.LENGTH_LONG).show()
                }
                LoginRequest.LoginState.WRONG_USER -> {
                    Toast.makeText(this, R.string.office_user_error_dialog_message, Toast.LENGTH_LONG).show()
                }
                else -> {
                    Toast.makeText(this, R.string.login_error_dialog_message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    //Capture back press so the user can't exit login screen without logging in
    override fun onBackPressed() {}

    /**
     * Blank user id or password returns without any message. The user id is lowercased with the
     * default locale, and the company keeps only what Util.charactersOrNumbersOrUnderscore
     * returns.
     */
    fun onLoginButtonClicked(view: View) {
        val userId = driverBox!!.text.toString().trim { it <= ' ' }
        if (userId.trim { it <= ' ' } == "") return
        val password = passwordBox!!.text.toString().trim { it <= ' ' }
        if (password.trim { it <= ' ' } == "") return
        var companyName = Util.charactersOrNumbersOrUnderscore(companyBox!!.text.toString().trim { it <= ' ' })
        val userIdLC = driverBox!!.text.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())
        val passwordLC = passwordBox!!.text.toString().trim { it <= ' ' }

        // An empty company name is replaced with the fixed value before the request is built.
        if (Util.isEmpty(companyName)) {
            companyName = "testi"
        }

        if (companyName == "" || userIdLC == "" || passwordLC == "") {
            Toast.makeText(this, R.string.login_error_dialog_message, Toast.LENGTH_LONG).show()
        } else {
            val baseUrl = findViewById<EditText>(R.id.serverUrl).text.toString()
            val locationUrl = findViewById<EditText>(R.id.locationUrl).text.toString()
            // Both URL fields are stored under their preference keys before the request is made.
            Util.setUrl(this, "preference_base_url", baseUrl)
            Util.setUrl(this, "preference_location_url", locationUrl)
            makeRemoteRequest(LoginRequest(this, companyName, userIdLC, passwordLC))
        }
    }

    /**
     * Mode decides whether this adapter lists the company or the userid field of each Login, both
     * for suggestions and for deletion.
     */
    inner class LoginAdapter(context: Context, var resource: Int, var mode: Mode) : ArrayAdapter<String>(context, resource)
    {
        /**
         * Holds both outputs of one filtering pass so they travel together in FilterResults.values
         * to publishResults.
         */
        inner class Tuple {
            var distinct: List<String>? = null
            var filteredLogins: ArrayList<Login> = ArrayList()
        }
        /**
         * Declared before distinct so that getDistinct, which sizes its list from filteredLogins,
         * sees a non-null value during construction.
         */
        var filteredLogins: List<Login>? = logins
        var distinct: List<String>? = getDistinct(logins)

        /**
         * Keeps the first occurrence of each value and preserves list order; for example,
         * companies [acme, beta, acme] give [acme, beta].
         */
        private fun getDistinct(list: List<Login>?): List<String> {
            val seenCompanies = HashSet<String>()
            val distinct = ArrayList<String>(filteredLogins!!.size)
            for ((_, company, userid) in list!!) {
                val toAdd = if (mode == Mode.COMPANY) company else userid
                if (!seenCompanies.contains(toAdd)) {
                    seenCompanies.add(toAdd)
                    distinct.add(toAdd)
                }
            }
            return distinct
        }

        /**
         * Count and items come from distinct, which publishResults replaces after every filtering
         * pass.
         */
        override fun getCount(): Int {
            return distinct!!.size
        }

        override fun getItem(position: Int): String {
            return distinct!![position]
        }

        override fun getFilter(): Filter {
            return loginFilter
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val ret: View = convertView ?:
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(resource, parent, false)

            val suggestion: String = distinct!![position]
            ret.findViewById<TextView>(R.id.suggestion).text = suggestion
            val button:View = ret.findViewById<View>(R.id.deleteButton)
            val activity = this@LoginActivity
            // Deletes every stored login among the current filtered ones whose field in this mode
            // equals the clicked suggestion, then reloads logins.
            button.setOnClickListener { _ ->
                val dataSource = LoginDataSource(activity)
                dataSource.open()

                for ((id, company, userid) in filteredLogins!!) {
                    val toDeleteOn = if (mode == Mode.COMPANY) company else userid
                    if (toDeleteOn == suggestion) {
                        dataSource.delete(id)
                    }
                }
                logins = dataSource.getLogins()
                dataSource.close()

                // Setting the box's text to itself makes the box filter again over the reloaded
                // logins, so deleted entries drop out of the dropdown.
                if (mode == Mode.COMPANY) {
                    companyBox!!.setText((companyBox as TextView).text)
                } else {
                    driverBox!!.setText((driverBox as TextView).text)
                }
            }

            return ret
        }

        var loginFilter: Filter = object : Filter() {
            override fun convertResultToString(resultValue: Any): CharSequence {
                return resultValue as String
            }

            /*
             * If exactSrc length > 0 it means there is a value
             * that must be present in the corresponding
             * field of the login.
             */
            fun isMatch(exactSrc: String, exactDst: String, s: String, partialDst: String): Boolean {
                // A non-empty exact value must equal the other field; after that, the
                // case-sensitive substring test decides.
                if (exactSrc.isNotEmpty() && exactSrc != exactDst) return false
                return (partialDst
                    .contains(s))
            }

            // The query argument is not used: both box texts are read on each pass. In COMPANY
            // mode with driver text "anna" and company text "ac", a login (acme, anna) matches,
            // while (acme, bob) fails the exact userid check.
            override fun performFiltering(query: CharSequence): FilterResults {
                val results = Tuple()
                for (login in logins!!) {
                    // Get the current entry in both boxes
                    val oppositeValue = companyBox!!.text.toString()
                    val queriedValue = driverBox!!.text.toString()
                    if (mode === Mode.COMPANY && isMatch(
                            queriedValue,
                            login.userid,
                            oppositeValue,
                            login.company
                        ) ||
                        mode === Mode.USERID && isMatch(
                            oppositeValue,
                            login.company,
                            queriedValue,
                            login.userid
                        )
                    ) {
                        results.filteredLogins.add(login)
                    }
                }
                results.distinct = getDistinct(results.filteredLogins)
                val filterResults = FilterResults()
                filterResults.values = results
                // The count is the number of distinct suggestions, not the number of matching
                // logins.
                filterResults.count = results.distinct!!.size
                return filterResults
            }

            // Swaps in the new lists together and refreshes the dropdown, so getView's delete
            // handler works on the same set that is shown.
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                val filteredResults = results.values as Tuple
                filteredLogins = filteredResults.filteredLogins
                distinct = filteredResults.distinct
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val TAG = "login"
    }
}
