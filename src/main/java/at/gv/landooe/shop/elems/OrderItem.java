/*
 * Serializable order line holding an item id, a quantity and a price per position.
 */
package at.gv.landooe.shop.elems;

import java.io.Serializable;

public class OrderItem implements Serializable {

	private static final long serialVersionUID = -5139932012151342731L;

	private int item;
	
	private int quantity;
	
	private float posPrice;
	
	/**
	 * Package-private no-argument constructor that leaves every field at zero.
	 */
	OrderItem() {
	}

	public OrderItem(int item, int quantity, float posPrice) {
		this.item = item;
		this.quantity = quantity;
		this.posPrice = posPrice;
	}
	
	/**
	 * Narrows long and double values, such as the Long values OrdersService reads from JSON, to
	 * int and float; values outside int range wrap around.
	 */
	public OrderItem(long item, long quantity, double posPrice) {
		this((int) item, (int) quantity, (float) posPrice);
	}
	
	/**
	 * Takes only the item's id; posPrice stays 0.
	 */
	public OrderItem(Item item, int quantity) {
		this.item = item.getId();
		this.quantity = quantity;
	}
	
	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public float getPosPrice() {
		return posPrice;
	}

	public void setPosPrice(float posPrice) {
		this.posPrice = posPrice;
	}
}
