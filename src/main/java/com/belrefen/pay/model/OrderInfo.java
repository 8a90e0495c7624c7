/*
 * Mutable bean for one order. The setters store values as given, with no checks, so the strings
 * stay null and the numbers stay 0 until they are set. ratio is a double and courseId a long,
 * while userId is an int, and callers must use those types when filling the bean.
 */
package com.belrefen.pay.model;

/**
 * One course order: what BuyLessonFragment fills in, the order id the server gives back, and the
 * raw result of the payment.
 */
public class OrderInfo {

	/** 价格 */
	private double ratio;
	private long courseId;
	private String courseName;
	/** 科目id */
	private int userId;
	private String nickname;
	private String phone;
	/**
	 * Stays null until setOrderId is called, so a reader must check it before using the order.
	 */
	private String orderId;
	/** 支付返回的原始结果 */
	private String result;

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
