/*
 * Uploads one waste transfer document as form parameters and handles the server's XML verdict.
 * getParameters copies each set field of the document and can add the driver's signature image,
 * read from the local picture database. handleResponse removes the document from the local waste
 * transfer store and then raises DeniedException if the server answered NOK.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.Picture;
import com.welnevik.logiapps.application.WasteTransferDocument;
import com.welnevik.logiapps.database.PictureDataSource;
import com.welnevik.logiapps.database.WasteTransferDataSource;
import com.welnevik.logiapps.utilities.Util;

import java.util.Map;

import org.w3c.dom.Document;

public class UpdateWasteDocumentRequestOld extends RemoteRequest {

	private static final String TAG = "waste";

	private WasteTransferDocument document;

	public UpdateWasteDocumentRequestOld(Context applicationContext, WasteTransferDocument document) {
		super(applicationContext);
		this.document = document;
	}

	public WasteTransferDocument getDocument() {
		return document;
	}
	
	@Override
	protected String getPage() {
		return applicationContext.getString(R.string.page_update_waste_transfer_document);
	}

	@Override
	protected void getParameters(Map<String, String> parameters) {
		
		if (document.uuid != null)
			parameters.put("uuid", String.valueOf(document.uuid));
		// document_blank_id and driver_created are sent every time; the other fields are sent only
		// when they are set.
		parameters.put("document_blank_id", String.valueOf(document.documentBlankId));
		// truck_id takes precedence over truck_reg_nr; the registration number is sent only when
		// no truck id is known.
		if (document.truckId != null)
			parameters.put("truck_id", String.valueOf(document.truckId));
		else {
			if (document.truckRegNr != null)
				parameters.put("truck_reg_nr", String.valueOf(document.truckRegNr));
		}
		if (document.pickupTimestamp != null)
			parameters.put("pickup_timestamp", String.valueOf(document.pickupTimestamp));
		// Latitude and longitude, for both pickup and unload, are sent only as complete pairs.
		if (document.pickupLat != null && document.pickupLng != null) {
			parameters.put("pickup_lat", document.pickupLat);
			parameters.put("pickup_lng", document.pickupLng);
		}
		if (document.unloadTimestamp != null)
			parameters.put("unload_timestamp", String.valueOf(document.unloadTimestamp));
		if (document.unloadLat != null && document.unloadLng != null) {
			parameters.put("unload_lat", document.unloadLat);
			parameters.put("unload_lng", document.unloadLng);
		}
		if (document.driverNote != null)
			parameters.put("driver_note", document.driverNote);
		if (document.amountDriver != null)
			parameters.put("amount_driver", String.valueOf(document.amountDriver));
		if (document.receiptNumberDriver != null)
			parameters.put("receipt_number_driver", document.receiptNumberDriver);
		if (document.wasteTypeIdDriver != null)
			parameters.put("waste_type_id_driver", String.valueOf(document.wasteTypeIdDriver));
		if (document.recipientSiteIdDriver != null)
			parameters.put("recipient_site_id_driver", String.valueOf(document.recipientSiteIdDriver));
		// A holder site id of 0 is treated like a missing one and is not sent.
		if (document.holderSiteId != null && document.holderSiteId.intValue() != 0)
			parameters.put("holder_site_id", String.valueOf(document.holderSiteId));
		if (document.pickupSiteId != null)
			parameters.put("pickup_site_id", String.valueOf(document.pickupSiteId));
		if (document.wasteTypeId != null)
			parameters.put("waste_type_id", String.valueOf(document.wasteTypeId));
		if (document.recipientSiteId != null)
			parameters.put("recipient_site_id", String.valueOf(document.recipientSiteId));
		if (document.receiptTimestamp != null)
			parameters.put("receipt_timestamp", String.valueOf(document.receiptTimestamp));
		parameters.put("driver_created", Boolean.toString(document.driverCreated));
		
		// The signature is looked up by its id in the picture table, and the data source is opened
		// and closed just around that read.
		if (document.signatureId != null) {
			PictureDataSource dataSource = new PictureDataSource(applicationContext);
			dataSource.open();
			Picture picture = dataSource.getPicture(document.signatureId.intValue());
			dataSource.close();
			String encodedImage = null;
			// Any exception from encode, including one caused by a null picture from the lookup,
			// is swallowed and leaves encodedImage null. The signature fields are then left out,
			// while the rest of the upload still goes ahead.
			try {
				encodedImage = picture.encode();
			} catch (Exception e) { }
			if (picture != null && encodedImage != null) {
				parameters.put("signature_file_name", picture.getFileName());
				parameters.put("signature_data", encodedImage);
			}
		}

	}
	
	@Override
	protected void handleResponse(String response) throws DeniedException {
		
		WasteTransferDataSource dataSource = new WasteTransferDataSource(applicationContext);
		Document doc = parseDocument(response);		
		// The status is read with a //status lookup on the parsed reply, with OK passed as the
		// extra argument.
		String status = Util.getElementValue(doc, "//status", "OK");

		// The local copy is deleted before the status is checked, so it is removed for both an OK
		// and a NOK reply. A NOK then becomes a DeniedException that carries the text of the
		// message element.
		dataSource.open();
		dataSource.deleteDocument(document.uuid);
		dataSource.close();
		
		if ("NOK".equals(status)) {
			String message = Util.getElementValue(doc, "//message");
			throw new DeniedException(message);
		}
		
	}
	
}
