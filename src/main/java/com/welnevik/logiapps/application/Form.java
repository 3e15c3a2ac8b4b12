/*
 * Holds one form parsed from server JSON, its fields with their edited string values, and its
 * signing and save state. fromJson lets Gson fill the private fields by name and keeps the raw
 * JSON. toBundle stores that JSON with each field's value, edit timestamp and drop-menu selection.
 * fromBundle re-parses the JSON and lays those edits back on top, so fields exist only after the
 * JSON is parsed. updateFieldByTemplateId finds fields through a lookup map built on first use,
 * while the static list methods save and restore only a per-form summary without JSON or fields.
 */
package com.welnevik.logiapps.application;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.welnevik.logiapps.Property;
import com.welnevik.logiapps.utilities.DropMenu;
import com.welnevik.logiapps.utilities.EditType;
import com.welnevik.logiapps.utilities.Field;
import com.welnevik.logiapps.utilities.InputType;
import com.welnevik.logiapps.utilities.TimeManager;
import com.welnevik.logiapps.utilities.Util;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A form is one form with associated fields.
 */

public class Form {
    /**
     * Log tag for the error that updateFieldByTemplateId reports when no field has the given
     * template id.
     */
    public static final String TAG = "form";

    /**
     * The ordinals of these constants are what JSON and bundles store, so reordering or inserting
     * constants changes how saved forms are read back.
     */
    public enum State { NEW, PENDING, SAVED, FAILED }
    /**
     * Gson will set this to the state based on that field's number.
     * Persistence will have to set this when restoring.
     */
    private State state = State.NEW;
    /**
     * A form counts as signed once signature_timestamp is set; the property lets signed forms stay
     * editable anyway.
     */
    public boolean isEditable(Context context){
        if(Property.allowEditingSignedForms.getBoolean(context))
            return true;
        return signature_timestamp == null;
    }

    public State getState() {
        return state;
    }
    public void setState(int s) {
        // s is an ordinal, e.g. 1 gives PENDING; a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        state = State.values()[s];
    }

    public void setState(State s) {
        state = s;
    }


    private Long form_id;
    public Long getFormId() {
        return form_id;
    }
    public void setFormId(Long f) {
        form_id = f;
    }

    private Integer form_template_id;
    public Integer getFormTemplateId() {
        return form_template_id;
    }

    private String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One x,y point of a field's geometry.
     */
    public static class XY {
        public float x;
        public float y;
        XY(float x, float y) { this.x = x; this.y = y; }
    }

    /**
     * Ordered points parsed from a field's geometry string.
     */
    public static class Geometry {
        public List<XY> coordinates;
        /**
         * Returns null for null or empty input, otherwise a new Geometry on each call.
         */
        static Geometry parse(String s) {
            if(Util.isEmpty(s)) // if s is null or empty
                return null;
            Geometry g = new Geometry();
            // Points are separated by ';' and coordinates by ','; "50,108;50,112" gives two
            // points.
            String[] xyList = s.split(";");
            g.coordinates = new ArrayList<>(xyList.length);
            for(String line : xyList) {
                String[] xyArray = line.split(",");
                // Entries without exactly two parts, such as "50" or "1,2,3", are skipped; a
                // non-numeric part makes parseFloat throw NumberFormatException.
                if(xyArray.length == 2) {
                    XY xy = new XY(Float.parseFloat(xyArray[0]), Float.parseFloat(xyArray[1]));
                    g.coordinates.add(xy);
                }
            }
            return g;
        }
    }

    /**
     * Keeps the value as one string; typed getters parse it and return null when it does not
     * parse, and typed setters format into it, writing "" for null.
     */
    public static class FormField implements Field {
        private int form_template_field_id;
        @Override
        public String getId() {
            // For template field id 7 this gives "form_field_7".
            return "form_field_" + form_template_field_id;
        }
        /**
         * Gson keeps this default of 10 when the JSON has no font_size.
         */
        private int font_size = 10;
        private boolean bold;
        private boolean italic;
        private String label; // label title
        @Override
        public boolean getShortInput() {
            // Only fields whose type reports a TEXT edit can be short.
            if(!data_type.hasEdit(EditType.TEXT, true)){
                return false;
            }
            Geometry g = getGeometry();
            // Short means the second and third geometry points lie at most 20 apart in x; for
            // "50,108;50,112;90,112;..." that gap is 90 - 50 = 40, so the field is not short.
            if(g != null && g.coordinates.size() >= 3 && g.coordinates.get(2).x - g.coordinates.get(1).x <= 20)
                return true;
            return false;
        }

        private String value; // the edited value as string

        @Override
        public String getStringValue() {
            return value;
        }

        @Override
        public void setStringValue(String value) {
            // Every typed setter ends here, so edits made through them are stamped with the
            // current time from TimeManager.
            setValue(value, TimeManager.INSTANCE.currentTimeMillis());
        }

        @Override
        public void setBooleanValue(Boolean value) {
            if(value != null)
                setStringValue(String.valueOf(value));
            else
                setStringValue("");
        }

        @Override
        public Boolean getBooleanValue() {
            // Never null: a null value, or any text other than "true" in any letter case, gives
            // false.
            return "true".equalsIgnoreCase(value);
        }

        @Override
        public Integer getIntegerValue() {
            try{
                // A null, blank or non-integer value such as "12.5" lands in the catch and gives
                // null.
                return Integer.parseInt(value);
            }
            catch (Exception e){
                return null;
            }
        }

        @Override
        public void setIntegerValue(Integer value) {
            if(value != null)
                setStringValue(value.toString());
            else
                setStringValue("");
        }

        @Override
        public BigDecimal getDecimalValue() {
            try{
                // Null and blank values also end in the catch and give null.
                return new BigDecimal(value);
            }
            catch (Exception e){
                return null;
            }
        }

        @Override
        public void setDecimalValue(BigDecimal value) {
            if(value != null)
                setStringValue(value.toPlainString());
            else
                setStringValue("");
        }

        /**
         * Dates are stored as two-digit day, two-digit month and four-digit year joined by dots;
         * the formatter is immutable, so one shared static instance serves all fields.
         */
        private static DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        @Override
        public LocalDate getDateValue() {
            try{
                // Text in any other layout, or a null value, gives null.
                return LocalDate.parse(value, dateFormat);
            }
            catch (Exception e){
                return null;
            }
        }

        @Override
        public void setDateValue(LocalDate value) {
            if(value != null)
                setStringValue(dateFormat.format(value));
            else
                setStringValue("");
        }

        /**
         * Times are stored as 24-hour hours and minutes joined by a colon.
         */
        private static DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");
        @Override
        public LocalTime getTimeValue() {
            try{
                return LocalTime.parse(value, timeFormat);
            }
            catch (Exception e){
                return null;
            }
        }

        @Override
        public void setTimeValue(LocalTime value) {
            if(value != null)
                setStringValue(timeFormat.format(value));
            else
                setStringValue("");
        }

        /**
         * Changes only through setValue when the value differs, or through setEditedTimestamp; it
         * stays 0 unless the JSON supplies it.
         */
        private long edited_timestamp; // when value was last edited
        private boolean editable = true;
        private boolean required = false;
        @Override
        public boolean getEditable() {
            return editable;
        }
        @Override
        public void setEditable(boolean editable){
            this.editable = editable;
        }
        public boolean isRequired(){
            return required;
        }

        private InputType data_type;
        @Override
        public InputType getType() {
            return data_type;
        }
        private String geometry; // like this "50,108;50,112;90,112;90,108;50,108"
        /**
         * The string is parsed again on every call, so callers get a fresh Geometry or null.
         */
        public Geometry getGeometry() {
            return Geometry.parse(geometry);
        }

        @Override
        public String getExtension() {
            return null;
        }

        public int getFormTemplateFieldId() {
            return form_template_field_id;
        }

        public void setFormTemplateFieldId(int form_template_field_id) {
            this.form_template_field_id = form_template_field_id;
        }
        public int getFontSize() {
            return font_size;
        }
        public boolean isBold() {
            return bold;
        }
        public boolean isItalic() {
            return italic;
        }
        @Override
        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value, long editedTimeStamp) {
            // Assigns and stamps only when the value changes, so saving the same text again keeps
            // the earlier timestamp; when the current value is null the new one is always taken,
            // even if it is null too.
            if (this.value == null || !this.value.equals(value)) {
                this.value = value;
                this.edited_timestamp = editedTimeStamp;
            }
        }

        private DropMenu drop_menu;  // there is a list of values so we have a drop menu
        @Override
        public DropMenu getDropMenu() {
            return drop_menu;
        }

        @Override
        public void setDropMenu(DropMenu dropMenu) {
            drop_menu = dropMenu;
        }

        @Override
        public com.welnevik.logiapps.utilities.Error getError(Context context) {
            return null;
        }
        public long getEditedTimestamp() {
            return edited_timestamp;
        }

        public void setEditedTimestamp(long edited_timestamp) {
            this.edited_timestamp = edited_timestamp;
        }
        /**
         * -1 means the field has no drop menu.
         */
        public int getDropMenuSelection() {
            if(drop_menu == null)
                return -1;
            return drop_menu.getSelectedItem();
        }
        public void setDropMenuSelection(int selection) {
            // Without a drop menu the selection is ignored.
            if(drop_menu != null)
                drop_menu.setSelectedItem(selection);
        }
        private String signature_placeholder;
        @Override
        public String getSignaturePlaceholder() {
            return signature_placeholder;
        }
        @Override
        public void setSignaturePlaceholder(String name) {
            signature_placeholder = name;
        }
        @Override
        public EquipmentClass getEquipmentClass() {
            return null;
        }
        @Override
        public List<Picture> getPictures() {
            return null;
        }
        @Override
        public void setPictures(List<Picture> pictures) {
            // no op
        }

        @Override
        public boolean isEmpty() {
            // A field with a signature placeholder counts as non-empty even without text.
            return Util.isEmpty(value) && signature_placeholder == null;
        }
        @Override
        public boolean getRequired(){
            return required;
        }
    }
    private String shiftTitle;
    public String getShiftTitle() {
        return shiftTitle;
    }

    public void setShiftTitle(String shiftTitle) {
        this.shiftTitle = shiftTitle;
    }

    /**
     * Filled by Gson from the JSON list; getFields returns this same list, not a copy.
     */
    private List<FormField> fields = new LinkedList<>();
    public List<FormField> getFields() {
        return fields;
    }
    /**
     * Get the fields that have non-null values.
     * @return list of fields
     */
    public List<FormField> getNonEmptyFields() {
        // Only null counts as unfilled here, so a field holding "" is still returned.
        List<FormField> filledFields = new LinkedList<>();
        for(FormField field : fields) {
            if(field.getValue() != null)
                filledFields.add(field);
        }
        return filledFields;
    }

    private String json;
    public String getJson() {
        return json;
    }
    private Long signature_id;
    public Long getSignatureId(){
        return signature_id;
    }
    private Boolean driver_added;
    public boolean isDriverAdded() {
        // A null flag, as when the JSON lacks it, reads as false.
        return driver_added != null && driver_added;
    }
    public void setDriverAdded(boolean driver_added) {
        this.driver_added = driver_added;
    }
    public void setSignatureId(Long id){
        this.signature_id = id;
    }
    private Long signature_timestamp;
    public Long getSignatureTimestamp(){
        return signature_timestamp;
    }
    public void setSignatureTimestamp(Long timestamp){
        this.signature_timestamp = timestamp;
    }

    private int shiftId;
    public int getShiftId() { return shiftId; }
    public void setShiftId(int shiftId) { this.shiftId = shiftId; }
    public List<FormField> getMandatoryFields(){
        List<FormField> mandatoryNotFilled = new LinkedList<>();
        for(FormField field : fields){
            if(field.getEditable()){
                // Fields that are not editable are never reported; a value of only spaces counts
                // as not filled.
                if(field.isRequired() && (field.getValue() == null || field.getValue().trim().equals(""))){
                    mandatoryNotFilled.add(field);
                }
            }
        }
        return mandatoryNotFilled;
    }

    /**
     * Parse the form fields from json.
     * @param json JSON representation of the form.
     * @return the parsed Form
     */
    public static Form fromJson(String json) {
        JsonDeserializer<InputType> elementDe = new JsonDeserializer<InputType>() {
            @Override
            public InputType deserialize(JsonElement json1, Type typeOfT, JsonDeserializationContext context) {
                // Maps the JSON string to an InputType through InputType.Companion.get.
                return InputType.Companion.get(json1.getAsString());
            }
        };
        // Gson doesn't know how to fill the State object, so help it.
        JsonDeserializer<Form.State> stateDe = new JsonDeserializer<Form.State>() {
            @Override
            public Form.State deserialize(JsonElement json1, Type typeOfT, JsonDeserializationContext context) {
                // State arrives as its ordinal, e.g. 2 gives SAVED; an out-of-range number throws.
                return Form.State.values()[json1.getAsInt()];
            }
        };
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(InputType.class, elementDe);
        builder.registerTypeAdapter(Form.State.class, stateDe);
        // This pattern applies only when Gson parses java.util.Date fields.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = builder.create();
        // Gson fills the private fields by name and skips the transient fieldMap.
        Form form = gson.fromJson(json, Form.class);
        // Kept so toBundle can store the form and fromBundle can parse it again.
        form.json = json;
        return form;
    }

    // save/restore state using bundle
    /**
     * Persist the form in a bundle
     * @return bundle containing the JSON form and timestamps.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        // Stored as an ordinal and read back through setState(int).
        bundle.putInt("state", state.ordinal());
        bundle.putSerializable("signature_id", signature_id);
        bundle.putSerializable("signature_timestamp", signature_timestamp);
        // save the timestamps that would otherwise be lost
        for(FormField field : fields) {
            // Keys use the template field id, so two fields with the same id share keys and the
            // later one wins.
            bundle.putString("field_" + field.form_template_field_id, field.getValue());
            bundle.putLong("timestamp_" + field.form_template_field_id, field.getEditedTimestamp());
            // Only drop-menu fields store a selection; -1 is stored when such a field has no menu.
            if(field.getType() == InputType.DROP_MENU) {
                bundle.putInt("selection_" + field.form_template_field_id, field.getDropMenuSelection());
            }
        }
        return bundle;
    }

    public static Form fromBundle(Bundle bundle) {
        // Fields come from the stored JSON, so this must run before any saved value is laid over
        // them.
        Form form = Form.fromJson(bundle.getString("json"));
        form.setState(bundle.getInt("state"));
        form.setSignatureId((Long) bundle.getSerializable("signature_id"));
        form.setSignatureTimestamp((Long) bundle.getSerializable("signature_timestamp"));
        // restore fields
        for(FormField field : form.fields) {
            // A missing timestamp key gives 0.
            long timestamp = bundle.getLong("timestamp_" + field.form_template_field_id, 0);
            // Through setValue, a saved value equal to the one from JSON keeps the JSON's
            // timestamp, while a changed value takes the saved one.
            field.setValue(bundle.getString("field_" + field.form_template_field_id), timestamp);
            if(field.getType() == InputType.DROP_MENU) {
                // A missing selection key gives 0.
                field.setDropMenuSelection(bundle.getInt("selection_" + field.form_template_field_id));
            }
        }
        return form;
    }

    // fields by template field ID, built on first use
    transient Map<Integer, FormField> fieldMap = null;

    /**
     * Update a form field and report any errors via TAG
     */
    public void updateFieldByTemplateId(int formTemplateFieldId, String value, long timestamp) {
        // The map is built once, so it reflects the fields list as it stood at the first update.
        if(fieldMap == null)
            buildFieldMap();
        // Unknown ids are only logged, and nothing is thrown.
        FormField field = fieldMap.get(formTemplateFieldId);
        if(field == null)
            Log.e(TAG, "No field found with formTemplateFieldId " + formTemplateFieldId);
        else
            field.setValue(value, timestamp);
    }

    /**
     * With duplicate template field ids, the later field in the list wins.
     */
    private void buildFieldMap() {
        fieldMap = new HashMap<>();
        for(FormField field : fields)
            fieldMap.put(field.getFormTemplateFieldId(), field);
    }

    /**
     * Saves only a summary of each form, with no JSON and no fields. form_id is unboxed here, so
     * each form needs it set. A null driver_added is saved as false.
     */
    public static Bundle toBundle(List<Form> forms) {
        Bundle bundle = new Bundle();
        int count = forms.size();
        bundle.putInt("formsCount", count);
        for (int i=0; i<count; i++) {
            Form form = forms.get(i);
            bundle.putLong("formId"+i, form.form_id);
            bundle.putString("title"+i, form.title);
            // Stored as ordinals, as in the single-form bundle.
            bundle.putInt("state"+i, form.state.ordinal());
            bundle.putBoolean("driver_added"+i, form.isDriverAdded());
            // Stored as a serializable Long so that a null timestamp, meaning unsigned, survives.
            bundle.putSerializable("signature_timestamp"+i, form.signature_timestamp);
        }
        return bundle;
    }

    public static List<Form> listFromBundle(Bundle bundle) {
        // Each restored form holds only the summary values, with null JSON, no fields and a null
        // signature id.
        List<Form> forms = new ArrayList<>();
        int count = bundle.getInt("formsCount");
        for (int i=0; i<count; i++) {
            Form form = new Form();
            // A missing key gives 0.
            form.setFormId(bundle.getLong("formId"+i));
            form.setTitle(bundle.getString("title"+i));
            form.setState(bundle.getInt("state"+i));
            form.setDriverAdded(bundle.getBoolean("driver_added"+i));
            form.setSignatureTimestamp((Long) bundle.getSerializable("signature_timestamp"+i));
            forms.add(form);
        }
        return forms;
    }

}
