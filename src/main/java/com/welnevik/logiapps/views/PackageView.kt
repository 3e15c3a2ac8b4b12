/*
 * Fills the package details and package edit screens from one Package. Each function builds a
 * PackageAdapter over the item and gives it, field by field, a title view, a value view and a
 * group view; weight also gets its unit view. The edit screen passes a Boolean flag from each
 * bindEditing call to the next, so the order of those calls matters.
 */
package com.welnevik.logiapps.views

import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.databinding.PackageEditBinding
import com.welnevik.logiapps.utilities.Util

/**
 * The editable flag is only forwarded to the adapter's constructor.
 */
fun PackageDetailsBinding.update(ctx: LogiAppsFragmentActivity, item: Package, editable: Boolean) {
    val adapter = PackageAdapter(ctx, item, editable)
    adapter.bindView(
        Package.Field.PACKAGE_ID,
        packageIdTitle,
        packageId,
        packageIdGroup,
    )
    adapter.bindView(
        Package.Field.NAME,
        nameTitle,
        name,
        nameGroup,
    )
    adapter.bindView(
        Package.Field.TYPE,
        typeTitle,
        type,
        typeGroup,
    )
    adapter.bindView(
        Package.Field.DESCRIPTION,
        descriptionTitle,
        description,
        descriptionGroup,
    )
    adapter.bindView(
        Package.Field.DIMENSIONS,
        dimensionsTitle,
        dimensions,
        dimensionsGroup,
    )
    adapter.bindView(
        Package.Field.VOLUME,
        volumeTitle,
        volume,
        volumeGroup,
    )
    adapter.bindView(
        Package.Field.LOADING_METERS,
        loadingMetersTitle,
        loadingMeters,
        loadingMetersGroup,
    )
    adapter.bindView(
        Package.Field.WEIGHT,
        weightTitle,
        weight,
        weightGroup,
        weightUnit,
    )
    adapter.bindView(
        Package.Field.QUANTITY,
        quantityTitle,
        quantity,
        quantityGroup,
    )
    // A null unit sets the label to an empty string.
    quantityUnit.text = adapter.quantityUnit ?: ""
    // Pickup and delivery, like project, location and customer below, come as plain strings from
    // the adapter and go through Util.setStringOrHide rather than bindView.
    Util.setStringOrHide(adapter.pickup, pickupTitle, pickup)
    Util.setStringOrHide(adapter.delivery, deliveryTitle, delivery)
    adapter.bindView(
        Package.Field.NUMBER,
        numberTitle,
        number,
        numberGroup,
    )
    adapter.bindView(
        Package.Field.BARCODE,
        barcodeTitle,
        barcode,
        barcodeGroup,
    )
    Util.setStringOrHide(adapter.projectName, projectTitle, project)
    Util.setStringOrHide(adapter.currentLocation, currentLocationTitle, currentLocation)
    Util.setStringOrHide(adapter.customerName, customerHeading, customer)
}

/**
 * The adapter is always built with editing allowed, and each bindEditing result is used to set the
 * flag passed as visibleAfter to the next call.
 */
fun PackageEditBinding.update(ctx: LogiAppsFragmentActivity, item: Package) {
    val adapter = PackageAdapter(ctx, item, allowEditing = true)
    // Starts true, so NAME is bound with visibleAfter true, and the flag then becomes the negation
    // of its result.
    var visibleBefore = true
    visibleBefore = !adapter.bindEditing(
        Package.Field.NAME,
        nameTitle,
        name,
        nameGroup,
        visibleAfter = visibleBefore,
    )
    // The flag becomes true if this call returns true or if it was false before; for example, NAME
    // returning true makes it false, so DESCRIPTION gets false and leaves it true.
    visibleBefore = adapter.bindEditing(
        Package.Field.DESCRIPTION,
        descriptionTitle,
        description,
        descriptionGroup,
        visibleAfter = visibleBefore,
    ) || !visibleBefore
    // LENGTH gets the inverted flag, and the flag stays true only if this call returns false and
    // the flag was false.
    visibleBefore = !adapter.bindEditing(
        Package.Field.LENGTH,
        dimensionsTitle,
        length,
        dimensionsGroup,
        visibleAfter = !visibleBefore,
    ) && !visibleBefore
    // Width and height share dimensionsGroup with length and pass no title; from here to NUMBER,
    // once the flag is false it stays false.
    visibleBefore = !adapter.bindEditing(
        Package.Field.WIDTH,
        null,
        width,
        dimensionsGroup,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    visibleBefore = !adapter.bindEditing(
        Package.Field.HEIGHT,
        null,
        height,
        dimensionsGroup,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    visibleBefore = !adapter.bindEditing(
        Package.Field.VOLUME,
        volumeTitle,
        volume,
        volumeGroup,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    visibleBefore = !adapter.bindEditing(
        Package.Field.LOADING_METERS,
        loadingMetersTitle,
        loadingMeters,
        loadingMetersGroup,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    visibleBefore = !adapter.bindEditing(
        Package.Field.WEIGHT,
        weightTitle,
        weight,
        weightGroup,
        weightUnit,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    visibleBefore = !adapter.bindEditing(
        Package.Field.QUANTITY,
        quantityTitle,
        quantity,
        quantityGroup,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    quantityUnit.text = adapter.quantityUnit ?: ""
    visibleBefore = !adapter.bindEditing(
        Package.Field.NUMBER,
        numberTitle,
        number,
        numberGroup,
        visibleAfter = visibleBefore,
    ) && visibleBefore
    // BARCODE is bound last, so its result is not used.
    adapter.bindEditing(
        Package.Field.BARCODE,
        barcodeTitle,
        barcode,
        barcodeGroup,
        visibleAfter = visibleBefore,
    )
}
