/*
 * Opens a full-screen screen that hosts a PlayerFragment. start launches it from any context.
 * onCreate asks for a layout that extends under the system bars before the base class runs. The
 * two overrides supply the layout id and the fragment to the base class.
 */
package com.quavatro.edutv.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity;

public class PlayerActivity extends BaseActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, PlayerActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected Fragment createFragment() {
    return new PlayerFragmentBuilder().build();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_player;
  }
}
