/*
 * Exposes the liveness task dialog layout as typed fields: an image, a nested ConstraintLayout and
 * a text view under a ConstraintLayout root. inflate creates the views and bind checks the three
 * IDs in turn. A caller either gets a fully populated binding or a NullPointerException naming the
 * first absent view.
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
 * Holds the views of the layout_liveness_task_dialog layout; every field is non-null once bind
 * returns.
 */
public final class LayoutLivenessTaskDialogBinding implements ViewBinding {
  /**
   * Held as the concrete root type so getRoot returns ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTask;

  /**
   * Looked up below the root, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout livenessTaskDialogConstraint;

  @NonNull
  public final TextView tvTask;

  private LayoutLivenessTaskDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTask, @NonNull ConstraintLayout livenessTaskDialogConstraint,
      @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.ivTask = ivTask;
    this.livenessTaskDialogConstraint = livenessTaskDialogConstraint;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivenessTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivenessTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here generates layout params without attaching. The addView below
    // attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_liveness_task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivenessTaskDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Setting id first means a break leaves it at the view just looked up. With
      // livenessTaskDialogConstraint missing, the message names that ID.
      id = R.id.ivTask;
      AppCompatImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.livenessTaskDialogConstraint;
      ConstraintLayout livenessTaskDialogConstraint = ViewBindings.findChildViewById(rootView, id);
      if (livenessTaskDialogConstraint == null) {
        break missingId;
      }

      id = R.id.tvTask;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      return new LayoutLivenessTaskDialogBinding((ConstraintLayout) rootView, ivTask,
          livenessTaskDialogConstraint, tvTask);
    }
    // The numeric ID is mapped back to its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
