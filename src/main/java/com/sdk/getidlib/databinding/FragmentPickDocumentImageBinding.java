/*
 * Binds a fragment_pick_document_image view tree to typed fields: a camera button, a gallery text,
 * a description text and two icons. The root itself is exposed as pickDocumentImageContainer, so
 * that field and getRoot() return the same ConstraintLayout. inflate builds the tree and defers to
 * bind. bind casts the root first, then resolves five children by ID and throws a
 * NullPointerException naming the first one absent.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of the fragment_pick_document_image layout; every field is non-null once bind
 * returns.
 */
public final class FragmentPickDocumentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPickDocumentFromCamera;

  @NonNull
  public final AppCompatImageView ivPassportStatus;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  /**
   * Not a child lookup: bind assigns the cast root here, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout pickDocumentImageContainer;

  @NonNull
  public final TextView tvPickDocumentFromGallery;

  @NonNull
  public final TextView tvPickDocumentImageDescription;

  private FragmentPickDocumentImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPickDocumentFromCamera,
      @NonNull AppCompatImageView ivPassportStatus, @NonNull AppCompatImageView ivPoweredby,
      @NonNull ConstraintLayout pickDocumentImageContainer,
      @NonNull TextView tvPickDocumentFromGallery,
      @NonNull TextView tvPickDocumentImageDescription) {
    this.rootView = rootView;
    this.btnPickDocumentFromCamera = btnPickDocumentFromCamera;
    this.ivPassportStatus = ivPassportStatus;
    this.ivPoweredby = ivPoweredby;
    this.pickDocumentImageContainer = pickDocumentImageContainer;
    this.tvPickDocumentFromGallery = tvPickDocumentFromGallery;
    this.tvPickDocumentImageDescription = tvPickDocumentImageDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickDocumentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the view comes back detached, and its layout_ attributes get no
    // parent params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickDocumentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's own root, which bind casts
    // and searches; attach true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_pick_document_image, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so attaching
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickDocumentImageBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all children exist.
      ConstraintLayout pickDocumentImageContainer = (ConstraintLayout) rootView;

      id = R.id.btnPickDocumentFromCamera;
      // The generic result is cast on assignment; a view with this ID but another class throws
      // ClassCastException.
      AppCompatButton btnPickDocumentFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDocumentFromCamera == null) {
        break missingId;
      }

      id = R.id.ivPassportStatus;
      AppCompatImageView ivPassportStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPassportStatus == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.tvPickDocumentFromGallery;
      TextView tvPickDocumentFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvPickDocumentFromGallery == null) {
        break missingId;
      }

      id = R.id.tvPickDocumentImageDescription;
      TextView tvPickDocumentImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPickDocumentImageDescription == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; pickDocumentImageContainer and the cast
      // rootView are passed as the same object.
      return new FragmentPickDocumentImageBinding((ConstraintLayout) rootView,
          btnPickDocumentFromCamera, ivPassportStatus, ivPoweredby, pickDocumentImageContainer,
          tvPickDocumentFromGallery, tvPickDocumentImageDescription);
    }
    // Example: if only ivPassportStatus is absent, the camera button check passes, id stays
    // R.id.ivPassportStatus, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
