package app.pelmelix.ionic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Where StartupActivity sends a signed-out user: a short intro and one button that signs in
 * anonymously and goes home.
 */
public class MainIntroActivity extends BaseSharkActivity {
    @BindView(R.id.intro_start_button) Button mStartButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_intro);

        ButterKnife.bind(this);

        mStartButton.setOnClickListener(v -> FirebaseAuth.getInstance().signInAnonymously()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Intent home = new Intent(this, LoggedInActivity.class);
                        // As for a returning user in StartupActivity: home starts a fresh task, so
                        // Back from home does not return here.
                        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(home);
                    } else {
                        Toast.makeText(this, "Could not sign in, please try again", Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
