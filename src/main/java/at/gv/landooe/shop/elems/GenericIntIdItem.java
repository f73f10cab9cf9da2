/*
 * Base class for shop elements that are identified by a single int id, which JAXB reads and writes
 * straight from the field.
 */
package at.gv.landooe.shop.elems;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class GenericIntIdItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
