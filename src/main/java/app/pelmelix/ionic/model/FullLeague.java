/*
 * Data holder for a league's key, names and count of wagerable events.
 */
package app.pelmelix.ionic.model;

import java.io.Serializable;

public class FullLeague implements Serializable {

	public String key;
	public String abbreviation;
	public String name;
	public Integer wagerableEvents;

}
