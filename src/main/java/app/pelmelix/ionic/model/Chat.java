/*
 * Plain data holder for one chat message, its author and its approval state.
 */
package app.pelmelix.ionic.model;

import com.google.firebase.Timestamp;

public class Chat {
	public String userId;
	public String userDisplayName;
	public String message;
	public Boolean approved;
	public Timestamp approvedAt;
}
