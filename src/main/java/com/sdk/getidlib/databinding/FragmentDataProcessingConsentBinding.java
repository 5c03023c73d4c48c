/*
 * Binds the data-processing consent screen: an agree button, a consent image with a check mark, an
 * image, a consent text, a screen title and a short description, under a ConstraintLayout root.
 * consentBackground is not looked up: it is the root view itself, so it can never be the missing
 * view. The seven other IDs are checked in a fixed order, and the first one absent is named in the
 * thrown exception.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_data_processing_consent layout; every field is non-null once
 * bind returns.
 */
public final class FragmentDataProcessingConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  /**
   * The same object as the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout consentBackground;

  @NonNull
  public final AppCompatImageView ivConsent;

  @NonNull
  public final AppCompatImageView ivConsentCheckMark;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final AppCompatTextView tvConsent;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvShortDescription;

  private FragmentDataProcessingConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgree, @NonNull ConstraintLayout consentBackground,
      @NonNull AppCompatImageView ivConsent, @NonNull AppCompatImageView ivConsentCheckMark,
      @NonNull AppCompatImageView ivPoweredby, @NonNull AppCompatTextView tvConsent,
      @NonNull TextView tvScreen, @NonNull TextView tvShortDescription) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.consentBackground = consentBackground;
    this.ivConsent = ivConsent;
    this.ivConsentCheckMark = ivConsentCheckMark;
    this.ivPoweredby = ivPoweredby;
    this.tvConsent = tvConsent;
    this.tvScreen = tvScreen;
    this.tvShortDescription = tvShortDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataProcessingConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataProcessingConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching is done separately
    // so bind receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_data_processing_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataProcessingConsentBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // here, before any ID is checked.
      ConstraintLayout consentBackground = (ConstraintLayout) rootView;

      // btnAgree is checked first; with btnAgree and tvScreen both absent, the message names
      // btnAgree.
      id = R.id.btnAgree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.ivConsent;
      AppCompatImageView ivConsent = ViewBindings.findChildViewById(rootView, id);
      if (ivConsent == null) {
        break missingId;
      }

      id = R.id.ivConsentCheckMark;
      AppCompatImageView ivConsentCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (ivConsentCheckMark == null) {
        break missingId;
      }

      // The XML ID has an underscore, iv_poweredby, unlike the field name.
      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.tvConsent;
      // The view with this ID must be an AppCompatTextView, unlike tvScreen and
      // tvShortDescription, which only need to be a TextView.
      AppCompatTextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = R.id.tvScreen;
      TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tvShortDescription;
      TextView tvShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescription == null) {
        break missingId;
      }

      // consentBackground and rootView are passed as the same view, once as the root and once as a
      // field.
      return new FragmentDataProcessingConsentBinding((ConstraintLayout) rootView, btnAgree,
          consentBackground, ivConsent, ivConsentCheckMark, ivPoweredby, tvConsent, tvScreen,
          tvShortDescription);
    }
    // id holds the last ID tried, which is the absent one, and is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
