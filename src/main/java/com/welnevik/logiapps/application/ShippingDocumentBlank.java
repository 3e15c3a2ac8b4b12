/*
 * Shipping document blank that passes its three sites to ShippingDocumentBase and holds its own
 * id, extra info and start and end dates, all final; only the removed flag can change.
 */
package com.welnevik.logiapps.application;

import java.time.LocalDate;

public final class ShippingDocumentBlank extends ShippingDocumentBase {
    private final int documentBlankId;
    private final String additionalInfo;
    private final LocalDate startDate;
    private final LocalDate endDate;
    /**
     * False until setRemoved is called, and equality ignores it.
     */
    private boolean removed;

    public ShippingDocumentBlank(int documentBlankId, SiteBase pickupSite, SiteBase truckDefaultSite, SiteBase recipientSite, String additionalInfo, LocalDate startDate, LocalDate endDate) {
        super(pickupSite, truckDefaultSite, recipientSite);
        this.documentBlankId = documentBlankId;
        this.additionalInfo = additionalInfo;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public final int getDocumentBlankId() {
        return this.documentBlankId;
    }

    public final String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final LocalDate getStartDate() {
        return this.startDate;
    }

    public final LocalDate getEndDate() {
        return this.endDate;
    }

    public final boolean getRemoved() {
        return this.removed;
    }

    public final void setRemoved(boolean removed) {
        this.removed = removed;
    }

    @Override
    public boolean equals(Object other) {
        // Equality rests only on documentBlankId, so blanks with the same id but different sites,
        // dates or removed flag are equal; hashCode returns the id itself to stay consistent with
        // this.
        if ( !(other instanceof ShippingDocumentBlank) ) {
            return false;
        }
        else {
            return this.documentBlankId == ((ShippingDocumentBlank)other).documentBlankId;
        }
    }

    @Override
    public int hashCode() {
        return this.documentBlankId;
    }
}
