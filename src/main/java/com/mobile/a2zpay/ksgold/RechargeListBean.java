/*
 * Holds one recharge record as text: id, operator code and name, mobile, amount, status, operator
 * reference, recharge time and the balance after it. Every field starts as "", so the getters
 * return "" until a setter replaces the value.
 */
package com.mobile.a2zpay.ksgold;

public class RechargeListBean {
	private String id = "";
	private String mcode = "";
	private String operator = "";
	private String mobile = "";
	private String amount = "";
	private String status = "";
	/**
	 * A blank operator_id is kept as "" like any other field; nothing here checks for it.
	 */
	private String operator_id = "";
	private String recDate = "";
	/**
	 * Here each record carries a balance, where ComplaintListBean carries complaint fields
	 * instead.
	 */
	private String balance = "";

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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
