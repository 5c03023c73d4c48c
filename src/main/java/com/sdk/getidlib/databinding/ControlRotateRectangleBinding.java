/*
 * Binds a control rooted in a LinearLayout that holds two image views, one for landscape and one
 * for portrait. inflate creates the view and passes it to bind, the one place the fields are
 * filled. A caller that already has an inflated view can call bind directly.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the control_rotate_rectangle layout; every field is non-null once bind
 * returns.
 */
public final class ControlRotateRectangleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnRectLandscape;

  @NonNull
  public final AppCompatImageView btnRectPortrait;

  private ControlRotateRectangleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnRectLandscape, @NonNull AppCompatImageView btnRectPortrait) {
    this.rootView = rootView;
    this.btnRectLandscape = btnRectLandscape;
    this.btnRectPortrait = btnRectPortrait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlRotateRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view stays unattached and its root layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlRotateRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it afterwards, and
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.control_rotate_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlRotateRectangleBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Landscape is checked first, so when both views are absent the message names
      // btnRectLandscape.
      id = R.id.btnRectLandscape;
      AppCompatImageView btnRectLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnRectLandscape == null) {
        break missingId;
      }

      id = R.id.btnRectPortrait;
      AppCompatImageView btnRectPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnRectPortrait == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new ControlRotateRectangleBinding((LinearLayout) rootView, btnRectLandscape,
          btnRectPortrait);
    }
    // The resource name, not the raw number, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
