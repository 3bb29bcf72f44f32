package app.pelmelix.ionic.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.common.ChangeEventType;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * A FirestoreRecyclerAdapter that rebinds every row on any change, so rows showing their
 * position (ranks) stay right when rows move, arrive or leave.
 */
public abstract class PositionSyncedFirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends FirestoreRecyclerAdapter<T, VH> {

    public PositionSyncedFirestoreRecyclerAdapter(@NonNull FirestoreRecyclerOptions<T> options) {
        super(options);
    }

    @Override
    public void onChildChanged(@NonNull ChangeEventType type, @NonNull DocumentSnapshot snapshot,
            int newIndex, int oldIndex) {
        notifyDataSetChanged();
    }
}
