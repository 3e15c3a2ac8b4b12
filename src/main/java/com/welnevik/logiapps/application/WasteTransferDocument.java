/*
 * Mutable record of one waste transfer document whose public fields are read and written directly,
 * with a string key constant per field. Each key is the snake_case form of its field name, as
 * PICKUP_SITE_ID for pickupSiteId, and every field except id has one. Most fields use boxed types,
 * so null can mark a value that was never set, while driverCreated is a primitive that defaults to
 * false.
 */
package com.welnevik.logiapps.application;

public class WasteTransferDocument {

    private static final String TAG = "waste";

    public static final String AMOUNT_DRIVER = "amount_driver";

    public static final String AMOUNT_ESTIMATE = "amount_estimate";

    public static final String DOCUMENTS_CREATED = "documents_created";

    public static final String DRIVER_CREATED = "driver_created";

    public static final String DRIVER_NOTE = "driver_note";

    public static final String EWC = "ewc";

    public static final String HAZARDOUS = "hazardous";

    public static final String HOLDER_NAME = "holder_name";

    public static final String HOLDER_SITE_ID = "holder_site_id";

    public static final String ADDITIONAL_INFO = "additional_info";

    public static final String DOCUMENT_BLANK_ID = "document_blank_id";

    public static final String RECEIPT_NUMBER_DRIVER = "receipt_number_driver";

    public static final String RECIPIENT_SITE_ID_DRIVER = "recipient_site_id_driver";

    public static final String WASTE_TYPE_ID_DRIVER = "waste_type_id_driver";

    public static final String RECEIPT_TIMESTAMP = "receipt_timestamp";

    public static final String RECIPIENT_SITE_ID = "recipient_site_id";

    public static final String RECIPIENT_SITE_NAME = "recipient_site_name";

    public static final String RECIPIENT_SITE_ADDRESS = "recipient_site_address";

    public static final String RECIPIENT_EMAIL = "recipient_email" ;

    public static final String HTML = "html";

    public static final String START_DATE = "start_date";

    public static final String END_DATE = "end_date";

    public static final String PICKUP_LAT = "pickup_lat";

    public static final String PICKUP_LNG = "pickup_lng";

    public static final String UNLOAD_LAT = "unload_lat";

    public static final String UNLOAD_LNG = "unload_lng";

    public static final String PICKUP_SITE_ID = "pickup_site_id";

    public static final String PICKUP_SITE_ADDRESS = "pickup_site_address";

    public static final String PICKUP_SITE_NAME = "pickup_site_name";

    public static final String PICKUP_SITE_NUMBER = "pickup_site_number";

    public static final String PICKUP_TIMESTAMP = "pickup_timestamp";

    public static final String SAVED = "saved";

    public static final String SIGNABLE = "signable";

    public static final String SIGNATURE_ID = "signature_id";

    public static final String TRUCK_ID = "truck_id";

    public static final String UNIT_ID = "unit_id";

    public static final String TRUCK_REG_NR = "truck_reg_nr";

    public static final String UNLOAD_TIMESTAMP = "unload_timestamp";

    public static final String UUID = "uuid";

    public static final String WASTE_DESCRIPTION = "waste_description";

    public static final String WASTE_TYPE_ID = "waste_type_id";

    public static final String DOCUMENT_ID = "document_id";

    /**
     * Has no key constant among those above, unlike the other fields.
     */
    public Long id;
    public String html;
    public Long documentBlankId;
    public String ewc;
    public Long documentId;
    public Long receiptTimestamp;
    public String receiptNumberDriver;
    /**
     * Driver-suffixed fields such as this one, wasteTypeIdDriver and amountDriver are separate
     * from recipientSiteId, wasteTypeId and amountEstimate, so setting one leaves its partner
     * unchanged.
     */
    public Long recipientSiteIdDriver;
    public Integer wasteTypeIdDriver;
    public Long pickupSiteId;
    public Double amountEstimate;
    public Double amountDriver;
    public String wasteDescription;
    public String driverNote;
    public Integer signatureId;
    public Long pickupTimestamp;
    public Long unloadTimestamp;
    public Integer documentsCreated;
    /**
     * Pickup and unload coordinates are kept as strings, not numbers.
     */
    public String pickupLat;
    public String pickupLng;
    public String unloadLat;
    public String unloadLng;
    public Integer unitId;
    public Long holderSiteId;
    /**
     * Start and end dates are held as Long values, not as LocalDate.
     */
    public Long startDate;
    public Long endDate;
    /**
     * Boxed, so it can be true, false or null.
     */
    public Boolean hazardous;
    public Long recipientSiteId;
    public String recipientSiteName;
    public String recipientSiteAddress;
    public String recipientEmail;
    public String pickupSiteName;
    public String pickupSiteAddress;
    public String pickupSiteNumber;
    public Boolean saved;
    public Integer wasteTypeId;
    public String truckRegNr;
    public Long truckId;
    public String holderName;
    public String uuid;

    /**
     * Primitive, so it is false until set and can never be null.
     */
    public boolean driverCreated;
    public String additionalInfo;
}
