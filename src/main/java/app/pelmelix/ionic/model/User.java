/*
 * Data holder for a user's account: balances, some kept both as text and as a number, the display
 * name, the join date and free chip collection timing.
 */
package app.pelmelix.ionic.model;

import java.util.Date;

public class User {

    public Double balanceNumeric;
    public String balance;
    public Double pickSalesBalance;
    public Double lifetimePickSales;
    public String displayName;
    public String key;
    public String amountInPlay;
    public Date joined;
    public Date lastFreeChipCollection;

    public int pushesSinceLastCollection;
    public Date nextFreeChipPushTime;
    public Date nextFreeChipCollection;
}
