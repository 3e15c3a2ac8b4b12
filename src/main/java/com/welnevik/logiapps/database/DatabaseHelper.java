/*
 * Defines and migrates the app's local SQLite schema through one shared helper instance, obtained
 * from getInstance, which builds it once from the application context. onCreate runs every create
 * statement in one pass, while onUpgrade walks version gates from oldest to newest and creates or
 * alters tables as needed. Each create statement holds the current full column list, so the gated
 * ALTER statements run only when the table existed before the column was added. Adding a column
 * therefore means editing both the create statement and onUpgrade, and raising DATABASE_VERSION.
 */
package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper extends ReferenceCountingHelper {

    private static final String TAG = "database";

    /**
     * Lazily created shared helper; it is only assigned inside the synchronized getInstance, so
     * concurrent first calls still produce a single instance.
     */
    private static DatabaseHelper instance;

    private static final String DATABASE_NAME = "logiapps.db";
    /**
     * Schema version handed to the parent constructor; onUpgrade's gates reach 35, so raising this
     * needs a matching gated step there and matching columns in the create statements.
     */
    private static final int DATABASE_VERSION = 35;

    /**
     * Current work_entry columns. onUpgrade never creates work_entry, so every later work_entry
     * column is added there by an ALTER with no lower bound on oldVersion, which relies on the
     * table existing from version 1.
     */
    private static final String DATABASE_CREATE_WORK_ENTRY = "create table work_entry (" +
            "id integer primary key autoincrement, " +
            "work_type_id integer, " +
            "work_type_name text, " +
            "is_break integer, " +
            "while_moving integer, " +
            "while_stopped integer, " +
            "active integer, " +
            "start_time integer, " +
            "cumulative_work_time integer, " +
            "row_order integer, " +
            "start_time_zone integer, " +
            "start_time_zone_str text," +
            "start_coord_lat text," +
            "start_coord_lng text," +
            "note text," +
            "ongoing_work_start integer," +
            "latest_event integer" +
            ")";

    private static final String DATABASE_CREATE_LOCATION = "create table location (" +
            "id integer primary key autoincrement, " +
            "timestamp integer, " +
            "lat text, " +
            "lng text, " +
            "speed integer, " +
            "provider text, " +
            "accuracy integer, " +
            "altitude integer, " +
            "bearing integer, " +
            "saved_to_server integer" +
            ")";

    /**
     * Current picture columns. onUpgrade creates picture from this same statement at version 3, so
     * its picture ALTERs are guarded by oldVersion >= 3; for example, an upgrade from 2 gets
     * fault_report_id from this statement and skips the version 31 ALTER.
     */
    private static final String DATABASE_CREATE_PICTURE = "create table picture (" +
            "id integer primary key autoincrement, " +
            "picture_id integer," +
            "picture_timestamp integer, " +
            "file_path text, " +
            "state integer, " +
            "shift_id integer, " +
            "rotation integer, " +
            "entry_created_timestamp integer, " +
            "distort_map text, " +
            "cropped_width integer, " +
            "cropped_height integer, " +
            "waste_document_uuid text, " +
            "fault_report_id integer, " +
            "safety_observation_id integer, " +
            "file_id integer, " +
            "sent_bytes integer" +
            ")";

    /**
     * Current work_hour columns; onUpgrade creates the table with this statement at version 4,
     * which is why every later work_hour ALTER requires oldVersion >= 4.
     */
    private static final String DATABASE_CREATE_WORK_HOUR = "create table work_hour (" +
            "id integer primary key autoincrement, " +
            "uuid text, " +
            "driver_id integer, " +
            "start_time integer, " +
            "end_time integer, " +
            "work_type_id integer, " +
            "work_type text, " +
            "note text, " +
            "allowance integer, " +
            "start_time_zone integer, " +
            "end_time_zone integer, " +
            "start_time_zone_str text, " +
            "end_time_zone_str text, " +
            "shift_id integer, " +
            "shift_title text, " +
            "shift_start_time text, " +
            "shift_end_time text, " +
            "truck text, " +
            "state integer, " +
            "work_hour_id integer, " +
            "version integer, " +
            "error_message text," +
            "start_coord_lat text," +
            "start_coord_lng text," +
            "end_coord_lat text," +
            "end_coord_lng text," +
            "start_address text," +
            "end_address text," +
            "project_number_id integer," +
            "country_id integer," +
            "work_class_id integer," +
            "work_class_name string" +
            ")";

    private static final String DATABASE_CREATE_WORK_TYPE = "create table work_type (" +
            "id integer primary key autoincrement, " +
            "work_type_id integer, " +
            "work_type_name text, " +
            "row_order integer," +
            "is_break integer," +
            "notification_after integer," +
            "while_moving integer," +
            "while_stopped integer" +
            ")";

    private static final String DATABASE_CREATE_DROP_ITEM = "create table drop_item (" +
            "id integer primary key autoincrement, " +
            "drop_item_id integer, " +
            "name text, " +
            "state integer, " +
            "coord_lat text, " +
            "coord_lng text, " +
            "street_address text" +
            ")";

    private static final String DATABASE_CREATE_NOTIFICATION = "create table notification (" +
            "id integer primary key autoincrement, " +
            "timestamp integer, " +
            "notification_id text, " +
            "dismissed integer, " +
            "shift_id text, " +
            "logiapps_message_id integer" +
            ")";

    private static final String DATABASE_CREATE_ALLOWANCE_COUNTRY = "create table allowance_country (" +
            "id integer primary key autoincrement, " +
            "country_id integer, " +
            "name text, " +
            "row_order integer" +
            ")";

    private static final String DATABASE_CREATE_ALLOWANCE = "create table allowance (" +
            "id integer primary key autoincrement, " +
            "driver_id integer, " +
            "date integer, " +
            "type integer, " +
            "country_id integer, " +
            "note text, " +
            "state integer" +
            ")";

    /**
     * Current waste document columns; created in onUpgrade at version 13, so later ALTERs on this
     * table run only when oldVersion is at least 13.
     */
    private static final String DATABASE_CREATE_WASTE_TRANSFER_DOCUMENT = "create table waste_transfer_document (" +
            "id integer primary key autoincrement, " +
            "document_blank_id integer, " +
            "document_id integer, " +
            "uuid text, " +
            "holder_name text, " +
            "hazardous boolean, " +
            "waste_description text, " +
            "ewc text, " +
            "pickup_site_name text, " +
            "pickup_site_address text, " +
            "pickup_site_number text, " +
            "amount_estimate real, " +
            "unit_id integer, " +
            "documents_created integer, " +
            "additional_info text, " +
            "start_date integer, " +
            "end_date integer, " +
            "driver_note text, " +
            "recipient_site_id integer, " +
            "recipient_site_name text, " +
            "recipient_site_address text, " +
            "recipient_email text, " +
            "truck_id integer, " +
            "truck_reg_nr text, " +
            "pickup_timestamp integer, " +
            "pickup_lat text, " +
            "pickup_lng text, " +
            "unload_timestamp integer, " +
            "unload_lat text, " +
            "unload_lng text, " +
            "amount_driver real, " +
            "receipt_number_driver text, " +
            "waste_type_id_driver integer, " +
            "recipient_site_id_driver integer, " +
            "receipt_timestamp integer, " +
            "signature_id integer, " +
            "html text, " +
            "saved integer" +
            ")";

    /**
     * From here through login, each table uses its named id as integer primary key without
     * autoincrement, so rows are keyed by the id the caller supplies and inserting an existing id
     * violates the key.
     */
    private static final String DATABASE_CREATE_WASTE_TRANSFER_UNIT = "create table waste_transfer_unit (" +
            "unit_id integer primary key, " +
            "name text, " +
            "max_value float" +
            ")";

    private static final String DATABASE_CREATE_WASTE_TYPE = "create table waste_type (" +
            "waste_type_id integer primary key, " +
            "description text, " +
            "ewc text, " +
            "hazardous boolean" +
            ")";

    /**
     * These defaults match the ones the version 19 ALTERs use, so rows read the same whether the
     * table was created fresh or migrated.
     */
    private static final String DATABASE_CREATE_WASTE_SITE = "create table waste_site (" +
            "site_id integer primary key, " +
            "name text, " +
            "address text, " +
            "site_number text default '', " +
            "type integer default 1" +
            ")";

    private static final String DATABASE_CREATE_ALLOWANCE_TYPE = "create table allowance_type (" +
            "allowance_type_id integer primary key, " +
            "name text, " +
            "sort_key integer" +
            ")";

    private static final String DATABASE_CREATE_FORM = "create table form (" +
            "form_id integer primary key, " +
            "form_template_id integer, " +
            "signature_id integer, " +
            "signature_timestamp integer, " +
            "state integer, " +
            "json text" +
            ")";

    private static final String DATABASE_CREATE_FORM_FIELD = "create table form_field (" +
            "form_field_id integer primary key, " +
            "form_id integer, " +
            "form_template_field_id integer, " +
            "timestamp integer, " +
            "value text" +
            ")";

    private static final String DATABASE_CREATE_LOGIN = "create table login(" +
            "login_id integer primary key, " +
            "company text, " +
            "userid text" +
            ")";

    /**
     * Returns the single shared helper, building it on the first call. Passing the application
     * context rather than the caller's keeps the static field from referencing a short-lived
     * Activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Private, so every caller shares the instance from getInstance.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs all seventeen create statements, producing the version 35 schema directly with no ALTER
     * steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(DATABASE_CREATE_WORK_ENTRY);
        db.execSQL(DATABASE_CREATE_LOCATION);
        db.execSQL(DATABASE_CREATE_PICTURE);
        db.execSQL(DATABASE_CREATE_WORK_HOUR);
        db.execSQL(DATABASE_CREATE_WORK_TYPE);
        db.execSQL(DATABASE_CREATE_DROP_ITEM);
        db.execSQL(DATABASE_CREATE_NOTIFICATION);
        db.execSQL(DATABASE_CREATE_ALLOWANCE_COUNTRY);
        db.execSQL(DATABASE_CREATE_ALLOWANCE);
        db.execSQL(DATABASE_CREATE_WASTE_TRANSFER_DOCUMENT);
        db.execSQL(DATABASE_CREATE_WASTE_TRANSFER_UNIT);
        db.execSQL(DATABASE_CREATE_WASTE_TYPE);
        db.execSQL(DATABASE_CREATE_WASTE_SITE);
        db.execSQL(DATABASE_CREATE_ALLOWANCE_TYPE);
        db.execSQL(DATABASE_CREATE_FORM);
        db.execSQL(DATABASE_CREATE_FORM_FIELD);
        db.execSQL(DATABASE_CREATE_LOGIN);
    }

    /**
     * Applies, in ascending order within one call, each step whose gate falls between oldVersion
     * and currentVersion. Gates of the form oldVersion < N create tables introduced at N from the
     * current statements. Gates that also require oldVersion >= M alter tables created at M,
     * because a table created earlier in the same call already has every column. Example: from 12
     * to 35, the version 13 gate creates waste_transfer_document with all columns, and every later
     * waste_transfer_document ALTER is skipped because oldVersion >= 13 is false.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        if (oldVersion == 1 && currentVersion > 1) {
            db.execSQL("ALTER TABLE work_entry ADD COLUMN start_time_zone integer;");
        }

        if (oldVersion < 3 && currentVersion >= 3) {
            db.execSQL(DATABASE_CREATE_PICTURE);
        }

        if (oldVersion < 4 && currentVersion >= 4) {
            db.execSQL(DATABASE_CREATE_WORK_HOUR);
            db.execSQL(DATABASE_CREATE_WORK_TYPE);
            db.execSQL("ALTER TABLE work_entry ADD COLUMN start_time_zone_str text;");
        }

        if (oldVersion < 5 && currentVersion >= 5) {
            db.execSQL(DATABASE_CREATE_DROP_ITEM);
        }

        // uuid is already in the create statement the version 4 step uses, so only tables that
        // existed at version 4 or 5 need it added.
        if (oldVersion >= 4 && oldVersion < 6 && currentVersion >= 6) {
            db.execSQL("ALTER TABLE work_hour ADD COLUMN uuid text;");
        }

        if (oldVersion < 7 && currentVersion >= 7) {
            db.execSQL(DATABASE_CREATE_NOTIFICATION);
        }

        if (oldVersion < 8 && currentVersion >= 8) {
            // The work_hour coordinates are added only when that table predates this call;
            // work_entry gets its coordinates whatever the old version.
            if (oldVersion >= 4) {
                db.execSQL("ALTER TABLE work_hour ADD COLUMN start_coord_lat text;");
                db.execSQL("ALTER TABLE work_hour ADD COLUMN start_coord_lng text;");
                db.execSQL("ALTER TABLE work_hour ADD COLUMN end_coord_lat text;");
                db.execSQL("ALTER TABLE work_hour ADD COLUMN end_coord_lng text;");
            }
            db.execSQL("ALTER TABLE work_entry ADD COLUMN start_coord_lat text;");
            db.execSQL("ALTER TABLE work_entry ADD COLUMN start_coord_lng text;");
        }

        if (oldVersion < 9 && currentVersion >= 9) {
            db.execSQL(DATABASE_CREATE_ALLOWANCE_COUNTRY);
            db.execSQL(DATABASE_CREATE_ALLOWANCE);
        }

        if (oldVersion >= 7 && oldVersion < 11 && currentVersion >= 11) {
            db.execSQL("ALTER TABLE notification ADD COLUMN shift_id text;");
        }

        if (oldVersion >= 3 && oldVersion < 12 && currentVersion >= 12) {
            db.execSQL("ALTER TABLE picture ADD COLUMN distort_map text;");
            db.execSQL("ALTER TABLE picture ADD COLUMN cropped_width integer;");
            db.execSQL("ALTER TABLE picture ADD COLUMN cropped_height integer;");
        }

        if (oldVersion < 13 && currentVersion >= 13) {
            db.execSQL(DATABASE_CREATE_WASTE_TRANSFER_UNIT);
            db.execSQL(DATABASE_CREATE_WASTE_TRANSFER_DOCUMENT);
            // A picture table created at version 3 in this same call already has this column.
            if (oldVersion >= 3) {
                db.execSQL("ALTER TABLE picture ADD COLUMN waste_document_uuid text;");
            }
        }

        // Only exactly 13: below 13 the table was just created with documents_created, and from 14
        // on this step counts as already applied.
        if (oldVersion == 13 && currentVersion >= 14) {
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN documents_created integer;");
        }

        // Drops and recreates waste_transfer_unit on every upgrade from below 15, discarding its
        // rows, including a table the version 13 step created moments earlier in the same call.
        if (oldVersion < 15 && currentVersion >= 15) {
            db.execSQL("DROP TABLE IF EXISTS waste_transfer_unit");
            db.execSQL(DATABASE_CREATE_WASTE_TRANSFER_UNIT);
            db.execSQL(DATABASE_CREATE_WASTE_TYPE);
            db.execSQL(DATABASE_CREATE_WASTE_SITE);
        }

        if (oldVersion >= 13 && oldVersion < 15 && currentVersion >= 15) {
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN waste_type_id_driver integer;");
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN recipient_site_id_driver integer;");
        }

        if (oldVersion >= 4 && oldVersion < 16 && currentVersion >= 16) {
            db.execSQL("ALTER TABLE work_hour ADD COLUMN start_address text;");
            db.execSQL("ALTER TABLE work_hour ADD COLUMN end_address text;");
        }

        if (oldVersion >= 13 && oldVersion < 17 && currentVersion >= 17) {
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN pickup_site_name text default '';");
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN pickup_site_number text;");
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN recipient_site_name text default '';");
        }

        if (oldVersion >= 13 && oldVersion < 18 && currentVersion >= 18) {
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN recipient_site_id integer;");
        }

        // waste_site is created at version 15 with both columns, so only tables from versions 15
        // to 18 need them added.
        if (oldVersion >= 15 && oldVersion < 19 && currentVersion >= 19) {
            db.execSQL("ALTER TABLE waste_site ADD COLUMN type INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE waste_site ADD COLUMN site_number TEXT DEFAULT '';");
        }

        if (oldVersion < 19 && currentVersion >= 19) {
            // Same picture guard as above: a picture table created in this call already has
            // file_id and sent_bytes.
            if (oldVersion >= 3) {
                db.execSQL("ALTER TABLE picture ADD COLUMN file_id integer;");
                db.execSQL("ALTER TABLE picture ADD COLUMN sent_bytes integer;");
            }
            db.execSQL(DATABASE_CREATE_ALLOWANCE_TYPE);
        }

        if (oldVersion < 20 && currentVersion >= 20) {
            db.execSQL(DATABASE_CREATE_FORM);
            db.execSQL(DATABASE_CREATE_FORM_FIELD);
        }

        // The form table is created at 20 with json already included, so only a database at
        // exactly 20 lacks it.
        if (oldVersion == 20 && currentVersion >= 21) {
            db.execSQL("ALTER TABLE form ADD COLUMN json text;");
        }

        if (oldVersion >= 20 && oldVersion < 22 && currentVersion >= 22) {
            db.execSQL("ALTER TABLE form ADD COLUMN signature_timestamp integer");
            db.execSQL("ALTER TABLE form_field ADD COLUMN timestamp integer");
            // A single timestamp is used for every row: with nowTimestamp 1,700,000, signed forms
            // get 1,700,000 and every field gets 1,699,000, so each field dates one second before
            // any signature. The values are put as strings, and the integer affinity of both new
            // columns stores them as integers.
            long nowTimestamp = System.currentTimeMillis();
            ContentValues formValues = new ContentValues();
            formValues.put("signature_timestamp", String.valueOf(nowTimestamp));
            // Only forms with a signature_id receive a timestamp; unsigned forms keep null.
            db.update("form", formValues, "signature_id IS NOT NULL", null);
            ContentValues fieldValues = new ContentValues();
            fieldValues.put("timestamp", String.valueOf(nowTimestamp - 1000L));
            // The null where clause updates every form_field row.
            db.update("form_field", fieldValues, null, null);
        }

        if (oldVersion < 23 && currentVersion >= 23) {
            db.execSQL("ALTER TABLE work_entry ADD COLUMN note text");
        }

        if (oldVersion >= 13 && oldVersion < 24 && currentVersion >= 24) {
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN receipt_timestamp integer");
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN signature_id integer");
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN holder_name text default ''");
            db.execSQL("ALTER TABLE waste_transfer_document ADD COLUMN recipient_email text default ''");
        }

        if (oldVersion >= 4 && oldVersion < 25 && currentVersion >= 25) {
            db.execSQL("ALTER TABLE work_hour ADD COLUMN project_number_id integer default 0");
        }

        if (oldVersion >= 7 && oldVersion < 27 && currentVersion >= 27) {
            db.execSQL("ALTER TABLE notification ADD COLUMN logiapps_message_id integer");
        }

        if (oldVersion >= 4 && oldVersion < 28 && currentVersion >= 28) {
            db.execSQL("ALTER TABLE work_type ADD COLUMN notification_after integer default 0");
        }

        // work_entry always exists, so this ALTER has no lower bound on oldVersion.
        if (oldVersion < 29 && currentVersion >= 29) {
            db.execSQL("ALTER TABLE work_entry ADD COLUMN ongoing_work_start integer default 0");
        }

        if (oldVersion < 30 && currentVersion >= 30) {
            // work_type is created at version 4 with both columns, so only an older table gets
            // them here, while work_entry always does.
            if (oldVersion >= 4) {
                db.execSQL("ALTER TABLE work_type ADD COLUMN while_moving integer default 0");
                db.execSQL("ALTER TABLE work_type ADD COLUMN while_stopped integer default 0");
            }
            db.execSQL("ALTER TABLE work_entry ADD COLUMN while_moving integer default 0");
            db.execSQL("ALTER TABLE work_entry ADD COLUMN while_stopped integer default 0");
            db.execSQL("ALTER TABLE work_entry ADD COLUMN latest_event integer default -1");
        }

        // SQLite accepts ADD without the COLUMN keyword, so this is the same column addition as
        // the statements above.
        if (oldVersion >= 3 && oldVersion < 31 && currentVersion >= 31) {
            db.execSQL("ALTER TABLE picture ADD fault_report_id integer");
        }

        // The login table is new at 32, so any older database creates it from the current
        // statement.
        if (oldVersion < 32 && currentVersion >= 32) {
            db.execSQL(DATABASE_CREATE_LOGIN);
        }

        if (oldVersion >= 3 && oldVersion < 33 && currentVersion >= 33) {
            db.execSQL("ALTER TABLE picture ADD safety_observation_id integer");
        }

        // work_hour tables created at version 4 in this call already contain country_id.
        if (oldVersion >= 4 && oldVersion < 34 && currentVersion >= 34) {
            db.execSQL("ALTER TABLE work_hour ADD country_id integer");
        }

        // Same guard: work_class_id and work_class_name are already in the create statement used
        // at version 4.
        if (oldVersion >= 4 && oldVersion < 35 && currentVersion >= 35) {
            db.execSQL("ALTER TABLE work_hour ADD work_class_id integer default 0");
            db.execSQL("ALTER TABLE work_hour ADD work_class_name string");
        }
    }

}
