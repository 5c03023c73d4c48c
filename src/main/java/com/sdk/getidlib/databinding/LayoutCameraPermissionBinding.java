/*
 * Wraps the camera permission layout, three text views under a ConstraintLayout, in typed fields.
 * inflate creates the view tree and hands it to bind. bind can also wrap a tree inflated
 * elsewhere, provided it carries the three IDs below its root.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the layout_camera_permission layout; every field is non-null once bind
 * returns.
 */
public final class LayoutCameraPermissionBinding implements ViewBinding {
  /**
   * The view getRoot returns. It must be a ConstraintLayout, since bind casts to that type after
   * the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGoToSettings;

  @NonNull
  public final TextView tvPermision;

  @NonNull
  public final TextView tvPermissionDescription;

  /**
   * Only bind calls this, with references it has already checked for null.
   */
  private LayoutCameraPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGoToSettings, @NonNull TextView tvPermision,
      @NonNull TextView tvPermissionDescription) {
    this.rootView = rootView;
    this.tvGoToSettings = tvGoToSettings;
    this.tvPermision = tvPermision;
    this.tvPermissionDescription = tvPermissionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached first and attaches by hand, so the parent is used only to generate layout
    // params. With attachToParent true it must not be null.
    View root = inflater.inflate(R.layout.layout_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraPermissionBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so a layout missing tvPermision and
      // tvPermissionDescription reports tvPermision only.
      id = R.id.tvGoToSettings;
      TextView tvGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettings == null) {
        break missingId;
      }

      id = R.id.tvPermision;
      TextView tvPermision = ViewBindings.findChildViewById(rootView, id);
      if (tvPermision == null) {
        break missingId;
      }

      id = R.id.tvPermissionDescription;
      TextView tvPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescription == null) {
        break missingId;
      }

      return new LayoutCameraPermissionBinding((ConstraintLayout) rootView, tvGoToSettings,
          tvPermision, tvPermissionDescription);
    }
    // Converts the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
