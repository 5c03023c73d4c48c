/*
 * Turns a fragment_loading view tree into typed fields. inflate builds the tree and passes it to
 * bind. bind resolves six children by ID in the listed order and casts the root to
 * ConstraintLayout only after all of them are found. The root is not exposed as a named field;
 * only getRoot() returns it. The first missing child ends the lookup with a NullPointerException
 * naming its ID.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_loading layout: the progress while the application is sent and
 * the error with its retry button.
 */
public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvSending;

  private FragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetry, @NonNull AppCompatImageView ivPoweredby,
      @NonNull ProgressBar progress, @NonNull TextView tvErrorDescription,
      @NonNull TextView tvErrorTitle, @NonNull TextView tvSending) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivPoweredby = ivPoweredby;
    this.progress = progress;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
    this.tvSending = tvSending;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The view stays detached and has no parent to take layout params from, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the layout's root rather than the parent the
    // inflater would return with attach true.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so asking to
      // attach requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the code after the labeled block can name whichever view was
    // absent; each null check jumps straight there with break.
    int id;
    missingId: {
      id = R.id.btnRetry;
      // The result is cast on assignment, so a view with this ID but a class other than
      // AppCompatButton throws ClassCastException instead of the missing-ID error.
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvSending;
      TextView tvSending = ViewBindings.findChildViewById(rootView, id);
      if (tvSending == null) {
        break missingId;
      }

      // The root is cast only here. A root that has every child but is not a ConstraintLayout
      // throws ClassCastException; a root missing a child reports that ID first.
      return new FragmentLoadingBinding((ConstraintLayout) rootView, btnRetry, ivPoweredby,
          progress, tvErrorDescription, tvErrorTitle, tvSending);
    }
    // Example: if only tvSending is absent, the first five checks pass, id ends as R.id.tvSending,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
