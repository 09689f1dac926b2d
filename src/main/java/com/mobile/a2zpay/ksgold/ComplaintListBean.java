/*
 * Holds one complaint record as text fields: the recharge it concerns (id, operator code and name,
 * mobile, amount, status, operator reference, recharge time) and the complaint itself (message,
 * complaint and solve times, reply). Every field starts as an empty string, so a getter returns ""
 * rather than null until a setter stores something else.
 */
package com.mobile.a2zpay.ksgold;

public class ComplaintListBean {
	private String id = "";
	private String mcode = "";
	private String operator = "";
	private String mobile = "";
	private String amount = "";
	private String status = "";
	private String operator_id = "";
	/**
	 * The time fields are plain strings, with no parsing or ordering here, so an empty solv_date
	 * is simply stored as "".
	 */
	private String recDate = "";
	private String message = "";
	private String complain_date = "";
	private String solv_date = "";
	private String response_message = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMcode() {
		return mcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public String getRecDate() {
		return recDate;
	}

	public void setRecDate(String recDate) {
		this.recDate = recDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getComplain_date() {
		return complain_date;
	}

	public void setComplain_date(String complain_date) {
		this.complain_date = complain_date;
	}

	public String getSolv_date() {
		return solv_date;
	}

	public void setSolv_date(String solv_date) {
		this.solv_date = solv_date;
	}

	public String getResponse_message() {
		return response_message;
	}

	/**
	 * Like every setter here, it stores the value as given, null included, so the empty-string
	 * default lasts only until the first call.
	 */
	public void setResponse_message(String response_message) {
		this.response_message = response_message;
	}
}
