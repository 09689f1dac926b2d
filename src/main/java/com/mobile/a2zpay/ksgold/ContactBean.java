/*
 * Pairs a contact name with a phone number, each starting as an empty string.
 */
package com.mobile.a2zpay.ksgold;

public class ContactBean {
	private String name = "";
	private String phoneNo = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
