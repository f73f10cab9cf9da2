/*
 * Serves /orders. POST turns a generic JSON/XML map into an Order and saves it through ShopDAO,
 * which also lowers item stock. GET returns the orders either as JSON/XML or as an HTML table with
 * detail links. /orders/{order} is handed to an OrderService built with the injected context.
 */
package at.gv.landooe.shop.rest;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Order;
import at.gv.landooe.shop.elems.OrderItem;
import at.gv.landooe.shop.html.BootstrapWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Logger;

@Path("/orders")
public class OrdersService {

	static Logger logger = Logger.getLogger(OrdersService.class);

	@Context UriInfo uriInfo;
    @Context Request request;
    
    @POST
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Order postOrder(Map<String, Object> jsonMap){
		
		Order order = parseOrder(jsonMap);
		ShopDAO.saveOrder(order);
		
		return order;
	}
    
    /**
     * Builds an order with id -1, so saveOrder treats it as new. The item and quantity of each
     * entry in items are read as Long values. A quantity below 0 or above Integer.MAX_VALUE fails
     * the request with 400. Prices are set to 0.
     */
    private Order parseOrder(Map<String, Object> jsonMap) {
		Order order = new Order(-1, (String) jsonMap.get("customerName"));
		
		List<Map<String, Object>> items = (List<Map<String, Object>>) jsonMap.get("items");
		List<OrderItem> orderItems = new ArrayList<OrderItem>();
		for (Map<String, Object> jItem : items) {
			Long quantity = (Long)jItem.get("quantity");
			if (quantity < 0 || quantity > Integer.MAX_VALUE) {
				throw new WebApplicationException(Response.Status.BAD_REQUEST);
			}
			OrderItem oi = new OrderItem( (Long)jItem.get("item"), quantity, 0.0);
			orderItems.add(oi);
		}
		order.setItems(orderItems);
		
		return order;
	}
    
    @GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public List<Order> getOrders(){
    	return ShopDAO.listOrders();
    }
    
    /**
     * Writes one row per order: the escaped customer name, the total quantity from count(), and a
     * link made of the absolute request path, '/' and the id. For example, path /orders and id 2
     * give /orders/2.
     */
    @GET
	@Produces(MediaType.TEXT_HTML)
	public String getOrdersHtml(){
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("<table class=\"table\">");
    	
    	sb.append("<tr><th>");
    	sb.append("Customer");
    	sb.append("</th><th>");
    	sb.append("Ordered Items");
    	sb.append("</th><th>");
    	sb.append("Details");
    	sb.append("</th></tr>");
    	for (Order o : ShopDAO.listOrders()){
    		sb.append("<tr><td>");
    		sb.append(escapeHtml(o.getCustomerName()));
    		
    		sb.append("</td><td>");
    		sb.append(o.count());

    		String fullUri = uriInfo.getAbsolutePath().toString() + '/' + o.getId();
    		sb.append("</td><td>");
    		sb.append("<a href=\"");
    		sb.append(fullUri);
    		sb.append("\">");
    		sb.append(fullUri);
    		sb.append("</a>");
    		sb.append("</td></tr>");
    	}
    	
    	sb.append("</table>");
    	
		return BootstrapWrapper.wrap("Open Orders", sb.toString());
	}
    
    @Path("{order}")
	public OrderService getOrder(@PathParam("order") String id) {
		return new OrderService(uriInfo, request, id);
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
