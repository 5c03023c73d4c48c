/*
 * Binds the eight child views of the form-field row layout, whose root is a LinearLayout. inflate
 * builds the layout and passes its root to bind. bind checks the children in the order the fields
 * are declared and throws on the first one that is absent. Every child is required, so a layout
 * variant that leaves out any of them cannot be bound here, even if its screen never uses that
 * view.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.reginald.editspinner.EditSpinner;
import com.sdk.getidlib.R;

/**
 * Holds the views of the recycler_form_field_item layout; every field is non-null once bind
 * returns.
 */
public final class RecyclerFormFieldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout booleanContainer;

  /**
   * Typed as the library's EditSpinner. The view declared under this ID must be that class or a
   * subclass, or the generic lookup in bind fails with a ClassCastException on assignment.
   */
  @NonNull
  public final EditSpinner eSField;

  @NonNull
  public final TextView fileDescription;

  @NonNull
  public final AppCompatImageView fileImage;

  @NonNull
  public final AppCompatImageView ivBooleanField;

  @NonNull
  public final AppCompatImageView ivBooleanFieldMark;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvBooleanField;

  private RecyclerFormFieldItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout booleanContainer, @NonNull EditSpinner eSField,
      @NonNull TextView fileDescription, @NonNull AppCompatImageView fileImage,
      @NonNull AppCompatImageView ivBooleanField, @NonNull AppCompatImageView ivBooleanFieldMark,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView tvBooleanField) {
    this.rootView = rootView;
    this.booleanContainer = booleanContainer;
    this.eSField = eSField;
    this.fileDescription = fileDescription;
    this.fileImage = fileImage;
    this.ivBooleanField = ivBooleanField;
    this.ivBooleanFieldMark = ivBooleanFieldMark;
    this.textInputLayout = textInputLayout;
    this.tvBooleanField = tvBooleanField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFormFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFormFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand. A true attachToParent with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_form_field_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFormFieldItemBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookups run in field order. When several views are missing, only the earliest in this
      // order is reported: booleanContainer before eSField, and so on through tvBooleanField.
      id = R.id.booleanContainer;
      ConstraintLayout booleanContainer = ViewBindings.findChildViewById(rootView, id);
      if (booleanContainer == null) {
        break missingId;
      }

      id = R.id.eSField;
      EditSpinner eSField = ViewBindings.findChildViewById(rootView, id);
      if (eSField == null) {
        break missingId;
      }

      id = R.id.fileDescription;
      TextView fileDescription = ViewBindings.findChildViewById(rootView, id);
      if (fileDescription == null) {
        break missingId;
      }

      id = R.id.fileImage;
      // The image views are looked up as AppCompatImageView, so a plain ImageView under these IDs
      // would fail the cast rather than count as missing.
      AppCompatImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.ivBooleanField;
      AppCompatImageView ivBooleanField = ViewBindings.findChildViewById(rootView, id);
      if (ivBooleanField == null) {
        break missingId;
      }

      id = R.id.ivBooleanFieldMark;
      AppCompatImageView ivBooleanFieldMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBooleanFieldMark == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvBooleanField;
      TextView tvBooleanField = ViewBindings.findChildViewById(rootView, id);
      if (tvBooleanField == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found. A root of
      // another type therefore throws a ClassCastException, and only when every child exists.
      return new RecyclerFormFieldItemBinding((LinearLayout) rootView, booleanContainer, eSField,
          fileDescription, fileImage, ivBooleanField, ivBooleanFieldMark, textInputLayout,
          tvBooleanField);
    }
    // id keeps the ID of the failed lookup, so the message names that single resource entry, not
    // the full list of absent views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
