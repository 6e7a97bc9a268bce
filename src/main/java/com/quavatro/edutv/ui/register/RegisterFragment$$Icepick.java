package com.quavatro.edutv.ui.register;

import android.os.Bundle;

import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment$$Icepick<T extends RegisterFragment> extends Injector.Object<T> {
  private static final Map<String, Injector.Object<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper bundleHelper = new Injector.Helper("com.quavatro.edutv.ui.register.RegisterFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.optionsVisibility = bundleHelper.b(state, "optionsVisibility");
    target.fabVisibility = bundleHelper.b(state, "fabVisibility");
    target.message = bundleHelper.d(state, "message");
    target.email = bundleHelper.d(state, "email");
    target.username = bundleHelper.d(state, "username");
    target.password = bundleHelper.d(state, "password");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    bundleHelper.a(state, "optionsVisibility", target.optionsVisibility);
    bundleHelper.a(state, "fabVisibility", target.fabVisibility);
    bundleHelper.a(state, "message", target.message);
    bundleHelper.a(state, "email", target.email);
    bundleHelper.a(state, "username", target.username);
    bundleHelper.a(state, "password", target.password);
  }
}
