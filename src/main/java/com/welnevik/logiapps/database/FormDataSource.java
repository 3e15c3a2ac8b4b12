/*
 * Stores Form objects across two tables: a form row holding the header fields and the JSON, and
 * form_field rows holding individual field values. getForm and getNextForm rebuild a Form from its
 * JSON and then call restore, which overlays the stored signature, state and field values onto it.
 * State is kept as an enum ordinal. getNextForm and getUnsentFormCount select PENDING rows,
 * resetFailedForms moves FAILED rows back to PENDING, and deleteSentForms removes SAVED forms and
 * their fields. updateForm is a delete followed by a full save.
 */
package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnevik.logiapps.application.Form;

public class FormDataSource extends DataSource {
    private static final String TAG = "form";

    public FormDataSource(Context context) {
        super(context);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public void save(Form form) {
        ContentValues formValues = new ContentValues();
        formValues.put("form_id", form.getFormId());
        formValues.put("form_template_id", form.getFormTemplateId());
        formValues.put("signature_id", form.getSignatureId());
        formValues.put("signature_timestamp", form.getSignatureTimestamp());
        // State is written as its ordinal, the same encoding that the selections below compare
        // against.
        formValues.put("state",form.getState().ordinal());
        formValues.put("json", form.getJson());

        // Form
        long id = database.insertOrThrow("form", null, formValues);

        // form_field
        for (Form.FormField field : form.getFields()) {
            // Fields with a null value get no row, so restore leaves those fields as the JSON
            // built them.
            if (field.getValue() == null) {
                continue;
            }
            ContentValues fieldValues = new ContentValues();
            fieldValues.put("form_id", id);
            fieldValues.put("form_template_field_id", field.getFormTemplateFieldId());
            fieldValues.put("value", field.getValue());
            fieldValues.put("timestamp", field.getEditedTimestamp());
            database.insertOrThrow("form_field", null, fieldValues);
        }
    }

    public void updateForm(Form form) {
        // The old field rows are deleted first, so that save does not add new field rows next to
        // stale ones for the same form.
        deleteForm(form.getFormId());
        save(form);
    }

    public Form getForm(long formId) {
        Form form = null;

        String[] formCols = { "json" };
        String selection = "form_id = ?";
        String[] selectionArgs = { String.valueOf(formId) };
        Cursor result = database.query("form", formCols, selection, selectionArgs, null, null, null);
        try {
            // Only the first row with this id is read; if there is none, the method returns null
            // and restore is skipped.
            if (result.moveToNext()) {
                String json = result.getString(0);
                form = Form.fromJson(json);
                form.setFormId(formId);
            }
        } finally {
            result.close();
        }

        if (form != null) {
            restore(form);
        }

        return form;
    }
    public Form getNextForm() {
        Form form = null;

        String[] formCols = { "form_id", "json" };
        String selection = "state = ?";
        String[] selectionArgs = { String.valueOf(Form.State.PENDING.ordinal()) };
        // With the limit set to 1 the loop runs at most once, and because there is no ORDER BY,
        // which pending form comes first is not specified.
        String limit = "1";
        Cursor result = database.query("form", formCols, selection, selectionArgs, null, null, null, limit);
        try {
            while (result.moveToNext()) {
                long formId = result.getLong(0);
                String json = result.getString(1);
                form = Form.fromJson(json);
                form.setFormId(formId);
            }
        } finally {
            result.close();
        }

        if (form != null) {
            restore(form);
        }
        return form;
    }

    public int getUnsentFormCount() {
        String query = "SELECT COUNT(*) FROM form WHERE state=" + Form.State.PENDING.ordinal();
        Cursor result = database.rawQuery(query, null);
        // COUNT(*) always yields exactly one row, so moving to it without checking is enough.
        result.moveToNext();
        int count = result.getInt(0);
        result.close();
        return count;
    }

    public void restore(Form form) {
        // A null column list selects every column, which the getColumnIndex lookups below need.
        String[] formCols = null;
        String selection = "form_id = ?";
        String[] selectionArgs = { String.valueOf(form.getFormId()) };
        Cursor result = database.query("form", formCols, selection, selectionArgs, null, null, null);
        try {
            if (result.moveToNext()) {
                form.setSignatureId(longOrNull(result, "signature_id"));
                form.setSignatureTimestamp(longOrNull(result, "signature_timestamp"));
                form.setState(result.getInt(result.getColumnIndex("state")));
            }
        } finally {
            result.close();
        }
        result = database.query("form_field", formCols, selection, selectionArgs, null, null, null);
        try {
            while (result.moveToNext()) {
                // Each stored field row overwrites the matching template field's value and edit
                // timestamp on the Form rebuilt from JSON.
                form.updateFieldByTemplateId(
                        result.getInt(result.getColumnIndex("form_template_field_id")),
                        result.getString(result.getColumnIndex("value")),
                        result.getLong(result.getColumnIndex("timestamp")));
            }
        } finally {
            result.close();
        }
    }

    public void deleteForm(long formId) {
        String selection = "form_id = ?";
        String[] selectionArgs = { String.valueOf(formId) };
        // Field rows are removed before their parent form row.
        database.delete("form_field", selection, selectionArgs);
        database.delete("form", selection, selectionArgs);
    }

    public void deleteSentForms() {
        // Field rows of SAVED forms are deleted first, because the EXISTS test needs the form rows
        // that the next delete removes; the same argument array serves both statements.
        String query = "DELETE FROM form_field WHERE EXISTS (SELECT * FROM form WHERE form.form_id = form_field.form_id AND form.state = ?)";
        String[] selectionArgs = { String.valueOf(Form.State.SAVED.ordinal()) };
        database.execSQL(query, selectionArgs);
        String selection = "state = ?";
        database.delete("form", selection, selectionArgs);
    }

    public void updateFormState(long formId, Form.State status) {
        ContentValues formValues = new ContentValues();
        formValues.put("state", status.ordinal());
        String whereClause = "form_id = ?";
        String[] whereArgs = { String.valueOf(formId) };
        // If no form has this id, no row changes.
        database.update("form", formValues, whereClause, whereArgs);
    }

    public void resetFailedForms() {
        ContentValues formValues = new ContentValues();
        formValues.put("state", Form.State.PENDING.ordinal());
        String whereClause = "state = ?";
        // Moving FAILED forms back to PENDING makes getNextForm pick them up again and
        // getUnsentFormCount count them.
        String[] whereArgs = { String.valueOf(Form.State.FAILED.ordinal()) };
        database.update("form", formValues, whereClause, whereArgs);
    }

}
