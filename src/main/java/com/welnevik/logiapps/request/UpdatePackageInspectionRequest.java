/*
 * Builds the form parameters that report a package inspection: either full inspection details with
 * damage reports, or just a position for a uuid. The constructor used decides which fields stay
 * null, and getParameters sends only the non-null ones, with uuid always included.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.DamageReport;

import java.util.List;
import java.util.Map;

public class UpdatePackageInspectionRequest extends RemoteRequest {

	/**
	 * Boxed types let null mark the values that the coordinate-only constructor never sets.
	 */
	private Long timestamp;
	private Long packageId;
	private Long inspectionPointId;
	private List<DamageReport> damageReports;
	private String uuid;
	private String coordLat;
	private String coordLng;
	
	public UpdatePackageInspectionRequest(Context applicationContext, String uuid, long packageId, long inspectionPointId, List<DamageReport> damageReports) {
		super(applicationContext);
		// The timestamp is taken when the request object is created, not when it is sent.
		timestamp = System.currentTimeMillis();
		this.packageId = packageId;
		this.inspectionPointId = inspectionPointId;
		this.damageReports = damageReports;
		this.uuid = uuid;
	}
	
	public UpdatePackageInspectionRequest(Context applicationContext, String uuid, String coordLat, String coordLng) {
		super(applicationContext);
		this.uuid = uuid;
		this.coordLat = coordLat;
		this.coordLng = coordLng;
	}
	
	@Override
	protected String getPage() {
		return applicationContext.getString(R.string.page_update_package_inspection);
	}

	@Override
	protected void getParameters(Map<String, String> parameters) {
		
		parameters.put("uuid", uuid);
		
		if (timestamp != null)
			parameters.put("timestamp", String.valueOf(timestamp));
		if (packageId != null)
			parameters.put("package_id", String.valueOf(packageId));
		if (inspectionPointId != null)
			parameters.put("inspection_point_id", String.valueOf(inspectionPointId));
		// Reports and their pictures are flattened into indexed keys: two reports where the first
		// has one picture give damage_report_count=2, damage_type_id_0, picture_count_0=1,
		// picture_filename_0_0, and the same keys again with index 1.
		if (damageReports != null) {
			parameters.put("damage_report_count", String.valueOf(damageReports.size()));
			for (int i = 0; i < damageReports.size(); i++) {
				DamageReport damageReport = damageReports.get(i);
				parameters.put("damage_type_id_" + i, String.valueOf(damageReport.damageType.damageTypeId));
				parameters.put("damage_description_" + i, damageReport.description);
				parameters.put("picture_count_" + i, String.valueOf(damageReport.pictures.size()));
				for (int j = 0; j < damageReport.pictures.size(); j++)
					parameters.put("picture_filename_" + i + "_" + j, damageReport.pictures.get(j).getFileName());
			}
		}
		// Coordinates are sent only as a pair; one without the other is dropped.
		if (coordLat != null && coordLng != null) {
			parameters.put("coord_lat", coordLat);
			parameters.put("coord_lng", coordLng);
		}
		
	}

}
