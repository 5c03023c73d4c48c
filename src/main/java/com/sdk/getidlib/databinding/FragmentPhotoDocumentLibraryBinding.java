/*
 * Binds a fragment_photo_document_library view tree to typed fields. Three parallel groups named
 * front, back and single each have a container, an add-image LinearLayout, image, pencil and plus
 * icons, and a text. Beside them sit a title, a next button, an icon and two included sub-layouts.
 * inflate builds the tree and defers to bind, which resolves twenty-three children by ID in a
 * fixed order. The two included layouts are found as plain views and wrapped in their own binding
 * classes before the constructor runs. The first missing child stops the lookup with a
 * NullPointerException naming its ID.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

/**
 * Holds the views of the fragment_photo_document_library layout; every field is non-null once bind
 * returns.
 */
public final class FragmentPhotoDocumentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind checks the three add-image layouts, and the rest of each group, in alphabetical order of
   * ID name rather than group by group. The reported missing ID can therefore come from any group,
   * whichever sorts first.
   */
  @NonNull
  public final LinearLayout addBackImageLayout;

  @NonNull
  public final LinearLayout addFrontImageLayout;

  @NonNull
  public final LinearLayout addSingleImageLayout;

  @NonNull
  public final ConstraintLayout backContainer;

  @NonNull
  public final AppCompatImageView backImg;

  @NonNull
  public final AppCompatImageView backPencil;

  @NonNull
  public final AppCompatImageView backPlus;

  @NonNull
  public final TextView backText;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * A nested binding object, not a View. Its views are reached through this object's fields, and
   * its root through errorDialog.getRoot().
   */
  @NonNull
  public final LayoutDocumentErrorDialogBinding errorDialog;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final AppCompatImageView frontImg;

  @NonNull
  public final AppCompatImageView frontPencil;

  @NonNull
  public final AppCompatImageView frontPlus;

  @NonNull
  public final TextView frontText;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final TextView photoDocumentLibraryTitle;

  /**
   * Also a nested binding object. bind builds it from the view with ID readFilesPermission, so
   * that view's children are reached through this object.
   */
  @NonNull
  public final LayoutReadFilesPermissionBinding readFilesPermission;

  @NonNull
  public final ConstraintLayout singleContainer;

  @NonNull
  public final AppCompatImageView singleImg;

  @NonNull
  public final AppCompatImageView singlePencil;

  @NonNull
  public final AppCompatImageView singlePlus;

  @NonNull
  public final TextView singleText;

  /**
   * Only bind calls this, and only after every lookup and both nested binds have succeeded, so no
   * argument is null.
   */
  private FragmentPhotoDocumentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addBackImageLayout, @NonNull LinearLayout addFrontImageLayout,
      @NonNull LinearLayout addSingleImageLayout, @NonNull ConstraintLayout backContainer,
      @NonNull AppCompatImageView backImg, @NonNull AppCompatImageView backPencil,
      @NonNull AppCompatImageView backPlus, @NonNull TextView backText,
      @NonNull AppCompatButton btnNext, @NonNull LayoutDocumentErrorDialogBinding errorDialog,
      @NonNull ConstraintLayout frontContainer, @NonNull AppCompatImageView frontImg,
      @NonNull AppCompatImageView frontPencil, @NonNull AppCompatImageView frontPlus,
      @NonNull TextView frontText, @NonNull AppCompatImageView ivPoweredby,
      @NonNull TextView photoDocumentLibraryTitle,
      @NonNull LayoutReadFilesPermissionBinding readFilesPermission,
      @NonNull ConstraintLayout singleContainer, @NonNull AppCompatImageView singleImg,
      @NonNull AppCompatImageView singlePencil, @NonNull AppCompatImageView singlePlus,
      @NonNull TextView singleText) {
    this.rootView = rootView;
    this.addBackImageLayout = addBackImageLayout;
    this.addFrontImageLayout = addFrontImageLayout;
    this.addSingleImageLayout = addSingleImageLayout;
    this.backContainer = backContainer;
    this.backImg = backImg;
    this.backPencil = backPencil;
    this.backPlus = backPlus;
    this.backText = backText;
    this.btnNext = btnNext;
    this.errorDialog = errorDialog;
    this.frontContainer = frontContainer;
    this.frontImg = frontImg;
    this.frontPencil = frontPencil;
    this.frontPlus = frontPlus;
    this.frontText = frontText;
    this.ivPoweredby = ivPoweredby;
    this.photoDocumentLibraryTitle = photoDocumentLibraryTitle;
    this.readFilesPermission = readFilesPermission;
    this.singleContainer = singleContainer;
    this.singleImg = singleImg;
    this.singlePencil = singlePencil;
    this.singlePlus = singlePlus;
    this.singleText = singleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the result is detached, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater returning the layout's root, not the parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.fragment_photo_document_library, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDocumentLibraryBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are absent. For example, with
      // frontImg and singleText both missing, the checks reach frontImg first, so its name is the
      // one thrown.
      id = R.id.addBackImageLayout;
      // The generic result is cast on assignment, so a view with this ID but another class throws
      // ClassCastException rather than the missing-ID error.
      LinearLayout addBackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addBackImageLayout == null) {
        break missingId;
      }

      id = R.id.addFrontImageLayout;
      LinearLayout addFrontImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFrontImageLayout == null) {
        break missingId;
      }

      id = R.id.addSingleImageLayout;
      LinearLayout addSingleImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSingleImageLayout == null) {
        break missingId;
      }

      id = R.id.backContainer;
      ConstraintLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.backImg;
      AppCompatImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.backPencil;
      AppCompatImageView backPencil = ViewBindings.findChildViewById(rootView, id);
      if (backPencil == null) {
        break missingId;
      }

      id = R.id.backPlus;
      AppCompatImageView backPlus = ViewBindings.findChildViewById(rootView, id);
      if (backPlus == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.errorDialog;
      // Kept as a plain View with no class check here; it becomes the root handed to the nested
      // bind below.
      View errorDialog = ViewBindings.findChildViewById(rootView, id);
      if (errorDialog == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from the nested bind propagates from here
      // before IDs such as frontContainer are checked. It does not go through the missingId label.
      LayoutDocumentErrorDialogBinding binding_errorDialog = LayoutDocumentErrorDialogBinding.bind(errorDialog);

      id = R.id.frontContainer;
      ConstraintLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      id = R.id.frontImg;
      AppCompatImageView frontImg = ViewBindings.findChildViewById(rootView, id);
      if (frontImg == null) {
        break missingId;
      }

      id = R.id.frontPencil;
      AppCompatImageView frontPencil = ViewBindings.findChildViewById(rootView, id);
      if (frontPencil == null) {
        break missingId;
      }

      id = R.id.frontPlus;
      AppCompatImageView frontPlus = ViewBindings.findChildViewById(rootView, id);
      if (frontPlus == null) {
        break missingId;
      }

      id = R.id.frontText;
      TextView frontText = ViewBindings.findChildViewById(rootView, id);
      if (frontText == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.photoDocumentLibraryTitle;
      TextView photoDocumentLibraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoDocumentLibraryTitle == null) {
        break missingId;
      }

      id = R.id.readFilesPermission;
      View readFilesPermission = ViewBindings.findChildViewById(rootView, id);
      if (readFilesPermission == null) {
        break missingId;
      }
      // Same pattern as errorDialog: wrapped right after its null check, before the single-group
      // lookups run.
      LayoutReadFilesPermissionBinding binding_readFilesPermission = LayoutReadFilesPermissionBinding.bind(readFilesPermission);

      id = R.id.singleContainer;
      ConstraintLayout singleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleContainer == null) {
        break missingId;
      }

      id = R.id.singleImg;
      AppCompatImageView singleImg = ViewBindings.findChildViewById(rootView, id);
      if (singleImg == null) {
        break missingId;
      }

      id = R.id.singlePencil;
      AppCompatImageView singlePencil = ViewBindings.findChildViewById(rootView, id);
      if (singlePencil == null) {
        break missingId;
      }

      id = R.id.singlePlus;
      AppCompatImageView singlePlus = ViewBindings.findChildViewById(rootView, id);
      if (singlePlus == null) {
        break missingId;
      }

      id = R.id.singleText;
      TextView singleText = ViewBindings.findChildViewById(rootView, id);
      if (singleText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only now, after all twenty-three lookups. The two
      // nested bindings, not their raw views, go to the constructor.
      return new FragmentPhotoDocumentLibraryBinding((ConstraintLayout) rootView,
          addBackImageLayout, addFrontImageLayout, addSingleImageLayout, backContainer, backImg,
          backPencil, backPlus, backText, btnNext, binding_errorDialog, frontContainer, frontImg,
          frontPencil, frontPlus, frontText, ivPoweredby, photoDocumentLibraryTitle,
          binding_readFilesPermission, singleContainer, singleImg, singlePencil, singlePlus,
          singleText);
    }
    // id holds the ID of the first check that failed. Example: if only singlePlus is absent, every
    // earlier check passes, and the message ends with the full name of R.id.singlePlus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
