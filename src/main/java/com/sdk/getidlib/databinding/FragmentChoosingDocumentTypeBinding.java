/*
 * Binds the document-type choice screen: a choose button, an EditSpinner field, an image, a radio
 * group and a description text, all under a ConstraintLayout root. bind checks the five IDs in
 * declaration order and builds the binding only after all are found. inflate and bind are the two
 * ways in, and both end in the private constructor.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.reginald.editspinner.EditSpinner;
import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_choosing_document_type layout; every field is non-null once bind
 * returns.
 */
public final class FragmentChoosingDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChooseDocument;

  @NonNull
  public final EditSpinner eSField;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvChooseDocumentDescription;

  private FragmentChoosingDocumentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChooseDocument, @NonNull EditSpinner eSField,
      @NonNull AppCompatImageView ivPoweredby, @NonNull RadioGroup radioGroup,
      @NonNull TextView tvChooseDocumentDescription) {
    this.rootView = rootView;
    this.btnChooseDocument = btnChooseDocument;
    this.eSField = eSField;
    this.ivPoweredby = ivPoweredby;
    this.radioGroup = radioGroup;
    this.tvChooseDocumentDescription = tvChooseDocumentDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosingDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the layout's own root parameters are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosingDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root; the parent,
    // when given and asked for, gets it afterwards.
    View root = inflater.inflate(R.layout.fragment_choosing_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosingDocumentTypeBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Order matters for the message: if btnChooseDocument is present but eSField and radioGroup
      // are both absent, the error names eSField because it is checked first.
      id = R.id.btnChooseDocument;
      AppCompatButton btnChooseDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseDocument == null) {
        break missingId;
      }

      id = R.id.eSField;
      // EditSpinner comes from the com.reginald.editspinner library, so the layout must use that
      // class for this ID or the assignment fails.
      EditSpinner eSField = ViewBindings.findChildViewById(rootView, id);
      if (eSField == null) {
        break missingId;
      }

      // The XML ID is iv_poweredby while the field is ivPoweredby; a change to the layout must
      // keep this ID, not the field name.
      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvChooseDocumentDescription;
      TextView tvChooseDocumentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDocumentDescription == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast to ConstraintLayout fails with ClassCastException if
      // the layout's top element changes type.
      return new FragmentChoosingDocumentTypeBinding((ConstraintLayout) rootView, btnChooseDocument,
          eSField, ivPoweredby, radioGroup, tvChooseDocumentDescription);
    }
    // Reached only after a break; id still holds the absent view's ID, turned here into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
