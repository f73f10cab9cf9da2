/*
 * Holds one constant flag, USE_FILE_DB, set to true.
 */
package at.gv.landooe.shop;

public interface Settings {
	boolean USE_FILE_DB = true;
}
