/*
 * Binds a fragment_video_recording view tree to typed fields: a CameraView from the otaliastudios
 * CameraView library, a record button, a timer text, instruction and header texts, and three
 * phrase texts for previous, current and next. inflate builds the tree and hands it to bind. bind
 * resolves nine children by ID in a fixed order and casts the root to ConstraintLayout only after
 * all are found. The first missing child ends the lookup with a NullPointerException naming its
 * ID.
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

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_video_recording layout: the front camera, the phrases to say and
 * the record button.
 */
public final class FragmentVideoRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRecord;

  /**
   * Typed as the library's CameraView; a view with ID camera of another class makes bind throw
   * ClassCastException on assignment.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final TextView tvInstructions;

  /**
   * One of three phrase texts; bind checks them in the order next, current, header, previous, so
   * the reported ID follows that order when several are absent.
   */
  @NonNull
  public final TextView tvNextPhrase;

  @NonNull
  public final TextView tvPhrase;

  @NonNull
  public final TextView tvPhrasesHeader;

  @NonNull
  public final TextView tvPreviousPhrase;

  @NonNull
  public final TextView tvTimer;

  private FragmentVideoRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRecord, @NonNull CameraView camera,
      @NonNull AppCompatImageView ivPoweredby, @NonNull TextView tvInstructions,
      @NonNull TextView tvNextPhrase, @NonNull TextView tvPhrase,
      @NonNull TextView tvPhrasesHeader, @NonNull TextView tvPreviousPhrase,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.camera = camera;
    this.ivPoweredby = ivPoweredby;
    this.tvInstructions = tvInstructions;
    this.tvNextPhrase = tvNextPhrase;
    this.tvPhrase = tvPhrase;
    this.tvPhrasesHeader = tvPhrasesHeader;
    this.tvPreviousPhrase = tvPreviousPhrase;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent layout params; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's root, not the parent the
    // inflater would return with attach true.
    View root = inflater.inflate(R.layout.fragment_video_recording, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoRecordingBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the code after the labeled block can name the missing view;
    // each failed check jumps there with break, skipping the rest.
    int id;
    missingId: {
      id = R.id.btnRecord;
      // The generic result is cast on assignment, so a view with this ID but another class throws
      // ClassCastException.
      AppCompatButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvNextPhrase;
      TextView tvNextPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPhrase == null) {
        break missingId;
      }

      id = R.id.tvPhrase;
      TextView tvPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhrase == null) {
        break missingId;
      }

      id = R.id.tvPhrasesHeader;
      TextView tvPhrasesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPhrasesHeader == null) {
        break missingId;
      }

      id = R.id.tvPreviousPhrase;
      TextView tvPreviousPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousPhrase == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast to ConstraintLayout here,
      // so a wrong root type shows up only at this point.
      return new FragmentVideoRecordingBinding((ConstraintLayout) rootView, btnRecord, camera,
          ivPoweredby, tvInstructions, tvNextPhrase, tvPhrase, tvPhrasesHeader, tvPreviousPhrase,
          tvTimer);
    }
    // id holds the ID that was not found. Example: with tvTimer alone missing, eight checks pass,
    // and the message ends with the full name of R.id.tvTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
