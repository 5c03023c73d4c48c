/*
 * Wraps a fragment_form_fields view tree and exposes its children as typed fields. inflate builds
 * the tree from the layout resource, can add it to a parent, and then hands it to bind. bind looks
 * up each required child by ID in a fixed order and passes them all to the private constructor.
 * The root also serves as formContainer, so that field and getRoot() hold the same
 * ConstraintLayout. If a lookup finds nothing, bind stops and throws a NullPointerException that
 * names the missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_form_fields layout; every field is non-null once bind returns.
 */
public final class FragmentFormFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * Same object as rootView: bind assigns the cast root itself here and does not search for a
   * child.
   */
  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final AppCompatImageView ivConsent;

  @NonNull
  public final AppCompatImageView ivConsentCheckMark;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConsent;

  private FragmentFormFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull ConstraintLayout formContainer,
      @NonNull TextView formTitle, @NonNull AppCompatImageView ivConsent,
      @NonNull AppCompatImageView ivConsentCheckMark, @NonNull AppCompatImageView ivPoweredby,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvConsent) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.formContainer = formContainer;
    this.formTitle = formTitle;
    this.ivConsent = ivConsent;
    this.ivConsentCheckMark = ivConsentCheckMark;
    this.ivPoweredby = ivPoweredby;
    this.recyclerView = recyclerView;
    this.tvConsent = tvConsent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes get no parent to build
    // params from, and the view stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterward. With attach true the
    // inflater would return the parent, and bind must receive the layout's own root. A non-null
    // parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_form_fields, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormFieldsBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-ID check.
      ConstraintLayout formContainer = (ConstraintLayout) rootView;

      id = R.id.btnAccept;
      // findChildViewById searches below rootView and returns null when nothing has this ID. Its
      // generic result is cast on assignment, so a view with this ID but another class throws
      // ClassCastException.
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.formTitle;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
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

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvConsent;
      TextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new FragmentFormFieldsBinding((ConstraintLayout) rootView, btnAccept, formContainer,
          formTitle, ivConsent, ivConsentCheckMark, ivPoweredby, recyclerView, tvConsent);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName turns it into
    // its full resource name; for example, if only the consent text is absent, the name ends in
    // id/tvConsent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
