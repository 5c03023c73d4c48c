/*
 * Binds the liveness check status dialog layout to typed fields: six children (two AppCompat
 * images, a nested ConstraintLayout and three text views) under a ConstraintLayout root. Either
 * inflate overload creates the tree and delegates to bind. bind checks each ID in turn and builds
 * the binding only when none is missing; otherwise it reports the first missing one through a
 * NullPointerException.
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
 * Holds the views of the layout_liveness_check_status_dialog layout; every field is non-null once
 * bind returns.
 */
public final class LayoutLivenessCheckStatusDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as the concrete ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatImageView ivStatusDialogAccept;

  /**
   * A nested ConstraintLayout found below the root, not the root itself, since the lookup in bind
   * searches only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout livenessCheckStatusDialogConstraint;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatusDialogAccept;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes only references that bind has already checked, which is why every field can be marked
   * non-null.
   */
  private LayoutLivenessCheckStatusDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull AppCompatImageView ivStatusDialogAccept,
      @NonNull ConstraintLayout livenessCheckStatusDialogConstraint,
      @NonNull TextView tvDescription, @NonNull TextView tvStatusDialogAccept,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivStatusDialogAccept = ivStatusDialogAccept;
    this.livenessCheckStatusDialogConstraint = livenessCheckStatusDialogConstraint;
    this.tvDescription = tvDescription;
    this.tvStatusDialogAccept = tvStatusDialogAccept;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivenessCheckStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivenessCheckStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only drives layout param
    // generation. The addView below attaches when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_liveness_check_status_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivenessCheckStatusDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Checks run in a fixed order: both images, then the nested container, then the three text
      // views. The first null ends the block.
      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivStatusDialogAccept;
      AppCompatImageView ivStatusDialogAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusDialogAccept == null) {
        break missingId;
      }

      id = R.id.livenessCheckStatusDialogConstraint;
      ConstraintLayout livenessCheckStatusDialogConstraint = ViewBindings.findChildViewById(rootView,
          id);
      if (livenessCheckStatusDialogConstraint == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvStatusDialogAccept;
      TextView tvStatusDialogAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDialogAccept == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new LayoutLivenessCheckStatusDialogBinding((ConstraintLayout) rootView, ivStatus,
          ivStatusDialogAccept, livenessCheckStatusDialogConstraint, tvDescription,
          tvStatusDialogAccept, tvTitle);
    }
    // For example, if the nested container is absent, the break at its check leaves id at
    // R.id.livenessCheckStatusDialogConstraint, and that resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
