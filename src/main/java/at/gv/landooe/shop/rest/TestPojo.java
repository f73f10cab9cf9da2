/*
 * Serves /test. Both the plain-text greeting and the JSON/XML variant load the item with id 1
 * through ShopDAO.
 */
package at.gv.landooe.shop.rest;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Item;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/test")
public class TestPojo {
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    public String sayHello(){
    	Item item = ShopDAO.getItem(1);
        // The seeding in ShopDAO creates item 1, so on a freshly populated database its name is
        // present.
        return "Hello Jersey JAX-RS we loaded item " + item.getName();
    }
    
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Item getJson()
    {
    	return ShopDAO.getItem(1);
    }
}
