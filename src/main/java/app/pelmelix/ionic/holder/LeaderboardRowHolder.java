/*
 * Draws one leaderboard entry from a zero-based rank and a user statistic. The name is bold when
 * the row belongs to the signed-in user. The top three ranks show a tinted medal and the rest show
 * the rank number, and the amount gets a plus sign. Tapping the row opens that user's profile.
 */
package app.pelmelix.ionic.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.pelmelix.ionic.ProfileActivity;
import app.pelmelix.ionic.R;
import app.pelmelix.ionic.model.UserStatistic;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

public class LeaderboardRowHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.leader_name)
    TextView mName;
    @BindView(R.id.leader_amount)
    TextView mAmount;
    @BindView(R.id.leader_medal)
    ImageView mMedal;
    @BindView(R.id.leader_rank)
    TextView mLeaderRank;

    public LeaderboardRowHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setRow(int rank, UserStatistic userStatistic) {
        // getUid is null when signed out; equals then returns false, so no row is bold.
        if (userStatistic.userId.equals(FirebaseAuth.getInstance().getUid())) {
            // The display name is user-supplied, so it is escaped before being rendered as HTML
            mName.setText(Html.fromHtml(String.format("<b>%s</b>", TextUtils.htmlEncode(String.valueOf(userStatistic.userDisplayName)))));
        } else {
            mName.setText(userStatistic.userDisplayName);
        }

        // Ranks 0 to 2 show the medal with one of three fixed tints and hide the number. Every
        // other rank hides the medal and shows its number.
        if (rank < 3) {
            mMedal.setVisibility(View.VISIBLE);
            mLeaderRank.setVisibility(View.GONE);

            if (rank == 0) {
                ImageViewCompat.setImageTintList(mMedal, ColorStateList.valueOf(Color.rgb(201, 137, 16)));
            } else if (rank == 1) {
                ImageViewCompat.setImageTintList(mMedal, ColorStateList.valueOf(Color.rgb(168, 168, 168)));
            } else if (rank == 2) {
                ImageViewCompat.setImageTintList(mMedal, ColorStateList.valueOf(Color.rgb(150, 90, 56)));
            }
        } else {
            mMedal.setVisibility(View.GONE);
            mLeaderRank.setVisibility(View.VISIBLE);
        }

        // Set on every row, even when hidden, and converts the zero-based rank to the one-based
        // number shown, so rank 3 displays "4".
        mLeaderRank.setText(String.valueOf(rank + 1));
        // The plus sign is added whatever value valueAsString holds.
        mAmount.setText(String.format("+%s", OddsUtil.formatCash(userStatistic.valueAsString)));

        // Captures this bind's userStatistic; the next bind replaces the listener.
        itemView.setOnClickListener(view -> ProfileActivity.newInstance(itemView.getContext(), userStatistic.userId));
    }
}
