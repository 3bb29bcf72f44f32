/*
 * One user's value for one statistic over a labelled time period, held both as text and as a
 * number.
 */
package app.pelmelix.ionic.model;

public class UserStatistic {

	public String userId;
	public String userDisplayName;
	public String timePeriodString;
	public StatType statType;
	public String valueAsString;
	public Double valueAsDouble;

	public enum StatType {
		AMOUNT_WAGERED,
		AMOUNT_WON,
		AMOUNT_LOST,
		AMOUNT_NETTED,
		WAGERS_APPROVED,
		WAGERS_WON,
		WAGERS_LOST,
		WAGERS_PUSHED
	}
}
