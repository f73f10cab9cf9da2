package at.gv.landooe.shop.rest;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Item;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

public class ItemService {

	@Context UriInfo uriInfo;
	@Context Request request;
	
	String id;
	
	public ItemService(UriInfo uriInfo, Request request, String id) {
		this.uriInfo = uriInfo;
		this.request = request;
		this.id = id;
	}
	
	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Item getItem(){
		return ShopDAO.getItem(Integer.parseInt(id));
	}
	
	@DELETE
	public void deleteItem(){
		ShopDAO.deleteItem(Integer.parseInt(id));
	}
}
