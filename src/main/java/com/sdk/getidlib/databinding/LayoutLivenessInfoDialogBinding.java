/*
 * Wraps the liveness info dialog layout in typed fields: an accept image, a nested
 * ConstraintLayout, three AppCompatTextView rows and two plain TextView labels under a
 * ConstraintLayout root. Both inflate overloads lead to bind. bind looks up the seven children by
 * ID in declaration order and stops at the first one missing, throwing with its resource name.
 * Otherwise it builds a binding whose fields all refer into the same tree.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the layout_liveness_info_dialog layout; every field is non-null once bind
 * returns.
 */
public final class LayoutLivenessInfoDialogBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts the view it receives to this type only after
   * all seven lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivInfoDialogAccept;

  @NonNull
  public final ConstraintLayout livenessInfoDialogConstraint;

  /**
   * Declared as AppCompatTextView, so the view with this ID must be that class or a subclass. A
   * plain TextView would throw ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView tvFaceInFrame;

  @NonNull
  public final AppCompatTextView tvFaceIsWellLit;

  /**
   * Plain TextView, unlike the three AppCompatTextView fields, so it accepts any TextView
   * subclass.
   */
  @NonNull
  public final TextView tvInfoDialogAccept;

  @NonNull
  public final TextView tvLivenessTitle;

  @NonNull
  public final AppCompatTextView tvOnlyYouInFrame;

  private LayoutLivenessInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivInfoDialogAccept,
      @NonNull ConstraintLayout livenessInfoDialogConstraint,
      @NonNull AppCompatTextView tvFaceInFrame, @NonNull AppCompatTextView tvFaceIsWellLit,
      @NonNull TextView tvInfoDialogAccept, @NonNull TextView tvLivenessTitle,
      @NonNull AppCompatTextView tvOnlyYouInFrame) {
    this.rootView = rootView;
    this.ivInfoDialogAccept = ivInfoDialogAccept;
    this.livenessInfoDialogConstraint = livenessInfoDialogConstraint;
    this.tvFaceInFrame = tvFaceInFrame;
    this.tvFaceIsWellLit = tvFaceIsWellLit;
    this.tvInfoDialogAccept = tvInfoDialogAccept;
    this.tvLivenessTitle = tvLivenessTitle;
    this.tvOnlyYouInFrame = tvOnlyYouInFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivenessInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivenessInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is left to addView below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_liveness_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivenessInfoDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup, keeping it equal to the ID being checked when a
      // break happens.
      id = R.id.ivInfoDialogAccept;
      AppCompatImageView ivInfoDialogAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDialogAccept == null) {
        break missingId;
      }

      id = R.id.livenessInfoDialogConstraint;
      ConstraintLayout livenessInfoDialogConstraint = ViewBindings.findChildViewById(rootView, id);
      if (livenessInfoDialogConstraint == null) {
        break missingId;
      }

      id = R.id.tvFaceInFrame;
      AppCompatTextView tvFaceInFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceInFrame == null) {
        break missingId;
      }

      id = R.id.tvFaceIsWellLit;
      AppCompatTextView tvFaceIsWellLit = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceIsWellLit == null) {
        break missingId;
      }

      id = R.id.tvInfoDialogAccept;
      TextView tvInfoDialogAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDialogAccept == null) {
        break missingId;
      }

      id = R.id.tvLivenessTitle;
      TextView tvLivenessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLivenessTitle == null) {
        break missingId;
      }

      id = R.id.tvOnlyYouInFrame;
      AppCompatTextView tvOnlyYouInFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyYouInFrame == null) {
        break missingId;
      }

      // Several arguments share a type, so keep this order matched to the constructor's
      // parameters. A swap would compile and bind the wrong views.
      return new LayoutLivenessInfoDialogBinding((ConstraintLayout) rootView, ivInfoDialogAccept,
          livenessInfoDialogConstraint, tvFaceInFrame, tvFaceIsWellLit, tvInfoDialogAccept,
          tvLivenessTitle, tvOnlyYouInFrame);
    }
    // For example, a layout missing only tvLivenessTitle passes the first five checks, breaks on
    // the sixth and reports tvLivenessTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
