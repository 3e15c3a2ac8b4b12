/*
 * Hosts a shipping document screen: it loads or creates a document in a shared
 * ShippingDocumentViewModel, shows it in tabs, and offers the next workflow step as a single
 * button. Control runs through the view model's action value. Button clicks set it, and its
 * observer shows the spinner and starts signature capture for SIGN. The result callbacks then
 * store the signature or site on the document and reset the action to NONE. Each change to the
 * document recomputes the tab count and the visible button, and closes the screen when the
 * document goes away outside creation. A refused update and a completed invalidation both end in
 * finish.
 */
package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.Signature
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.application.Waste
import com.welnevik.logiapps.application.getNextAction
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.WasteDocumentActivityBinding
import com.welnevik.logiapps.fragments.ShippingDocumentFragment
import com.welnevik.logiapps.fragments.ShippingDocumentViewFragment
import com.welnevik.logiapps.request.FetchShippingDocumentDataRequest
import com.welnevik.logiapps.request.InvalidateShippingDocumentRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateShippingDocumentRequest
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

/**
 * Open base activity. The view model comes from viewModels(), so it outlives configuration
 * changes, and the fragments reach the same instance through activityViewModels().
 */
open class ShippingDocumentActivityBase: ShippingDocumentFragmentActivity(), View.OnClickListener {
    private lateinit var binding: WasteDocumentActivityBinding
    lateinit var viewPager: ViewPager2
    lateinit var adapter: ShippingDocumentActivityBase.CollectionAdapter
    private var singleAction = false
    val viewModel: ShippingDocumentViewModel by viewModels()

    /**
     * Pages the document into an information form and, once the document has html, a rendered
     * view. The page count is read live from the view model, so callers must call
     * notifyDataSetChanged when the document changes.
     */
    inner class CollectionAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        private var documentView: ShippingDocumentViewFragment? = null

        // A missing document and a document without html both give one page. For example, a
        // freshly created document has no html, so only the Information tab shows.
        override fun getItemCount(): Int {
            val document = viewModel.document.value
            if (document?.html == null) {
                return 1
            }
            return 2
        }

        // Any position other than 1 falls back to the editable form fragment.
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ShippingDocumentFragment()
                1 -> ShippingDocumentViewFragment()
                else -> ShippingDocumentFragment()
            }
        }
        // Position 0 is titled Information and every other position Document, matching
        // createFragment.
        fun getTitle(position: Int) : String {
            return if (position == 0) this@ShippingDocumentActivityBase.getString(R.string.Information) else this@ShippingDocumentActivityBase.getString(R.string.Document)
        }

    }

    /**
     * Reports whether the signed document will be emailed. It cannot be cancelled, so its OK
     * button is the only way out, and that button sets the action to NONE.
     */
    class EmailDialogFragment() : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val viewModel: ShippingDocumentViewModel by activityViewModels()

            isCancelable = false

            // The title and message come from the arguments bundle built by the signature result
            // callback. requireArguments throws if the dialog is shown without them.
            val title = requireArguments().getString("title")
            val message = requireArguments().getString("message")

            val builder = AlertDialog.Builder(requireActivity())
            builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.action.value = ShippingDocumentViewModel.Action.NONE
                }
            return builder.create()
        }
    }

    /**
     * Starts CaptureSignatureActivity and asks it to collect the signer's name. The result pairs a
     * stored picture id with that name.
     */
    private val captureSignatureContract = object : ActivityResultContract<Void?, Pair<Long, String>>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            val intent = Intent(context, CaptureSignatureActivity::class.java)
            intent.putExtra("require_name", true)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Long, String> {
            // A cancelled capture maps to id 0, which the launcher treats as a quiet cancel.
            if (resultCode == Activity.RESULT_CANCELED) {
                return Pair(0L, "")
            }

            val name = intent?.getStringExtra("name") ?: ""
            // A successful result whose intent lacks the id becomes -1, which the launcher reports
            // as a save failure.
            return Pair(intent?.getLongExtra("id", -1L) ?: -1L, name)
        }
    }

    /**
     * Handles the signature result by id. Below zero shows an error toast, zero cancels silently,
     * and both reset the action to NONE. A positive id goes on to sign and save the document.
     */
    private val captureSignatureLauncher = registerForActivityResult(captureSignatureContract) { (id, name) ->
        if (id < 0) {
            Toast.makeText(
                this,
                R.string.picture_cannot_be_saved, Toast.LENGTH_LONG
            ).show()
            viewModel.action.value = ShippingDocumentViewModel.Action.NONE
            return@registerForActivityResult
        }
        if (id == 0.toLong()) {
            viewModel.action.value = ShippingDocumentViewModel.Action.NONE
            return@registerForActivityResult
        }

        // When no document is loaded, nothing further happens here.
        viewModel.document.value?.let { document ->
            val repo = PictureRepository(applicationContext)
            // Waits for the first stored picture with this id so the signature is set before the
            // document is saved below. If encoding throws, the document is not saved and the
            // action goes back to NONE.
            val encoded = runBlocking {
                // If the repository has no picture for this id, the signature is left unchanged
                // and the block still returns true, so the document is saved regardless.
                repo.query(id).firstOrNull()?.let { p ->
                    try {
                        document.recipientSignature =
                            Signature(name, p.fileName, p.encode())
                    } catch (e: Exception) {
                        return@runBlocking false
                    }
                }
                true
            }
            if (!encoded) {
                Toast.makeText(this, R.string.picture_cannot_be_saved, Toast.LENGTH_LONG).show()
                viewModel.action.value = ShippingDocumentViewModel.Action.NONE
                return@registerForActivityResult
            }

            // The receipt time is set only after a successful encode, so a failed signature leaves
            // the receipt timestamp unchanged.
            document.receiptTimestamp = TimeManager.currentInstant()
            viewModel.updateDocument(this, document)

            val data = Bundle()

            // A null recipient counts as having no email and takes this branch.
            if (Util.isEmpty(document.recipient?.email)) {
                data.putString("title", getString(R.string.Document_not_emailed))
                data.putString(
                    "message",
                    getString(R.string.Recipient_email_not_defined)
                )
            } else {
                data.putString("title", getString(R.string.Document_emailed))
                data.putString("message",
                    getString(R.string.Document_will_be_emailed_to) + "\n" + "\n" + document.recipient?.email)
            }
            val email = EmailDialogFragment()
            email.arguments = data
            email.show(supportFragmentManager, "email_fragment")
        }
    }

    /**
     * Opens EditSiteActivity for a site type, adding site_id only when editing an existing site.
     * The result is null on cancel or when no type comes back.
     */
    private val editSiteContract = object :
        ActivityResultContract<Pair<Site.Type, Int?>, Pair<Site.Type, Int>?>() {
        override fun createIntent(
            context: Context,
            input: Pair<Site.Type, Int?>
        ): Intent {
            val intent = Intent(this@ShippingDocumentActivityBase, EditSiteActivity::class.java)
            intent.putExtra("type", input.first)
            val id = input.second
            if (id != null) {
                intent.putExtra("site_id", id)
            }

            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Site.Type, Int>? {
            if (resultCode == Activity.RESULT_CANCELED) {
                return null
            }

            val type = intent?.getSerializableExtra("type") as? Site.Type ?: return null
            // A missing site_id comes back as 0, and that value is then queried like any other id.
            val id = intent?.getIntExtra("site_id", 0) ?: 0
            return Pair<Site.Type, Int>(type, id)
        }

    }

    /**
     * Optional launchers keyed by action. When one exists for a clicked action, onClick launches
     * it with the fine location permission instead of setting the action directly.
     */
    val launchers: MutableMap<ShippingDocumentViewModel.Action, ActivityResultLauncher<String>> =
        HashMap()

    /**
     * Back first resets the action to NONE, which also hides the spinner, and then closes any open
     * input fragment before leaving the activity.
     */
    override fun onBackPressed() {
        Log.d(TAG, "activity onBackPressed, backstack size ${supportFragmentManager.backStackEntryCount}")

        viewModel.uuid.value = viewModel.uuid.value
        viewModel.action.value = ShippingDocumentViewModel.Action.NONE
        // If we opened any fragment in order to obtain input from the user, we simply
        // close it.
        val fragment = supportFragmentManager.findFragmentByTag("input_fragment")
        Log.d(TAG, "found fragment $fragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Holds the site query currently being observed, so that an earlier query's observer cannot
     * keep writing an older site into the document.
     */
    private var siteData: LiveData<*>? = null

    /**
     * Applies a site picked in EditSiteActivity. It closes the input fragment, then observes that
     * site and writes it into the holder, pickup or recipient slot matching the returned type,
     * saving the document on each emission.
     */
    val editSiteLauncher = registerForActivityResult(editSiteContract) { result ->
        result ?: return@registerForActivityResult
        val document = viewModel.document.value ?: return@registerForActivityResult

        val fragment = supportFragmentManager.findFragmentByTag("input_fragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }

        siteData?.removeObservers(this)
        val data = viewModel.repository.querySite(result.second).asLiveData()
        siteData = data
        data.observe(this) { autocompleteSite ->
            when (result.first) {
                Site.Type.HOLDER -> document.holder = autocompleteSite
                Site.Type.PICKUP -> document.pickup = autocompleteSite
                Site.Type.RECIPIENT -> document.recipient = autocompleteSite
            }
            viewModel.updateDocument(this, document)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WasteDocumentActivityBinding.inflate(layoutInflater)
        setContentView(binding)

        singleAction = intent.getBooleanExtra("single_action", false)

        // The uuid is null only on a fresh view model, so loading or creating the document and
        // fetching remote data happen once, not after every rotation.
        if (viewModel.uuid.value == null) {
            val uuid = intent.getStringExtra("uuid")
            if (uuid != null) {
                viewModel.uuid.value = uuid

                // The caller may ask for an action to start at once; without one the document
                // simply opens with NONE.
                val action = intent.getSerializableExtra("action") as? ShippingDocumentViewModel.Action
                viewModel.action.value = action ?: ShippingDocumentViewModel.Action.NONE
            } else {
                // The user has started a new Waste document. We create a new
                // document with a random uuid and put it into the ViewModel so
                // that its state information is available to all listening Fragments
                val now = TimeManager.currentInstant()
                val document =
                    ShippingDocument(UUID.randomUUID().toString(),
                        null,null,null,null,null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, now
                    )

                val wastes = LinkedList<Waste>()
                // A new document starts with exactly one empty waste entry, so the form always has
                // a row to fill in.
                wastes.add(Waste(0, document.uuid, null, 0))
                document.wastes = wastes

                // Writing the new uuid back into the intent means a rebuilt activity with an empty
                // view model takes the uuid branch and reopens this document instead of creating
                // another.
                intent.putExtra("uuid", document.uuid)
                viewModel.uuid.value = document.uuid
                viewModel.action.value = ShippingDocumentViewModel.Action.CREATE
                viewModel.updateDocument(this, document)
            }

            val fetchData = FetchShippingDocumentDataRequest(this)
            // Non-blocking, so the screen shows local data while the remote fetch runs.
            fetchData.setBlocking(false)
            makeRemoteRequest(fetchData)
        }

        // Fills the view model's lookup lists, each keyed by its DataType, from repository flows
        // so fragments can observe them for pickers and autocomplete.
        lifecycleScope.launchWhenCreated {
            viewModel.data[ShippingDocumentViewModel.DataType.WASTE_TYPE] =
                viewModel.repository.queryWasteTypes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.SLUDGE_HOLDING_TANK_TYPE] =
                viewModel.repository.querySludgeHoldingTankTypes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.WASTE_OIL_TYPE] =
                viewModel.repository.queryWasteOilTypes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.WASTE_CLASS] =
                viewModel.repository.queryWasteClasses().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.RCODE] =
                viewModel.repository.queryRcodes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.DCODE] =
                viewModel.repository.queryDcodes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.CODE_OF_ORIGIN] =
                viewModel.repository.queryCodesOfOrigin().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.HOLDER_SITE] =
                viewModel.repository.querySites(Site.Type.HOLDER).asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.PICKUP_SITE] =
                viewModel.repository.querySites(Site.Type.PICKUP).asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.RECIPIENT_SITE] =
                viewModel.repository.querySites(Site.Type.RECIPIENT).asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.POPCODE] =
                viewModel.repository.queryPopcodes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.HPCODE] =
                viewModel.repository.queryHpcodes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.PACKAGING_TYPE] =
                viewModel.repository.queryPackagingTypes().asLiveData()
            viewModel.data[ShippingDocumentViewModel.DataType.PHYSICAL_STATE] =
                viewModel.repository.queryPhysicalStates().asLiveData()
        }

        // A null document outside CREATE means it was removed or never found, so the screen
        // closes. During CREATE a null is tolerated until the saved document arrives.
        viewModel.document.observe(this) { document ->
            if (document == null && viewModel.action.value != ShippingDocumentViewModel.Action.CREATE) {
                finish()
            } else {
                // Refreshes the pager because the page count depends on whether the document now
                // has html.
                adapter.notifyDataSetChanged()

                updateUI()
            }
        }

        // The spinner stays visible for any action other than NONE.
        viewModel.documentAction.observe(this) { (_, action) ->
            if (action == ShippingDocumentViewModel.Action.NONE) {
                binding.spinner.visibility = View.GONE

                // In single-action mode the activity closes once the action is done
                if (singleAction) {
                    finish()
                }
            } else {
                binding.spinner.visibility = View.VISIBLE
            }

            // The currentAction check stops repeated SIGN emissions from opening the signature
            // screen more than once. Recording SIGN before launching also covers emissions that
            // arrive while capture is open.
            if (action == ShippingDocumentViewModel.Action.SIGN && viewModel.currentAction.first != ShippingDocumentViewModel.Action.SIGN) {
                viewModel.currentAction =
                    Pair(ShippingDocumentViewModel.Action.SIGN, HashSet())
                captureSignatureLauncher.launch(null)
            }
        }

        // The adapter is assigned here, after the observers above are registered. LiveData
        // delivers to them only once the activity is started, so they find it already set.
        adapter = CollectionAdapter(this)
        binding.viewPager.adapter = adapter
        val tabLayout = binding.tabs
        TabLayoutMediator(tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getTitle(position)
        }.attach()

        updateUI()
    }


    override fun onClick(v: View) {
        if (v.id == binding.buttonClose.id) {
            // The "close" button finishes the activity
            finish()
        } else {
            // The tag holds the action that updateUI stored on the visible button.
            val action = v.tag as ShippingDocumentViewModel.Action
            val launcher = launchers[action]
            if (launcher != null) {
                launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                viewModel.action.value = action
            }
        }
    }

    /**
     * Only a DeniedException from an update shows a dialog here, and confirming it closes the
     * screen. Other request errors are not handled in this method.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        if (request is UpdateShippingDocumentRequest) {
            if (ex is RemoteRequest.DeniedException) {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.Error)
                    setMessage(ex.message)

                    setPositiveButton(R.string.ok) { _, _ ->
                        finish()
                    }
                }.show()
            }
        }
    }

    /**
     * After invalidation, any document the server returned is saved, and the screen closes whether
     * or not one came back.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is InvalidateShippingDocumentRequest) {
            request.updatedDocument?.let { document ->
                viewModel.updateDocument(this, document)
            }
            finish()
        }
    }

    /**
     * Hides all four buttons and then shows only what the document's next action calls for. For
     * example, SIGN shows both Sign and Close, while any action other than LOAD, UNLOAD or SIGN
     * shows Close alone.
     */
    private fun updateUI() {
        val document = viewModel.document.value ?: return

        // The listeners are set again on every call, which is harmless because each set replaces
        // the previous listener.
        binding.buttonLoading.setOnClickListener(this)
        binding.buttonUnloading.setOnClickListener(this)
        binding.buttonSign.setOnClickListener(this)
        binding.buttonClose.setOnClickListener(this)

        binding.buttonLoading.visibility = View.GONE
        binding.buttonUnloading.visibility = View.GONE
        binding.buttonSign.visibility = View.GONE
        binding.buttonClose.visibility = View.GONE

        var button: Button? = null
        when (val nextAction = document.getNextAction()) {
            ShippingDocumentViewModel.Action.LOAD -> {
                button = binding.buttonLoading
            }
            ShippingDocumentViewModel.Action.UNLOAD -> {
                button = binding.buttonUnloading
            }
            ShippingDocumentViewModel.Action.SIGN -> {
                button = binding.buttonSign
                binding.buttonClose.visibility = View.VISIBLE
            }
            else -> {
                binding.buttonClose.visibility = View.VISIBLE
            }
        }.also {
        }
        if (button != null) {
            button.visibility = View.VISIBLE
            // The tag is what onClick reads back as the action to perform.
            button.tag = document.getNextAction()
        }

    }

    companion object {
        /**
         * Tag used for the debug log lines in onBackPressed.
         */
        private const val TAG = "waste"

        private const val REQUEST_SELECT_WASTE_TYPE = 4
        private const val REQUEST_SELECT_SITE = 6
        private const val REQUEST_SIGNATURE = 8

        private const val WASTE_LOCATION_UPDATE =
            "com.welnevik.WASTE_LOCATION_UPDATE"
    }
}
