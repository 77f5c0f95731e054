/*
 * Binds a scrolling layout that holds 19 required child views: seven buttons, six text inputs,
 * three linear layouts and three labels. inflate creates the view tree and passes it to bind,
 * which finds each child by id in a fixed order. bind builds the binding only once every child is
 * found, and the first missing child stops the lookup and raises an exception naming its resource.
 * Callers then reach the views through the public final fields.
 */
package com.work.debugplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 调试通用布局
 */
public final class DebugPluginPageMessageDebugLayoutBinding implements ViewBinding {
  /**
   * bind casts this view to ScrollView, so the view passed to bind must be a ScrollView, and
   * getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every view field is non-null because bind reaches the constructor only after each lookup has
   * succeeded.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button seventhButton;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final EditText fourthInput;

  @NonNull
  public final EditText fifthInput;

  @NonNull
  public final EditText sixthInput;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * The constructor is private so that bind is the only way to build an instance, which keeps
   * every field non-null.
   */
  private DebugPluginPageMessageDebugLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull Button fourthButton, @NonNull Button fifthButton, @NonNull Button sixthButton,
      @NonNull Button seventhButton, @NonNull EditText firstInput, @NonNull EditText secondInput,
      @NonNull EditText thirdInput, @NonNull EditText fourthInput, @NonNull EditText fifthInput,
      @NonNull EditText sixthInput, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugPluginPageMessageDebugLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPluginPageMessageDebugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and the
    // view is added by hand so the root joins the parent only when asked. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(2131558743, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child fails after the root has already joined
    // the parent.
    return bind(root);
  }

  @NonNull
  public static DebugPluginPageMessageDebugLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in the exception below.
    int id;
    // A break from this labelled block skips the return and lands on the error code, with id still
    // holding the value set just before the failed lookup. For example, if the first two buttons
    // are found but the third is not, the message names the third button's resource.
    missingId: {
      id = 2131362323;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees and
      // returns null when none matches; a match of another view type fails on the cast to Button.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362324;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362325;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362326;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131362327;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131362328;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = 2131362329;
      Button seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      // Inputs, then layouts, then labels are checked one by one in the same way, so this order
      // decides which missing view is reported first.
      id = 2131363275;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131363276;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131363277;
      EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = 2131363278;
      EditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = 2131363279;
      EditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = 2131363280;
      EditText sixthInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      id = 2131364479;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131364480;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131364481;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131366843;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131366844;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131366847;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a missing child is reported before a wrong
      // root type.
      return new DebugPluginPageMessageDebugLayoutBinding((ScrollView) rootView, firstButton,
          secondButton, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton,
          firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput, firstLayout,
          secondLayout, thirdLayout, firstLabel, secondLabel, thirdLabel);
    }
    // getResourceName gives the package:type/entry form of the id and throws if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException rather than returned as null, so bind never
    // yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
