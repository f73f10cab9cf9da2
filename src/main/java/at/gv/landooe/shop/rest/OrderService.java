/*
 * Sub-resource for one order, created by OrdersService for /orders/{order}. It parses the id and
 * loads the order and its items through ShopDAO. It then renders the customer and a table of lines
 * as HTML, which it passes to BootstrapWrapper.wrap with a title.
 */
package at.gv.landooe.shop.rest;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Item;
import at.gv.landooe.shop.elems.Order;
import at.gv.landooe.shop.elems.OrderItem;
import at.gv.landooe.shop.html.BootstrapWrapper;

import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

public class OrderService {

	@Context UriInfo uriInfo;
	@Context Request request;
	
	String id;
	
	public OrderService(UriInfo uriInfo, Request request, String id) {
		this.uriInfo = uriInfo;
		this.request = request;
		this.id = id;
	}
	
	@GET
	@Produces(MediaType.TEXT_HTML)
	public String getOrderHtml(){
		Integer iId;
		// A non-numeric id such as "abc" gets the same 404 as a missing order.
		try {
			iId = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			throw new NotFoundException();
		}
		Order order = ShopDAO.getOrder(iId);
		if (order == null) {
			throw new NotFoundException();
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("<h1>Order: ");
		sb.append(order.getId());
		sb.append("</h1>");
		
		sb.append("<p>Customer: ");
		sb.append(escapeHtml(order.getCustomerName()));
		sb.append("</p>");
		
		sb.append("<table class=\"table\">");
		
		sb.append("<tr><th>");
		sb.append("Item");
		sb.append("</th><th>");
		sb.append("Quantity");
		sb.append("</th></tr>");
		
		// Each line looks up its item. If the item no longer exists, the name cell stays empty but
		// the quantity is still shown.
		for (OrderItem oi : order.getItems()) {
			Item item = ShopDAO.getItem(oi.getItem());
			
			sb.append("<tr><td>");
			if (item != null) {
				sb.append(item.getId());
				sb.append(": ");
				sb.append(escapeHtml(item.getName()));
			}
			
			sb.append("</td><td>");
			sb.append(oi.getQuantity());
			
			sb.append("</td></tr>");
		}
		
		sb.append("</table>");
		return BootstrapWrapper.wrap("Order: " + order.getId(), sb.toString());
	}

	// escapes user supplied text before it is written into the HTML page
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

}
