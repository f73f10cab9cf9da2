/*
 * Builds a whole HTML page as a string, putting the given title in the head and the body inside a
 * Bootstrap container div; both are appended exactly as passed.
 */
package at.gv.landooe.shop.html;

public class BootstrapWrapper {

	/**
	 * An absolute path under the /shop context that points at the Bootstrap webjar.
	 */
	public static final String BOOTSTRAP_CSS = "/shop/webjars/bootstrap/3.4.1/css/bootstrap.min.css";

	public static String wrap(String title, String body) {
		StringBuilder sb = new StringBuilder();

		sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
		sb.append("<title>");
		sb.append(title);
		sb.append("</title>");
		sb.append("<link rel=\"stylesheet\" href=\"");
		sb.append(BOOTSTRAP_CSS);
		sb.append("\"></head><body><div class=\"container\">");
		sb.append(body);
		sb.append("</div></body></html>");

		return sb.toString();
	}
}
