/*
 * JAXB order made of an id from GenericIntIdItem, a customer name and a list of order lines. It
 * offers lookup of a line by item id and a total quantity.
 */
package at.gv.landooe.shop.elems;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Order extends GenericIntIdItem {

	private static final long serialVersionUID = -7911379978518766530L;

	private String customerName;
	
	@XmlElement(name="items")
	private List<OrderItem> items;
	
	Order() {
	}

	public Order (int id, String name){
		setId(id);
		customerName = name;
	}
	
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * Creates the list on first access, so callers and the other methods never get null and can
	 * add lines directly.
	 */
	public List<OrderItem> getItems() {
		if (items == null){
			items = new ArrayList<OrderItem>(); 
		}
		
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}
	
	public void addItem(Item item, int quantity) {
		getItems().add(new OrderItem(item, quantity));
	}
	
	/**
	 * Returns the first line whose item id matches, or null if there is none.
	 */
	public OrderItem findOrderItem(int id) {
		for (OrderItem oi : getItems()) {
			if (oi.getItem() == id) {
				return oi;
			}
		}
		
		return null;
	}
	
	/**
	 * Adds up the quantities of all lines: lines of 10 and 10 give 20, and an empty order gives 0.
	 */
	public int count() {
		int sum = 0;
		for (OrderItem oi : getItems()) {
			sum += oi.getQuantity();
		}
		
		return sum;
	}
}
