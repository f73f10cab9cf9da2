/*
 * Serves /version as plain text and picks the reply by the LandOOE-REST-API-Version header.
 */
package at.gv.landooe.shop.rest;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

@Path("/version")
public class VersionService {

	static Logger logger = Logger.getLogger(VersionService.class);
	
	public static final String CURRENT_STABLE_VERSION = "1.0.3";
	
	@GET
	@Produces(MediaType.TEXT_PLAIN)
	public String getVersion(@HeaderParam("LandOOE-REST-API-Version") String version) {
		// If the header is missing, the stable version 1.0.3 is used.
		if (version == null)
			version = CURRENT_STABLE_VERSION;
		
		// Only the exact strings "1.0.3" and "2" match. Any other value, such as "1.0", falls
		// through to 501 Not Implemented.
		switch (version){
			case CURRENT_STABLE_VERSION: return getVersion103();
			case "2": return getVersion2();
		}
		
		throw new WebApplicationException(Response.Status.NOT_IMPLEMENTED);
	}

	private String getVersion103() {
		return "Dummy in Version 1.0.3 (Stable)";
	}

	private String getVersion2() {
		return "Dummy in Version 2 (Beta)";
	}
}
