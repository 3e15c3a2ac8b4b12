/*
 * Shows a freight bill from a view model shared with the activity as a form, lets sender, driver
 * and receiver sign it, and sends the result to a server. Each time the bill in the view model
 * changes, updateUI rebuilds the form rows and the three signature rows. Signing launches a
 * capture activity; the result contract turns the stored picture into a signature, and the
 * callback appends it to the bill and saves. A save goes through makeRemoteRequest, and
 * onRequestComplete publishes the returned bill and closes the screen. Back presses are
 * intercepted to ask about unsaved changes, and close turns that interception off before passing
 * the back press on.
 */
package com.welnevik.logiapps.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.CaptureSignatureActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.FreightBill
import com.welnevik.logiapps.application.FreightBillSignature
import com.welnevik.logiapps.application.FreightBillState
import com.welnevik.logiapps.application.SignerType
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.FreightBillEditingBinding
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateFreightBillRequest
import com.welnevik.logiapps.utilities.Field
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.createView
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class FreightBillEditingFragment : LogiAppsFragment() {

    lateinit var binding: FreightBillEditingBinding
    /**
     * Scoped to the host activity, so other fragments of that activity see the same bill, change
     * flag and updated bill.
     */
    private val viewModel: FreightBillViewModel by activityViewModels()
    /**
     * The input is the signer role and the output a signature or null; parseResult reads the role
     * back from an "arguments" bundle in the result, so a result without that bundle gives null.
     */
    private val captureSignatureContract = object : ActivityResultContract<SignerType, FreightBillSignature?>() {
        override fun createIntent(context: Context, input: SignerType) : Intent {
            val intent = Intent(context, CaptureSignatureActivity::class.java)
            intent.putExtra(SIGNER_TYPE, input)
            intent.putExtra("require_name", true)
            return intent
        }
        override fun parseResult(resultCode: Int, intent: Intent?): FreightBillSignature? {
            // A cancelled capture also ends here, so it shows the error toast as well.
            if (resultCode != Activity.RESULT_OK)
            {
                Toast.makeText(context, R.string.Error, Toast.LENGTH_LONG).show()
                return null
            }
            // A missing intent or id becomes -1, which the next check rejects.
            val imageId = intent?.getLongExtra("id", -1) ?: -1
            if (imageId < 0)
                return null
            val signerName = intent?.getStringExtra("name") ?: ""
            val arguments = intent?.getBundleExtra("arguments")
            val signerType = arguments?.getSerializable(SIGNER_TYPE) as? SignerType ?: return null
            // Only the date part of the current time is kept in the signature.
            val date = TimeManager.currentDateTime().toLocalDate()
            val pictureRepository : PictureRepository = PictureRepository(requireContext())
            // The captured picture is encoded into the signature and then removed from the repository
            return runBlocking {
                // Only the first emission of the query flow is used; an empty flow gives no
                // signature.
                val picture = pictureRepository.query(imageId).firstOrNull() ?: return@runBlocking null
                Log.d(TAG, "signature id $imageId name $signerName signer type $signerType")
                // A picture that cannot be encoded gives no signature and is kept.
                val answer = try {
                    FreightBillSignature(signerName, date, signerType, picture.encode())
                } catch (e: Exception) {
                    return@runBlocking null
                }
                pictureRepository.delete(picture)
                answer
            }
        }
    }
    /**
     * A null result from the contract is ignored. Otherwise the signature is appended to the bill
     * in place and saved at once; the required fields were already checked before the launch.
     */
    val signatureCallback = ActivityResultCallback<FreightBillSignature?> {
            signature -> signature ?: return@ActivityResultCallback
        viewModel.freightBill.value?.let { freightBill ->
            freightBill.signatures.add(signature)
            save(freightBill)
        }
    }
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val signatureLauncher = registerForActivityResult(captureSignatureContract, signatureCallback)
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.d(TAG, "on back pressed")
            val freightBill = viewModel.freightBill.value
            // A change flag that was never set is null, which counts as changed, so the prompt
            // shows.
            if (freightBill != null && viewModel.changed.value != false)
                showSaveChangesDialog(freightBill)
            else
                close()
        }
    }
    /**
     * For one role, shows either the sign button or the signed date and name, never both.
     */
    private fun updateSignatureView(signatures: Map<SignerType, FreightBillSignature>,
                                    signerType: SignerType,
                                    button : TextView,
                                    nameTextView : TextView) {
        // Formats as two-digit day, two-digit month and four-digit year, separated by dots.
        val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val signature = signatures[signerType]
        if (signature != null) {
            button.visibility = View.GONE
            nameTextView.visibility = View.VISIBLE
            nameTextView.text = getString(
                R.string.Date_name_placeholder,
                dateFormatter.format(signature.date),
                signature.name
            )
        }
        else
        {
            button.visibility = View.VISIBLE
            nameTextView.visibility = View.GONE
            // When a driver is active (id above zero), the driver row offers Accept, which opens
            // the acceptance dialog instead of capturing a signature.
            if (signerType == SignerType.DRIVER && Driver.getActiveDriverId(requireContext()) > 0)
            {
                button.text = getString(R.string.Accept)
                button.setOnClickListener {
                    // Checked against the state this role's signature moves the bill to, so every
                    // field required up to that state must be filled first.
                    if (checkRequiredFields(signerType.newState)) {
                        DriverAcceptanceFragment()
                            .show(
                                childFragmentManager,
                                "driver_acceptance_dialog"
                            )
                    }
                }
            }
            else {
                button.text = getString(R.string.Sign)
                button.setOnClickListener {
                    if (checkRequiredFields(signerType.newState))
                        signatureLauncher.launch(signerType)
                }
            }
        }
    }
    private fun checkRequiredFields(state : FreightBillState) : Boolean {
        // Without a bill there is nothing to check, so the check passes.
        val freightBill = viewModel.freightBill.value ?: return true
        var allAreNotEmpty = true
        val message = StringBuilder()
        for (field in freightBill.fields) {
            // A field blocks when it is empty and its required state is at or before the target in
            // enum order. A null required state maps to Int.MAX_VALUE and never blocks. With
            // required ordinal 1, target 2 blocks but target 0 does not.
            if (field.isEmpty() && (field.requiredState?.ordinal ?: Int.MAX_VALUE) <= state.ordinal) {
                // Unlabelled fields still block but are not listed in the message.
                if (field.label.isNotEmpty()) {
                    message.append(field.label)
                    message.append("\n")
                }
                allAreNotEmpty = false
            }
        }
        if (!allAreNotEmpty) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.Information_missing)
                .setMessage(message.toString())
                .setPositiveButton(R.string.ok, null)
                .show()
        }
        return allAreNotEmpty
    }
    fun updateUI() {
        val freightBill = viewModel.freightBill.value ?: return
        binding.title.text = freightBill.name
        // Cleared first so repeated observer calls do not stack duplicate rows.
        binding.formContents.removeAllViews()
        for (field in freightBill.fields) {
            Log.d(TAG, "${field.freightBillFieldId} ${field.editable} required ${field.requiredState}")
            val view = field.createView(requireActivity(), binding.formContents, field.editable, false,
                { _: Field -> viewModel.changed.value = true }, false)
            if (view != null)
                binding.formContents.addView(view)
        }
        // associateBy keeps the last signature of each role if a role appears twice.
        val signatures = freightBill.signatures.associateBy { it.signer }
        updateSignatureView(signatures, SignerType.SENDER, binding.buttonSenderSignature, binding.senderName)
        updateSignatureView(signatures, SignerType.DRIVER, binding.buttonDriverSignature, binding.driverName)
        updateSignatureView(signatures, SignerType.RECEIVER, binding.buttonRecipientSignature, binding.recipientName)
        // The save button checks against the bill's current state, not a future one.
        binding.buttonSave.setOnClickListener {if (checkRequiredFields(freightBill.state)) save(freightBill)}

        // Tied to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }
    fun close() {
        // Disabled first so the back press reaches the next handler instead of reopening the
        // prompt.
        backPressedCallback.isEnabled = false
        requireActivity().onBackPressed()
    }

    fun showSaveChangesDialog(freightBill: FreightBill) {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.save_changes_prompt)
            .setPositiveButton(R.string.save) { _, _ -> if (checkRequiredFields(freightBill.state)) save(freightBill) }
            .setNegativeButton(R.string.dont_save) { _, _ -> close() }
            .setNeutralButton(R.string.cancel, null)
            .show()
    }

    fun save(freightBill: FreightBill) {
        val request = UpdateFreightBillRequest(requireContext(), freightBill)
        // The outcome arrives later in onRequestComplete; the screen stays open until then.
        makeRemoteRequest(request)
    }

    override fun onRequestComplete(request: RemoteRequest) {
        // Results of any other request type are ignored.
        when (request) {
            is UpdateFreightBillRequest -> {
                // A failed save leaves the screen open with its edits.
                if (!request.isSuccess) {
                    Toast.makeText(requireContext(), request.errorMessage, Toast.LENGTH_LONG).show()
                    return
                }
                val updatedFreightBill = request.updatedFreightBill
                // The view model is only updated when an updated bill came back.
                if (updatedFreightBill != null)
                    viewModel.updatedFreightBill.value = updatedFreightBill
                // Closes after every successful save, even when no bill came back.
                close()
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here because the fragment manager adds the returned root itself.
        binding = FreightBillEditingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.freightBill.observe(viewLifecycleOwner) { updateUI() }
        // The save button is enabled only while the change flag is true.
        viewModel.changed.observe(viewLifecycleOwner) { binding.buttonSave.isEnabled = it }
    }
    companion object {
        val TAG = "freightBill"
        /**
         * Key for the signer role, both in the launch intent and in the bundle that parseResult
         * reads back.
         */
        val SIGNER_TYPE = "signerType"
    }
}
