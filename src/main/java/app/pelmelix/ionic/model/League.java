/*
 * Leagues that an event or a placed wager can belong to.
 */
package app.pelmelix.ionic.model;

public enum League {
	MLB,
	NFL,
	WNBA,
	NCAABB,
	NCAAF,
	NBA,
	NHL,
	CFL,
	MMA
}
