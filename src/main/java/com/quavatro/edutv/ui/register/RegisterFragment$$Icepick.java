/*
 * Saves and restores six RegisterFragment fields in a Bundle across instance state, under keys
 * named after the fields. save writes the superclass state first and then the fields. restore
 * reads the fields back and then hands the Bundle up the chain. RegisterFragment calls restore
 * from onCreate and save from onSaveInstanceState.
 */
package com.quavatro.edutv.ui.register;

import android.os.Bundle;

import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment$$Icepick<T extends RegisterFragment> extends Injector.Object<T> {
  private static final Map<String, Injector.Object<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper bundleHelper = new Injector.Helper("com.quavatro.edutv.ui.register.RegisterFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a first creation, so the fields keep their initial values.
    if (state == null) {
      return;
    }
    // Keys and types must match those written in save; renaming a field means changing both sides.
    target.optionsVisibility = bundleHelper.getInt(state, "optionsVisibility");
    target.fabVisibility = bundleHelper.getInt(state, "fabVisibility");
    target.message = bundleHelper.getString(state, "message");
    target.email = bundleHelper.getString(state, "email");
    target.username = bundleHelper.getString(state, "username");
    target.password = bundleHelper.getString(state, "password");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    bundleHelper.putInt(state, "optionsVisibility", target.optionsVisibility);
    bundleHelper.putInt(state, "fabVisibility", target.fabVisibility);
    bundleHelper.putString(state, "message", target.message);
    bundleHelper.putString(state, "email", target.email);
    bundleHelper.putString(state, "username", target.username);
    bundleHelper.putString(state, "password", target.password);
  }
}
