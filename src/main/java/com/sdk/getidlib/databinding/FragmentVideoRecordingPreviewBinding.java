/*
 * Gives typed access to the views of a video-recording preview screen: a VideoView, two AppCompat
 * buttons, two text views and one image. Both inflate overloads end in bind. bind looks up each
 * child by ID in a fixed order and constructs the binding only once all six are found; otherwise
 * it throws with the name of the first absent ID. getRoot exposes the top-level ConstraintLayout
 * so the caller can place the whole tree.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_video_recording_preview layout: the recorded video and the
 * approve and retake buttons.
 */
public final class FragmentVideoRecordingPreviewBinding implements ViewBinding {
  /**
   * Top-level view. bind casts the view it is given to ConstraintLayout only after all lookups
   * succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApprove;

  @NonNull
  public final AppCompatButton btnRetake;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private FragmentVideoRecordingPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApprove, @NonNull AppCompatButton btnRetake,
      @NonNull AppCompatImageView ivPoweredby, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnRetake = btnRetake;
    this.ivPoweredby = ivPoweredby;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoRecordingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoRecordingPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here on purpose: the parent only supplies layout params
    // for the root, and the addView below does the attaching. A true flag with a null parent
    // reaches addView on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_recording_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoRecordingPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before each lookup so that after any break it still holds the ID that was not
      // found.
      id = R.id.btnApprove;
      AppCompatButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnRetake;
      AppCompatButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentVideoRecordingPreviewBinding((ConstraintLayout) rootView, btnApprove,
          btnRetake, ivPoweredby, tvDescription, tvTitle, videoView);
    }
    // With btnRetake and videoView both absent, the break after btnRetake leaves id at
    // R.id.btnRetake, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
