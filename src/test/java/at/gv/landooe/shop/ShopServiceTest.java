/*
 * Runs the shop REST API end to end with JerseyTest, sending HTTP requests to
 * ServiceRessourceConfig plus a fake login filter and checking JSON, XML, plain-text and HTML
 * answers. The tests also read and change the store directly through ShopDAO's static methods, so
 * the assertions see the same seeded items and orders that the resources use. Changes made by one
 * test, such as lowered stock or added orders and items, stay in the store for later tests. Only
 * the delete-all step puts back what it removed.
 */
package at.gv.landooe.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.gv.landooe.shop.dao.ShopDAO;
import at.gv.landooe.shop.elems.Item;

import java.io.File;
import java.security.Principal;
import java.util.List;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.client.Entity;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.glassfish.jersey.test.JerseyTest;
import org.junit.Test;

public class ShopServiceTest extends JerseyTest {

	/** stands in for the container's BASIC login: a request with an Authorization header is the admin */
	@Priority(Priorities.AUTHENTICATION)
	public static class TestLogin implements ContainerRequestFilter {
		@Override
		public void filter(ContainerRequestContext context) {
			// Without the header the default security context is kept, so the request stays
			// unauthenticated; onlyAdminMayPost relies on this to get 403.
			if (context.getHeaderString("Authorization") == null) {
				return;
			}
			context.setSecurityContext(new SecurityContext() {
				public Principal getUserPrincipal() { return () -> "admin"; }
				public boolean isUserInRole(String role) { return "admin".equals(role); }
				public boolean isSecure() { return false; }
				public String getAuthenticationScheme() { return BASIC_AUTH; }
			});
		}
	}

	@Override
	protected Application configure() {
		// Registering the filter on the real resource configuration puts it in front of every
		// resource, and its AUTHENTICATION priority makes it run before the role checks.
		return new ServiceRessourceConfig().register(TestLogin.class);
	}

	private String get(String path, String accept) {
		// The JAX-RS client throws unless the status is successful, so an error response fails the
		// calling test.
		return target(path).request(accept).get(String.class);
	}

	private Response postJson(String path, String json) {
		return target(path).request(MediaType.APPLICATION_JSON).post(Entity.json(json));
	}

	@Test
	public void firstUseCreatesAndFillsTheDatabase() {
		// Depends on the seed data written on first use, where items 1 and 4 and order 3 have
		// these values.
		assertEquals("Raspberry Pi Model 2", ShopDAO.getItem(1).getName());
		assertEquals("MicroSD Card 32 GB", ShopDAO.getItem(4).getName());
		assertEquals("Julian JUnit-Tester", ShopDAO.getOrder(3).getCustomerName());
		assertTrue(new File(System.getProperty("java.io.tmpdir"), "shop.mapsdb").isFile());
	}

	@Test
	public void listsItemsAsJsonXmlAndLinks() {
		assertTrue(get("items", MediaType.APPLICATION_JSON).contains("{\"id\":3,\"name\":\"Raspberry Pi Model B\",\"price\":35.0,\"stock\":"));
		assertTrue(get("items", MediaType.APPLICATION_XML).contains("<item><id>1</id><name>Raspberry Pi Model 2</name><price>55.0</price>"));
		// Plain text gives one absolute item URI per line, built from the base URI and starting
		// with items 1 and 2.
		assertTrue(get("items", MediaType.TEXT_PLAIN).startsWith(getBaseUri() + "items/1\n" + getBaseUri() + "items/2\n"));
	}

	@Test
	public void postedItemGetsNextIdAndCanBeShownAndDeleted() {
		// Takes the last listed item as the highest id, so a last id of 4 gives an expected id of
		// 5.
		int next = ShopDAO.listItems().get(ShopDAO.listItems().size() - 1).getId() + 1;
		// The id 0 in the body is ignored and the server assigns next.
		String stored = postJson("items", "{\"id\":0,\"name\":\"Case\",\"price\":4.5,\"stock\":9}").readEntity(String.class);
		assertEquals("{\"id\":" + next + ",\"name\":\"Case\",\"price\":4.5,\"stock\":9}", stored);

		// An XML body with id -1 also gets a server id, the one after next.
		Response xml = target("items").request(MediaType.APPLICATION_XML)
				.post(Entity.xml("<item><id>-1</id><name>Cable</name><price>2.0</price><stock>3</stock></item>"));
		assertTrue(xml.readEntity(String.class).contains("<id>" + (next + 1) + "</id><name>Cable</name>"));

		assertTrue(get("items/" + next, MediaType.APPLICATION_XML).contains("<name>Case</name><price>4.5</price><stock>9</stock>"));
		assertEquals(204, target("items/" + next).request().delete().getStatus());
		assertNull(ShopDAO.getItem(next));

		// With the store emptied, numbering restarts at 1; the finally block saves the removed
		// items back even if the assertion fails, so other tests still find the seed data.
		List<Item> items = ShopDAO.listItems();
		items.forEach(ShopDAO::deleteItem);
		try {
			assertTrue(postJson("items", "{\"id\":0,\"name\":\"Case\",\"price\":4.5,\"stock\":9}").readEntity(String.class).startsWith("{\"id\":1,"));
		} finally {
			items.forEach(ShopDAO::saveItem);
		}
	}

	@Test
	public void listsOrdersAsJsonXmlAndHtml() {
		assertTrue(get("orders", MediaType.APPLICATION_JSON).contains("{\"customerName\":\"Anna Beispiel\",\"id\":1,\"items\":[{\"item\":1,\"posPrice\":53.0,\"quantity\":10},"));
		assertTrue(get("orders", MediaType.APPLICATION_XML).contains("<order><id>3</id><customerName>Julian JUnit-Tester</customerName><items><item>2</item>"));
		String html = get("orders", MediaType.TEXT_HTML);
		assertTrue(html.contains("<title>Open Orders</title>"));
		assertTrue(html.contains("bootstrap.min.css"));
		// The HTML row shows the customer, the value 20 for order 1 and a link built from the base
		// URI.
		assertTrue(html.contains("<tr><td>Anna Beispiel</td><td>20</td><td><a href=\"" + getBaseUri() + "orders/1\">"));
	}

	@Test
	public void postedOrderLowersStockAndShowsAsPage() {
		int stock = ShopDAO.getItem(2).getStock();
		// The name contains markup so the page can be checked for escaping; a position sent
		// without a price comes back with posPrice 0.0.
		String order = postJson("orders", "{\"customerName\":\"Max <b>\",\"items\":[{\"item\":2,\"quantity\":3}]}").readEntity(String.class);
		assertTrue(order.contains("\"items\":[{\"item\":2,\"posPrice\":0.0,\"quantity\":3}]"));
		// Placing an order subtracts each quantity from the item's stored stock, here 3.
		assertEquals(stock - 3, ShopDAO.getItem(2).getStock());

		// Takes the new order to be the last one listed.
		int id = ShopDAO.listOrders().get(ShopDAO.listOrders().size() - 1).getId();
		String html = get("orders/" + id, MediaType.TEXT_HTML);
		assertTrue(html.contains("<h1>Order: " + id + "</h1><p>Customer: Max &lt;b&gt;</p>"));
		assertTrue(html.contains("<tr><td>2: Raspberry Pi Model A</td><td>3</td></tr>"));
	}

	@Test
	public void negativeQuantityIsRefused() {
		int stock = ShopDAO.getItem(2).getStock();
		// A quantity of -1 is refused with 400, and the stock must stay the same, so the check
		// happens before any stock change.
		assertEquals(400, postJson("orders", "{\"customerName\":\"Max\",\"items\":[{\"item\":2,\"quantity\":-1}]}").getStatus());
		assertEquals(stock, ShopDAO.getItem(2).getStock());
	}

	@Test
	public void versionFollowsTheHeader() {
		assertEquals("Dummy in Version 1.0.3 (Stable)", get("version", MediaType.TEXT_PLAIN));
		// With no header the stable version answers; the value 2 selects the beta, and 3 gives 501
		// Not Implemented.
		assertEquals("Dummy in Version 2 (Beta)", target("version").request().header("LandOOE-REST-API-Version", "2").get(String.class));
		assertEquals(501, target("version").request().header("LandOOE-REST-API-Version", "3").get().getStatus());
	}

	@Test
	public void testCallLoadsItemOne() {
		assertEquals("Hello Jersey JAX-RS we loaded item Raspberry Pi Model 2", get("test", MediaType.TEXT_PLAIN));
		// The same test endpoint returns item 1 itself when JSON is asked for.
		assertTrue(get("test", MediaType.APPLICATION_JSON).startsWith("{\"id\":1,\"name\":\"Raspberry Pi Model 2\""));
	}

	@Test
	public void onlyAdminMayPost() {
		// Without Authorization the filter leaves the caller anonymous and gets 403; any
		// Authorization value makes the caller admin, which gets 204.
		assertEquals(403, target("admin").request().post(Entity.text("hello")).getStatus());
		assertEquals(204, target("admin").request().header("Authorization", "Basic admin").post(Entity.text("hello")).getStatus());
	}
}
