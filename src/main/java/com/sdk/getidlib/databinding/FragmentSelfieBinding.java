/*
 * Gives typed access to the views of the fragment_selfie layout: camera preview, capture button,
 * blinking view, overlay frame image, powered-by image, edge views, a bottom LinearLayout and two
 * included sub-layouts that get bindings of their own. inflate builds the layout and passes the
 * root to bind, which resolves twelve IDs in a fixed order. The result has every field non-null;
 * if any view is absent, bind throws a NullPointerException naming the first missing ID instead.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;
import com.sdk.getidlib.ui.view.blink.BlinkView;

public final class FragmentSelfieBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts the root to ConstraintLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlinkView blinkView;

  @NonNull
  public final AppCompatImageButton btnCapture;

  @NonNull
  public final CameraView camera;

  /**
   * Wraps the included camera-permission layout, giving access to its inner views rather than to
   * the included root alone.
   */
  @NonNull
  public final LayoutCameraPermissionBinding cameraPermission;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final LayoutPhotoPreviewBinding photoPreview;

  /**
   * Resolved from ID view_bottom, a plain View distinct from viewBottom1.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Resolved from ID viewBottom, a different resource from view_bottom; the trailing 1 keeps the
   * two field names apart, and this one must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout viewBottom1;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final AppCompatImageView viewOverlayFrame;

  @NonNull
  public final View viewStart;

  @NonNull
  public final View viewTop;

  /**
   * Private so that only bind, after checking every view, can build an instance.
   */
  private FragmentSelfieBinding(@NonNull ConstraintLayout rootView, @NonNull BlinkView blinkView,
      @NonNull AppCompatImageButton btnCapture, @NonNull CameraView camera,
      @NonNull LayoutCameraPermissionBinding cameraPermission,
      @NonNull AppCompatImageView ivPoweredby, @NonNull LayoutPhotoPreviewBinding photoPreview,
      @NonNull View viewBottom, @NonNull LinearLayout viewBottom1, @NonNull View viewEnd,
      @NonNull AppCompatImageView viewOverlayFrame, @NonNull View viewStart, @NonNull View viewTop) {
    this.rootView = rootView;
    this.blinkView = blinkView;
    this.btnCapture = btnCapture;
    this.camera = camera;
    this.cameraPermission = cameraPermission;
    this.ivPoweredby = ivPoweredby;
    this.photoPreview = photoPreview;
    this.viewBottom = viewBottom;
    this.viewBottom1 = viewBottom1;
    this.viewEnd = viewEnd;
    this.viewOverlayFrame = viewOverlayFrame;
    this.viewStart = viewStart;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params, and the addView
    // below does the attaching so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.fragment_selfie, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfieBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it on the missing view; if
      // everything up to photoPreview exists but view_bottom does not, the message names
      // view_bottom and the remaining lookups never run.
      id = R.id.blinkView;
      BlinkView blinkView = ViewBindings.findChildViewById(rootView, id);
      if (blinkView == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      AppCompatImageButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraPermission;
      View cameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermission == null) {
        break missingId;
      }
      // The included root is bound by its own binding class, which finds that layout's inner
      // views.
      LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.photoPreview;
      View photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }
      LayoutPhotoPreviewBinding binding_photoPreview = LayoutPhotoPreviewBinding.bind(photoPreview);

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      // The generic lookup is cast to LinearLayout on assignment, so another view class at this ID
      // throws ClassCastException, not the missing-view error.
      LinearLayout viewBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom1 == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.viewOverlayFrame;
      AppCompatImageView viewOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlayFrame == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeeded.
      return new FragmentSelfieBinding((ConstraintLayout) rootView, blinkView, btnCapture, camera,
          binding_cameraPermission, ivPoweredby, binding_photoPreview, viewBottom, viewBottom1,
          viewEnd, viewOverlayFrame, viewStart, viewTop);
    }
    // getResourceName gives the package:type/entry form of the ID for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
