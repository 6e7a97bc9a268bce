/*
 * Main screen with a navigation drawer. Its fixed items open other activities, and its category
 * items are built at run time from CategoriesViewModel, which also supplies the list for the main
 * fragment. Login state lives in "user_preferences": if "logged_in" is set, a loader logs in again
 * with the stored credentials and toggles the login, profile and logout drawer groups. A sticky
 * LoginEvent from the login screen shows the profile and logout groups, and logout hides them
 * again and clears the flag. EventBus registration follows onResume and onPause.
 */
package com.quavatro.edutv.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.OnClick;

import com.quavatro.edutv.R;
import com.quavatro.edutv.data.model.Category;
import com.quavatro.edutv.data.remote.LoginLoader;
import com.quavatro.edutv.data.remote.LogoutLoader;
import com.quavatro.edutv.data.remote.WebApiLoader;
import com.quavatro.edutv.data.remote.response.LoginResponse;
import com.quavatro.edutv.ui.aboutus.AboutUsActivity;
import com.quavatro.edutv.ui.base.BaseActivity;
import com.quavatro.edutv.ui.categories.CategoriesActivity;
import com.quavatro.edutv.ui.common.CustomNavItemView;
import com.quavatro.edutv.ui.login.LoginActivity;
import com.quavatro.edutv.ui.login.LoginEvent;
import com.quavatro.edutv.ui.player.PlayerActivity;
import com.quavatro.edutv.ui.profile.ProfilePagerActivity;
import com.quavatro.edutv.ui.programguide.ProgramGuideActivity;
import com.quavatro.edutv.ui.register.RegisterActivity;
import com.quavatro.edutv.ui.search.SearchActivity;
import com.quavatro.edutv.ui.topics.ArchiveTopicsActivity;
import com.quavatro.edutv.ui.topics.TopicsActivity;
import com.quavatro.edutv.ui.tvshowpages.TvShowPagesActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class MainActivity extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  SharedPreferences sharedPreferences;
  NavigationView navigationView;
  DrawerLayout drawerLayout;
  ProgressBar progressBar;

  EventBus eventBus;

  CategoriesViewModel categoriesViewModel;

  @Override
  public void onBackPressed() {
    // Back closes an open drawer first and uses the normal back handling only when the drawer is
    // closed.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Fixed drawer ids each start their own activity; any other id is treated as a category item.
    switch (item.getItemId()) {
      case R.id.drawer_main_live_tv:
        PlayerActivity.start(this);
        break;
      case R.id.drawer_main_program_schedule:
        ProgramGuideActivity.start(this);
        break;
      case R.id.drawer_main_trending:
        TopicsActivity.start(this);
        break;
      case R.id.drawer_main_archive:
        ArchiveTopicsActivity.start(this);
        break;
      case R.id.drawer_main_tv_show_pages:
        TvShowPagesActivity.start(this);
        break;
      case R.id.drawer_main_about_us:
        AboutUsActivity.start(this);
        break;
      case R.id.drawer_main_login:
        LoginActivity.start(this);
        break;
      case R.id.drawer_main_register:
        RegisterActivity.start(this);
        break;
      case R.id.drawer_main_logout:
        // restartLoader drops any earlier loader with id 1, so every tap sends a new logout
        // request instead of delivering the previous result again.
        LoaderManager.getInstance(this).restartLoader(1, null, new LogoutCallbacks());
        break;
      case R.id.drawer_main_profile:
        ProfilePagerActivity.start(this);
        break;
      default:
        // Category items are added with Menu.NONE as their id, so they land here; their order was
        // set to their list index, e.g. the third category has order 2 and opens
        // CategoriesActivity at index 2 of the same list.
        CategoriesActivity.start(this, categoriesViewModel.getCategories().getValue(), item.getOrder());
    }

    // Every selection, the default included, closes the drawer and reports the item as handled.
    drawerLayout.closeDrawer(GravityCompat.START);

    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    drawerLayout = findViewById(R.id.drawer);
    navigationView = findViewById(R.id.navigationView);
    progressBar = findViewById(R.id.mainProgressBar);

    eventBus = EventBus.getDefault();

    sharedPreferences = getSharedPreferences("user_preferences", MODE_PRIVATE);
    // Only a previously stored login is checked; initLoader reuses a running loader with id 2
    // after recreation instead of starting another request.
    if (sharedPreferences.getBoolean("logged_in", false)) {
      LoaderManager.getInstance(this).initLoader(2, null, new LoginStatusCallbacks());
    }

    supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
    navigationView.setNavigationItemSelectedListener(this);

    // The spinner stays visible until the categories observer first fires, whether or not a list
    // arrives.
    progressBar.setVisibility(View.VISIBLE);

    categoriesViewModel = new ViewModelProvider(this).get(CategoriesViewModel.class);

    categoriesViewModel
        .getCategories()
        .observe(this, new Observer<List<Category>>() {
          @Override
          public void onChanged(List<Category> categories) {
            progressBar.setVisibility(View.GONE);
            Log.d("TTT", "categories==null " + (categories == null));
            // A null list leaves the drawer without categories and the main fragment unadded.
            if (categories == null) {
              return;
            }
            Log.d("TTT", "categories size " + categories.size());

            SubMenu submenu = navigationView.getMenu().findItem(R.id.drawer_main_categories).getSubMenu();
            // Each item's visible title and icon come from its custom action view; the menu item's
            // own title stays empty and its order records the category's index.
            for (int i = 0; i < categories.size(); i++) {
              MenuItem menuItem = submenu.add(Menu.NONE, Menu.NONE, i, "");
              CustomNavItemView customNavItemView = new CustomNavItemView(MainActivity.this);
              customNavItemView.setTitle(categories.get(i).getTitle());
              String icon;
              // The icon string is chosen by the category's uri; any uri not listed gets the same
              // value as "naslovna".
              switch (categories.get(i).getUri()) {
                case "nauka":
                  icon = "e911";
                  break;
                case "naslovna":
                  icon = "e92b";
                  break;
                case "intervju":
                  icon = "e907";
                  break;
                case "skola":
                  icon = "e919";
                  break;
                case "vesti":
                  icon = "e924";
                  break;
                case "dizajn":
                  icon = "e903";
                  break;
                case "obrazovanje":
                  icon = "e914";
                  break;
                case "karijera":
                  icon = "e909";
                  break;
                case "biznis":
                  icon = "e900";
                  break;
                case "motivacija":
                  icon = "e90f";
                  break;
                case "kultura":
                  icon = "e90b";
                  break;
                case "tehnologija":
                  icon = "e91c";
                  break;
                case "umetnost":
                  icon = "e91f";
                  break;
                default:
                  icon = "e92b";
              }

              customNavItemView.setIcon(icon);
              menuItem.setActionView(customNavItemView);
            }
            navigationView.getMenu().setGroupVisible(R.id.drawer_main_categories_group, true);
            // Checking the container stops a second MainFragment from being added when the
            // activity is recreated or the observer fires again.
            if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
              FragmentTransaction transaction = fragmentManager.beginTransaction();
              // The cast requires the LiveData to hold an ArrayList, as putParcelableArrayList
              // needs; any other List type throws ClassCastException.
              transaction.add(R.id.fragment_container, MainFragment.newInstance((ArrayList<Category>) categories));
              // A state-loss commit lets the add go through even when the data arrives after the
              // activity has saved its state.
              transaction.commitAllowingStateLoss();
            }
          }
        });

    categoriesViewModel.loadCategories();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @OnClick(R.id.mainLiveImageView)
  void onLiveImageViewClick() {
    PlayerActivity.start(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home button carries the menu icon set in onCreate, so it opens the drawer instead of
        // navigating up.
        drawerLayout.openDrawer(GravityCompat.START);
        return true;
      case R.id.menu_item_search:
        SearchActivity.start(this);
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    // While another screen is on top, a posted LoginEvent waits as a sticky event until onResume
    // registers again.
    eventBus.unregister(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    eventBus.register(this);
  }

  @Subscribe(sticky = true)
  public void updateDrawer(LoginEvent event) {
    // Removing the sticky event stops it from being delivered again on every later onResume.
    eventBus.removeStickyEvent(event);

    Menu navigationViewMenu = navigationView.getMenu();
    navigationViewMenu.setGroupVisible(R.id.drawer_main_login_group, false);
    navigationViewMenu.setGroupVisible(R.id.drawer_main_profile_group, true);
    navigationViewMenu.setGroupVisible(R.id.drawer_main_logout_group, true);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_main;
  }

  @Override
  protected Fragment createFragment() {
    // No fragment at creation; the categories observer fills the container once the list arrives.
    return null;
  }

  /**
   * On success, restores the logged-out drawer groups and clears only the logged_in flag, leaving
   * the stored username and password in place.
   */
  private class LogoutCallbacks extends WebApiLoader.ResponseListener<Object> {

    @Override
    public Loader<Response<Object>> onCreateLoader(int id, Bundle args) {
      return new LogoutLoader(MainActivity.this);
    }

    @Override
    protected void onSuccess(Loader<Response<Object>> loader, Object body) {
      Menu navigationViewMenu = navigationView.getMenu();
      navigationViewMenu.setGroupVisible(R.id.drawer_main_login_group, true);
      navigationViewMenu.setGroupVisible(R.id.drawer_main_profile_group, false);
      navigationViewMenu.setGroupVisible(R.id.drawer_main_logout_group, false);

      sharedPreferences.edit().putBoolean("logged_in", false).apply();
    }
  }

  /**
   * Checks a stored login again at start-up with the saved username and password; a rejected login
   * or an error clears the whole preferences file, including credentials and the save_password
   * choice, and shows the logged-out groups.
   */
  private class LoginStatusCallbacks extends WebApiLoader.ResponseListener<LoginResponse> {

    @Override
    public Loader<Response<LoginResponse>> onCreateLoader(int id, Bundle args) {
      // Empty strings are sent for any value that was never stored.
      return new LoginLoader(
          MainActivity.this,
          sharedPreferences.getString("username", ""),
          sharedPreferences.getString("password", ""));
    }

    @Override
    protected void onSuccess(Loader<Response<LoginResponse>> loader, LoginResponse loginResponse) {
      if (loginResponse.getLogged()) {
        Menu navigationViewMenu = navigationView.getMenu();
        navigationViewMenu.setGroupVisible(R.id.drawer_main_login_group, false);
        navigationViewMenu.setGroupVisible(R.id.drawer_main_profile_group, true);
        navigationViewMenu.setGroupVisible(R.id.drawer_main_logout_group, true);
      } else {
        sharedPreferences.edit().clear().apply();
        Menu navigationViewMenu = navigationView.getMenu();
        navigationViewMenu.setGroupVisible(R.id.drawer_main_login_group, true);
        navigationViewMenu.setGroupVisible(R.id.drawer_main_profile_group, false);
        navigationViewMenu.setGroupVisible(R.id.drawer_main_logout_group, false);
      }
    }

    @Override
    protected void showError(Loader<Response<LoginResponse>> loader, Response<LoginResponse> response, String error) {
      sharedPreferences.edit().clear().apply();
      Menu navigationViewMenu = navigationView.getMenu();
      navigationViewMenu.setGroupVisible(R.id.drawer_main_login_group, true);
      navigationViewMenu.setGroupVisible(R.id.drawer_main_profile_group, false);
      navigationViewMenu.setGroupVisible(R.id.drawer_main_logout_group, false);
    }
  }
}
