/*
 * Lets the user pick a damage type, describe the damage and attach pictures, then returns the
 * report as JSON to the calling activity. The damage types arrive as a JSON list in the launching
 * intent, and onCreate turns each one into a radio button tagged with its DamageType. The group's
 * checked-change listener copies the checked button's tag into selectedType. onSaveInstanceState
 * stores that type's id, and onCreate rechecks the matching button after recreation. Save refuses
 * to finish until a type is selected.
 */
package com.welnevik.logiapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.welnevik.logiapps.application.DamageReport;
import com.welnevik.logiapps.application.DamageType;
import com.welnevik.logiapps.fragments.PictureGalleryFragment;
import com.welnevik.logiapps.utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class DamageReportActivity extends LogiAppsFragmentActivity implements View.OnClickListener {
    private static final String TAG = "DamageReport";

    /**
     * Decoded once in onCreate from the "damage_types" extra; its order sets the order of the
     * radio buttons.
     */
    private List<DamageType> damageTypes;
    /**
     * Stays null until a radio button is checked; both the Save handler and onSaveInstanceState
     * test it.
     */
    DamageType selectedType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_damage_report);

        // Boxed Integer, so null can mean "no saved selection", which the check in the loop below
        // relies on.
        Integer selectedDamageTypeId = null;
        if (savedInstanceState != null)
            selectedDamageTypeId = savedInstanceState.getInt("selected_damage_type_id");

        Bundle extras = getIntent().getExtras();
        // The TypeToken makes Gson build DamageType elements rather than generic maps.
        damageTypes = Util.getGson().fromJson(extras.getString("damage_types"), new TypeToken<ArrayList<DamageType>>(){}.getType());

        final RadioGroup damageTypeGroup = findViewById(R.id.radioGroupDamageType);
        // The listener is registered before the buttons are added, so the restoring setChecked
        // call in the loop fires it and refills selectedType.
        damageTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final RadioButton radioButton = group.findViewById(checkedId);
                // The tag was set to the DamageType when the button was built.
                selectedType = (DamageType)radioButton.getTag();
            }
        });

        final LayoutInflater inflater = getLayoutInflater();

        for (DamageType damageType : damageTypes) {
            // Inflated without attaching, so the LayoutParams created next are the ones addView
            // applies.
            final RadioButton radioButton = (RadioButton)inflater.inflate(R.layout.radio_button, damageTypeGroup, false);
            radioButton.setText(damageType.name);
            radioButton.setTag(damageType);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
            damageTypeGroup.addView(radioButton, layoutParams);

            if (selectedDamageTypeId != null && selectedDamageTypeId == damageType.damageTypeId)
                radioButton.setChecked(true);
        }

        findViewById(R.id.buttonSave).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // With no selection nothing is written, so the restored bundle has no id and no button is
        // rechecked.
        if (selectedType != null)
            outState.putInt("selected_damage_type_id", selectedType.damageTypeId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSave) {
            // Shows an error dialog and keeps the activity open.
            if (selectedType == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.Error);
                builder.setMessage(R.string.Damage_type_must_be_selected);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            } else {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final PictureGalleryFragment pictureGallery = (PictureGalleryFragment)(fragmentManager.findFragmentById(R.id.pictureGallery));
                final EditText description = findViewById(R.id.damageDescription);

                final Intent intent = new Intent();

                // Combines the typed description, the selected type and the pictures held by the
                // gallery fragment from the layout.
                final DamageReport result = new DamageReport(description.getText().toString(),
                                                       selectedType,
                                                       pictureGallery.getPictures());
                intent.putExtra("damage_report", Util.getGson().toJson(result));
                // The caller receives the serialized report under "damage_report" together with
                // RESULT_OK.
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }
}
