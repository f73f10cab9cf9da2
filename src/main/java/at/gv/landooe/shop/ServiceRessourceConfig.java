/*
 * Configures the Jersey application at the root path. It registers the admin, items, orders,
 * version and test resources, plus role checking and request logging for every request.
 */
package at.gv.landooe.shop;

import at.gv.landooe.shop.rest.AdminService;
import at.gv.landooe.shop.rest.ItemsService;
import at.gv.landooe.shop.rest.OrdersService;
import at.gv.landooe.shop.rest.TestPojo;
import at.gv.landooe.shop.rest.VersionService;

import javax.ws.rs.ApplicationPath;

import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.filter.RolesAllowedDynamicFeature;

@ApplicationPath("/")
public class ServiceRessourceConfig extends ResourceConfig {
	
	public ServiceRessourceConfig()
	{		
		super(AdminService.class);
		registerClasses(ItemsService.class, OrdersService.class, VersionService.class, TestPojo.class);
		// Makes Jersey enforce @RolesAllowed annotations, which the admin role check on
		// AdminService.createItem relies on.
		register(RolesAllowedDynamicFeature.class);
		register(LoggingFilter.class);
	}
}
