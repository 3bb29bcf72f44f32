/*
 * Serializable data holder for the lines of one wager market, all kept as strings and tagged with
 * the WagerType they cover.
 */
package app.pelmelix.ionic.model;

import java.io.Serializable;

public class AvailableWager implements Serializable {

	public WagerType wagerType;
	public String total;
	public String overLine;
	public String underLine;
	public String drawLine;
	public String moneyLineHome;
	public String moneyLineAway;
	public String pointSpreadHome;
	public String pointSpreadHomeLine;
	public String pointSpreadAway;
	public String pointSpreadAwayLine;

}
