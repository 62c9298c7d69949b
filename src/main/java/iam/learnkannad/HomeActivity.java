/*
 * Only inflates activity_home after the base setup; the screens inside it are fragments, so this
 * class keeps no state of its own.
 */
package iam.learnkannad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: hosts the navigation graph (home, details, writing) under the action bar.
 */
public final class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
