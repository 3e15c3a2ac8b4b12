package com.welnevik.logiapps.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welnevik.logiapps.FormEditingActivity;
import com.welnevik.logiapps.R;
import com.welnevik.logiapps.database.FormDataSource;

/**
 * The form alert fragment is a DialogFragment that alerts the driver 
 * that he has some forms that are invalid and cannot be sent, and if he wishes to edit them, he can do so in a FormEditingActivity.
 * 
 * If the user feels that these forms should be deleted permanently, that is also his option.
 */
public class FormAlertFragment extends DialogFragment {
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Not cancelable, so the driver must either edit or delete the form.
		setCancelable(false);
        // Use the Builder class for convenient dialog construction
		final Bundle arguments = getArguments();
		final StringBuilder title = 
				new StringBuilder().append(arguments.get("form_title")).
				append(": ").append(getString(R.string.Invalid_input));
		
		final StringBuilder message = new StringBuilder().append(arguments.getString("message"));
		final long formId = arguments.getLong("form_id");
				
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message).setPositiveButton(R.string.Edit_form, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Opens the form for editing by its id; REORDER_TO_FRONT brings a running
				// FormEditingActivity forward instead of stacking a new one.
				final Intent intent = new Intent(getActivity(), FormEditingActivity.class);
				intent.putExtra("form_id", arguments.getLong("form_id"));
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			// The negative button, though labelled cancel, permanently deletes the invalid form.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				FormDataSource formDataSource = new FormDataSource(getContext());
				// The data source is opened and closed around this single delete.
				formDataSource.open();
				formDataSource.deleteForm(formId);
				formDataSource.close();
			}
		});

		// Create the AlertDialog object and return it
		return builder.create();
	}
	
	

}
