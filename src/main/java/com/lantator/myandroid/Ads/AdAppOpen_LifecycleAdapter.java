/*
 * Forwards process lifecycle events to AdAppOpen. Only a specific ON_START event, not the on-any
 * pass, calls the receiver's onStart.
 */
package com.lantator.myandroid.Ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdAppOpen_LifecycleAdapter implements GeneratedAdapter {
  final AdAppOpen mReceiver;

  AdAppOpen_LifecycleAdapter(AdAppOpen receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
      boolean onAny, @Nullable MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no on-any handler, so that pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a logger is present, approveCall decides whether onStart runs, keeping it from being
      // called twice for one event.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        mReceiver.onStart();
      }
    }
  }
}
