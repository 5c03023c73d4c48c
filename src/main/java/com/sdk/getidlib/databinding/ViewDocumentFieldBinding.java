/*
 * Binds the document-choice layout, whose only view is its root radio button. bind does no child
 * lookups: it casts the root and stores it as both rootView and radioButton, so both fields hold
 * the same AppCompatRadioButton.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.sdk.getidlib.R;

/**
 * Holds the views of the view_document_field layout; every field is non-null once bind returns.
 */
public final class ViewDocumentFieldBinding implements ViewBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  private ViewDocumentFieldBinding(@NonNull AppCompatRadioButton rootView,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent's layout params still apply. It is added
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_document_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentFieldBinding bind(@NonNull View rootView) {
    // In Java, casting null succeeds, and there is no child lookup here that would fail first.
    // Without this check, a null root would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    AppCompatRadioButton radioButton = (AppCompatRadioButton) rootView;

    return new ViewDocumentFieldBinding((AppCompatRadioButton) rootView, radioButton);
  }
}
