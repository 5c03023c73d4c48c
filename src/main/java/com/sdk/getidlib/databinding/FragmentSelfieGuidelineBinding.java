/*
 * Binds a fragment_selfie_guideline view tree to typed fields: a title, a RecyclerView for rules,
 * a WebView, an icon and a choose-document button. inflate builds the tree from the layout and
 * hands it to bind. bind looks up five children by ID in order and casts the root to
 * ConstraintLayout only when all are present. The first missing child ends the lookup with a
 * NullPointerException naming its ID.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Holds the views of the fragment_selfie_guideline layout; every field is non-null once bind
 * returns.
 */
public final class FragmentSelfieGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChooseDocument;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final RecyclerView rulesList;

  @NonNull
  public final TextView tvGuidelineTitle;

  @NonNull
  public final WebView webView;

  private FragmentSelfieGuidelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChooseDocument, @NonNull AppCompatImageView ivPoweredby,
      @NonNull RecyclerView rulesList, @NonNull TextView tvGuidelineTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnChooseDocument = btnChooseDocument;
    this.ivPoweredby = ivPoweredby;
    this.rulesList = rulesList;
    this.tvGuidelineTitle = tvGuidelineTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfieGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent to build layout params from; the caller adds
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfieGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout's root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_selfie_guideline, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfieGuidelineBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnChooseDocument;
      // The generic result is cast on assignment, so a view with this ID but another class throws
      // ClassCastException instead of the missing-ID error.
      AppCompatButton btnChooseDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseDocument == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.rulesList;
      RecyclerView rulesList = ViewBindings.findChildViewById(rootView, id);
      if (rulesList == null) {
        break missingId;
      }

      id = R.id.tvGuidelineTitle;
      TextView tvGuidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidelineTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a wrong root type shows up only
      // when every child exists.
      return new FragmentSelfieGuidelineBinding((ConstraintLayout) rootView, btnChooseDocument,
          ivPoweredby, rulesList, tvGuidelineTitle, webView);
    }
    // Example: if only webView is absent, four checks pass, id stays R.id.webView, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
