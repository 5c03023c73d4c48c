/*
 * Holds typed references to the views of the fragment_liveness layout so callers need not look
 * them up by ID. Either inflate overload builds the layout and hands its root to bind. bind finds
 * the camera preview, the powered-by image and five included sub-layouts in a fixed order, and
 * wraps each included layout in its own binding. Every field is set once in the private
 * constructor and is never null; if a required view is absent, bind throws instead of returning a
 * partial binding.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;

public final class FragmentLivenessBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView camera;

  /**
   * Binding for the included camera-permission layout, built from the view with ID
   * cameraPermission rather than holding that view itself.
   */
  @NonNull
  public final LayoutCameraPermissionBinding cameraPermission;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final LayoutLivenessCheckStatusDialogBinding livenessCheckStatus;

  @NonNull
  public final LayoutLivenessCommandDialogBinding livenessCommand;

  @NonNull
  public final LayoutLivenessInfoDialogBinding livenessInfo;

  @NonNull
  public final LayoutLivenessTaskDialogBinding livenessTask;

  /**
   * Private, so instances come only from bind, which has already checked that every argument
   * exists.
   */
  private FragmentLivenessBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView camera,
      @NonNull LayoutCameraPermissionBinding cameraPermission,
      @NonNull AppCompatImageView ivPoweredby,
      @NonNull LayoutLivenessCheckStatusDialogBinding livenessCheckStatus,
      @NonNull LayoutLivenessCommandDialogBinding livenessCommand,
      @NonNull LayoutLivenessInfoDialogBinding livenessInfo,
      @NonNull LayoutLivenessTaskDialogBinding livenessTask) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraPermission = cameraPermission;
    this.ivPoweredby = ivPoweredby;
    this.livenessCheckStatus = livenessCheckStatus;
    this.livenessCommand = livenessCommand;
    this.livenessInfo = livenessInfo;
    this.livenessTask = livenessTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivenessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent only supplies layout params;
    // attaching is done by hand below and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_liveness, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivenessBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the ID that was
      // not found; if camera exists but cameraPermission does not, the message names
      // cameraPermission and the later lookups never run.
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
      // The included layout's root goes to its own binding class, which resolves that layout's
      // children.
      LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.livenessCheckStatus;
      View livenessCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (livenessCheckStatus == null) {
        break missingId;
      }
      LayoutLivenessCheckStatusDialogBinding binding_livenessCheckStatus = LayoutLivenessCheckStatusDialogBinding.bind(livenessCheckStatus);

      id = R.id.livenessCommand;
      View livenessCommand = ViewBindings.findChildViewById(rootView, id);
      if (livenessCommand == null) {
        break missingId;
      }
      LayoutLivenessCommandDialogBinding binding_livenessCommand = LayoutLivenessCommandDialogBinding.bind(livenessCommand);

      id = R.id.livenessInfo;
      View livenessInfo = ViewBindings.findChildViewById(rootView, id);
      if (livenessInfo == null) {
        break missingId;
      }
      LayoutLivenessInfoDialogBinding binding_livenessInfo = LayoutLivenessInfoDialogBinding.bind(livenessInfo);

      id = R.id.livenessTask;
      View livenessTask = ViewBindings.findChildViewById(rootView, id);
      if (livenessTask == null) {
        break missingId;
      }
      LayoutLivenessTaskDialogBinding binding_livenessTask = LayoutLivenessTaskDialogBinding.bind(livenessTask);

      return new FragmentLivenessBinding((ConstraintLayout) rootView, camera,
          binding_cameraPermission, ivPoweredby, binding_livenessCheckStatus,
          binding_livenessCommand, binding_livenessInfo, binding_livenessTask);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
