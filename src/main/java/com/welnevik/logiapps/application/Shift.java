/*
 * Carries one shift's data for the screens; Gson fills it from JSON, and it extends TimedShift.
 * The nested State enum pairs each shift state with two string resources, one for a single shift
 * and one for a list of shifts in that state, both looked up through the activity's
 * getStringLocal. Type marks skip-carrying shifts and bus shifts with two flags. Most fields only
 * have getters, while a few, such as driver feedback, freight bill, packages and the suspend
 * state, also have setters. empty builds a placeholder shift, and getRoutePointsVisited is the one
 * getter that computes its value.
 */
package com.welnevik.logiapps.application;

import android.content.Context;

import com.welnevik.logiapps.LogiAppsFragmentActivity;
import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.LocalWords;

import java.util.ArrayList;
import java.util.List;

/**
 * A shift (transport order) as the server sends it. Gson fills it through the no-argument
 * constructor, so the initial values below stand for keys the server leaves out. With the
 * lower-case-with-underscores naming policy each field's JSON key is its snake_case name, for
 * example workDescription is "work_description".
 */
public class Shift extends TimedShift {

    /**
     * Each state holds a resource id for the title of one shift and one for the title of a list of
     * such shifts; BILLED and HANDLED use the same resource for both.
     */
    public enum State {
        /**
         * Zero stands for no resource here; hasTitle tests only titleId, so both getters give an
         * empty string for ERROR.
         */
        ERROR(0, 0),
        IN_POOL(R.string.state_in_pool, R.string.shift_list_in_pool),
        CONFIRMED(R.string.state_confirmed, R.string.main_button_shift_list_future),
        IN_PROGRESS(R.string.state_in_progress, R.string.main_button_shift_list_in_progress),
        COMPLETED(R.string.state_completed, R.string.main_button_shift_list_completed),
        BILLED(R.string.state_billed, R.string.state_billed),
        HANDLED(R.string.state_handled, R.string.state_handled);

        private final int titleId;
        private final int listTitleId;

        State(int titleId, int listTitleId) {
            this.titleId = titleId;
            this.listTitleId = listTitleId;
        }

        /**
         * ERROR, the state of a shift not loaded yet, has no title.
         */
        public boolean hasTitle() {
            return titleId != 0;
        }

        public String getTitle(LogiAppsFragmentActivity activity) {
            return hasTitle() ? activity.getStringLocal(titleId) : "";
        }

        /**
         * The title of a list of shifts in this state.
         */
        public String getListTitle(LogiAppsFragmentActivity activity) {
            // listTitleId is read only when titleId is non-zero, so a state with a title must also
            // have a list title.
            return hasTitle() ? activity.getStringLocal(listTitleId) : "";
        }
    }

    /**
     * Each of the three types sets at most one of the two flags; DEFAULT sets neither.
     */
    public enum Type {
        DEFAULT(false, false),
        DROP_ITEM(true, false),
        BUS(false, true);

        private final boolean dropItemShift;
        private final boolean busShift;

        Type(boolean dropItemShift, boolean busShift) {
            this.dropItemShift = dropItemShift;
            this.busShift = busShift;
        }

        /**
         * A skip (drop item) is carried on shifts of this type.
         */
        public boolean isDropItemShift() {
            return dropItemShift;
        }

        /**
         * Shifts of this type have a sign board text.
         */
        public boolean isBusShift() {
            return busShift;
        }
    }

    /**
     * DEFAULT when the JSON has no shift_type key.
     */
    private Type shiftType = Type.DEFAULT;
    private String shiftTypeDescription;
    /**
     * A missing priority key reads as 0, as do the other int and long fields such as
     * plannedWorkHoursStart; boolean fields such as changed and showRoute read as false.
     */
    private int priority;
    private boolean changed;
    private ShiftGroup shiftGroup;
    /**
     * Integer rather than int, so a missing key leaves null instead of 0.
     */
    private Integer routeShiftId;
    private String workDescription = "";
    private String trailer = "";
    /**
     * Fields without an initializer, such as this one, pickupDetails and dropItem, are null
     * whenever the key is missing.
     */
    private String coDriver;
    /**
     * The list fields start empty, but an explicit null in the JSON still replaces them with null;
     * getRoutePointsVisited guards against that for routePoints.
     */
    private List<Equipment> equipment = new ArrayList<>();
    private Customer customer;
    private String route = "";
    private boolean showRoute;
    private List<RoutePoint> routePoints = new ArrayList<>();
    private String pickupDetails;
    private String deliveryDetails;
    private String transportOrderId;
    private String externalOrderNumber;
    private String provider;
    private String responsiblePerson;
    private String driverFeedback = "";
    private String freightBill = "";
    private String signboardText = "";
    private List<FreightBill> freightBills = new ArrayList<>();
    private List<OrderItem> orderItems = new ArrayList<>();
    private List<SalaryExtra> salaryExtras = new ArrayList<>();
    private List<Package> packages = new ArrayList<>();
    private List<Picture> pictures = new ArrayList<>();
    private List<Attachment> attachments = new ArrayList<>();
    private List<Attachment> documents = new ArrayList<>();
    private List<Form> forms = new ArrayList<>();
    private List<Checklist> checklists = new ArrayList<>();
    private List<Reference> references = new ArrayList<>();
    private List<Attribute> attributes = new ArrayList<>();
    private List<ShippingDocument> shippingDocuments = new ArrayList<>();
    /**
     * Typed as the base TimedShift, so subshifts carry only the fields of that class, not those of
     * Shift.
     */
    private List<TimedShift> subshifts = new ArrayList<>();
    private boolean canAddSubshift;
    private boolean canBeReturned;
    private List<Escort> escorts = new ArrayList<>();
    private List<Change> changeHistory = new ArrayList<>();
    private DropItem dropItem;
    private boolean transportingDropItem;
    private WorkClass workClass;
    private PlannedWorkHours plannedWorkHours;
    private long plannedWorkHoursStart;
    private SuspendState suspendState;
    private boolean shouldActivateTracking;

    public Shift() {
        super();
    }

    /**
     * The "no selection" shift: id 0 with a bracketed placeholder as its title.
     */
    public static Shift empty(Context ctx) {
        // Every other field keeps its initial value; only the id and the title are set.
        Shift shift = new Shift();
        shift.setShiftId(0);
        // The bracketed_placeholder format wraps the localized no_selection word taken from
        // LocalWords.
        shift.setTitle(ctx.getString(R.string.bracketed_placeholder,
                LocalWords.getInstance(ctx).get(R.string.no_selection)));
        return shift;
    }

    public Type getShiftType() {
        return shiftType;
    }

    public String getShiftTypeDescription() {
        return shiftTypeDescription;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Whether the shift has changed since the driver last saw it.
     */
    public boolean getChanged() {
        return changed;
    }

    public ShiftGroup getShiftGroup() {
        return shiftGroup;
    }

    /**
     * Set when the shift is a part of a route shift.
     */
    public Integer getRouteShiftId() {
        return routeShiftId;
    }

    public String getWorkDescription() {
        return workDescription;
    }

    public void setWorkDescription(String workDescription) {
        this.workDescription = workDescription;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getCoDriver() {
        return coDriver;
    }

    public List<Equipment> getEquipment() {
        return equipment;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public boolean getShowRoute() {
        return showRoute;
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }

    /**
     * True when every route point has been visited; a shift without route points passes.
     */
    public boolean getRoutePointsVisited() {
        // A null list counts as all visited, the same as an empty one.
        if (routePoints == null) {
            return true;
        }
        for (RoutePoint point : routePoints) {
            // Stops at the first unvisited point: for [visited, unvisited, visited] it returns
            // false on the second point.
            if (!point.getVisited()) {
                return false;
            }
        }
        return true;
    }

    public String getPickupDetails() {
        return pickupDetails;
    }

    public String getDeliveryDetails() {
        return deliveryDetails;
    }

    public String getTransportOrderId() {
        return transportOrderId;
    }

    public String getExternalOrderNumber() {
        return externalOrderNumber;
    }

    public String getProvider() {
        return provider;
    }

    public String getResponsiblePerson() {
        return responsiblePerson;
    }

    public String getDriverFeedback() {
        return driverFeedback;
    }

    public void setDriverFeedback(String driverFeedback) {
        this.driverFeedback = driverFeedback;
    }

    public String getFreightBill() {
        return freightBill;
    }

    public void setFreightBill(String freightBill) {
        this.freightBill = freightBill;
    }

    public String getSignboardText() {
        return signboardText;
    }

    public void setSignboardText(String signboardText) {
        this.signboardText = signboardText;
    }

    public List<FreightBill> getFreightBills() {
        return freightBills;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public List<SalaryExtra> getSalaryExtras() {
        return salaryExtras;
    }

    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Stores the given list itself, so later changes to that list show in the shift.
     */
    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public List<Picture> getPictures() {
        // Returns the stored list itself, not a copy, so adding to it changes this shift.
        return pictures;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<Attachment> getDocuments() {
        return documents;
    }

    public List<Form> getForms() {
        return forms;
    }

    public List<Checklist> getChecklists() {
        return checklists;
    }

    public List<Reference> getReferences() {
        return references;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public List<ShippingDocument> getShippingDocuments() {
        return shippingDocuments;
    }

    public void setShippingDocuments(List<ShippingDocument> shippingDocuments) {
        // Like setPackages, the list is stored as given.
        this.shippingDocuments = shippingDocuments;
    }

    public List<TimedShift> getSubshifts() {
        return subshifts;
    }

    public boolean getCanAddSubshift() {
        return canAddSubshift;
    }

    public boolean getCanBeReturned() {
        return canBeReturned;
    }

    public List<Escort> getEscorts() {
        return escorts;
    }

    public List<Change> getChangeHistory() {
        return changeHistory;
    }

    public DropItem getDropItem() {
        return dropItem;
    }

    /**
     * Whether the truck is carrying the shift's skip (drop item) right now.
     */
    public boolean isTransportingDropItem() {
        return transportingDropItem;
    }

    public WorkClass getWorkClass() {
        return workClass;
    }

    public PlannedWorkHours getPlannedWorkHours() {
        return plannedWorkHours;
    }

    /**
     * Epoch milliseconds.
     */
    public long getPlannedWorkHoursStart() {
        return plannedWorkHoursStart;
    }

    public SuspendState getSuspendState() {
        return suspendState;
    }

    public void setSuspendState(SuspendState suspendState) {
        this.suspendState = suspendState;
    }

    public boolean getShouldActivateTracking() {
        return shouldActivateTracking;
    }

    public void setShouldActivateTracking(boolean shouldActivateTracking) {
        this.shouldActivateTracking = shouldActivateTracking;
    }
}
