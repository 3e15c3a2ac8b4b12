/*
 * Models a quantity of a named item to deliver at a route point and binds it to editable rows in a
 * route point view. updateDeliverableView adds a header and one row per deliverable. Each row is
 * tagged with its Deliverable, so the shared minus/plus listener and the row's EditWatcher write
 * changes straight into that object's quantity field. Quantities are parsed from XML as doubles
 * and shown through Util.formatDouble.
 */
package com.welnevik.logiapps.application;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.Util;

import java.util.List;

import org.w3c.dom.Node;

public class Deliverable {

	long shiftRouteDeliverableId;
	
	public String name;
	public double quantity;

	public Deliverable(Node nodeDeliverable) {
		shiftRouteDeliverableId = Long.parseLong(Util.getElementValue(nodeDeliverable, "shift_route_deliverable_id"));
		name = Util.getElementValue(nodeDeliverable, "name");
		quantity = Double.parseDouble(Util.getElementValue(nodeDeliverable, "quantity"));
	}
	
	public long getId() {
		return shiftRouteDeliverableId;
	}
	
	public static void updateDeliverableView(Activity context, RoutePoint routePoint, View routePointView) {
		List<Deliverable> deliverables = routePoint.getDeliverables();
		ViewGroup llDeliverables = routePointView.findViewById(R.id.deliverablesContainer);
		LayoutInflater inflater = context.getLayoutInflater();
		
		// Views are only ever added here, never cleared, so the container is expected to hold no
		// rows yet.
		if (deliverables.isEmpty()) {
			llDeliverables.setVisibility(View.GONE);
		} else {
			llDeliverables.addView(inflater.inflate(R.layout.deliverables_header, llDeliverables, false));
			for (Deliverable deliverable : deliverables) {
				View deliverableRow = inflater.inflate(R.layout.deliverable, llDeliverables, false);
				TextView name = deliverableRow.findViewById(R.id.name);
				name.setText(deliverable.name);
				
				EditText quantity = deliverableRow.findViewById(R.id.quantity);
				quantity.setText(deliverable.getQuantityStr());
				// The watcher is attached after setText, so filling in the starting value does not
				// fire it.
				quantity.addTextChangedListener(new EditWatcher(deliverable));
				
				llDeliverables.addView(deliverableRow);
								
				// The buttons' listener finds this tag through v.getParent(), so the minus and
				// plus buttons must be direct children of the row view.
				deliverableRow.setTag(R.id.tagRouteDeliverable, deliverable);
				
				deliverableRow.findViewById(R.id.buttonMinus).setOnClickListener(buttonListener);
				deliverableRow.findViewById(R.id.buttonPlus).setOnClickListener(buttonListener);
			}
		}
	}
	
	public String getQuantityStr() {
		return Util.formatDouble(quantity);
	}

	/**
	 * One static instance serves every row; all per-row state comes from the view tags.
	 */
	static View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			View deliverableRow = (View) v.getParent();
			Deliverable tagDeliverable = (Deliverable) deliverableRow.getTag(R.id.tagRouteDeliverable);
			
			TextView quantity = deliverableRow.findViewById(R.id.quantity);
			// Minus stops at zero: a quantity of 0.5 becomes max(-0.5, 0) = 0. Plus adds 1 with no
			// upper bound. The following setText fires the EditWatcher, which parses the same
			// value back.
			if (v.getId() == R.id.buttonMinus)
				tagDeliverable.quantity = Math.max(tagDeliverable.quantity-1, 0); else tagDeliverable.quantity += 1;
			quantity.setText(tagDeliverable.getQuantityStr());
		}
	};

    static class EditWatcher implements TextWatcher {

		private Deliverable deliverable;

		public EditWatcher(Deliverable deliverable) {
			this.deliverable = deliverable;
		}

		@Override public void afterTextChanged(Editable s) {
			// Text that does not parse as a double, such as an empty field, leaves the previous
			// quantity in place.
			try { deliverable.quantity = Double.parseDouble(s.toString()); } catch (Exception e) {}
		}
		@Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}
}
