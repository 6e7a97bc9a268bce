/*
 * Gives subclasses a shared activity setup. onCreate inflates the layout from getLayoutResId(),
 * binds the toolbar and installs it as the action bar with an up arrow, then puts
 * createFragment()'s result into R.id.fragment_container. onOptionsItemSelected turns that up
 * arrow into a back press. Subclasses must supply createFragment() and may override
 * getLayoutResId().
 */
package com.quavatro.edutv.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavatro.edutv.App;
import com.quavatro.edutv.R;

public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected FragmentManager fragmentManager;

    protected androidx.appcompat.app.ActionBar supportActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding has to come after setContentView, because the toolbar is looked up in the
        // inflated layout, and that layout must contain R.id.toolbar.
        ButterKnife.bind(this);
        App app = (App) getApplicationContext();
        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the earlier
        // fragment, so checking first avoids adding a second copy. A null from createFragment
        // leaves the container empty.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = createFragment();
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_container, fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract Fragment createFragment();

    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }
}
