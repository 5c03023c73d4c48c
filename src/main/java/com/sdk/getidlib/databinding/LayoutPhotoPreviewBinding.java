/*
 * Wraps the photo preview layout in typed fields: the root ConstraintLayout, exposed both as
 * rootView and as clPhotoPreview, plus a preview image and two text views. inflate creates the
 * tree and calls bind. bind looks up the three children and throws with the first missing ID.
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
 * Holds the views of the layout_photo_preview layout; every field is non-null once bind returns.
 */
public final class LayoutPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clPhotoPreview;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final TextView tvRetake;

  @NonNull
  public final TextView tvUsePhoto;

  private LayoutPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPhotoPreview, @NonNull AppCompatImageView ivPreview,
      @NonNull TextView tvRetake, @NonNull TextView tvUsePhoto) {
    this.rootView = rootView;
    this.clPhotoPreview = clPhotoPreview;
    this.ivPreview = ivPreview;
    this.tvRetake = tvRetake;
    this.tvUsePhoto = tvUsePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches, and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoPreviewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // The root itself carries this view, so it is taken by casting rather than by
      // findChildViewById, which searches only below the root. A root of another type throws
      // ClassCastException here before any lookup.
      ConstraintLayout clPhotoPreview = (ConstraintLayout) rootView;

      // id is first assigned here, before any break is possible, so it is always set when the
      // throw below is reached.
      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvRetake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      id = R.id.tvUsePhoto;
      TextView tvUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePhoto == null) {
        break missingId;
      }

      return new LayoutPhotoPreviewBinding((ConstraintLayout) rootView, clPhotoPreview, ivPreview,
          tvRetake, tvUsePhoto);
    }
    // With ivPreview present and tvRetake absent, the break after the tvRetake lookup leaves id at
    // R.id.tvRetake, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
