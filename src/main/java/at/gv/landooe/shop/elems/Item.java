/*
 * A shop item with a name, a unit price and a stock count on top of the inherited id. As the XML
 * root element, it is what the item resources return and accept as JSON or XML.
 */
package at.gv.landooe.shop.elems;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Item extends GenericIntIdItem {

	private static final long serialVersionUID = 1L;

	private String name;

	private float price;

	private int stock;

	/**
	 * JAXB needs this no-argument constructor to build an instance before it fills the fields from
	 * a request body.
	 */
	public Item() {
	}

	public Item(int id, String name, float price, int stock) {
		setId(id);
		this.name = name;
		this.price = price;
		this.stock = stock;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}
}
