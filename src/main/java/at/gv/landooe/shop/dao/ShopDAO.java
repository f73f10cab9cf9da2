/*
 * Static data access over two MapDB tree maps keyed by integer id, one for items and one for
 * orders. Each method takes the shared DB from MapDBDatabaseConnection.getDb, opens the map by
 * name and commits after writes. Saving an order first adjusts item stock through
 * updateStockQuantities and only then stores the order.
 */
package at.gv.landooe.shop.dao;

import at.gv.landooe.shop.elems.Item;
import at.gv.landooe.shop.elems.Order;
import at.gv.landooe.shop.elems.OrderItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentNavigableMap;

import org.apache.log4j.Logger;
import org.mapdb.DB;

public class ShopDAO {
	
	/**
	 * MapDBDatabaseConnection checks for the ITEMS map to decide whether to seed the database.
	 */
	public static final String ITEMS = "items";
	public static final String ORDERS = "orders";
	
	static Logger logger = Logger.getLogger(ShopDAO.class);
	
	public static Item getItem(int id) {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Item> map = db.getTreeMap(ITEMS);
		
		return map.get(id);
	}

	/**
	 * An id of zero or below means a new item, which gets the highest key plus one: keys 1 to 4
	 * give id 5, and an empty map gives 1. A positive id overwrites the stored item. Synchronized
	 * so that two new items cannot take the same key.
	 */
	public static synchronized Item saveItem(Item item) {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Item> map = db.getTreeMap(ITEMS);
		
		if (item.getId() <= 0) {
			Integer lastKey = map.isEmpty() ? 0 : map.lastKey();
			item.setId(lastKey + 1);
		}
			
		map.put(item.getId(), item);
		db.commit();
		
		return item;
	}

	public static void deleteItem(Item item) {
		deleteItem(item.getId());
	}
	
	public static void deleteItem(int id) {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Item> map = db.getTreeMap(ITEMS);
		
		map.remove(id);
		db.commit();
	}

	/**
	 * Copies the values into a new list in ascending key order.
	 */
	public static List<Item> listItems() {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Item> map = db.getTreeMap(ITEMS);
		
		ArrayList<Item> items = new ArrayList<Item>();
		items.addAll(map.values());
		
		return items;
	}

	public static List<Order> listOrders() {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Order> map = db.getTreeMap(ORDERS);
		
		ArrayList<Order> orders = new ArrayList<Order>();
		orders.addAll(map.values());
		
		return orders;
	}

	/**
	 * A non-positive id gets the last key plus one. Otherwise the stored version is loaded, so
	 * that stock changes only by the difference in quantities.
	 */
	public static synchronized Order saveOrder(Order order) {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Order> map = db.getTreeMap(ORDERS);
		
		Order storedOrder = null;
		if (order.getId() <= 0) {
			Integer lastKey = map.lastKey();
			order.setId(lastKey + 1);
		} else {
			storedOrder = map.get(order.getId());
		}
		
		updateStockQuantities(db, order, storedOrder);
		map.put(order.getId(), order);
		db.commit();
		
		return order;
	}
	
	public static Order getOrder(int id) {
		DB db = MapDBDatabaseConnection.getDb();
		ConcurrentNavigableMap<Integer, Order> map = db.getTreeMap(ORDERS);
		
		return map.get(id);
	}
	
	/**
	 * For each order line whose item exists, subtracts the ordered quantity from stock, or only
	 * the change against the stored line. Example: stored 3, new 5 and stock 10 give 8; lowering
	 * to 1 gives stock back 2. Lines with unknown item ids are skipped.
	 */
	private static void updateStockQuantities(DB db, Order order, Order storedOrder) {
		ConcurrentNavigableMap<Integer, Item> map = db.getTreeMap(ITEMS);
		for (OrderItem oi : order.getItems()) {
			Item item = map.get(oi.getItem());
			if (item != null) {
				OrderItem storedItem = null;
				if (storedOrder != null) {
					storedItem = storedOrder.findOrderItem(oi.getItem());
				}
				
				int diffQuantity;
				if (storedItem != null) {
					diffQuantity = oi.getQuantity() - storedItem.getQuantity();
				} else {
					diffQuantity = oi.getQuantity();
				}
				
				item.setStock(item.getStock() - diffQuantity);
				// Puts the item back so that the changed stock is stored in the map.
				map.put(item.getId(), item);
			}
		}
		db.commit();
	}

	/**
	 * Seeds four items and three orders with fixed ids, then commits. getDb calls it when the
	 * items map does not exist yet.
	 */
	static void runPopulateScenario(DB db)
	{
		logger.info("Populating database with testdata");
		ConcurrentNavigableMap<Integer, Item> itemMap = db.getTreeMap(ITEMS);

		itemMap.put(1, new Item(1, "Raspberry Pi Model 2", 55, 124));
		itemMap.put(2, new Item(2, "Raspberry Pi Model A", 25, 4));
		itemMap.put(3, new Item(3, "Raspberry Pi Model B", 35, 7));
		itemMap.put(4, new Item(4, "MicroSD Card 32 GB", 27, 153));
		
		logger.info("Successfully added " + itemMap.size() + " items");
		
		ConcurrentNavigableMap<Integer, Order> orderMap = db.getTreeMap(ORDERS);
		Order order = new Order(1, "Anna Beispiel");
		order.getItems().add(new OrderItem(1, 10, 53));
		order.getItems().add(new OrderItem(4, 10, 25));
		orderMap.put(order.getId(), order);
		
		order = new Order(2, "Thomas Tester");
		order.getItems().add(new OrderItem(3, 1, 35));
		order.getItems().add(new OrderItem(4, 1, 27));
		orderMap.put(order.getId(), order);
		
		order = new Order(3, "Julian JUnit-Tester");
		order.getItems().add(new OrderItem(2, 2, 25));
		orderMap.put(order.getId(), order);
		
		logger.info("Successfully added " + orderMap.size() + " orders");
		
		db.commit();
	}
}
