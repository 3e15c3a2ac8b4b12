/*
 * Holds the result of one weighing: a receipt number, a timestamp, and truck, trailer and total
 * amounts.
 */
package com.welnevik.logiapps.request;

import java.math.BigDecimal;

public final class Weighing {
	
	/**
	 * All fields are objects and start as null, so a caller can tell an unset value from zero;
	 * BigDecimal keeps the amounts exact instead of rounding them the way double would.
	 */
	private String receiptNumber;
	private Long timestamp;
	private BigDecimal amountTruck;
	private BigDecimal amountTrailer;
	private BigDecimal amountTotal;
	
	public final String getReceiptNumber() {
		return receiptNumber;
	}

	public final void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public final Long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public final BigDecimal getAmountTruck() {
		return amountTruck;
	}

	public final void setAmountTruck(BigDecimal amountTruck) {
		this.amountTruck = amountTruck;
	}

	public final BigDecimal getAmountTrailer() {
		return amountTrailer;
	}

	public final void setAmountTrailer(BigDecimal amountTrailer) {
		this.amountTrailer = amountTrailer;
	}

	public final BigDecimal getAmountTotal() {
		return amountTotal;
	}

	public final void setAmountTotal(BigDecimal amountTotal) {
		this.amountTotal = amountTotal;
	}

}
