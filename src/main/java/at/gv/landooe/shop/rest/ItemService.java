/*
 * A sub-resource for one item, built from the raw path segment. The constructor turns an id that
 * is not an integer into 404. GET returns the stored item as JSON or XML, or 404 when ShopDAO has
 * none, and DELETE removes it through ShopDAO.
 */
package at.gv.landooe.shop.rest;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Item;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

public class ItemService {

	@Context UriInfo uriInfo;
	@Context Request request;
	
	int id;
	
	public ItemService(UriInfo uriInfo, Request request, String id) {
		this.uriInfo = uriInfo;
		this.request = request;
		// Parsing happens up front, so a path such as items/abc fails with 404 before either HTTP
		// method runs.
		try {
			this.id = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			throw new NotFoundException();
		}
	}
	
	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Item getItem(){
		Item item = ShopDAO.getItem(id);
		if (item == null) {
			throw new NotFoundException();
		}
		return item;
	}
	
	@DELETE
	public void deleteItem(){
		// A void resource method answers 204 No Content, which the test checks for.
		ShopDAO.deleteItem(id);
	}
}
