/*
 * Holds one row of a per-operator recharge summary: operator name and code, recharge count,
 * commission, total amount and the date range asked for. All fields are strings starting as "".
 */
package com.mobile.a2zpay.ksgold;

public class RechargeByOperatorListBean {
	private String operator_name = "";
	private String mcode = "";
	/**
	 * count, commission and amount stay as text, so any sums or number formats come from whatever
	 * fills the bean.
	 */
	private String count = "";
	private String commission = "";
	private String amount = "";
	private String fromDate = "";
	private String toDate = "";

	public String getOperator_name() {
		return operator_name;
	}

	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}

	public String getMcode() {
		return mcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
}
