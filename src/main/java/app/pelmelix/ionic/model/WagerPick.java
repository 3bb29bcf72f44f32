/*
 * The side of a market that a placed wager backs.
 */
package app.pelmelix.ionic.model;

public enum WagerPick {
    OVER,
    UNDER,
    DRAW,
    MONEYLINE_HOME,
    MONEYLINE_AWAY,
    POINTSPREAD_HOME,
    POINTSPREAD_AWAY
}
