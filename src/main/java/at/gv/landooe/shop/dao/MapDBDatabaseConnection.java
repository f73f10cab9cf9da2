/*
 * Lazily opens one shared, encrypted MapDB file in the system temp directory. The first time the
 * items map is absent, it seeds the file through ShopDAO. Every ShopDAO method obtains the
 * database through getDb.
 */
package at.gv.landooe.shop.dao;

import java.io.File;

import org.apache.log4j.Logger;
import org.mapdb.DB;
import org.mapdb.DBMaker;

public class MapDBDatabaseConnection {
	
	static Logger logger = Logger.getLogger(MapDBDatabaseConnection.class);

	private static DB databaseSingleton = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one DB and cannot seed the same file
	 * twice in parallel.
	 */
	public static synchronized DB getDb()
	{
		if (databaseSingleton == null)
		{
			String dbFileName = buildDatabaseTempFileName();
			databaseSingleton = DBMaker.newFileDB(new File(dbFileName)).closeOnJvmShutdown().encryptionEnable(System.getProperty("shop.db.password", "password")).make();
			logger.info("Created new database connection to file: " + dbFileName);
			
			if (!databaseSingleton.exists(ShopDAO.ITEMS))
			{
				logger.info("Database connection does not contain the items map yet > populating DB with testdata");
				ShopDAO.runPopulateScenario(databaseSingleton);
			}
		}
		
		return databaseSingleton;
	}

	/***
	 * builds the path of the database file inside the system temp directory
	 * @return path of the database file
	 */
	private static String buildDatabaseTempFileName() {
		return new File(System.getProperty("java.io.tmpdir"), "shop.mapsdb").getPath(); 
	}
}
