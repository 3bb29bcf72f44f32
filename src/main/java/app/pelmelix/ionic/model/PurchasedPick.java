/*
 * Data holder recording one user buying a PlacedWager pick from another, with its own purchase
 * status.
 */
package app.pelmelix.ionic.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class PurchasedPick {

	public String buyerId;
	public String sellerId;
	public String purchaseToken;
	public PlacedWager placedWager;
	@ServerTimestamp
	public Date submittedAt;
	public String source;

	public enum Status {
		SUBMITTED,
		INSUFFICIENT_FUNDS,
		APPROVED,
	}

	public Status status;
}
