package com.welnevik.logiapps

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.databinding.AddSubshiftBinding
import com.welnevik.logiapps.databinding.PackageStubBinding
import com.welnevik.logiapps.fragments.CreatePackageFragment
import com.welnevik.logiapps.fragments.RoutePointSelectFragment
import com.welnevik.logiapps.request.AddSubshiftRequest
import com.welnevik.logiapps.request.FetchPackageTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util
import java.util.Calendar

/**
 * Adds a sub-task to a shift: a pickup and a delivery point from the shift's route ("routePoints"
 * extra) and the packages carried between them. The pickers come up one after another until each
 * part has a value; their cancel buttons leave the screen.
 */
class AddSubShiftActivity : LogiAppsFragmentActivity() {

    private lateinit var binding: AddSubshiftBinding
    private val viewModel: AddSubshiftViewModel by viewModels()
    private var shiftId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddSubshiftBinding.inflate(layoutInflater)
        setContentView(binding)

        shiftId = intent.getIntExtra(EXTRA_SHIFT_ID, 0)

        binding.activityTitle.text = getStringLocal(R.string.Add_subtask)
        binding.pickupTitle.text = getStringLocal(R.string.Pickup_point)
        binding.deliveryTitle.text = getStringLocal(R.string.Delivery_point)

        // The view model outlives recreation, so the route is read from the intent only once.
        val freshViewModel = viewModel.route.value == null
        if (freshViewModel) {
            viewModel.route.value = RoutePoint.deserializeRoute(intent.getStringExtra(EXTRA_ROUTE_POINTS))
        }
        // A request still running when the screen was recreated is answered to this activity.
        if (viewModel.packageTypes.value == null && (savedInstanceState == null || freshViewModel)) {
            makeRemoteRequest(FetchPackageTypesRequest(this))
        }

        viewModel.pickup.observe(this) { point ->
            binding.pickup.text = point?.address ?: ""
            nextStep()
        }
        viewModel.delivery.observe(this) { point ->
            binding.delivery.text = point?.address ?: ""
            nextStep()
        }
        viewModel.packages.observe(this) { packages ->
            showPackages(packages)
            nextStep()
        }
        viewModel.packageTypes.observe(this) {
            nextStep()
        }

        binding.editPickup.setOnClickListener { selectPoint(StopType.PICKUP) }
        binding.editDelivery.setOnClickListener { selectPoint(StopType.DELIVERY) }
        binding.addPackageButton.setOnClickListener { createPackage() }
        binding.buttonSave.setOnClickListener { save() }
    }

    /**
     * Opens the picker for the first part still missing: pickup, delivery, then a first package
     * once the package types are known.
     */
    private fun nextStep() {
        when {
            viewModel.pickup.value == null -> selectPoint(StopType.PICKUP)
            viewModel.delivery.value == null -> selectPoint(StopType.DELIVERY)
            viewModel.packages.value.isNullOrEmpty() && viewModel.packageTypes.value != null ->
                createPackage()
        }
    }

    /**
     * Each picker has its own tag and is shown at once, so a picker already showing, or restored
     * after recreation, is not opened a second time.
     */
    private fun selectPoint(stopType: StopType) {
        val tag = RoutePointSelectFragment.TAG + stopType.name
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val fragment = RoutePointSelectFragment()
        fragment.arguments = Bundle().apply { putSerializable("event_type", stopType) }
        fragment.showNow(supportFragmentManager, tag)
    }

    private fun createPackage() {
        // The package type list is copied when the dialog opens, so it waits for the types.
        if (viewModel.packageTypes.value == null) return
        if (supportFragmentManager.findFragmentByTag(CreatePackageFragment.TAG) != null) return
        CreatePackageFragment().showNow(supportFragmentManager, CreatePackageFragment.TAG)
    }

    private fun showPackages(packages: List<Package>) {
        binding.packageContainer.removeAllViews()
        packages.forEach { pkg ->
            val row = PackageStubBinding.inflate(layoutInflater, binding.packageContainer, false)
            row.title.text = pkg.type?.name
            row.quantity.text = Util.formatBigDecimal(pkg.quantity)
            row.unit.text = pkg.type?.unit
            binding.packageContainer.addView(row.root)
        }
    }

    private fun save() {
        val pickup = viewModel.pickup.value
        val delivery = viewModel.delivery.value
        val packages = viewModel.packages.value
        if (pickup == null || delivery == null || packages.isNullOrEmpty()) {
            Toast.makeText(this, R.string.Information_missing, Toast.LENGTH_LONG).show()
            return
        }
        // The sub-task is entered as it happens, so it starts and ends now.
        val now = Calendar.getInstance()
        makeRemoteRequest(AddSubshiftRequest(this, shiftId, pickup.shiftRouteId,
            delivery.shiftRouteId, now, now, packages))
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchPackageTypesRequest) {
            viewModel.packageTypes.value = request.packageTypes ?: listOf()
        } else if (request is AddSubshiftRequest) {
            // The shift screen fetches the shift again when it resumes.
            if (request.isSuccess) {
                finish()
            } else {
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        const val EXTRA_SHIFT_ID = "shift_id"
        const val EXTRA_ROUTE_POINTS = "routePoints"
        private const val TAG = "addSubShift"
    }
}
