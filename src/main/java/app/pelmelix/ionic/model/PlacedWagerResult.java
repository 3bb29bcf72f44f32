/*
 * Outcome of a placed wager, including the pending and canceled cases.
 */
package app.pelmelix.ionic.model;

public enum PlacedWagerResult {
	WIN,
	LOSS,
	PUSH,
	CANCELED,
	PENDING
}
