/*
 * Serves /items with a JSON/XML list, a plain-text list of item URIs, creation by POST, and
 * per-item sub-resources handled by ItemService. All data comes from ShopDAO.
 */
package at.gv.landooe.shop.rest;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Item;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Logger;

@Path("/items")
public class ItemsService {
	
	static Logger logger = Logger.getLogger(ItemsService.class);
	
	@Context UriInfo uriInfo;
    @Context Request request;
    
    @GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public List<Item> getItems(){
    	return ShopDAO.listItems();
    }
	
	/**
	 * Builds one absolute URI per item from the base URI: base /app/ and id 3 give /app/items/3.
	 * Each URI ends with a newline.
	 */
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	public String getItemsPlain(){
		
		StringBuffer buffer = new StringBuffer();
		for (Item i : ShopDAO.listItems()) {
			buffer.append(uriInfo.getBaseUri());
			buffer.append("items/");
			buffer.append(i.getId());
			buffer.append("\n");
		}
		
		return buffer.toString();
	}
		
	/**
	 * Sub-resource locator that hands the raw, unparsed path segment on, together with the
	 * injected context.
	 */
	@Path("{item}")
	public ItemService getItem(@PathParam("item") String id) {
		return new ItemService(uriInfo, request, id);
	}
	
	/**
	 * An id of zero or below creates an item with the next free id, and the stored item is
	 * returned.
	 */
	@POST
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Item putItem(Item item){
		
		item = ShopDAO.saveItem(item);
		
		return item;
	}
}
