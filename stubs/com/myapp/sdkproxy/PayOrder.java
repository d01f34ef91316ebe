/* Stand-in for the host framework's order: the game's item code, its name and its price in cents. */
package com.myapp.sdkproxy;

public class PayOrder {
	private final String code;
	private final String name;
	private final int price;

	public PayOrder(String code, String name, int price) {
		this.code = code;
		this.name = name;
		this.price = price;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}
}
