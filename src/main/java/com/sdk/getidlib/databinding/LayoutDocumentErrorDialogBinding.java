/*
 * Maps the document error dialog layout to typed fields: a nested ConstraintLayout, two AppCompat
 * images and three text views under a ConstraintLayout root. inflate produces the tree and passes
 * it to bind. bind resolves the six children by ID in declaration order and either returns a fully
 * populated binding or throws with the first absent ID.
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
 * Holds the views of the layout_document_error_dialog layout; every field is non-null once bind
 * returns.
 */
public final class LayoutDocumentErrorDialogBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. It is a separate object from
   * documentErrorDialogConstraint, which bind finds among the root's descendants rather than
   * taking the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout. findChildViewById is generic, so a view with this ID of another
   * class would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout documentErrorDialogConstraint;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatImageView ivStatusDialogAccept;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatusDialogAccept;

  @NonNull
  public final TextView tvTitle;

  private LayoutDocumentErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout documentErrorDialogConstraint, @NonNull AppCompatImageView ivStatus,
      @NonNull AppCompatImageView ivStatusDialogAccept, @NonNull TextView tvDescription,
      @NonNull TextView tvStatusDialogAccept, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.documentErrorDialogConstraint = documentErrorDialogConstraint;
    this.ivStatus = ivStatus;
    this.ivStatusDialogAccept = ivStatusDialogAccept;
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
  public static LayoutDocumentErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDocumentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_document_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDocumentErrorDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Each ID is stored before its lookup, so a break leaves id pointing at the view that was
      // not found.
      id = R.id.documentErrorDialogConstraint;
      ConstraintLayout documentErrorDialogConstraint = ViewBindings.findChildViewById(rootView, id);
      if (documentErrorDialogConstraint == null) {
        break missingId;
      }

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

      // Reached only when all six lookups returned non-null. The cast assumes the root view is a
      // ConstraintLayout.
      return new LayoutDocumentErrorDialogBinding((ConstraintLayout) rootView,
          documentErrorDialogConstraint, ivStatus, ivStatusDialogAccept, tvDescription,
          tvStatusDialogAccept, tvTitle);
    }
    // For example, a tree lacking only tvStatusDialogAccept passes the first four checks and
    // breaks on the fifth, so the message names tvStatusDialogAccept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
