package app.pelmelix.ionic;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.pelmelix.ionic.fragment.AdRequiredDialogFragment;
import app.pelmelix.ionic.fragment.ChipsCollectedDialog;
import app.pelmelix.ionic.model.User;
import app.pelmelix.ionic.util.AnimationUtil;
import app.pelmelix.ionic.util.OddsUtil;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in user's chips and pick-sales money: balance and chips in play, free chips, chips for
 * a rewarded video ad, chips bought through Google Play, a cash-out request, and log out. The
 * server grants the chips and the money; this screen only writes the requests it acts on.
 */
public class CashierActivity extends BaseSharkActivity {
    /**
     * The amounts of mChipLabels, in the binding's order: the free chips first, then the four that
     * mBuyChipsButtons buy.
     */
    private static final List<String> CHIP_AMOUNTS = Arrays.asList("100", "200", "1000", "4000", "40000");
    /**
     * Play Console product ids of mBuyChipsButtons, in the binding's order.
     */
    private static final List<String> CHIP_SKUS = Arrays.asList("chips_200", "chips_1000", "chips_4000", "chips_40000");
    private static final String AD_REWARD_AMOUNT = "200";

    @BindView(R.id.cashier_toolbar) Toolbar mToolbar;
    @BindView(R.id.cashier_balance) TextView mBalance;
    @BindView(R.id.cashier_pending) TextView mPending;
    @BindView(R.id.cashier_100_buy) Button mFreeRedeemButton;
    @BindView(R.id.cashier_hello) TextView mHelloView;
    @BindView(R.id.cashier_logout) Button mLogoutButton;
    @BindView(R.id.cashier_200_reward) TextView mAdRewardText;
    @BindView(R.id.cashier_200_reward_button) Button mAdRewardButton;
    @BindView(R.id.cashier_pending_money_earned) TextView mPendingRealMoneyEarnings;
    @BindView(R.id.cashier_alltime_money_earned) TextView mAllTimeRealMoneyEarnings;
    @BindView(R.id.cashier_request_cashout) Button mRequestCashoutButton;
    @BindViews({R.id.cashier_100_free, R.id.cashier_200, R.id.cashier_1000, R.id.cashier_4000, R.id.cashier_40000})
    List<TextView> mChipLabels;
    @BindViews({R.id.cashier_200_buy, R.id.cashier_1000_buy, R.id.cashier_4000_buy, R.id.cashier_40000_buy})
    List<Button> mBuyChipsButtons;

    private ListenerRegistration mListener;
    private User mUser;
    private RewardedAd mRewardedAd;
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashier);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        for (int i = 0; i < mChipLabels.size(); i++) {
            mChipLabels.get(i).setText(OddsUtil.formatCash(CHIP_AMOUNTS.get(i)));
        }

        mAdRewardText.setText(String.format("Watch a video: %s", OddsUtil.formatCash(AD_REWARD_AMOUNT)));

        mPending.setOnClickListener(v -> PendingUserBetsActivity.newInstance(this, FirebaseAuth.getInstance().getUid()));
        mFreeRedeemButton.setOnClickListener(v -> requestFreeChips());
        mAdRewardButton.setOnClickListener(v -> showRewardedAd());
        mRequestCashoutButton.setOnClickListener(v -> requestCashout());
        mLogoutButton.setOnClickListener(v -> logout());

        for (int i = 0; i < mBuyChipsButtons.size(); i++) {
            String sku = CHIP_SKUS.get(i);
            mBuyChipsButtons.get(i).setOnClickListener(v -> buyChips(sku));
        }

        // Purchases come back through this listener, also those finished after a restart of the
        // screen that Play still reports.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        loadNewRewardedAd();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mListener = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid()).addSnapshotListener((doc, exception) -> {

            if (doc != null && doc.exists()) {
                User user = doc.toObject(User.class);

                // As in OddsActivity: the first snapshot after each start sets the balance, later
                // ones animate from the previous balance.
                if (mUser == null) {
                    mBalance.setText(OddsUtil.formatCash(user.balance));
                } else {
                    AnimationUtil.animateCurrencyValueChange(mUser.balance, user.balance, mBalance);
                }
                mPending.setText(OddsUtil.formatCash(user.amountInPlay));
                mHelloView.setText(String.format("Hello, %s!", user.displayName));
                mPendingRealMoneyEarnings.setText(OddsUtil.formatCash(Objects.toString(user.pickSalesBalance, null)));
                mAllTimeRealMoneyEarnings.setText(OddsUtil.formatCash(Objects.toString(user.lifetimePickSales, null)));
                mFreeRedeemButton.setEnabled(user.nextFreeChipCollection == null || !user.nextFreeChipCollection.after(new Date()));
                mRequestCashoutButton.setEnabled(user.pickSalesBalance != null && user.pickSalesBalance > 0);

                mUser = user;
            } else {
                // A missing user document shows zeros and has nothing to cash out; free chips wait
                // until the server has written the document they go into.
                mBalance.setText(OddsUtil.formatCash("0"));
                mPending.setText(OddsUtil.formatCash("0"));
                mHelloView.setText("Hello!");
                mPendingRealMoneyEarnings.setText(OddsUtil.formatCash("0"));
                mAllTimeRealMoneyEarnings.setText(OddsUtil.formatCash("0"));
                mFreeRedeemButton.setEnabled(false);
                mRequestCashoutButton.setEnabled(false);
            }
        });
    }

    @Override
    protected void onStop() {

        mUser = null;

        mListener.remove();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mBillingClient.endConnection();
        super.onDestroy();
    }

    /**
     * The server grants the chips and sets the request's status to ACCEPTED, which the dialog
     * follows.
     */
    private void requestFreeChips() {
        DocumentReference request = FirebaseFirestore.getInstance().collection("freeChipRequests").document();
        request.set(ImmutableMap.of(
                "userId", FirebaseAuth.getInstance().getUid(),
                "status", "UNPROCESSED",
                "requestedAt", FieldValue.serverTimestamp()));
        ChipsCollectedDialog.instantiate(request.getId()).show(getSupportFragmentManager(), "chips_collected");
    }

    /**
     * The user id rides on the ad, so the ad network's server-side reward callback tells the
     * server whom to credit.
     */
    private void loadNewRewardedAd() {
        mRewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
        mRewardedAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(FirebaseAuth.getInstance().getUid())
                .build());
        mRewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback());
    }

    private void showRewardedAd() {
        if (!mRewardedAd.isLoaded()) {
            showAdRequiredDialog();
            return;
        }
        mRewardedAd.show(this, new RewardedAdCallback() {
            private boolean mRewarded;

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                mRewarded = true;
            }

            @Override
            public void onRewardedAdClosed() {
                // A shown ad is not shown again, so the next tap needs a new one.
                loadNewRewardedAd();
                if (!mRewarded) {
                    showAdRequiredDialog();
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                loadNewRewardedAd();
                showAdRequiredDialog();
            }
        });
    }

    private void showAdRequiredDialog() {
        AdRequiredDialogFragment.instantiate().show(getSupportFragmentManager(), "ad_required");
    }

    /**
     * Connects to Play when needed, then opens the purchase flow of the sku. The purchase itself
     * comes back to the listener set in onCreate.
     */
    private void buyChips(String sku) {
        if (mBillingClient.isReady()) {
            launchPurchase(sku);
            return;
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    launchPurchase(sku);
                } else {
                    showPurchasesUnavailable();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next tap connects again.
            }
        });
    }

    private void launchPurchase(String sku) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || skuDetailsList == null || skuDetailsList.isEmpty()) {
                showPurchasesUnavailable();
                return;
            }
            SkuDetails skuDetails = skuDetailsList.get(0);
            mBillingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        });
    }

    /**
     * Only a purchased item is written, for the server to check with Play and credit; consuming
     * it lets the same amount be bought again.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        for (String sku : purchase.getSkus()) {
            FirebaseFirestore.getInstance().collection("chipPurchases").document().set(ImmutableMap.of(
                    "userId", FirebaseAuth.getInstance().getUid(),
                    "sku", sku,
                    "purchaseToken", purchase.getPurchaseToken()));
        }
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, purchaseToken) -> { });
    }

    private void showPurchasesUnavailable() {
        Toast.makeText(this, "Purchases are unavailable", Toast.LENGTH_LONG).show();
    }

    private void requestCashout() {
        FirebaseFirestore.getInstance().collection("cashoutRequests").document().set(ImmutableMap.of(
                "userId", FirebaseAuth.getInstance().getUid(),
                "amount", mUser.pickSalesBalance,
                "requestedAt", FieldValue.serverTimestamp()));
        Toast.makeText(this, "Cash out requested", Toast.LENGTH_SHORT).show();
    }

    private void logout() {
        FirebaseAuth.getInstance().signOut();
        Intent startup = new Intent(this, StartupActivity.class);
        // Clears the task, so Back cannot return to a signed-in screen.
        startup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startup);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
