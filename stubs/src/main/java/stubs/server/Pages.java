package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubs.server.Store.Session;
import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

/**
 * The pages of the stand-in for the logistics back end, which cannot be had here (see
 * {@link StubServer}). Each page reads and changes the {@link Store} state the way the app's request
 * classes (request/*) expect: JSON envelopes {success, message, errorCode, content} with snake_case
 * keys, XML replies with //status and a doc list, plain text, raw JSON or file bytes.
 */
final class Pages {

    private static final Map<String, BiFunction<Store, Req, Reply>> PAGES = new HashMap<>();
    static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("d.M.yyyy HH:mm");
    static final ZoneId ZONE = ZoneId.systemDefault();

    private Pages() {
    }

    static {
        // Session and system
        PAGES.put("login.htm", Pages::login);
        PAGES.put("logout.htm", Pages::logout);
        PAGES.put("current_time.htm", (s, r) -> Reply.text(String.valueOf(System.currentTimeMillis())));
        PAGES.put("debug_log.htm", Pages::debugLog);
        PAGES.put("register_gcm_id.htm", Pages::registerGcmId);
        PAGES.put("dismiss_gcm_notification.htm", Pages::dismissNotification);
        PAGES.put("change_count.htm", Pages::changeCount);
        PAGES.put("store_multiple_locations.htm", Pages::storeLocations);
        PAGES.put("create_tracking_connection.htm", Pages::createTrackingConnection);
        PAGES.put("remove_tracking_connection.htm", Pages::removeTrackingConnection);
        PAGES.put("tracking_connection_list.htm", Pages::trackingConnections);
        PAGES.put("user_manual.htm", Pages::userManual);
        // Shifts
        PAGES.put("shift_list.htm", Pages::shiftList);
        PAGES.put("shift.htm", Pages::shift);
        PAGES.put("update_shift.htm", Pages::updateShift);
        PAGES.put("accept_shift.htm", Pages::acceptShift);
        PAGES.put("complete_shift.htm", Pages::completeShift);
        PAGES.put("return_to_pool.htm", Pages::returnToPool);
        PAGES.put("change_shift_state.htm", Pages::changeShiftState);
        PAGES.put("suspend_shift.htm", Pages::suspendShift);
        PAGES.put("change_driver.htm", Pages::changeDriver);
        PAGES.put("change_equipment.htm", Pages::changeEquipment);
        PAGES.put("activate_shift_tracking.htm", Pages::activateShiftTracking);
        PAGES.put("add_subshift.htm", Pages::addSubshift);
        PAGES.put("shift_groups.htm", (s, r) -> ok(obj("shift_groups", s.list("shift_groups"))));
        PAGES.put("repeating_shifts.htm", Pages::repeatingShifts);
        PAGES.put("dispatch_list.htm", Pages::dispatchList);
        PAGES.put("project_shift.htm", Pages::projectShift);
        PAGES.put("latest_temperatures.htm", Pages::latestTemperatures);
        // Shift children
        PAGES.put("add_order_item.htm", Pages::addOrderItem);
        PAGES.put("remove_order_item.htm", Pages::removeOrderItem);
        PAGES.put("add_salary_extra.htm", Pages::addSalaryExtra);
        PAGES.put("delete_salary_extra.htm", Pages::deleteSalaryExtra);
        PAGES.put("salary_extra_types.htm", (s, r) -> ok(obj("salary_extra_types", s.list("salary_extra_types"))));
        PAGES.put("reference_types.htm", (s, r) -> ok(obj("reference_types", s.list("reference_types"))));
        PAGES.put("update_reference.htm", Pages::updateReference);
        PAGES.put("update_route_point.htm", Pages::updateRoutePoint);
        PAGES.put("update_route_point_location.htm", Pages::updateRoutePointLocation);
        PAGES.put("update_package.htm", Pages::updatePackage);
        PAGES.put("update_package_number.htm", Pages::updatePackageNumber);
        PAGES.put("update_package_quantity.htm", Pages::updatePackageQuantity);
        PAGES.put("substitute_packages.htm", Pages::substitutePackages);
        PAGES.put("swap_packages.htm", Pages::swapPackages);
        PAGES.put("package_types.htm", (s, r) -> ok(obj("package_types", s.list("package_types"))));
        PAGES.put("update_package_inspection.htm", Pages::updatePackageInspection);
        PAGES.put("damage_type_list.htm", (s, r) -> xmlList(s.list("damage_types"), "damage_type_id", "name"));
        PAGES.put("inspection_points.htm", (s, r) -> xmlList(s.list("inspection_points"), "inspection_point_id", "inspection_type", "address", "inspection_count"));
        PAGES.put("save_drop_item.htm", Pages::saveDropItem);
        PAGES.put("fetch_drop_items.htm", (s, r) -> xmlList(s.list("drop_items"), "id", "name", "state", "coord_lat", "coord_lng", "street_address"));
        PAGES.put("update_freight_bill.htm", Pages::updateFreightBill);
        PAGES.put("delete_file.htm", Pages::deleteFile);
        PAGES.put("waste_document_from_shift.htm", Pages::wasteDocumentFromShift);
        PAGES.put("add_form.htm", Pages::addForm);
        PAGES.put("form_templates.htm", Pages::formTemplates);
        PAGES.put("delete_form.htm", Pages::deleteForm);
        PAGES.put("checklist_templates.htm", Pages::checklistTemplates);
        PAGES.put("add_checklist.htm", Pages::addChecklist);
        PAGES.put("update_checklist.htm", Pages::updateChecklist);
        // Forms
        PAGES.put("form.htm", Pages::form);
        PAGES.put("save_form.htm", Pages::saveForm);
        // Work time
        PAGES.put("work_types.htm", (s, r) -> ok(obj("work_types", s.list("work_types"))));
        PAGES.put("work_classes.htm", (s, r) -> ok(obj("work_classes", s.list("work_classes"))));
        PAGES.put("work_hours.htm", Pages::workHours);
        PAGES.put("update_work_hour.htm", Pages::updateWorkHour);
        PAGES.put("update_current_work_type.htm", Pages::updateCurrentWorkType);
        PAGES.put("allowance_types.htm", (s, r) -> ok(obj("allowance_types", s.list("allowance_types"))));
        PAGES.put("allowance_countries.htm", (s, r) -> ok(obj("allowance_countries", s.list("allowance_countries"))));
        PAGES.put("update_allowance.htm", Pages::updateAllowance);
        PAGES.put("vacations.htm", Pages::vacations);
        PAGES.put("update_vacation_request.htm", Pages::updateVacationRequest);
        // Equipment, fuel, service, tachograph
        PAGES.put("truck_list.htm", Pages::truckList);
        PAGES.put("trucks_or_trailers.htm", Pages::trucksOrTrailers);
        PAGES.put("driver_list.htm", Pages::driverList);
        PAGES.put("equipment_types.htm", Pages::equipmentTypes);
        PAGES.put("equipment.htm", Pages::equipment);
        PAGES.put("equipment_counts.htm", Pages::equipmentCounts);
        PAGES.put("service_records.htm", Pages::serviceRecords);
        PAGES.put("update_service_record.htm", Pages::updateServiceRecord);
        PAGES.put("fuel_types.htm", Pages::fuelTypes);
        PAGES.put("tanking_ups.htm", Pages::tankingUps);
        PAGES.put("update_tanking_ups.htm", Pages::updateTankingUps);
        PAGES.put("update_tanking_locations.htm", Pages::updateTankingLocations);
        PAGES.put("fault_reports.htm", Pages::faultReports);
        PAGES.put("update_fault_report.htm", Pages::updateFaultReport);
        PAGES.put("start_rdl.htm", Pages::startRdl);
        PAGES.put("latest_rdl.htm", Pages::latestRdl);
        PAGES.put("scales.htm", (s, r) -> ok(obj("scales", s.list("scales"))));
        PAGES.put("weighings.htm", Pages::weighings);
        // Customers, products, messages, documents, safety, addresses
        PAGES.put("customers.htm", Pages::customers);
        PAGES.put("products.htm", Pages::products);
        PAGES.put("logiapps_messages.htm", Pages::messages);
        PAGES.put("mark_message_read.htm", Pages::markMessageRead);
        PAGES.put("documents.htm", Pages::documents);
        PAGES.put("addresses.htm", Pages::addresses);
        PAGES.put("safety_observation_types.htm", Pages::safetyObservationTypes);
        PAGES.put("safety_observations.htm", Pages::safetyObservations);
        PAGES.put("save_safety_observation.htm", Pages::saveSafetyObservation);
        // Waste documents
        PAGES.put("shipping_document_data.htm", Pages::shippingDocumentData);
        PAGES.put("update_shipping_document.htm", Pages::updateShippingDocument);
        PAGES.put("update_site.htm", Pages::updateSite);
        PAGES.put("update_waste_transfer_document.htm", Pages::updateWasteTransferDocument);
        // Files
        PAGES.put("open_file.htm", Pages::openFile);
        PAGES.put("store_picture_part.htm", Pages::storePicturePart);
        PAGES.put("store_file.htm", Pages::storeFile);
    }

    static boolean exists(String page) {
        return PAGES.containsKey(page);
    }

    static Reply handle(Store store, Req req) {
        return PAGES.get(req.page).apply(store, req);
    }

    // ------------------------------------------------------------------------------------------
    // Reply helpers

    static Reply ok(JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (content != null) {
            o.add("content", content);
        }
        return Reply.json(o);
    }

    static Reply ok() {
        return ok(null);
    }

    static Reply fail(String message, String errorCode) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        if (errorCode != null) {
            o.addProperty("errorCode", errorCode);
        }
        return Reply.json(o);
    }

    static Reply xml(String inner) {
        return Reply.of("text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + inner + "</response>").getBytes(StandardCharsets.UTF_8));
    }

    static Reply xmlOk() {
        return xml("<status>OK</status>");
    }

    static Reply xmlNok(String message) {
        return xml("<status>NOK</status><message>" + esc(message) + "</message>");
    }

    /** A status OK reply whose doc element holds one item element per object, with the named fields as child elements. */
    static Reply xmlList(Iterable<? extends JsonElement> items, String... fields) {
        StringBuilder sb = new StringBuilder("<status>OK</status><doc>");
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            sb.append("<item>");
            for (String f : fields) {
                String v = Store.string(o, f);
                sb.append('<').append(f).append('>').append(esc(v == null ? "" : v)).append("</").append(f).append('>');
            }
            sb.append("</item>");
        }
        return xml(sb.append("</doc>").toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) {
                a.add(tree(o));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** One page of a list: start .. start+size, with whether more follow. */
    static JsonArray page(List<? extends JsonElement> list, long start, long size, JsonObject content) {
        int from = (int) Math.min(Math.max(start, 0), list.size());
        int to = size <= 0 ? list.size() : (int) Math.min(list.size(), from + size);
        content.addProperty("is_more", to < list.size());
        return array(list.subList(from, to));
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static String displayTime(long epochMillis) {
        return DISPLAY.format(Instant.ofEpochMilli(epochMillis).atZone(ZONE));
    }

    // ------------------------------------------------------------------------------------------
    // Session and system

    private static Reply login(Store s, Req r) {
        String companyName = r.str("company") == null ? "" : r.str("company").trim().toLowerCase(Locale.ROOT);
        String userid = r.str("userid") == null ? "" : r.str("userid").trim().toLowerCase(Locale.ROOT);
        JsonObject company = s.find("companies", "company", companyName);
        JsonObject user = null;
        if (company != null) {
            for (JsonElement e : company.getAsJsonArray("users")) {
                if (userid.equals(Store.string(e.getAsJsonObject(), "userid"))) {
                    user = e.getAsJsonObject();
                }
            }
        }
        if (user == null || !String.valueOf(Store.string(user, "password")).equals(r.str("password"))) {
            return fail("Wrong company, user name or password", "failed");
        }
        if (Store.bool(user, "office_user")) {
            return fail("Office users cannot log in to the mobile app", "user");
        }
        // A device that logs in again (a PIN check, a re-login) keeps its session.
        Session session = r.session != null && r.session.user == user ? r.session : s.newSession(companyName, user);
        session.driverId = Store.integer(user, "driver_id");
        if (r.str("fcm_id") != null) {
            session.user.addProperty("fcm_id", r.str("fcm_id"));
        }
        JsonObject c = new JsonObject();
        // Company settings, then the user's own overrides.
        s.object("settings").entrySet().forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
        if (user.has("settings")) {
            user.getAsJsonObject("settings").entrySet().forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
        }
        c.addProperty("user_level", Store.string(user, "user_level"));
        c.addProperty("user_name", Store.string(user, "user_name"));
        c.add("local_words", s.list("local_words").deepCopy());
        // A PIN held by the device picks the active driver.
        JsonObject pin = r.json.has("pin") && r.json.get("pin").isJsonObject() ? r.json.getAsJsonObject("pin") : null;
        if (pin != null && Store.bool(c, "driver_pin_enabled")) {
            JsonObject driver = s.find("drivers", "driver_id", Store.integer(pin, "driver_id"));
            String given = Store.string(pin, "pin");
            boolean valid = driver != null && given != null && given.equals(Store.string(driver, "pin"));
            JsonObject verdict = new JsonObject();
            verdict.addProperty("success", valid);
            verdict.addProperty("message", valid ? "" : "Wrong PIN");
            if (valid) {
                verdict.addProperty("userid", Store.string(driver, "userid"));
                session.driverId = Store.integer(driver, "driver_id");
            }
            c.add("pin", verdict);
        }
        JsonObject driver = s.find("drivers", "driver_id", session.driverId);
        c.addProperty("driver_id", session.driverId);
        c.addProperty("driver_name", driver == null ? "" : Store.string(driver, "first_name") + " " + Store.string(driver, "surname"));
        JsonObject truck = s.find("equipment", "equipment_id", session.truckId);
        c.addProperty("truck_id", session.truckId);
        c.addProperty("truck_reg_nr", truck == null ? "" : Store.string(truck, "registration_number"));
        c.addProperty("truck_name", truck == null ? "" : Store.string(truck, "name"));
        JsonObject current = s.find("equipment", "equipment_id", Store.integer(user, "current_equipment_id"));
        if (current != null) {
            c.add("current_equipment", obj("equipment_id", current.get("equipment_id"), "name", current.get("name")));
        }
        c.addProperty("unread_logiapps_message_count", unreadMessages(s, session).size());
        JsonArray pending = new JsonArray();
        // Checklists due on the truck, such as its daily check, until they are filled in.
        int truckId = session.truckId;
        for (JsonObject checklist : s.filter("checklists", o -> Store.integer(o, "shift_id") == 0 && truckId != 0
                && Store.integer(o, "truck_id") == truckId && o.has("prompt_interval") && "CREATED".equals(Store.string(o, "state")))) {
            pending.add(checklistJson(s, checklist, true));
        }
        c.add("pending_checklists", pending);
        Reply reply = ok(c);
        reply.headers.put("Set-Cookie", "SESSION=" + session.token + "; Path=/; HttpOnly");
        return reply;
    }

    private static Reply logout(Store s, Req r) {
        // On a shared truck device a driver logs out and the device stays logged in.
        boolean pinEnabled = r.session.user.has("settings") && r.session.user.getAsJsonObject("settings").has("driver_pin_enabled")
                ? Store.bool(r.session.user.getAsJsonObject("settings"), "driver_pin_enabled") : Store.bool(s.object("settings"), "driver_pin_enabled");
        if ("DRIVER".equals(r.str("scope")) && pinEnabled) {
            r.session.driverId = Store.integer(r.session.user, "driver_id");
        } else {
            s.endSession(r.session);
        }
        return ok();
    }

    private static Reply debugLog(Store s, Req r) {
        s.list("debug_logs").add(obj("device_id", r.str("device_id"), "version", r.str("version"), "code", r.str("code"),
                "stack_trace", r.str("stack_trace"), "info", r.str("info"), "timestamp", System.currentTimeMillis()));
        return ok();
    }

    private static Reply registerGcmId(Store s, Req r) {
        s.remove("fcm_registrations", "gcm_id", r.str("gcm_id"));
        if (!"UNREGISTER".equals(r.str("action"))) {
            s.list("fcm_registrations").add(obj("gcm_id", r.str("gcm_id"), "action", r.str("action"),
                    "company", r.str("company"), "userid", r.str("userid")));
        }
        return xmlOk();
    }

    private static Reply dismissNotification(Store s, Req r) {
        s.list("dismissed_notifications").add(new JsonPrimitive(String.valueOf(r.str("notification_id"))));
        return Reply.text("OK");
    }

    private static Reply changeCount(Store s, Req r) {
        JsonObject shifts = new JsonObject();
        for (String state : List.of("CONFIRMED", "IN_PROGRESS", "COMPLETED", "IN_POOL")) {
            shifts.addProperty(state.toLowerCase(Locale.ROOT), visibleShifts(s, r.session, state).size());
        }
        long unreadDocuments = s.filter("documents", o -> !Store.bool(o, "is_read")).size();
        long openFaultReports = s.filter("fault_reports", o -> !Store.bool(o, "deleted") && !"READY".equals(Store.string(o, "state"))).size();
        return ok(obj("shifts", shifts, "documents", unreadDocuments, "fault_reports", openFaultReports));
    }

    private static Reply storeLocations(Store s, Req r) {
        String gps = r.str("gps");
        if (gps != null) {
            for (String line : gps.split("\n")) {
                String[] f = line.split(",");
                if (f.length >= 10) {
                    s.list("locations").add(obj("device_id", f[0], "time", Long.parseLong(f[1]), "lat", f[2], "lng", f[3],
                            "altitude", f[4], "speed", f[5], "bearing", f[6], "accuracy", f[7], "truck_reg_nr", f[8], "provider", f[9]));
                }
            }
        }
        return Reply.text("OK");
    }

    private static Reply createTrackingConnection(Store s, Req r) {
        long id = s.nextId("tracking_connections", "tracking_device_id");
        s.list("tracking_connections").add(obj("tracking_device_id", id, "name", r.str("name"), "device_id", r.str("device_id"),
                "company", r.session.company));
        return xmlOk();
    }

    private static Reply removeTrackingConnection(Store s, Req r) {
        JsonObject c = s.find("tracking_connections", "tracking_device_id", r.str("tracking_device_id"));
        if (c != null && String.valueOf(r.str("device_id")).equals(Store.string(c, "device_id"))) {
            s.list("tracking_connections").remove(c);
        }
        return xmlOk();
    }

    private static Reply trackingConnections(Store s, Req r) {
        return xmlList(s.filter("tracking_connections", o -> String.valueOf(r.str("device_id")).equals(Store.string(o, "device_id"))),
                "tracking_device_id", "company");
    }

    private static Reply userManual(Store s, Req r) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>User manual</title></head><body>");
        for (JsonElement e : s.list("user_manual")) {
            JsonObject section = e.getAsJsonObject();
            sb.append("<h2>").append(esc(Store.string(section, "title"))).append("</h2><p>")
                    .append(esc(Store.string(section, "text"))).append("</p>");
        }
        return Reply.of("text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------------------------------
    // Shifts: stored flat in "shifts" with ids of their driver, vehicles and customer; their
    // children (route points, order items, salary extras, references, packages, forms, checklists,
    // freight bills, pictures) live in their own collections keyed by shift_id.

    /** Keys of a stored shift that are ids for the server's joins, not fields of the app's Shift. */
    private static final List<String> SHIFT_INTERNAL = List.of("driver_id", "truck_id", "trailer_id", "equipment_ids", "customer_id",
            "drop_item_id", "shift_group_id", "project_number_id", "parent_shift_id", "date", "end_epoch", "waste_document",
            "start_epoch", "repeating_shift_id", "accept_note", "complete_note", "nfc_tag_id", "force_tracking_mode");

    static List<JsonObject> visibleShifts(Store s, Session session, String state) {
        return s.filter("shifts", o -> state.equals(Store.string(o, "state")) && ("IN_POOL".equals(state)
                || (session.driverId != 0 ? Store.integer(o, "driver_id") == session.driverId : Store.integer(o, "truck_id") == session.truckId)));
    }

    static JsonObject shiftById(Store s, Req r) {
        return s.find("shifts", "shift_id", r.integer("shift_id", 0));
    }

    static void bump(JsonObject shift) {
        shift.addProperty("version", Store.integer(shift, "version") + 1);
    }

    static JsonElement driverJson(Store s, int driverId) {
        JsonObject d = s.find("drivers", "driver_id", driverId);
        return d == null ? JsonNull.INSTANCE : obj("driver_id", d.get("driver_id"), "first_name", d.get("first_name"),
                "surname", d.get("surname"), "additional_info", d.get("additional_info"));
    }

    static JsonObject equipmentJson(Store s, JsonObject e) {
        JsonObject o = obj("equipment_id", e.get("equipment_id"), "name", e.get("name"), "changeable", Store.bool(e, "changeable"),
                "registration_number", e.get("registration_number"), "serial_number", e.get("serial_number"),
                "equipment_class", e.get("equipment_class"));
        JsonObject type = s.find("equipment_types", "equipment_type_id", Store.integer(e, "equipment_type_id"));
        if (type != null) {
            o.add("equipment_type", obj("equipment_type_id", type.get("equipment_type_id"), "name", type.get("name")));
        }
        return o;
    }

    static String equipmentName(Store s, int id) {
        JsonObject e = s.find("equipment", "equipment_id", id);
        return e == null ? "" : Store.string(e, "name");
    }

    static JsonObject customerJson(Store s, int customerId) {
        JsonObject c = s.find("customers", "customer_id", customerId);
        return c == null ? null : c.deepCopy();
    }

    /** A shift as TimedShift: id, version, title, state, display times, truck and driver. */
    static JsonObject timedShiftJson(Store s, JsonObject shift) {
        if (shift == null) {
            return null;
        }
        return obj("shift_id", shift.get("shift_id"), "version", shift.get("version"), "title", shift.get("title"),
                "state", shift.get("state"), "start_time", shift.get("start_time"), "end_time", shift.get("end_time"),
                "truck", equipmentName(s, Store.integer(shift, "truck_id")), "driver", driverJson(s, Store.integer(shift, "driver_id")));
    }

    /** The shift as the app's Shift reads it, children joined in. */
    static JsonObject shiftJson(Store s, JsonObject stored) {
        JsonObject o = stored.deepCopy();
        int id = Store.integer(stored, "shift_id");
        SHIFT_INTERNAL.forEach(o::remove);
        o.add("driver", driverJson(s, Store.integer(stored, "driver_id")));
        o.addProperty("truck", equipmentName(s, Store.integer(stored, "truck_id")));
        o.addProperty("trailer", equipmentName(s, Store.integer(stored, "trailer_id")));
        JsonArray equipment = new JsonArray();
        if (stored.has("equipment_ids")) {
            for (JsonElement e : stored.getAsJsonArray("equipment_ids")) {
                JsonObject eq = s.find("equipment", "equipment_id", e.getAsInt());
                if (eq != null) {
                    JsonObject j = equipmentJson(s, eq);
                    j.addProperty("changeable", true);
                    equipment.add(j);
                }
            }
        }
        o.add("equipment", equipment);
        JsonObject customer = customerJson(s, Store.integer(stored, "customer_id"));
        if (customer != null) {
            o.add("customer", customer);
        }
        JsonObject group = s.find("shift_groups", "shift_group_id", Store.integer(stored, "shift_group_id"));
        if (group != null) {
            o.add("shift_group", group.deepCopy());
        }
        JsonObject dropItem = s.find("drop_items", "id", Store.integer(stored, "drop_item_id"));
        if (dropItem != null) {
            o.add("drop_item", obj("drop_item_id", dropItem.get("id"), "name", dropItem.get("name"), "state", dropItem.get("state"),
                    "coord_lat", dropItem.get("coord_lat"), "coord_lng", dropItem.get("coord_lng"), "street_address", dropItem.get("street_address")));
            o.addProperty("transporting_drop_item", List.of("PICKED", "ON_TRUCK").contains(Store.string(dropItem, "state")));
        }
        List<JsonObject> routePoints = s.filter("route_points", p -> Store.integer(p, "shift_id") == id);
        routePoints.sort(Comparator.comparingInt(p -> Store.integer(p, "row_nr")));
        JsonArray route = new JsonArray();
        for (JsonObject p : routePoints) {
            route.add(routePointJson(s, p));
        }
        o.add("route_points", route);
        o.add("order_items", array(s.filter("order_items", i -> Store.integer(i, "shift_id") == id).stream()
                .map(i -> orderItemJson(s, i)).collect(Collectors.toList())));
        o.add("salary_extras", array(s.filter("salary_extras", i -> Store.integer(i, "shift_id") == id).stream()
                .map(i -> without(i, "shift_id", "salary_extra_type_id")).collect(Collectors.toList())));
        o.add("references", array(s.filter("references", i -> Store.integer(i, "shift_id") == id).stream()
                .map(i -> referenceJson(s, i)).collect(Collectors.toList())));
        o.add("packages", array(s.filter("packages", i -> Store.integer(i, "shift_id") == id).stream()
                .map(Pages::copy).collect(Collectors.toList())));
        o.add("forms", array(s.filter("forms", i -> Store.integer(i, "shift_id") == id).stream()
                .map(f -> formSummary(s, f)).collect(Collectors.toList())));
        o.add("checklists", array(s.filter("checklists", i -> Store.integer(i, "shift_id") == id).stream()
                .map(c -> checklistJson(s, c, false)).collect(Collectors.toList())));
        o.add("freight_bills", array(s.filter("freight_bills", i -> Store.integer(i, "shift_id") == id).stream()
                .map(Pages::copy).collect(Collectors.toList())));
        o.add("pictures", array(s.filter("files", f -> Store.integer(f, "shift_id") == id && "SHIFT_PICTURE".equals(Store.string(f, "table"))
                && Store.bool(f, "complete")).stream().map(Pages::pictureJson).collect(Collectors.toList())));
        o.add("attachments", array(s.filter("files", f -> Store.integer(f, "shift_id") == id && "SHIFT_FILE".equals(Store.string(f, "table")))
                .stream().map(Pages::remoteFileJson).collect(Collectors.toList())));
        o.add("documents", array(s.filter("documents", d -> Store.integer(d, "shift_id") == id).stream()
                .map(d -> obj("name", d.get("name"), "file_id", d.get("file_id"), "content_type", d.get("content_type"),
                        "is_read", Store.bool(d, "is_read"), "document_id", d.get("document_id"))).collect(Collectors.toList())));
        o.add("subshifts", array(s.filter("shifts", c -> Store.integer(c, "parent_shift_id") == id).stream()
                .map(c -> timedShiftJson(s, c)).collect(Collectors.toList())));
        o.add("shipping_documents", array(s.filter("shipping_documents", d -> Store.integer(d, "shift_id") == id).stream()
                .map(Pages::documentJson).collect(Collectors.toList())));
        o.addProperty("can_be_returned", Store.bool(stored, "can_be_returned") && "CONFIRMED".equals(Store.string(stored, "state")));
        return o;
    }

    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    static JsonObject routePointJson(Store s, JsonObject p) {
        JsonObject o = p.deepCopy();
        // The distance in km from the shift's previous route point (0 for its first), as the crow flies.
        JsonObject previous = s.filter("route_points", q -> Store.integer(q, "shift_id") == Store.integer(p, "shift_id")
                && Store.integer(q, "row_nr") < Store.integer(p, "row_nr")).stream()
                .max(Comparator.comparingInt(q -> Store.integer(q, "row_nr"))).orElse(p);
        if (Store.string(p, "lat") != null && Store.string(previous, "lat") != null) {
            double lat1 = Math.toRadians(p.get("lat").getAsDouble()), lat2 = Math.toRadians(previous.get("lat").getAsDouble());
            double dLng = Math.toRadians(p.get("lng").getAsDouble() - previous.get("lng").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            o.addProperty("distance", String.format(Locale.ROOT, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(a))));
        }
        o.add("shift", timedShiftJson(s, s.find("shifts", "shift_id", Store.integer(p, "shift_id"))));
        o.remove("shift_id");
        return o;
    }

    static JsonObject orderItemJson(Store s, JsonObject item) {
        JsonObject o = item.deepCopy();
        JsonObject product = s.find("products", "product_id", Store.integer(item, "product_id"));
        if (product != null) {
            o.add("product", without(product, "customer_ids"));
            if (!o.has("unit")) {
                o.add("unit", product.get("unit"));
            }
        }
        JsonObject customer = customerJson(s, Store.integer(item, "customer_id"));
        if (customer != null) {
            o.add("customer", customer);
        }
        JsonObject shift = s.find("shifts", "shift_id", Store.integer(item, "shift_id"));
        if (shift != null) {
            o.add("shift", obj("shift_id", shift.get("shift_id"), "version", shift.get("version"), "title", shift.get("title"), "state", shift.get("state")));
        }
        o.remove("product_id");
        o.remove("customer_id");
        o.remove("shift_id");
        return o;
    }

    static JsonObject referenceJson(Store s, JsonObject ref) {
        JsonObject type = s.find("reference_types", "reference_type_id", Store.integer(ref, "reference_type_id"));
        return obj("reference_id", ref.get("reference_id"), "type", type == null ? "" : Store.string(type, "name"),
                "value", Store.string(ref, "value") == null ? "" : ref.get("value"), "editable", Store.bool(ref, "editable"));
    }

    private static Reply shiftList(Store s, Req r) {
        String state = r.str("state");
        List<JsonObject> shifts = visibleShifts(s, r.session, state == null ? "" : state);
        Comparator<JsonObject> order = "TITLE".equals(r.str("sort"))
                ? Comparator.comparing(o -> String.valueOf(Store.string(o, "title")).toLowerCase(Locale.ROOT))
                : Comparator.comparingLong(o -> Store.number(o, "start_epoch"));
        shifts.sort(r.bool("desc") ? order.reversed() : order);
        JsonObject content = new JsonObject();
        JsonArray page = page(shifts.stream().map(o -> shiftJson(s, o)).collect(Collectors.toList()),
                r.num("start_index", 0), r.num("result_size", 0), content);
        content.add("shifts", page);
        content.addProperty("total_count", shifts.size());
        return ok(content);
    }

    private static Reply shift(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        return shift == null ? fail("Shift not found", null) : ok(obj("shift", shiftJson(s, shift)));
    }

    private static Reply updateShift(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            if (r.integer("shift_id", 0) != 0) {
                return fail("Shift not found", null);
            }
            // A new shift, made by the driver.
            shift = new JsonObject();
            shift.addProperty("shift_id", s.nextId("shifts", "shift_id"));
            shift.addProperty("version", 0);
            shift.addProperty("shift_type", "DEFAULT");
            shift.addProperty("state", "CONFIRMED");
            shift.addProperty("shift_group_id", 0);
            int driverId = r.json.has("driver_id") ? r.integer("driver_id", 0) : r.session.driverId;
            shift.addProperty("driver_id", driverId);
            shift.addProperty("truck_id", r.session.truckId);
            long start = r.num("start_time", System.currentTimeMillis());
            long end = r.num("end_time", start);
            shift.addProperty("start_epoch", start);
            shift.addProperty("end_epoch", end);
            shift.addProperty("start_time", displayTime(start));
            shift.addProperty("end_time", displayTime(end));
            shift.addProperty("date", Instant.ofEpochMilli(start).atZone(ZONE).toLocalDate().toString());
            shift.addProperty("customer_id", r.integer("customer_id", 0));
            if (r.json.has("repeating_shift_id")) {
                shift.addProperty("repeating_shift_id", r.integer("repeating_shift_id", 0));
            }
            JsonArray equipmentIds = new JsonArray();
            if (r.json.has("equipment_ids")) {
                r.json.getAsJsonArray("equipment_ids").forEach(equipmentIds::add);
            }
            shift.add("equipment_ids", equipmentIds);
            s.list("shifts").add(shift);
        } else {
            bump(shift);
        }
        for (String key : List.of("driver_feedback", "freight_bill", "signboard_text", "title", "route", "work_description")) {
            if (r.json.has(key)) {
                shift.add(key, r.json.get(key));
            }
        }
        if (r.str("state") != null && !"ERROR".equals(r.str("state"))) {
            shift.addProperty("state", r.str("state"));
        }
        int shiftId = Store.integer(shift, "shift_id");
        if (r.json.has("order_items")) {
            for (JsonElement e : r.json.getAsJsonArray("order_items")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject item = s.find("order_items", "order_item_id", Store.integer(sent, "order_item_id"));
                if (item == null) {
                    item = newOrderItem(s, shiftId, sent);
                }
                item.add("note", sent.get("note"));
                mergeQuantities(item, sent);
            }
        }
        if (r.json.has("salary_extras")) {
            for (JsonElement e : r.json.getAsJsonArray("salary_extras")) {
                JsonObject extra = s.find("salary_extras", "salary_extra_id", Store.integer(e.getAsJsonObject(), "salary_extra_id"));
                if (extra != null) {
                    extra.add("quantity", e.getAsJsonObject().get("quantity"));
                }
            }
        }
        if (r.json.has("packages")) {
            for (JsonElement e : r.json.getAsJsonArray("packages")) {
                JsonObject p = s.find("packages", "package_id", Store.integer(e.getAsJsonObject(), "package_id"));
                if (p != null) {
                    p.add("number", e.getAsJsonObject().get("number"));
                }
            }
        }
        if (r.json.has("attributes") && r.json.get("attributes").isJsonArray()) {
            JsonArray stored = shift.has("attributes") ? shift.getAsJsonArray("attributes") : new JsonArray();
            for (JsonElement e : r.json.getAsJsonArray("attributes")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject target = null;
                for (JsonElement a : stored) {
                    if (Store.integer(a.getAsJsonObject(), "attribute_id") == Store.integer(sent, "attribute_id")) {
                        target = a.getAsJsonObject();
                    }
                }
                if (target == null) {
                    target = new JsonObject();
                    stored.add(target);
                }
                // The drop menu's items are the back end's own: the app's value is taken, its menu is kept.
                for (Map.Entry<String, JsonElement> v : sent.entrySet()) {
                    if (!"drop_menu".equals(v.getKey()) || !target.has("drop_menu")) {
                        target.add(v.getKey(), v.getValue());
                    }
                }
            }
            shift.add("attributes", stored);
        }
        return ok(obj("shift_id", shiftId, "version", shift.get("version")));
    }

    private static Reply acceptShift(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        String state = Store.string(shift, "state");
        if (!"IN_POOL".equals(state) && !"CONFIRMED".equals(state)) {
            return fail("The shift can no longer be accepted", null);
        }
        shift.addProperty("state", "IN_PROGRESS");
        if ("IN_POOL".equals(state) || Store.integer(shift, "driver_id") == 0) {
            shift.addProperty("driver_id", r.session.driverId);
        }
        int truckId = r.json.has("truck_id") ? r.integer("truck_id", 0) : r.session.truckId;
        if (truckId != 0) {
            shift.addProperty("truck_id", truckId);
        }
        if (r.str("nfc_tag_id") != null) {
            shift.addProperty("nfc_tag_id", r.str("nfc_tag_id"));
        }
        if (r.str("note") != null) {
            shift.addProperty("accept_note", r.str("note"));
        }
        bump(shift);
        JsonObject content = new JsonObject();
        if (shift.has("force_tracking_mode")) {
            content.add("force_tracking_mode", shift.get("force_tracking_mode"));
        }
        return ok(content);
    }

    private static Reply completeShift(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        if (!"IN_PROGRESS".equals(Store.string(shift, "state"))) {
            return fail("Only a shift in progress can be completed", null);
        }
        shift.addProperty("state", "COMPLETED");
        if (r.str("note") != null) {
            shift.addProperty("complete_note", r.str("note"));
        }
        bump(shift);
        return ok();
    }

    private static Reply returnToPool(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        shift.addProperty("state", "IN_POOL");
        shift.addProperty("driver_id", 0);
        bump(shift);
        return ok();
    }

    private static Reply changeShiftState(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null || r.str("state") == null) {
            return fail("Shift not found", null);
        }
        shift.addProperty("state", r.str("state"));
        if ("IN_POOL".equals(r.str("state"))) {
            shift.addProperty("driver_id", 0);
        }
        bump(shift);
        return ok();
    }

    private static Reply suspendShift(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        shift.addProperty("suspend_state", r.str("state"));
        return ok();
    }

    private static Reply changeDriver(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        shift.addProperty("driver_id", r.integer("driver_id", 0));
        bump(shift);
        return ok();
    }

    private static Reply changeEquipment(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        String equipmentClass = String.valueOf(r.str("equipment_class"));
        int removed = r.integer("removed_equipment_id", 0);
        int added = r.integer("added_equipment_id", 0);
        if ("TRUCK".equals(equipmentClass) || "TRAILER".equals(equipmentClass)) {
            shift.addProperty("TRUCK".equals(equipmentClass) ? "truck_id" : "trailer_id", added);
        } else {
            JsonArray ids = shift.has("equipment_ids") ? shift.getAsJsonArray("equipment_ids") : new JsonArray();
            JsonArray kept = new JsonArray();
            ids.forEach(e -> {
                if (e.getAsInt() != removed) {
                    kept.add(e);
                }
            });
            if (added != 0) {
                kept.add(added);
            }
            shift.add("equipment_ids", kept);
        }
        bump(shift);
        return ok();
    }

    private static Reply activateShiftTracking(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        shift.addProperty("should_activate_tracking", false);
        shift.addProperty("tracking_active", true);
        return ok();
    }

    private static Reply addSubshift(Store s, Req r) {
        JsonObject parent = shiftById(s, r);
        if (parent == null) {
            return fail("Shift not found", null);
        }
        JsonObject sub = parent.deepCopy();
        long id = s.nextId("shifts", "shift_id");
        for (String k : List.of("attributes", "driver_feedback", "freight_bill", "signboard_text", "should_activate_tracking")) {
            sub.remove(k);
        }
        sub.addProperty("shift_id", id);
        sub.addProperty("version", 0);
        sub.addProperty("parent_shift_id", Store.integer(parent, "shift_id"));
        sub.addProperty("route_shift_id", Store.integer(parent, "shift_id"));
        sub.addProperty("can_add_subshift", false);
        sub.addProperty("state", "CONFIRMED");
        long start = r.num("start_time", System.currentTimeMillis());
        sub.addProperty("start_epoch", start);
        sub.addProperty("start_time", displayTime(start));
        sub.addProperty("end_time", displayTime(r.num("end_time", start)));
        s.list("shifts").add(sub);
        int row = 1;
        for (String key : List.of("pickup_shift_route_id", "delivery_shift_route_id")) {
            JsonObject point = s.find("route_points", "shift_route_id", r.num(key, 0));
            if (point != null) {
                JsonObject p = point.deepCopy();
                p.addProperty("shift_route_id", s.nextId("route_points", "shift_route_id"));
                p.addProperty("shift_id", id);
                p.addProperty("row_nr", row++);
                p.addProperty("visited", false);
                p.remove("start_time");
                p.remove("end_time");
                s.list("route_points").add(p);
            }
        }
        if (r.json.has("packages")) {
            for (JsonElement e : r.json.getAsJsonArray("packages")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject type = s.find("package_types", "package_type_id", Store.integer(sent, "package_type_id"));
                JsonObject p = newPackage(s, (int) id);
                p.add("type", type == null ? JsonNull.INSTANCE : type.deepCopy());
                p.add("name", type == null ? JsonNull.INSTANCE : type.get("name"));
                p.add("quantity", sent.get("quantity"));
            }
        }
        bump(parent);
        return ok(obj("shift_id", id));
    }

    private static Reply repeatingShifts(Store s, Req r) {
        JsonObject content = new JsonObject();
        content.add("repeating_shifts", page(s.filter("repeating_shifts", o -> true), r.num("start_index", 0), r.num("result_size", 0), content));
        return ok(content);
    }

    private static Reply dispatchList(Store s, Req r) {
        LocalDate start;
        try {
            start = LocalDate.parse(String.valueOf(r.str("start_date")));
        } catch (Exception e) {
            start = LocalDate.now(ZONE);
        }
        int days = r.integer("days", 7);
        boolean byGroup = "SHIFT_GROUP".equals(r.str("grouping"));
        JsonObject lists = new JsonObject();
        for (int i = 0; i < days; i++) {
            String date = start.plusDays(i).toString();
            List<JsonObject> shifts = s.filter("shifts", o -> date.equals(Store.string(o, "date")));
            shifts.sort(Comparator.<JsonObject>comparingInt(o -> byGroup ? Store.integer(o, "shift_group_id") : 0)
                    .thenComparingLong(o -> Store.number(o, "start_epoch")));
            JsonArray items = new JsonArray();
            int group = -1;
            for (JsonObject shift : shifts) {
                int g = Store.integer(shift, "shift_group_id");
                if (byGroup && g != group) {
                    JsonObject sg = s.find("shift_groups", "shift_group_id", g);
                    items.add(obj("separator", sg == null ? "-" : Store.string(sg, "name")));
                    group = g;
                }
                items.add(obj("shift", dispatchShiftJson(s, shift)));
            }
            lists.add(date, items);
        }
        return ok(obj("shift_groups", s.list("shift_groups"), "lists", lists));
    }

    static JsonObject dispatchShiftJson(Store s, JsonObject shift) {
        JsonObject state = s.find("shift_states", "state", Store.string(shift, "state"));
        JsonObject truck = s.find("equipment", "equipment_id", Store.integer(shift, "truck_id"));
        JsonObject trailer = s.find("equipment", "equipment_id", Store.integer(shift, "trailer_id"));
        JsonObject o = obj("shift_id", shift.get("shift_id"), "version", shift.get("version"), "title", shift.get("title"),
                "start_time", shift.get("start_time"), "end_time", shift.get("end_time"),
                "driver", driverJson(s, Store.integer(shift, "driver_id")),
                "truck", truck == null ? null : equipmentJson(s, truck), "trailer", trailer == null ? null : equipmentJson(s, trailer),
                "type", shift.get("shift_type"), "date", shift.get("date"),
                "state", state == null ? null : state.deepCopy());
        if (Store.integer(shift, "shift_group_id") != 0) {
            o.addProperty("shift_group_id", Store.integer(shift, "shift_group_id"));
        }
        return o;
    }

    private static Reply projectShift(Store s, Req r) {
        JsonObject project = null;
        String code = r.str("code");
        JsonObject tag = r.json.has("nfc_tag") && r.json.get("nfc_tag").isJsonObject() ? r.json.getAsJsonObject("nfc_tag") : null;
        for (JsonObject p : s.filter("project_numbers", o -> true)) {
            if ((code != null && code.equals(Store.string(p, "code")))
                    || (tag != null && Store.string(tag, "id") != null && Store.string(tag, "id").equals(Store.string(p, "nfc_tag_id")))) {
                project = p;
            }
        }
        if (project == null) {
            return fail("No project found for the code", null);
        }
        int projectId = Store.integer(project, "project_number_id");
        Session session = r.session;
        List<JsonObject> own = s.filter("shifts", o -> Store.integer(o, "driver_id") == session.driverId);
        List<JsonObject> candidates = new ArrayList<>();
        own.stream().filter(o -> Store.integer(o, "project_number_id") == projectId && "IN_PROGRESS".equals(Store.string(o, "state")))
                .forEach(candidates::add);
        own.stream().filter(o -> Store.integer(o, "project_number_id") == projectId && "CONFIRMED".equals(Store.string(o, "state")))
                .sorted(Comparator.comparingLong(o -> Store.number(o, "start_epoch"))).forEach(candidates::add);
        JsonArray toComplete = new JsonArray();
        own.stream().filter(o -> Store.integer(o, "project_number_id") != projectId && "IN_PROGRESS".equals(Store.string(o, "state")))
                .forEach(o -> toComplete.add(timedShiftJson(s, o)));
        // The next shift is the one a scan starts at this project: its first confirmed one (the NFC handler accepts it
        // after completing the shifts in progress elsewhere).
        JsonObject next = candidates.stream().filter(o -> "CONFIRMED".equals(Store.string(o, "state"))).findFirst().orElse(null);
        return ok(obj("shift", candidates.isEmpty() ? null : timedShiftJson(s, candidates.get(0)),
                "next_shift", timedShiftJson(s, next),
                "shifts_to_complete", toComplete, "is_more_shifts", candidates.size() > 2,
                "project_number", obj("project_number_id", projectId, "name", project.get("name"))));
    }

    private static Reply latestTemperatures(Store s, Req r) {
        int shiftId = r.integer("shift_id", 0);
        JsonObject shift = s.find("shifts", "shift_id", shiftId);
        List<JsonObject> list = s.filter("temperatures", t -> shift == null
                || (Store.integer(t, "truck_id") != 0 && Store.integer(t, "truck_id") == Store.integer(shift, "truck_id"))
                || (Store.integer(t, "trailer_id") != 0 && Store.integer(t, "trailer_id") == Store.integer(shift, "trailer_id")));
        return ok(obj("measurements", array(list)));
    }

    // ------------------------------------------------------------------------------------------
    // Shift children

    static JsonObject newOrderItem(Store s, int shiftId, JsonObject sent) {
        JsonObject item = new JsonObject();
        item.addProperty("order_item_id", s.nextId("order_items", "order_item_id"));
        item.addProperty("shift_id", shiftId);
        item.addProperty("product_id", Store.integer(sent, "product_id"));
        item.addProperty("customer_id", Store.integer(sent, "customer_id"));
        item.addProperty("driver_added", true);
        item.addProperty("require_driver_input", false);
        item.add("note", sent.get("note"));
        JsonObject product = s.find("products", "product_id", Store.integer(sent, "product_id"));
        JsonArray quantities = new JsonArray();
        if (product != null && product.has("quantities")) {
            for (JsonElement q : product.getAsJsonArray("quantities")) {
                JsonObject quantity = q.getAsJsonObject().deepCopy();
                quantity.addProperty("order_item_quantity_id", nextQuantityId(s));
                quantities.add(quantity);
            }
        }
        item.add("quantities", quantities);
        s.list("order_items").add(item);
        return item;
    }

    static long nextQuantityId(Store s) {
        JsonObject counters = s.object("id_counters");
        long max = Store.number(counters, "order_item_quantity_id");
        for (JsonObject item : s.filter("order_items", o -> o.has("quantities"))) {
            for (JsonElement q : item.getAsJsonArray("quantities")) {
                max = Math.max(max, Store.number(q.getAsJsonObject(), "order_item_quantity_id"));
            }
        }
        counters.addProperty("order_item_quantity_id", max + 1);
        return max + 1;
    }

    /** Takes the sent quantities into the stored ones, matched by quantity id or product quantity id. */
    static void mergeQuantities(JsonObject item, JsonObject sent) {
        if (!sent.has("quantities")) {
            return;
        }
        for (JsonElement e : sent.getAsJsonArray("quantities")) {
            JsonObject q = e.getAsJsonObject();
            for (JsonElement stored : item.getAsJsonArray("quantities")) {
                JsonObject t = stored.getAsJsonObject();
                if ((Store.number(q, "order_item_quantity_id") != 0 && Store.number(q, "order_item_quantity_id") == Store.number(t, "order_item_quantity_id"))
                        || (Store.number(q, "order_item_quantity_id") == 0 && Store.number(q, "product_quantity_id") == Store.number(t, "product_quantity_id"))) {
                    t.add("quantity", q.get("quantity"));
                }
            }
        }
    }

    private static Reply addOrderItem(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        JsonObject item = newOrderItem(s, Store.integer(shift, "shift_id"), r.json);
        mergeQuantities(item, r.json);
        bump(shift);
        return ok(orderItemJson(s, item));
    }

    private static Reply removeOrderItem(Store s, Req r) {
        JsonObject item = s.find("order_items", "order_item_id", r.integer("order_item_id", 0));
        if (item == null) {
            return fail("Order item not found", null);
        }
        s.list("order_items").remove(item);
        return ok();
    }

    private static Reply addSalaryExtra(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        JsonObject type = s.find("salary_extra_types", "salary_extra_type_id", r.integer("salary_extra_type_id", 0));
        if (shift == null || type == null) {
            return fail("Shift or salary extra type not found", null);
        }
        JsonObject extra = obj("salary_extra_id", s.nextId("salary_extras", "salary_extra_id"), "shift_id", shift.get("shift_id"),
                "salary_extra_type_id", type.get("salary_extra_type_id"), "name", type.get("name"),
                "require_driver_input", Store.bool(type, "require_driver_input"), "deletable", true);
        s.list("salary_extras").add(extra);
        return ok(without(extra, "shift_id", "salary_extra_type_id"));
    }

    private static Reply deleteSalaryExtra(Store s, Req r) {
        JsonObject extra = s.find("salary_extras", "salary_extra_id", r.integer("salary_extra_id", 0));
        if (extra == null || !Store.bool(extra, "deletable")) {
            return fail("The salary extra cannot be deleted", null);
        }
        s.list("salary_extras").remove(extra);
        return ok();
    }

    private static Reply updateReference(Store s, Req r) {
        JsonObject ref = s.find("references", "reference_id", r.integer("reference_id", 0));
        if (ref == null) {
            JsonObject shift = shiftById(s, r);
            if (shift == null || r.bool("deleted")) {
                return fail("Reference not found", null);
            }
            ref = obj("reference_id", s.nextId("references", "reference_id"), "shift_id", shift.get("shift_id"),
                    "reference_type_id", r.integer("reference_type_id", 0), "editable", true);
            s.list("references").add(ref);
        } else if (!Store.bool(ref, "editable")) {
            return fail("The reference cannot be changed", null);
        }
        JsonObject shift = s.find("shifts", "shift_id", Store.integer(ref, "shift_id"));
        if (r.bool("deleted")) {
            s.list("references").remove(ref);
        } else {
            ref.addProperty("value", r.str("value") == null ? "" : r.str("value"));
        }
        bump(shift);
        JsonObject shiftPart = obj("shift_id", shift.get("shift_id"), "version", shift.get("version"));
        // A reference of a type that tracks the shift asks the app to switch tracking on.
        JsonObject type = s.find("reference_types", "reference_type_id", Store.integer(ref, "reference_type_id"));
        if (Store.bool(type, "activates_tracking") && !Store.bool(shift, "tracking_active")) {
            shift.addProperty("should_activate_tracking", !r.bool("deleted"));
            shiftPart.addProperty("should_activate_tracking", !r.bool("deleted"));
        }
        return ok(obj("shift", shiftPart, "reference", referenceJson(s, ref)));
    }

    private static Reply updateRoutePoint(Store s, Req r) {
        JsonObject point = s.find("route_points", "shift_route_id", r.num("shift_route_id", 0));
        if (point == null) {
            return fail("Route point not found", null);
        }
        if (r.json.has("driver_note")) {
            point.add("driver_note", r.json.get("driver_note"));
        }
        String event = r.str("event");
        long now = System.currentTimeMillis();
        if (event != null) {
            // A check from the route point list: START marks the arrival, END the departure, FAIL a failed delivery.
            if ("START".equals(event)) {
                point.addProperty("start_time", now);
            } else {
                if (!point.has("start_time")) {
                    point.addProperty("start_time", now);
                }
                point.addProperty("end_time", now);
                point.addProperty("visited", true);
                point.addProperty("delivery_failed", "FAIL".equals(event));
            }
        } else {
            long start = r.num("start_time", 0);
            long end = r.num("end_time", 0);
            if (start > 0) {
                point.addProperty("start_time", start);
            } else {
                point.remove("start_time");
            }
            if (end > 0) {
                point.addProperty("end_time", end);
            } else {
                point.remove("end_time");
            }
            point.addProperty("delivery_failed", r.bool("delivery_failed"));
            point.addProperty("visited", start > 0 || end > 0 || r.bool("delivery_failed"));
            if (r.json.has("deliverables")) {
                for (JsonElement e : r.json.getAsJsonArray("deliverables")) {
                    JsonObject sent = e.getAsJsonObject();
                    if (point.has("deliverables")) {
                        for (JsonElement d : point.getAsJsonArray("deliverables")) {
                            if (Store.number(d.getAsJsonObject(), "shift_route_deliverable_id") == Store.number(sent, "shift_route_deliverable_id")) {
                                d.getAsJsonObject().add("quantity", sent.get("quantity"));
                            }
                        }
                    }
                }
            }
        }
        return ok(obj("route_point", routePointJson(s, point)));
    }

    private static Reply updateRoutePointLocation(Store s, Req r) {
        JsonObject point = s.find("route_points", "shift_route_id", r.num("shift_route_id", 0));
        JsonObject location = r.json.has("location") ? r.json.getAsJsonObject("location") : null;
        if (point == null || location == null) {
            return fail("Route point not found", null);
        }
        point.add("lat", location.get("lat"));
        point.add("lng", location.get("lng"));
        return ok();
    }

    static JsonObject newPackage(Store s, int shiftId) {
        JsonObject p = obj("package_id", s.nextId("packages", "package_id"), "shift_id", shiftId, "confirmed", false, "changeable", true,
                "visibilities", s.object("package_visibilities").deepCopy(),
                "display_units", obj("weight", "KILOGRAM"));
        s.list("packages").add(p);
        return p;
    }

    private static Reply updatePackage(Store s, Req r) {
        JsonObject sent = r.json.has("package") ? r.json.getAsJsonObject("package") : null;
        if (sent == null) {
            return fail("No package", null);
        }
        JsonObject p = s.find("packages", "package_id", Store.integer(sent, "package_id"));
        if (p == null) {
            p = newPackage(s, r.integer("shift_id", Store.integer(sent, "shift_id")));
        }
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!List.of("package_id", "shift_id", "visibilities", "display_units", "pickup", "delivery").contains(e.getKey())) {
                p.add(e.getKey(), e.getValue());
            }
        }
        if (r.json.has("shift_id")) {
            p.addProperty("shift_id", r.integer("shift_id", 0));
        }
        return ok(p.deepCopy());
    }

    private static Reply updatePackageNumber(Store s, Req r) {
        JsonObject p = s.find("packages", "package_id", r.integer("package_id", 0));
        if (p == null) {
            return xmlNok("Package not found");
        }
        p.addProperty("number", r.str("number"));
        return xmlOk();
    }

    private static Reply updatePackageQuantity(Store s, Req r) {
        JsonObject p = s.find("packages", "package_id", r.integer("package_id", 0));
        if (p == null) {
            return xmlNok("Package not found");
        }
        p.add("quantity", new JsonPrimitive(new BigDecimal(r.str("quantity"))));
        return xmlOk();
    }

    private static Reply substitutePackages(Store s, Req r) {
        JsonObject original = s.find("packages", "package_id", r.integer("package_id", 0));
        if (original == null) {
            return fail("Package not found", null);
        }
        int typeId = original.has("type") && original.get("type").isJsonObject() ? Store.integer(original.getAsJsonObject("type"), "package_type_id") : 0;
        return ok(array(s.filter("packages", p -> Store.integer(p, "shift_id") == 0 && (typeId == 0 || !p.has("type") || !p.get("type").isJsonObject()
                || Store.integer(p.getAsJsonObject("type"), "package_type_id") == typeId)).stream().map(Pages::copy).collect(Collectors.toList())));
    }

    private static Reply swapPackages(Store s, Req r) {
        JsonObject original = s.find("packages", "package_id", r.integer("original_package_id", 0));
        JsonObject substitute = s.find("packages", "package_id", r.integer("substitute_package_id", 0));
        if (original == null || substitute == null) {
            return fail("Package not found", null);
        }
        substitute.addProperty("shift_id", Store.integer(original, "shift_id"));
        original.addProperty("shift_id", 0);
        JsonObject shift = s.find("shifts", "shift_id", Store.integer(substitute, "shift_id"));
        if (shift != null) {
            bump(shift);
        }
        return ok();
    }

    private static Reply updatePackageInspection(Store s, Req r) {
        JsonObject inspection = s.find("package_inspections", "uuid", r.str("uuid"));
        if (inspection == null) {
            inspection = obj("uuid", r.str("uuid"));
            s.list("package_inspections").add(inspection);
            // A new inspection counts at its inspection point.
            JsonObject point = s.find("inspection_points", "inspection_point_id", r.integer("inspection_point_id", 0));
            if (point != null) {
                point.addProperty("inspection_count", Store.integer(point, "inspection_count") + 1);
            }
        }
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            inspection.addProperty(e.getKey(), e.getValue());
        }
        return xmlOk();
    }

    private static Reply saveDropItem(Store s, Req r) {
        JsonObject item = s.find("drop_items", "id", r.num("id", 0));
        if (item == null) {
            return xmlNok("Unknown item");
        }
        String state = r.str("event_type");
        item.addProperty("state", state);
        if (r.str("coord_lat") != null && r.str("coord_lng") != null) {
            item.addProperty("coord_lat", r.str("coord_lat"));
            item.addProperty("coord_lng", r.str("coord_lng"));
        }
        if (!"DROPPED".equals(state)) {
            item.addProperty("street_address", "");
        }
        s.list("drop_item_events").add(obj("id", item.get("id"), "event_type", state, "imei_code", r.str("imei_code"),
                "shift_id", r.integer("shift_id", 0), "timestamp", System.currentTimeMillis()));
        // An item picked for a shift is that shift's item from now on.
        JsonObject shift = s.find("shifts", "shift_id", r.integer("shift_id", 0));
        if ("PICKED".equals(state) && shift != null) {
            shift.add("drop_item_id", item.get("id"));
            bump(shift);
        }
        return xmlOk();
    }

    private static Reply updateFreightBill(Store s, Req r) {
        int id = r.integer("freight_bill_id", 0);
        JsonObject bill = s.find("freight_bills", "freight_bill_id", id);
        if (bill == null) {
            bill = new JsonObject();
            bill.addProperty("freight_bill_id", s.nextId("freight_bills", "freight_bill_id"));
            s.list("freight_bills").add(bill);
        }
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (!"freight_bill_id".equals(e.getKey())) {
                bill.add(e.getKey(), e.getValue());
            }
        }
        // The state follows the signatures: a sender's signature loads the bill, a receiver's receives it.
        if (bill.has("signatures")) {
            for (JsonElement e : bill.getAsJsonArray("signatures")) {
                String signer = Store.string(e.getAsJsonObject(), "signer");
                if ("RECEIVER".equals(signer)) {
                    bill.addProperty("state", "RECEIVED");
                } else if (!"RECEIVED".equals(Store.string(bill, "state"))) {
                    bill.addProperty("state", "LOADED");
                }
            }
        }
        return ok(obj("freight_bill", bill.deepCopy()));
    }

    private static Reply deleteFile(Store s, Req r) {
        JsonObject file = s.find("files", "file_id", r.num("file_id", 0));
        if (file == null) {
            return fail("File not found", null);
        }
        s.list("files").remove(file);
        s.fileData.remove(Store.number(file, "file_id"));
        return ok();
    }

    // ------------------------------------------------------------------------------------------
    // Forms and checklists

    static final List<String> FORM_STATES = List.of("NEW", "PENDING", "SAVED", "FAILED");

    /** A form as the Shift's form list reads it (Gson with snake_case names, enum state by name), without its fields. */
    static JsonObject formSummary(Store s, JsonObject form) {
        JsonObject shift = s.find("shifts", "shift_id", Store.integer(form, "shift_id"));
        return obj("form_id", form.get("form_id"), "form_template_id", form.get("form_template_id"), "title", form.get("title"),
                "state", FORM_STATES.get(Store.integer(form, "state")), "driver_added", Store.bool(form, "driver_added"),
                "signature_timestamp", form.get("signature_timestamp"), "shift_id", form.get("shift_id"),
                "shift_title", shift == null ? null : shift.get("title"));
    }

    private static Reply addForm(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        JsonObject template = s.find("form_templates", "form_template_id", r.integer("form_template_id", 0));
        if (shift == null || template == null) {
            return fail("Shift or form template not found", null);
        }
        long id = s.nextId("forms", "form_id");
        JsonArray fields = template.has("fields") ? template.getAsJsonArray("fields").deepCopy() : new JsonArray();
        s.list("forms").add(obj("form_id", id, "form_template_id", template.get("form_template_id"), "title", template.get("title"),
                "state", 0, "driver_added", true, "shift_id", shift.get("shift_id"), "fields", fields));
        return ok(obj("form_id", id));
    }

    private static Reply formTemplates(Store s, Req r) {
        return ok(array(s.filter("form_templates", o -> true).stream()
                .map(t -> obj("form_template_id", t.get("form_template_id"), "title", t.get("title"))).collect(Collectors.toList())));
    }

    private static Reply deleteForm(Store s, Req r) {
        JsonObject form = s.find("forms", "form_id", r.num("form_id", 0));
        if (form == null || !Store.bool(form, "driver_added")) {
            return fail("The form cannot be deleted", null);
        }
        s.list("forms").remove(form);
        return ok();
    }

    /** The whole form as Form.fromJson reads it: plain Gson names, state as its ordinal. */
    private static Reply form(Store s, Req r) {
        JsonObject form = s.find("forms", "form_id", r.num("form_id", 0));
        if (form == null) {
            return Reply.text("");
        }
        JsonObject o = form.deepCopy();
        o.remove("shift_id");
        o.remove("signature_file_id");
        JsonObject shift = s.find("shifts", "shift_id", Store.integer(form, "shift_id"));
        o.addProperty("shiftId", Store.integer(form, "shift_id"));
        if (shift != null) {
            o.add("shiftTitle", shift.get("title"));
        }
        return Reply.json(o);
    }

    private static Reply saveForm(Store s, Req r) {
        JsonObject form = s.find("forms", "form_id", r.num("form_id", 0));
        if (form == null) {
            return xml("<status>NOK</status><valid>false</valid><message>Form not found</message>");
        }
        Map<Integer, JsonObject> fields = new HashMap<>();
        for (JsonElement e : form.getAsJsonArray("fields")) {
            fields.put(Store.integer(e.getAsJsonObject(), "form_template_field_id"), e.getAsJsonObject());
        }
        int count = r.integer("field_count", 0);
        for (int i = 0; i < count; i++) {
            JsonObject field = fields.get(r.integer("form_template_field_id_" + i, 0));
            if (field != null) {
                field.addProperty("value", r.str("value_" + i));
                field.addProperty("edited_timestamp", r.num("timestamp_" + i, System.currentTimeMillis()));
            }
        }
        if (r.str("signature_timestamp") != null) {
            form.addProperty("signature_timestamp", r.num("signature_timestamp", 0));
        }
        if (r.str("signature_data") != null) {
            JsonObject file = newFile(s, r.str("signature_file_name"), "FORM_SIGNATURE");
            s.fileData.put(Store.number(file, "file_id"), Base64.getUrlDecoder().decode(r.str("signature_data")));
            completeFile(s, file);
            form.add("signature_file_id", file.get("file_id"));
        }
        List<String> missing = new ArrayList<>();
        for (JsonObject field : fields.values()) {
            String value = Store.string(field, "value");
            if (Store.bool(field, "required") && (!field.has("editable") || Store.bool(field, "editable"))
                    && (value == null || value.isBlank()) && Store.string(field, "signature_placeholder") == null) {
                missing.add(Store.string(field, "label"));
            }
        }
        form.addProperty("state", missing.isEmpty() ? 2 : 3);
        if (!missing.isEmpty()) {
            return xml("<status>OK</status><valid>false</valid><message>" + esc("Required fields missing: " + String.join(", ", missing)) + "</message>");
        }
        return xml("<status>OK</status><valid>true</valid>");
    }

    /** A checklist as Checklist reads it; its pictures complete for PictureDeserializer, pending ones with their prompt timing. */
    static JsonObject checklistJson(Store s, JsonObject checklist, boolean pending) {
        JsonObject o = checklist.deepCopy();
        o.remove("shift_id");
        for (String k : List.of("prompt_interval", "mandatory_after_minutes", "truck_id")) {
            o.remove(k);
        }
        if (pending) {
            o.add("prompt_interval", checklist.get("prompt_interval"));
            o.addProperty("mandatory_after", Store.number(checklist, "created") + Store.number(checklist, "mandatory_after_minutes") * 60000);
        }
        o.remove("created");
        if (o.has("fields")) {
            for (JsonElement e : o.getAsJsonArray("fields")) {
                JsonObject field = e.getAsJsonObject();
                if (field.has("pictures") && field.get("pictures").isJsonArray()) {
                    JsonArray resolved = new JsonArray();
                    for (JsonElement p : field.getAsJsonArray("pictures")) {
                        resolved.add(pictureRefJson(s, p.getAsJsonObject()));
                    }
                    field.add("pictures", resolved);
                }
            }
        }
        return o;
    }

    private static Reply checklistTemplates(Store s, Req r) {
        return ok(obj("templates", array(s.filter("checklist_templates", o -> true).stream()
                .map(t -> obj("checklist_id", t.get("checklist_id"), "name", t.get("name"))).collect(Collectors.toList()))));
    }

    private static Reply addChecklist(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        JsonObject template = s.find("checklist_templates", "checklist_id", r.integer("template_checklist_id", 0));
        if (shift == null || template == null) {
            return fail("Shift or checklist template not found", null);
        }
        JsonObject checklist = template.deepCopy();
        checklist.addProperty("checklist_id", s.nextId("checklists", "checklist_id"));
        checklist.addProperty("state", "CREATED");
        checklist.add("shift_id", shift.get("shift_id"));
        s.list("checklists").add(checklist);
        return ok(obj("checklist", checklistJson(s, checklist, false)));
    }

    private static Reply updateChecklist(Store s, Req r) {
        JsonObject checklist = s.find("checklists", "checklist_id", r.integer("checklist_id", 0));
        if (checklist == null) {
            checklist = obj("checklist_id", s.nextId("checklists", "checklist_id"), "shift_id", 0);
            s.list("checklists").add(checklist);
        }
        if ("DELETED".equals(r.str("state"))) {
            s.list("checklists").remove(checklist);
            return ok(obj("checklist", obj("checklist_id", checklist.get("checklist_id"))));
        }
        checklist.add("name", r.json.get("name"));
        checklist.add("state", r.json.get("state"));
        checklist.remove("prompt_interval");
        JsonArray fields = r.json.has("fields") ? r.json.getAsJsonArray("fields").deepCopy() : new JsonArray();
        for (JsonElement e : fields) {
            JsonObject field = e.getAsJsonObject();
            if (field.has("pictures") && field.get("pictures").isJsonArray()) {
                JsonArray kept = new JsonArray();
                for (JsonElement p : field.getAsJsonArray("pictures")) {
                    if (!Store.bool(p.getAsJsonObject(), "deleted")) {
                        kept.add(obj("file_id", Store.number(p.getAsJsonObject(), "file_id"), "file_name", p.getAsJsonObject().get("file_name")));
                        tagFile(s, p.getAsJsonObject(), "CHECKLIST_PICTURE");
                    }
                }
                field.add("pictures", kept);
            }
        }
        checklist.add("fields", fields);
        return ok(obj("checklist", obj("checklist_id", checklist.get("checklist_id"))));
    }

    // ------------------------------------------------------------------------------------------
    // Work time

    static JsonObject workHourJson(Store s, JsonObject h) {
        JsonObject type = s.find("work_types", "work_type_id", Store.integer(h, "work_type_id"));
        JsonObject workClass = s.find("work_classes", "work_class_id", Store.integer(h, "work_class_id"));
        JsonObject o = obj("uuid", h.get("uuid"), "work_hour_id", h.get("work_hour_id"),
                "work_type", obj("work_type_id", Store.integer(h, "work_type_id"), "name", type == null ? "" : type.get("name"),
                        "sort_key", type == null ? 0 : type.get("sort_key")),
                "note", Store.string(h, "note") == null ? "" : h.get("note"), "start_time", h.get("start_time"), "end_time", h.get("end_time"),
                "state", 4, "version", Store.integer(h, "version"), "error_message", "",
                "start_time_zone", h.get("start_time_zone"), "end_time_zone", h.get("end_time_zone"), "driver_id", h.get("driver_id"),
                "start_location_lat", h.get("start_location_lat"), "start_location_lng", h.get("start_location_lng"),
                "end_location_lat", h.get("end_location_lat"), "end_location_lng", h.get("end_location_lng"),
                "start_address", h.get("start_address"), "end_address", h.get("end_address"),
                "project_number_id", Store.integer(h, "project_number_id"), "country_id", Store.integer(h, "country_id"));
        if (workClass != null) {
            o.add("work_class", workClass.deepCopy());
        }
        JsonObject shift = s.find("shifts", "shift_id", Store.integer(h, "shift_id"));
        if (shift != null) {
            o.add("shift", timedShiftJson(s, shift));
        }
        return o;
    }

    static String duration(long minutes) {
        return (minutes < 0 ? "-" : "") + Math.abs(minutes) / 60 + " h " + Math.abs(minutes) % 60 + " min";
    }

    private static Reply workHours(Store s, Req r) {
        int shiftId = r.integer("shift_id", 0);
        ZoneId zone;
        try {
            zone = r.str("time_zone") == null ? ZONE : ZoneId.of(r.str("time_zone"));
        } catch (Exception e) {
            zone = ZONE;
        }
        ZoneId z = zone;
        LocalDate date = r.str("date") == null ? null : LocalDate.parse(r.str("date"));
        int driverId = r.session.driverId;
        List<JsonObject> hours = s.filter("work_hours", h -> shiftId != 0 ? Store.integer(h, "shift_id") == shiftId
                : Store.integer(h, "driver_id") == driverId && (date == null
                        || Instant.ofEpochMilli(Store.number(h, "start_time")).atZone(z).toLocalDate().equals(date)));
        hours.sort(Comparator.comparingLong(h -> Store.number(h, "start_time")));
        Map<String, Long> minutesByType = new java.util.LinkedHashMap<>();
        for (JsonObject h : hours) {
            JsonObject type = s.find("work_types", "work_type_id", Store.integer(h, "work_type_id"));
            String name = type == null ? "?" : Store.string(type, "name");
            minutesByType.merge(name, (Store.number(h, "end_time") - Store.number(h, "start_time")) / 60000, Long::sum);
        }
        String summary = minutesByType.entrySet().stream().map(e -> e.getKey() + " " + duration(e.getValue()))
                .collect(Collectors.joining("\n"));
        JsonObject content = obj("work_hours", array(hours.stream().map(h -> workHourJson(s, h)).collect(Collectors.toList())),
                "summary", summary);
        JsonObject driver = s.find("drivers", "driver_id", driverId);
        if (driver != null && driver.has("bank_balance_minutes")) {
            content.addProperty("bank_balance", duration(Store.number(driver, "bank_balance_minutes")));
        }
        if (date != null) {
            JsonObject allowance = s.filter("allowances", a -> Store.integer(a, "driver_id") == driverId && date.toString().equals(Store.string(a, "date")))
                    .stream().findFirst().orElse(null);
            if (allowance != null) {
                content.add("allowance", allowance.deepCopy());
            }
        }
        return ok(content);
    }

    private static Reply updateWorkHour(Store s, Req r) {
        String uuid = r.str("uuid");
        JsonObject h = s.find("work_hours", "uuid", uuid);
        int version = r.integer("version", 0);
        if (h != null && Store.integer(h, "version") > version) {
            return Reply.json(obj("success", false, "message", "The work hour has been changed in the office", "content", obj("code", 2)));
        }
        if (r.bool("deleted")) {
            if (h != null) {
                s.list("work_hours").remove(h);
            }
            return ok(obj("code", 0));
        }
        if (s.find("work_types", "work_type_id", r.integer("work_type_id", 0)) == null || r.num("end_time", 0) < r.num("start_time", 0)) {
            return Reply.json(obj("success", false, "message", "Invalid work type or times", "content", obj("code", 1)));
        }
        if (h == null) {
            h = obj("uuid", uuid, "work_hour_id", s.nextId("work_hours", "work_hour_id"));
            s.list("work_hours").add(h);
        }
        h.addProperty("version", version);
        h.addProperty("driver_id", r.integer("driver_id", r.session.driverId));
        for (String key : List.of("work_type_id", "start_time", "end_time", "shift_id", "project_number_id", "country_id", "work_class_id")) {
            h.addProperty(key, r.num(key, 0));
        }
        for (String key : List.of("note", "start_time_zone", "end_time_zone")) {
            h.add(key, r.json.get(key));
        }
        h.add("start_location_lat", r.json.get("start_location_latitude"));
        h.add("start_location_lng", r.json.get("start_location_longitude"));
        h.add("end_location_lat", r.json.get("end_location_latitude"));
        h.add("end_location_lng", r.json.get("end_location_longitude"));
        return ok(obj("code", 0));
    }

    private static Reply updateCurrentWorkType(Store s, Req r) {
        JsonObject driver = s.find("drivers", "driver_id", r.session.driverId);
        JsonObject current = obj("work_type_id", r.json.get("work_type_id"), "start_time", r.json.get("start_time"));
        if (driver != null) {
            driver.add("current_work_type", current);
        }
        return ok();
    }

    private static Reply updateAllowance(Store s, Req r) {
        int driverId = r.integer("driver_id", r.session.driverId);
        String date = r.str("date");
        s.list("allowances").remove(s.filter("allowances", a -> Store.integer(a, "driver_id") == driverId && String.valueOf(date).equals(Store.string(a, "date")))
                .stream().findFirst().orElse(null));
        if (!r.bool("deleted")) {
            s.list("allowances").add(obj("id", s.nextId("allowances", "id"), "driver_id", driverId, "date", date,
                    "type_id", r.integer("type_id", 0), "country_id", r.integer("country_id", 0), "note", r.str("note"), "state", "SYNCHRONIZED"));
        }
        return ok();
    }

    static LocalDate vacationStart() {
        return LocalDate.now(ZONE).withDayOfYear(1);
    }

    static LocalDate vacationEnd() {
        return vacationStart().plusYears(2).minusDays(1);
    }

    static List<LocalDate> holidays(Store s) {
        List<LocalDate> days = new ArrayList<>();
        for (int year = vacationStart().getYear(); year <= vacationEnd().getYear(); year++) {
            for (JsonElement e : s.list("holidays")) {
                days.add(LocalDate.parse(year + "-" + e.getAsString()));
            }
        }
        return days;
    }

    /** Working days of a request: weekdays that are not holidays. */
    static List<LocalDate> vacationDays(Store s, JsonObject request) {
        List<LocalDate> days = new ArrayList<>();
        if (Store.string(request, "start_date") == null) {
            return days;
        }
        LocalDate end = Store.string(request, "end_date") == null ? LocalDate.parse(Store.string(request, "start_date")) : LocalDate.parse(Store.string(request, "end_date"));
        List<LocalDate> holidays = holidays(s);
        for (LocalDate d = LocalDate.parse(Store.string(request, "start_date")); !d.isAfter(end); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() < 6 && !holidays.contains(d)) {
                days.add(d);
            }
        }
        return days;
    }

    static JsonObject vacationBalance(Store s, int driverId, JsonObject type) {
        int typeId = Store.integer(type, "vacation_type_id");
        int used = 0;
        for (JsonObject request : s.filter("vacation_requests", v -> Store.integer(v, "driver_id") == driverId
                && Store.integer(v, "vacation_type_id") == typeId && !"REJECTED".equals(Store.string(v, "state")))) {
            used += vacationDays(s, request).size();
        }
        int total = Store.integer(type, "days_per_year");
        return obj("start_date", vacationStart().toString(), "end_date", vacationEnd().toString(), "total", total, "used", used,
                "available", total - used, "expiration_date", vacationEnd().toString(), "expiring", Math.max(0, total - used));
    }

    static JsonObject vacationRequestJson(Store s, JsonObject v) {
        JsonObject o = without(v, "driver_id");
        o.add("attachments", array(s.filter("files", f -> "VACATION_REQUEST_FILE".equals(Store.string(f, "table"))
                && Store.integer(f, "owner_id") == Store.integer(v, "vacation_request_id")).stream().map(Pages::remoteFileJson).collect(Collectors.toList())));
        return o;
    }

    private static Reply vacations(Store s, Req r) {
        int driverId = r.session.driverId;
        JsonArray types = new JsonArray();
        for (JsonObject type : s.filter("vacation_types", o -> true)) {
            JsonObject t = without(type, "days_per_year");
            t.add("balance", vacationBalance(s, driverId, type));
            types.add(t);
        }
        List<JsonObject> requests = s.filter("vacation_requests", v -> Store.integer(v, "driver_id") == driverId);
        JsonArray days = new JsonArray();
        for (JsonObject request : requests) {
            if (!"REJECTED".equals(Store.string(request, "state"))) {
                for (LocalDate d : vacationDays(s, request)) {
                    days.add(obj("date", d.toString(), "vacation_type_id", request.get("vacation_type_id")));
                }
            }
        }
        return ok(obj("vacation_types", types, "start", vacationStart().toString(), "end", vacationEnd().toString(), "vacation_days", days,
                "vacation_requests", array(requests.stream().map(v -> vacationRequestJson(s, v)).collect(Collectors.toList())),
                "holidays", holidays(s).stream().map(LocalDate::toString).collect(Collectors.toList())));
    }

    private static Reply updateVacationRequest(Store s, Req r) {
        int driverId = r.session.driverId;
        JsonObject v = s.find("vacation_requests", "vacation_request_id", r.integer("vacation_request_id", 0));
        if (v != null && !"PENDING".equals(Store.string(v, "state"))) {
            return fail("A reviewed request cannot be changed", null);
        }
        JsonObject type = s.find("vacation_types", "vacation_type_id", r.integer("vacation_type_id", 0));
        if (type == null) {
            return fail("Choose a vacation type", null);
        }
        if (r.bool("deleted")) {
            if (v != null) {
                s.list("vacation_requests").remove(v);
            }
            JsonObject deleted = r.json.deepCopy();
            return ok(obj("vacation_request", deleted, "balance", vacationBalance(s, driverId, type)));
        }
        if (v == null) {
            v = obj("vacation_request_id", s.nextId("vacation_requests", "vacation_request_id"), "driver_id", driverId,
                    "state", "PENDING", "reviewer_notes", "");
            s.list("vacation_requests").add(v);
        }
        for (String key : List.of("vacation_type_id", "start_date", "end_date", "start_time", "end_time", "description")) {
            v.add(key, r.json.get(key) == null ? JsonNull.INSTANCE : r.json.get(key));
        }
        v.addProperty("deleted", false);
        return ok(obj("vacation_request", vacationRequestJson(s, v), "balance", vacationBalance(s, driverId, type)));
    }

    // ------------------------------------------------------------------------------------------
    // Equipment (trucks and trailers are equipment of class TRUCK and TRAILER), fuel, service, tachograph

    static boolean hasProperty(JsonObject equipment, String property) {
        if (property == null) {
            return true;
        }
        if (!equipment.has("properties")) {
            return false;
        }
        for (JsonElement e : equipment.getAsJsonArray("properties")) {
            if (property.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static Reply truckList(Store s, Req r) {
        List<JsonObject> trucks = new ArrayList<>();
        for (JsonObject e : s.filter("equipment", o -> "TRUCK".equals(Store.string(o, "equipment_class")))) {
            trucks.add(obj("truck_id", e.get("equipment_id"), "name", e.get("name"), "reg_nr", e.get("registration_number")));
        }
        return xmlList(trucks, "truck_id", "name", "reg_nr");
    }

    private static Reply trucksOrTrailers(Store s, Req r) {
        String type = r.str("type");
        String search = r.str("search") == null ? "" : r.str("search").toLowerCase(Locale.ROOT);
        String cls = "TRUCK".equals(type) ? "TRUCK" : "TRAILER";
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonObject e : s.filter("equipment", o -> cls.equals(Store.string(o, "equipment_class"))
                && (String.valueOf(Store.string(o, "name")) + " " + Store.string(o, "registration_number")).toLowerCase(Locale.ROOT).contains(search))) {
            vehicles.add(obj("TRUCK".equals(cls) ? "truck_id" : "trailer_id", e.get("equipment_id"), "name", e.get("name"),
                    "reg_nr", e.get("registration_number")));
        }
        JsonObject content = new JsonObject();
        content.add("vehicles", page(vehicles, r.num("start", 0), r.num("length", 0), content));
        return ok(content);
    }

    private static Reply driverList(Store s, Req r) {
        boolean pinOnly = r.bool("pin_only");
        return ok(obj("drivers", array(s.filter("drivers", d -> !pinOnly || Store.string(d, "pin") != null).stream()
                .map(d -> driverJson(s, Store.integer(d, "driver_id"))).collect(Collectors.toList()))));
    }

    private static Reply equipmentTypes(Store s, Req r) {
        String cls = r.str("equipment_class");
        String property = r.str("equipment_property");
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject type : s.filter("equipment_types", o -> true)) {
            int id = Store.integer(type, "equipment_type_id");
            if (!s.filter("equipment", e -> Store.integer(e, "equipment_type_id") == id && String.valueOf(cls).equals(Store.string(e, "equipment_class"))
                    && hasProperty(e, property)).isEmpty()) {
                types.add(type.deepCopy());
            }
        }
        return ok(obj("equipment_types", array(types)));
    }

    private static Reply equipment(Store s, Req r) {
        String cls = r.str("equipment_class");
        String property = r.str("equipment_property");
        int typeId = r.integer("equipment_type_id", 0);
        List<JsonObject> list = s.filter("equipment", e -> String.valueOf(cls).equals(Store.string(e, "equipment_class")) && hasProperty(e, property)
                && (typeId == 0 || Store.integer(e, "equipment_type_id") == typeId)).stream().map(e -> equipmentJson(s, e)).collect(Collectors.toList());
        JsonObject content = new JsonObject();
        content.add("equipment", page(list, r.num("start_index", 0), r.num("result_size", 0), content));
        return ok(content);
    }

    private static Reply equipmentCounts(Store s, Req r) {
        JsonObject counts = new JsonObject();
        for (String property : List.of("SERVICE_RECORD", "FAULT_REPORT", "TANKING_UP")) {
            JsonObject byClass = new JsonObject();
            for (JsonObject e : s.filter("equipment", o -> hasProperty(o, property))) {
                String cls = Store.string(e, "equipment_class");
                byClass.addProperty(cls, Store.integer(byClass, cls) + 1);
            }
            counts.add(property, byClass);
        }
        return ok(obj("equipment_counts", counts));
    }

    private static Reply serviceRecords(Store s, Req r) {
        int equipmentId = r.integer("equipment_id", 0);
        JsonObject equipment = s.find("equipment", "equipment_id", equipmentId);
        List<JsonObject> records = s.filter("service_records", o -> Store.integer(o, "equipment_id") == equipmentId);
        records.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.string(o, "service_date"))).reversed());
        JsonObject content = new JsonObject();
        content.add("service_records", page(records.stream().map(o -> {
            JsonObject c = o.deepCopy();
            c.addProperty("equipment", equipmentName(s, equipmentId));
            return c;
        }).collect(Collectors.toList()), r.num("start_index", 0), r.num("result_size", 0), content));
        content.addProperty("measure_type", equipment == null || !equipment.has("measure_type") ? "NONE" : Store.string(equipment, "measure_type"));
        return ok(content);
    }

    private static Reply updateServiceRecord(Store s, Req r) {
        JsonObject record = s.find("service_records", "service_record_id", r.integer("service_record_id", 0));
        if (record == null) {
            record = obj("service_record_id", s.nextId("service_records", "service_record_id"), "editable", true);
            s.list("service_records").add(record);
        }
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (!"service_record_id".equals(e.getKey())) {
                record.add(e.getKey(), e.getValue());
            }
        }
        record.addProperty("equipment", equipmentName(s, Store.integer(record, "equipment_id")));
        return ok(obj("service_record_id", record.get("service_record_id")));
    }

    private static Reply fuelTypes(Store s, Req r) {
        return ok(obj("fuel_types", s.list("fuel_types"),
                "truck_count", s.filter("equipment", e -> "TRUCK".equals(Store.string(e, "equipment_class")) && hasProperty(e, "TANKING_UP")).size(),
                "equipment_count", s.filter("equipment", e -> "EQUIPMENT".equals(Store.string(e, "equipment_class")) && hasProperty(e, "TANKING_UP")).size()));
    }

    private static Reply tankingUps(Store s, Req r) {
        int equipmentId = r.integer("equipment_id", 0);
        JsonObject equipment = s.find("equipment", "equipment_id", equipmentId);
        List<JsonObject> list = s.filter("tanking_ups", t -> Store.integer(t, "equipment_id") == equipmentId);
        list.sort(Comparator.comparingLong((JsonObject t) -> Store.number(t, "timestamp")).reversed());
        BigDecimal current = null;
        for (JsonObject t : list) {
            if (t.has("measure") && !t.get("measure").isJsonNull() && (current == null || t.get("measure").getAsBigDecimal().compareTo(current) > 0)) {
                current = t.get("measure").getAsBigDecimal();
            }
        }
        JsonObject content = new JsonObject();
        content.add("tanking_ups", page(list.stream().map(Pages::copy).collect(Collectors.toList()), r.num("start_index", 0), r.num("result_size", 0), content));
        content.addProperty("measure_type", equipment == null || !equipment.has("measure_type") ? "KILOMETERS" : Store.string(equipment, "measure_type"));
        if (current != null) {
            content.addProperty("current_measure", current);
        }
        return ok(content);
    }

    private static Reply updateTankingUps(Store s, Req r) {
        int equipmentId = r.integer("equipment_id", 0);
        if (s.find("equipment", "equipment_id", equipmentId) == null || !r.json.has("tanking_ups")) {
            return fail("Equipment not found", null);
        }
        for (JsonElement e : r.json.getAsJsonArray("tanking_ups")) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject t = s.find("tanking_ups", "uuid", Store.string(sent, "uuid"));
            if (t == null) {
                t = obj("tanking_up_id", s.nextId("tanking_ups", "tanking_up_id"), "uuid", sent.get("uuid"), "equipment_id", equipmentId,
                        "driver_id", r.session.driverId, "editable", true, "changed", false);
                s.list("tanking_ups").add(t);
            }
            if (!Store.bool(t, "editable")) {
                continue;
            }
            for (String key : List.of("timestamp", "amount", "measure", "attributes")) {
                if (sent.has(key)) {
                    t.add(key, sent.get(key));
                }
            }
            if (sent.has("fuel_type") && sent.get("fuel_type").isJsonObject()) {
                JsonObject fuel = s.find("fuel_types", "fuel_type_id", Store.integer(sent.getAsJsonObject("fuel_type"), "fuel_type_id"));
                t.add("fuel_type", fuel == null ? sent.get("fuel_type") : fuel.deepCopy());
            }
        }
        // Average consumption: the amount tanked per distance (or hours) since the previous tanking.
        List<JsonObject> list = s.filter("tanking_ups", t -> Store.integer(t, "equipment_id") == equipmentId && t.has("measure") && !t.get("measure").isJsonNull());
        list.sort(Comparator.comparing(t -> t.get("measure").getAsBigDecimal()));
        for (int i = 1; i < list.size(); i++) {
            BigDecimal distance = list.get(i).get("measure").getAsBigDecimal().subtract(list.get(i - 1).get("measure").getAsBigDecimal());
            JsonElement amount = list.get(i).get("amount");
            if (distance.signum() > 0 && amount != null && !amount.isJsonNull()) {
                list.get(i).addProperty("average_consumption", amount.getAsBigDecimal().multiply(new BigDecimal(100)).divide(distance, 2, RoundingMode.HALF_UP));
            }
        }
        return ok();
    }

    private static Reply updateTankingLocations(Store s, Req r) {
        JsonObject location = r.json.has("location") ? r.json.getAsJsonObject("location") : new JsonObject();
        if (r.json.has("uuids")) {
            for (JsonElement e : r.json.getAsJsonArray("uuids")) {
                JsonObject t = s.find("tanking_ups", "uuid", e.getAsString());
                if (t != null) {
                    t.add("lat", location.get("lat"));
                    t.add("lng", location.get("lng"));
                }
            }
        }
        return ok();
    }

    static JsonObject faultReportJson(Store s, JsonObject report) {
        JsonObject o = report.deepCopy();
        o.remove("driver_id");
        JsonArray pictures = new JsonArray();
        if (report.has("pictures")) {
            for (JsonElement p : report.getAsJsonArray("pictures")) {
                pictures.add(pictureRefJson(s, p.getAsJsonObject()));
            }
        }
        o.add("pictures", pictures);
        // Free-text equipment (id 0) keeps the name the driver typed.
        o.addProperty("equipment", Store.integer(report, "equipment_id") == 0 ? Objects.requireNonNullElse(Store.string(report, "equipment"), "")
                : equipmentName(s, Store.integer(report, "equipment_id")));
        return o;
    }

    private static Reply faultReports(Store s, Req r) {
        String search = r.str("search") == null ? "" : r.str("search").toLowerCase(Locale.ROOT);
        boolean own = r.bool("own_reports");
        boolean currentTruck = r.bool("current_truck");
        Session session = r.session;
        List<JsonObject> reports = s.filter("fault_reports", f -> !Store.bool(f, "deleted")
                && (!own || Store.integer(f, "driver_id") == session.driverId)
                && (!currentTruck || Store.integer(f, "equipment_id") == session.truckId)
                && (String.valueOf(Store.string(f, "description")) + " " + equipmentName(s, Store.integer(f, "equipment_id"))).toLowerCase(Locale.ROOT).contains(search));
        reports.sort(Comparator.comparingInt((JsonObject f) -> Store.integer(f, "fault_report_id")).reversed());
        JsonObject content = new JsonObject();
        content.add("fault_reports", page(reports.stream().map(f -> faultReportJson(s, f)).collect(Collectors.toList()),
                r.num("start_index", 0), r.num("result_size", 0), content));
        return ok(content);
    }

    private static Reply updateFaultReport(Store s, Req r) {
        JsonObject report = s.find("fault_reports", "fault_report_id", r.integer("fault_report_id", 0));
        if (report == null) {
            if (r.integer("fault_report_id", 0) != 0) {
                return fail("Fault report not found", null);
            }
            report = obj("fault_report_id", s.nextId("fault_reports", "fault_report_id"), "report_date", LocalDate.now(ZONE).toString(),
                    "state", "OPEN", "message", "", "message_changed", false, "editable", true, "driver_id", r.session.driverId);
            s.list("fault_reports").add(report);
        } else if (!Store.bool(report, "editable")) {
            return fail("The fault report can no longer be changed", null);
        }
        report.addProperty("equipment_id", r.integer("equipment_id", 0));
        report.addProperty("equipment", r.str("equipment"));
        report.addProperty("description", r.str("description"));
        report.addProperty("deleted", r.bool("deleted"));
        JsonArray pictures = new JsonArray();
        if (r.json.has("pictures")) {
            for (JsonElement e : r.json.getAsJsonArray("pictures")) {
                pictures.add(obj("file_id", Store.number(e.getAsJsonObject(), "file_id"), "file_name", e.getAsJsonObject().get("file_name")));
                tagFile(s, e.getAsJsonObject(), "FAULT_REPORT_PICTURE");
            }
        }
        report.add("pictures", pictures);
        return ok(obj("fault_report_id", report.get("fault_report_id")));
    }

    private static Reply startRdl(Store s, Req r) {
        JsonObject truck = s.find("equipment", "equipment_id", r.integer("truck_id", 0));
        if (truck == null) {
            return fail("Vehicle not found", null);
        }
        long id = s.nextId("rdl_processes", "rdl_id");
        s.list("rdl_processes").add(obj("rdl_id", id, "truck_id", truck.get("equipment_id"), "driver_id", r.session.driverId,
                "timestamp", System.currentTimeMillis(), "polls", 0));
        return ok(obj("rdl_id", id));
    }

    /**
     * The remote download runs over two polls: the first answers "in progress", the next finishes it
     * and stores the vehicle unit's and the driver card's download times.
     */
    private static Reply latestRdl(Store s, Req r) {
        int truckId = r.integer("truck_id", 0);
        int driverId = r.integer("driver_id", r.session.driverId);
        JsonObject content = new JsonObject();
        JsonObject process = s.find("rdl_processes", "rdl_id", r.num("rdl_id", 0));
        if (process != null) {
            int polls = Store.integer(process, "polls") + 1;
            process.addProperty("polls", polls);
            long now = System.currentTimeMillis();
            if (polls >= 2 && !process.has("finished")) {
                process.addProperty("finished", now);
                JsonObject truck = s.find("equipment", "equipment_id", Store.integer(process, "truck_id"));
                JsonObject driver = s.find("drivers", "driver_id", Store.integer(process, "driver_id"));
                s.list("rdl_files").add(obj("kind", "truck", "id", process.get("truck_id"), "file_timestamp", now,
                        "subject_name", Store.string(truck, "registration_number"), "subject_id", Store.string(truck, "serial_number")));
                if (driver != null) {
                    s.list("rdl_files").add(obj("kind", "driver", "id", process.get("driver_id"), "file_timestamp", now,
                            "subject_name", Store.string(driver, "first_name") + " " + Store.string(driver, "surname"),
                            "subject_id", Store.string(driver, "card_number")));
                }
            }
            boolean running = !process.has("finished");
            content.add("process", obj("in_progress", running, "message", running ? "Download in progress" : "Download complete",
                    "timestamp", running ? process.get("timestamp") : process.get("finished")));
        }
        for (String kind : List.of("truck", "driver")) {
            int id = "truck".equals(kind) ? truckId : driverId;
            s.filter("rdl_files", f -> kind.equals(Store.string(f, "kind")) && Store.integer(f, "id") == id).stream()
                    .max(Comparator.comparingLong(f -> Store.number(f, "file_timestamp")))
                    .ifPresent(f -> content.add(kind, without(f, "kind", "id")));
        }
        return ok(content);
    }

    private static Reply weighings(Store s, Req r) {
        int scaleId = r.integer("scale_id", 0);
        if (s.find("scales", "scale_id", scaleId) == null) {
            return fail("Scale not found", null);
        }
        List<JsonObject> list = s.filter("weighings", w -> Store.integer(w, "scale_id") == scaleId);
        list.sort(Comparator.comparingLong((JsonObject w) -> Store.number(w, "timestamp")).reversed());
        return ok(obj("weighings", array(list.stream().map(w -> without(w, "scale_id")).collect(Collectors.toList()))));
    }

    // ------------------------------------------------------------------------------------------
    // Customers, products, messages, documents, addresses, safety observations

    private static Reply customers(Store s, Req r) {
        String search = r.str("search") == null ? "" : r.str("search").toLowerCase(Locale.ROOT);
        List<JsonObject> list = s.filter("customers", c -> (String.valueOf(Store.string(c, "name")) + " " + Store.string(c, "number"))
                .toLowerCase(Locale.ROOT).contains(search));
        String key = "NUMBER".equals(r.str("sort")) ? "number" : "name";
        Comparator<JsonObject> order = Comparator.comparing(c -> String.valueOf(Store.string(c, key)).toLowerCase(Locale.ROOT));
        list.sort(r.bool("desc") ? order.reversed() : order);
        JsonObject content = new JsonObject();
        content.add("customers", page(list.stream().map(Pages::copy).collect(Collectors.toList()), r.num("start_index", 0), r.num("result_size", 0), content));
        return ok(content);
    }

    private static Reply products(Store s, Req r) {
        boolean byCode = r.str("code") != null;
        String search = String.valueOf(byCode ? r.str("code") : r.str("name") == null ? "" : r.str("name")).toLowerCase(Locale.ROOT);
        int customerId = r.integer("customer_id", 0);
        boolean customerOnly = r.bool("customer_only");
        String key = byCode ? "code" : "name";
        List<JsonObject> list = s.filter("products", p -> String.valueOf(Store.string(p, key)).toLowerCase(Locale.ROOT).contains(search)
                && (!customerOnly || hasCustomer(p, customerId)));
        list.sort(Comparator.comparing(p -> String.valueOf(Store.string(p, "CODE".equals(r.str("sort")) ? "code" : "name")).toLowerCase(Locale.ROOT)));
        JsonObject content = new JsonObject();
        content.add("products", page(list.stream().map(p -> without(p, "customer_ids")).collect(Collectors.toList()),
                r.num("start_index", 0), r.num("result_size", 0), content));
        return ok(content);
    }

    static boolean hasCustomer(JsonObject product, int customerId) {
        if (!product.has("customer_ids")) {
            return false;
        }
        for (JsonElement e : product.getAsJsonArray("customer_ids")) {
            if (e.getAsInt() == customerId) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> unreadMessages(Store s, Session session) {
        return s.filter("messages", m -> isRecipient(m, session) && !Store.bool(m, "read"));
    }

    static boolean isRecipient(JsonObject message, Session session) {
        int driverId = Store.integer(message, "driver_id");
        return driverId == 0 || driverId == session.driverId;
    }

    private static Reply messages(Store s, Req r) {
        Session session = r.session;
        JsonObject content = new JsonObject();
        List<JsonObject> list;
        if (r.str("logiapps_message_id") != null) {
            JsonObject m = s.find("messages", "logiapps_message_id", r.num("logiapps_message_id", 0));
            list = m == null || !isRecipient(m, session) ? new ArrayList<>() : List.of(m);
            content.addProperty("is_more", false);
            content.add("messages", array(list.stream().map(o -> without(o, "driver_id")).collect(Collectors.toList())));
        } else {
            list = s.filter("messages", m -> isRecipient(m, session));
            list.sort(Comparator.comparingLong((JsonObject m) -> Store.number(m, "timestamp")).reversed());
            content.add("messages", page(list.stream().map(o -> without(o, "driver_id")).collect(Collectors.toList()),
                    r.num("start_index", 0), r.num("result_size", 0), content));
        }
        content.addProperty("unread_message_count", unreadMessages(s, session).size());
        return ok(content);
    }

    private static Reply markMessageRead(Store s, Req r) {
        JsonObject m = s.find("messages", "logiapps_message_id", r.num("logiapps_message_id", 0));
        if (m == null || !isRecipient(m, r.session)) {
            return fail("Message not found", null);
        }
        m.addProperty("read", true);
        return ok(obj("unread_message_count", unreadMessages(s, r.session).size()));
    }

    static JsonObject documentFileJson(JsonObject d) {
        return obj("document_id", d.get("document_id"), "name", d.get("name"), "content_type", d.get("content_type"),
                "file_id", d.get("file_id"), "size", d.get("size"), "timestamp", d.get("timestamp"), "is_read", Store.bool(d, "is_read"));
    }

    static JsonObject folderJson(Store s, JsonObject folder) {
        long id = Store.number(folder, "folder_id");
        JsonObject o = obj("folder_id", folder.get("folder_id"), "name", folder.get("name"));
        o.add("folders", array(s.filter("folders", f -> Store.number(f, "parent_id") == id && Store.number(f, "folder_id") != id).stream()
                .map(f -> folderJson(s, f)).collect(Collectors.toList())));
        o.add("documents", array(s.filter("documents", d -> Store.number(d, "folder_id") == id).stream()
                .map(Pages::documentFileJson).collect(Collectors.toList())));
        return o;
    }

    /** The document archive: unread documents, the folder tree from the root folder (id 0), and the contacts; raw JSON. */
    private static Reply documents(Store s, Req r) {
        JsonObject root = s.find("folders", "folder_id", 0);
        return Reply.json(obj("unread", array(s.filter("documents", d -> !Store.bool(d, "is_read")).stream()
                        .map(Pages::documentFileJson).collect(Collectors.toList())),
                "tree", folderJson(s, root == null ? obj("folder_id", 0, "name", "") : root),
                "contacts", s.list("contacts")));
    }

    private static Reply addresses(Store s, Req r) {
        JsonObject content = new JsonObject();
        content.add("addresses", page(s.filter("addresses", a -> true), r.num("start_index", 0), r.num("result_size", 0), content));
        return Reply.json(content);
    }

    static JsonElement idName(Store s, String collection, String idField, int id) {
        JsonObject o = s.find(collection, idField, id);
        return o == null ? JsonNull.INSTANCE : obj("id", o.get(idField), "name", o.get("name"));
    }

    private static Reply safetyObservationTypes(Store s, Req r) {
        return ok(obj("risk_classes", array(s.filter("risk_classes", o -> true).stream()
                        .map(o -> idName(s, "risk_classes", "risk_class_id", Store.integer(o, "risk_class_id"))).collect(Collectors.toList())),
                "projects", array(s.filter("project_numbers", o -> true).stream()
                        .map(o -> idName(s, "project_numbers", "project_number_id", Store.integer(o, "project_number_id"))).collect(Collectors.toList())),
                "safety_observation_classes", array(s.filter("safety_observation_classes", o -> true).stream()
                        .map(o -> idName(s, "safety_observation_classes", "safety_observation_class_id", Store.integer(o, "safety_observation_class_id")))
                        .collect(Collectors.toList()))));
    }

    private static Reply safetyObservations(Store s, Req r) {
        Session session = r.session;
        List<JsonObject> list = s.filter("safety_observations", o -> Store.integer(o, "driver_id") == session.driverId);
        list.sort(Comparator.comparingLong((JsonObject o) -> Store.number(o, "report_date")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject shift = s.find("shifts", "shift_id", Store.integer(o, "shift_id"));
            JsonObject state = s.find("safety_observation_states", "state", Store.integer(o, "state"));
            JsonArray pictures = new JsonArray();
            if (o.has("pictures")) {
                o.getAsJsonArray("pictures").forEach(p -> pictures.add(pictureRefJson(s, p.getAsJsonObject())));
            }
            out.add(obj("safety_observation_id", o.get("safety_observation_id"), "report_date", o.get("report_date"),
                    "description", o.get("description"), "suggested_correction", o.get("suggested_correction"),
                    "safety_observation_class", idName(s, "safety_observation_classes", "safety_observation_class_id", Store.integer(o, "safety_observation_class_id")),
                    "risk_class", idName(s, "risk_classes", "risk_class_id", Store.integer(o, "risk_class_id")),
                    "project", idName(s, "project_numbers", "project_number_id", Store.integer(o, "project_number_id")),
                    "shift", shift == null ? null : obj("id", shift.get("shift_id"), "title", shift.get("title")),
                    "state", o.get("state"), "state_name", state == null ? null : state.get("name"),
                    "handler", o.get("handler"), "corrective_measures", o.get("corrective_measures"), "pictures", pictures));
        }
        JsonObject content = new JsonObject();
        content.add("safety_observations", page(out, r.num("start", 0), r.num("length", 0), content));
        return ok(content);
    }

    private static Reply saveSafetyObservation(Store s, Req r) {
        JsonObject o = s.find("safety_observations", "safety_observation_id", r.integer("safety_observation_id", 0));
        if (o == null) {
            o = obj("safety_observation_id", s.nextId("safety_observations", "safety_observation_id"), "report_date", System.currentTimeMillis(),
                    "driver_id", r.session.driverId, "state", 1);
            s.list("safety_observations").add(o);
        }
        o.addProperty("risk_class_id", r.integer("risk_class_id", 0));
        o.addProperty("safety_observation_class_id", r.integer("safety_observation_class_id", 0));
        o.addProperty("project_number_id", r.integer("project_number_id", 0));
        o.addProperty("shift_id", r.integer("shift_id", 0));
        o.addProperty("description", r.str("problem_description"));
        o.addProperty("suggested_correction", r.str("suggested_correction"));
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < r.integer("picture_count", 0); i++) {
            JsonObject ref = obj("file_id", 0, "file_name", r.str("picture_filename_" + i));
            tagFile(s, ref, "SAFETY_OBSERVATION_PICTURE");
            pictures.add(ref);
        }
        o.add("pictures", pictures);
        return ok(obj("safety_observation_id", o.get("safety_observation_id")));
    }

    // ------------------------------------------------------------------------------------------
    // Waste (shipping) documents

    static final List<String> WASTE_LISTS = List.of("code_of_origins", "dcodes", "rcodes", "units", "sites", "waste_types",
            "sludge_holding_tank_types", "waste_oil_types", "waste_classes", "packaging_types", "physical_states", "popcodes", "hpcodes");

    static JsonObject documentJson(JsonObject d) {
        return without(d, "shift_id", "driver_id", "invalidated");
    }

    private static Reply shippingDocumentData(Store s, Req r) {
        long after = r.num("updated_after", 0);
        JsonObject waste = s.object("waste_data");
        boolean listsChanged = after < Store.number(waste, "changed");
        JsonObject content = new JsonObject();
        for (String list : WASTE_LISTS) {
            content.add(list, listsChanged && waste.has(list) ? waste.get(list).deepCopy() : new JsonArray());
        }
        List<String> uuids = new ArrayList<>();
        if (r.json.has("document_uuids") && r.json.get("document_uuids").isJsonArray()) {
            r.json.getAsJsonArray("document_uuids").forEach(e -> uuids.add(e.getAsString()));
        }
        List<String> blankIds = new ArrayList<>();
        if (r.json.has("document_blank_ids") && r.json.get("document_blank_ids").isJsonArray()) {
            r.json.getAsJsonArray("document_blank_ids").forEach(e -> blankIds.add(e.getAsString()));
        }
        Session session = r.session;
        content.add("documents", array(s.filter("shipping_documents", d -> uuids.contains(Store.string(d, "uuid"))
                || (Store.number(d, "updated_at") > after && (Store.integer(d, "driver_id") == session.driverId || Store.integer(d, "truck_id") == session.truckId)))
                .stream().map(Pages::documentJson).collect(Collectors.toList())));
        content.add("document_blanks", array(s.filter("document_blanks", b -> listsChanged || blankIds.contains(Store.string(b, "document_blank_id"))
                || Store.number(b, "updated_at") > after).stream().map(b -> without(b, "updated_at")).collect(Collectors.toList())));
        content.addProperty("latest_update", System.currentTimeMillis());
        return ok(content);
    }

    static String documentHtml(JsonObject d) {
        StringBuilder sb = new StringBuilder("<html><body><h1>Waste transfer document ").append(esc(String.valueOf(Store.string(d, "document_id")))).append("</h1>");
        for (String site : List.of("holder", "pickup", "recipient")) {
            if (d.has(site) && d.get(site).isJsonObject()) {
                JsonObject o = d.getAsJsonObject(site);
                String text = java.util.stream.Stream.of("name", "street_address", "postal_code", "city").map(k -> Store.string(o, k))
                        .filter(v -> v != null && !v.isBlank()).collect(Collectors.joining(", "));
                sb.append("<p><b>").append(site).append(":</b> ").append(esc(text)).append("</p>");
            }
        }
        if (d.has("wastes") && d.get("wastes").isJsonArray()) {
            sb.append("<ul>");
            for (JsonElement e : d.getAsJsonArray("wastes")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject type = w.has("waste_type") && w.get("waste_type").isJsonObject() ? w.getAsJsonObject("waste_type") : null;
                JsonObject unit = w.has("unit") && w.get("unit").isJsonObject() ? w.getAsJsonObject("unit") : null;
                String text = java.util.stream.Stream.of(type == null ? null : Store.string(type, "description"), Store.string(w, "amount"),
                        unit == null ? null : Store.string(unit, "name")).filter(v -> v != null).collect(Collectors.joining(" "));
                sb.append("<li>").append(esc(text)).append("</li>");
            }
            sb.append("</ul>");
        }
        if (Store.string(d, "note") != null) {
            sb.append("<p>").append(esc(Store.string(d, "note"))).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    private static Reply updateShippingDocument(Store s, Req r) {
        String uuid = r.str("uuid");
        if (uuid == null) {
            return fail("The document has no uuid", null);
        }
        JsonObject d = s.find("shipping_documents", "uuid", uuid);
        if (r.bool("invalidated")) {
            if (d == null) {
                return fail("Document not found", null);
            }
            d.addProperty("invalidated", true);
            d.addProperty("removed", true);
        } else {
            if (d == null) {
                d = obj("uuid", uuid, "document_id", s.nextId("shipping_documents", "document_id"), "driver_id", r.session.driverId);
                s.list("shipping_documents").add(d);
            }
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!List.of("uuid", "document_id", "html", "updated_at").contains(e.getKey())) {
                    d.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            if (d.has("wastes") && d.get("wastes").isJsonArray()) {
                for (JsonElement e : d.getAsJsonArray("wastes")) {
                    JsonObject w = e.getAsJsonObject();
                    if (Store.number(w, "waste_id") == 0) {
                        w.addProperty("waste_id", s.nextId("wastes", "waste_id"));
                        s.list("wastes").add(obj("waste_id", w.get("waste_id")));
                    }
                    w.addProperty("document_uuid", uuid);
                }
            }
            d.addProperty("html", documentHtml(d));
        }
        d.addProperty("updated_at", System.currentTimeMillis());
        return ok(documentJson(d));
    }

    private static Reply wasteDocumentFromShift(Store s, Req r) {
        JsonObject shift = shiftById(s, r);
        if (shift == null) {
            return fail("Shift not found", null);
        }
        JsonObject template = shift.has("waste_document") ? shift.getAsJsonObject("waste_document") : new JsonObject();
        JsonObject d = obj("uuid", UUID.randomUUID().toString(), "document_id", s.nextId("shipping_documents", "document_id"),
                "shift_id", shift.get("shift_id"), "driver_id", r.session.driverId, "truck_id", shift.get("truck_id"),
                "truck_reg_nr", registration(s, Store.integer(shift, "truck_id")), "removed", false, "siirto_state", "NOT_SENDING",
                "note", shift.get("title"));
        for (String site : List.of("holder", "pickup", "recipient")) {
            JsonObject found = wasteSite(s, Store.integer(template, site + "_site_id"));
            if (found != null) {
                d.add(site, found);
            }
        }
        JsonArray wastes = new JsonArray();
        int row = 1;
        if (template.has("wastes")) {
            for (JsonElement e : template.getAsJsonArray("wastes")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("waste_id", s.nextId("wastes", "waste_id"));
                s.list("wastes").add(obj("waste_id", w.get("waste_id")));
                w.addProperty("row_nr", row++);
                w.add("document_uuid", d.get("uuid"));
                wastes.add(w);
            }
        }
        d.add("wastes", wastes);
        d.addProperty("html", documentHtml(d));
        d.addProperty("updated_at", System.currentTimeMillis());
        s.list("shipping_documents").add(d);
        return ok(documentJson(d));
    }

    static String registration(Store s, int equipmentId) {
        JsonObject e = s.find("equipment", "equipment_id", equipmentId);
        return e == null ? null : Store.string(e, "registration_number");
    }

    static JsonObject wasteSite(Store s, int siteId) {
        JsonObject waste = s.object("waste_data");
        if (waste.has("sites")) {
            for (JsonElement e : waste.getAsJsonArray("sites")) {
                if (Store.integer(e.getAsJsonObject(), "site_id") == siteId && siteId != 0) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private static Reply updateSite(Store s, Req r) {
        JsonObject waste = s.object("waste_data");
        JsonArray sites = waste.has("sites") ? waste.getAsJsonArray("sites") : new JsonArray();
        waste.add("sites", sites);
        JsonObject site = null;
        for (JsonElement e : sites) {
            if (Store.integer(e.getAsJsonObject(), "site_id") == r.integer("site_id", 0) && r.integer("site_id", 0) != 0) {
                site = e.getAsJsonObject();
            }
        }
        if (site == null) {
            long max = 0;
            for (JsonElement e : sites) {
                max = Math.max(max, Store.number(e.getAsJsonObject(), "site_id"));
            }
            site = obj("site_id", max + 1, "editable", true, "removed", false);
            sites.add(site);
        } else if (!Store.bool(site, "editable")) {
            return fail("The site cannot be changed", null);
        }
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (!"site_id".equals(e.getKey())) {
                site.add(e.getKey(), e.getValue());
            }
        }
        site.addProperty("text", Store.string(site, "name") == null ? "" : Store.string(site, "name"));
        waste.addProperty("changed", System.currentTimeMillis());
        return ok(site.deepCopy());
    }

    private static Reply updateWasteTransferDocument(Store s, Req r) {
        s.remove("waste_transfer_documents", "uuid", r.str("uuid"));
        JsonObject d = new JsonObject();
        r.form.forEach((k, v) -> {
            if (!"signature_data".equals(k)) {
                d.addProperty(k, v);
            }
        });
        if (r.str("signature_data") != null) {
            JsonObject file = newFile(s, r.str("signature_file_name"), "WASTE_SIGNATURE");
            s.fileData.put(Store.number(file, "file_id"), Base64.getUrlDecoder().decode(r.str("signature_data")));
            completeFile(s, file);
            d.add("signature_file_id", file.get("file_id"));
        }
        s.list("waste_transfer_documents").add(d);
        return xmlOk();
    }

    // ------------------------------------------------------------------------------------------
    // Files: entries in "files", bytes in Store.fileData

    static JsonObject newFile(Store s, String name, String table) {
        JsonObject f = obj("file_id", s.nextId("files", "file_id"), "file_name", name == null ? "file" : name, "table", table,
                "content_type", contentType(name), "complete", false, "picture_timestamp_utc", System.currentTimeMillis(), "rotation", 0);
        s.list("files").add(f);
        s.fileData.put(Store.number(f, "file_id"), new byte[0]);
        return f;
    }

    static void completeFile(Store s, JsonObject f) {
        byte[] data = s.fileData.get(Store.number(f, "file_id"));
        f.addProperty("complete", true);
        f.addProperty("size", data.length);
        if (String.valueOf(Store.string(f, "content_type")).startsWith("image/")) {
            f.addProperty("thumbnail_base64", thumbnail(data));
        }
    }

    static String contentType(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".pdf")) {
            return "application/pdf";
        } else if (n.endsWith(".txt")) {
            return "text/plain";
        } else if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html";
        }
        return "application/octet-stream";
    }

    /** A JPEG at most 100 pixels on its longer side, base64; empty when the bytes are no image. */
    static String thumbnail(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                return "";
            }
            double scale = 100.0 / Math.max(image.getWidth(), image.getHeight());
            int w = Math.max(1, (int) Math.round(image.getWidth() * Math.min(scale, 1)));
            int h = Math.max(1, (int) Math.round(image.getHeight() * Math.min(scale, 1)));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /** A picture as PictureDeserializer reads it: all four of its keys always present. */
    static JsonObject pictureJson(JsonObject f) {
        return obj("file_id", Store.number(f, "file_id"), "file_name", f.get("file_name"),
                "thumbnail_base64", Store.string(f, "thumbnail_base64") == null ? "" : f.get("thumbnail_base64"),
                "picture_timestamp_utc", Store.number(f, "picture_timestamp_utc"), "rotation", Store.integer(f, "rotation"));
    }

    /** The uploaded file a picture reference names, by id or by file name (pictures may arrive before or after it). */
    static JsonObject referencedFile(Store s, JsonObject ref) {
        JsonObject f = Store.number(ref, "file_id") > 0 ? s.find("files", "file_id", Store.number(ref, "file_id")) : null;
        if (f == null && Store.string(ref, "file_name") != null) {
            for (JsonObject candidate : s.filter("files", o -> Store.string(ref, "file_name").equals(Store.string(o, "file_name")))) {
                f = candidate;
            }
        }
        return f;
    }

    static JsonObject pictureRefJson(Store s, JsonObject ref) {
        JsonObject f = referencedFile(s, ref);
        if (f != null) {
            return pictureJson(f);
        }
        return obj("file_id", Store.number(ref, "file_id"), "file_name", Store.string(ref, "file_name") == null ? "" : ref.get("file_name"),
                "thumbnail_base64", "", "picture_timestamp_utc", 0);
    }

    static void tagFile(Store s, JsonObject ref, String table) {
        JsonObject f = referencedFile(s, ref);
        if (f != null && Store.string(f, "table") == null) {
            f.addProperty("table", table);
        }
    }

    static JsonObject remoteFileJson(JsonObject f) {
        return obj("name", f.get("file_name"), "file_id", Store.number(f, "file_id"), "content_type", f.get("content_type"));
    }

    private static Reply openFile(Store s, Req r) {
        if (r.str("document_id") != null) {
            JsonObject document = s.find("documents", "document_id", r.num("document_id", 0));
            if (document != null) {
                document.addProperty("is_read", true);
                return fileReply(s, s.find("files", "file_id", Store.number(document, "file_id")));
            }
        }
        if (r.str("freight_bill_id") != null) {
            JsonObject bill = s.find("freight_bills", "freight_bill_id", r.num("freight_bill_id", 0));
            return bill == null ? Reply.status(404) : Reply.of("application/pdf", freightBillPdf(bill));
        }
        return fileReply(s, s.find("files", "file_id", r.num("file_id", 0)));
    }

    static Reply fileReply(Store s, JsonObject f) {
        if (f == null || !s.fileData.containsKey(Store.number(f, "file_id"))) {
            return Reply.status(404);
        }
        return Reply.of(Store.string(f, "content_type"), s.fileData.get(Store.number(f, "file_id")));
    }

    private static Reply storePicturePart(Store s, Req r) {
        long fileId = r.num("file_id", 0);
        JsonObject f = fileId > 0 ? s.find("files", "file_id", fileId) : null;
        if (f == null && fileId > 0) {
            // the rest of an upload that this server does not hold (begun before it restarted)
            return fail("File not found", null);
        }
        if (f == null) {
            String table = r.str("shift_id") != null ? "SHIFT_PICTURE" : null;
            f = newFile(s, r.str("file_name"), table);
            if (r.str("shift_id") != null) {
                f.addProperty("shift_id", r.integer("shift_id", 0));
            }
            if (r.str("waste_document_uuid") != null) {
                f.addProperty("waste_document_uuid", r.str("waste_document_uuid"));
            }
            f.addProperty("rotation", r.integer("rotation", 0));
            f.addProperty("picture_timestamp_utc", r.num("picture_timestamp_utc", System.currentTimeMillis()));
            if (r.str("distort_map") != null) {
                f.addProperty("distort_map", r.str("distort_map"));
            }
        }
        long id = Store.number(f, "file_id");
        byte[] stored = s.fileData.getOrDefault(id, new byte[0]);
        long offset = r.num("offset", 0);
        if (offset <= stored.length && r.str("base64") != null) {
            byte[] part = Base64.getUrlDecoder().decode(r.str("base64"));
            byte[] joined = new byte[(int) offset + part.length];
            System.arraycopy(stored, 0, joined, 0, (int) offset);
            System.arraycopy(part, 0, joined, (int) offset, part.length);
            stored = joined;
            s.fileData.put(id, stored);
        }
        if (stored.length >= r.num("file_size", Long.MAX_VALUE)) {
            completeFile(s, f);
        }
        return ok(obj("file_id", id, "offset", stored.length));
    }

    private static Reply storeFile(Store s, Req r) {
        StubServer.Part part = r.parts.get("file");
        if (part == null || part.fileName == null) {
            return fail("No file", null);
        }
        String table = r.str("table");
        JsonObject f = newFile(s, part.fileName, table);
        if (part.contentType != null) {
            f.addProperty("content_type", part.contentType);
        }
        f.addProperty("owner_id", r.integer("id", 0));
        if ("SHIFT_FILE".equals(table) || "SHIFT_PICTURE".equals(table)) {
            f.addProperty("shift_id", r.integer("id", 0));
        }
        s.fileData.put(Store.number(f, "file_id"), part.data);
        completeFile(s, f);
        return ok(obj("file_id", f.get("file_id")));
    }

    /** A one-page PDF listing the freight bill's fields and signatures. */
    static byte[] freightBillPdf(JsonObject bill) {
        List<String> lines = new ArrayList<>();
        lines.add("Freight bill " + Store.string(bill, "freight_bill_id") + ": " + String.valueOf(Store.string(bill, "name")));
        lines.add("State: " + String.valueOf(Store.string(bill, "state")));
        lines.add("");
        if (bill.has("fields")) {
            for (JsonElement e : bill.getAsJsonArray("fields")) {
                JsonObject f = e.getAsJsonObject();
                String value = null;
                for (String key : List.of("string_value", "decimal_value", "integer_value", "boolean_value", "date_value", "time_value")) {
                    if (value == null && Store.string(f, key) != null) {
                        value = Store.string(f, key);
                    }
                }
                lines.add(String.valueOf(Store.string(f, "label")) + ": " + (value == null ? "" : value));
            }
        }
        if (bill.has("signatures")) {
            lines.add("");
            for (JsonElement e : bill.getAsJsonArray("signatures")) {
                JsonObject sig = e.getAsJsonObject();
                lines.add("Signed by " + Store.string(sig, "name") + " (" + Store.string(sig, "signer") + ") " + Store.string(sig, "date"));
            }
        }
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 15 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        byte[] stream = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
