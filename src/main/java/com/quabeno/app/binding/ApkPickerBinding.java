/*
 * Holds the views of the APK tab's layout as fields. This binding has no inflate or bind factory,
 * so whoever finds the eight views passes them to the public constructor.
 */
package com.quabeno.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the APK tab (fragment_apk_picker): the picker card, browse and continue buttons, and
 * the card that shows the chosen APK.
 */
public final class ApkPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialCardView pickerCard;

  @NonNull
  public final MaterialButton browseButton;

  @NonNull
  public final MaterialCardView selectedCard;

  /**
   * Arguments are stored as given, in this order. Swapping two views of the same type, such as
   * continueButton and browseButton or the two cards, still compiles but wires the wrong view.
   */
  public ApkPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull MaterialButton continueButton, @NonNull MaterialCardView pickerCard,
      @NonNull MaterialButton browseButton, @NonNull MaterialCardView selectedCard) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.continueButton = continueButton;
    this.pickerCard = pickerCard;
    this.browseButton = browseButton;
    this.selectedCard = selectedCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout that was given as rootView.
    return rootView;
  }
}
