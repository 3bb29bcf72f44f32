/*
 * Portion of an event that a wager market covers, from the full game down to single periods.
 */
package app.pelmelix.ionic.model;

public enum WagerType {
    GAME,
    FIRST_HALF,
    SECOND_HALF,
    FIRST_QUARTER,
    SECOND_QUARTER,
    THIRD_QUARTER,
    FOURTH_QUARTER,
    FIRST_FIVE_INNINGS,
    FIRST_PERIOD,
    SECOND_PERIOD,
    THIRD_PERIOD
}
