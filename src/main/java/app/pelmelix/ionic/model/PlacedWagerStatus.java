/*
 * Processing states of a placed wager, including its error outcomes.
 */
package app.pelmelix.ionic.model;

public enum PlacedWagerStatus {
	SUBMITTED,
	INSUFFICIENT_FUNDS,
	ODDS_CHANGED,
	UNAVAILABLE,
	APPROVED,
	FINISHED,
	UNKNOWN_ERROR
}
