/*
 * Gives typed access to the views of the fragment_photo_document layout: camera preview, capture
 * button, blinking view, overlay frame image, powered-by image, five plain edge views and four
 * included sub-layouts that are wrapped in their own bindings. Callers use inflate, which always
 * passes the new root to bind, or call bind directly on an existing root. bind resolves fourteen
 * IDs in a fixed order and either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentPhotoDocumentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is always a ConstraintLayout because bind casts the root before
   * constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlinkView blinkView;

  @NonNull
  public final AppCompatImageButton btnCapture;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final LayoutCameraPermissionBinding cameraPermission;

  @NonNull
  public final LayoutDocumentErrorDialogBinding documentErrorDialog;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final LayoutPhotoPreviewBinding photoPreview;

  /**
   * A binding, not a view: it wraps the included layout at ID rectangleButtonBackground and
   * exposes that layout's children.
   */
  @NonNull
  public final ControlRotateRectangleBinding rectangleButtonBackground;

  /**
   * Resolved from ID view_bottom; viewBottomCapture is a separate view with its own ID,
   * viewBottomCapture.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomCapture;

  @NonNull
  public final View viewEnd;

  /**
   * Despite its name this is an image view, so the layout must declare an AppCompatImageView at
   * viewOverlayFrame.
   */
  @NonNull
  public final AppCompatImageView viewOverlayFrame;

  @NonNull
  public final View viewStart;

  @NonNull
  public final View viewTop;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null.
   */
  private FragmentPhotoDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlinkView blinkView, @NonNull AppCompatImageButton btnCapture,
      @NonNull CameraView camera, @NonNull LayoutCameraPermissionBinding cameraPermission,
      @NonNull LayoutDocumentErrorDialogBinding documentErrorDialog,
      @NonNull AppCompatImageView ivPoweredby, @NonNull LayoutPhotoPreviewBinding photoPreview,
      @NonNull ControlRotateRectangleBinding rectangleButtonBackground, @NonNull View viewBottom,
      @NonNull View viewBottomCapture, @NonNull View viewEnd,
      @NonNull AppCompatImageView viewOverlayFrame, @NonNull View viewStart,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.blinkView = blinkView;
    this.btnCapture = btnCapture;
    this.camera = camera;
    this.cameraPermission = cameraPermission;
    this.documentErrorDialog = documentErrorDialog;
    this.ivPoweredby = ivPoweredby;
    this.photoPreview = photoPreview;
    this.rectangleButtonBackground = rectangleButtonBackground;
    this.viewBottom = viewBottom;
    this.viewBottomCapture = viewBottomCapture;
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
  public static FragmentPhotoDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout params, and
    // attaching happens below so that bind gets the layout's own root either way.
    View root = inflater.inflate(R.layout.fragment_photo_document, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDocumentBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Each step first stores its ID in id, so a break leaves id naming exactly the view that was
      // missing; for example, if blinkView and btnCapture are found but camera is not, the message
      // names camera and the other eleven lookups are skipped.
      id = R.id.blinkView;
      // The lookup's generic return is cast to the declared type, so a view of the wrong class at
      // this ID throws ClassCastException rather than breaking out.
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
      // The included layout's root is handed to its own binding class, which resolves that
      // layout's inner views.
      LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);

      id = R.id.documentErrorDialog;
      View documentErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (documentErrorDialog == null) {
        break missingId;
      }
      LayoutDocumentErrorDialogBinding binding_documentErrorDialog = LayoutDocumentErrorDialogBinding.bind(documentErrorDialog);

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

      id = R.id.rectangleButtonBackground;
      View rectangleButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (rectangleButtonBackground == null) {
        break missingId;
      }
      ControlRotateRectangleBinding binding_rectangleButtonBackground = ControlRotateRectangleBinding.bind(rectangleButtonBackground);

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewBottomCapture;
      View viewBottomCapture = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomCapture == null) {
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

      // Reached only when all fourteen lookups succeeded; the cast to ConstraintLayout assumes the
      // layout's root element is one.
      return new FragmentPhotoDocumentBinding((ConstraintLayout) rootView, blinkView, btnCapture,
          camera, binding_cameraPermission, binding_documentErrorDialog, ivPoweredby,
          binding_photoPreview, binding_rectangleButtonBackground, viewBottom, viewBottomCapture,
          viewEnd, viewOverlayFrame, viewStart, viewTop);
    }
    // Converts the stored numeric ID to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
