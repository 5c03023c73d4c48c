/*
 * Gives typed access to the liveness command dialog layout: an image, a nested ConstraintLayout
 * and a text view under a ConstraintLayout root. inflate builds the tree and bind resolves the
 * three children by ID. bind returns a binding only when all are present and throws with the first
 * missing ID otherwise.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the layout_liveness_command_dialog layout; every field is non-null once bind
 * returns.
 */
public final class LayoutLivenessCommandDialogBinding implements ViewBinding {
  /**
   * getRoot returns this. bind obtains it by casting the passed view, not by a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCommand;

  /**
   * Distinct from rootView; bind searches for it among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout livenessCommandDialogConstraint;

  @NonNull
  public final TextView tvCommand;

  private LayoutLivenessCommandDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCommand,
      @NonNull ConstraintLayout livenessCommandDialogConstraint, @NonNull TextView tvCommand) {
    this.rootView = rootView;
    this.ivCommand = ivCommand;
    this.livenessCommandDialogConstraint = livenessCommandDialogConstraint;
    this.tvCommand = tvCommand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivenessCommandDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivenessCommandDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually below. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_liveness_command_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivenessCommandDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups stop at the first null, so with ivCommand and tvCommand both missing, only
      // ivCommand is reported.
      id = R.id.ivCommand;
      AppCompatImageView ivCommand = ViewBindings.findChildViewById(rootView, id);
      if (ivCommand == null) {
        break missingId;
      }

      id = R.id.livenessCommandDialogConstraint;
      ConstraintLayout livenessCommandDialogConstraint = ViewBindings.findChildViewById(rootView,
          id);
      if (livenessCommandDialogConstraint == null) {
        break missingId;
      }

      id = R.id.tvCommand;
      TextView tvCommand = ViewBindings.findChildViewById(rootView, id);
      if (tvCommand == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new LayoutLivenessCommandDialogBinding((ConstraintLayout) rootView, ivCommand,
          livenessCommandDialogConstraint, tvCommand);
    }
    // Reached only by a break, so id holds the ID of the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
