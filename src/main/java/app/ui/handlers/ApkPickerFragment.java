package app.ui.handlers;

import com.quabeno.app.binding.ApkPickerBinding;
import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.ui.base.BaseFragment;

import Q0.D_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import n0.k_2;

/**
 * Screen for choosing an APK. apkSource stays null until a file is chosen, and the continue button
 * does nothing while it is null.
 */
public final class ApkPickerFragment extends BaseFragment {
   public ApkSource apkSource;
   public final k_2 apkPicker;

   public ApkPickerFragment() {
      e.c_2 contract = new e.c_2();
      // The picker is set up in the constructor, so it exists before any click reaches
      // ActionClickListener case 0.
      apkPicker = (k_2) O(new ActivityResultHandler(this, 0), contract);
   }

   @Override
   public final void C() {
      // The choice is cleared here, so a later continue tap does nothing until a new file is
      // picked.
      super.C();
      apkSource = null;
   }

   @Override
   public final K0.a_2 createBinding(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(2131492923, parent, false);
      // id of the view being looked up, reported if it is missing
      int id = 2131296362;
      ImageView iconView = (ImageView) D_2.s(root, 2131296362);
      if (iconView != null) {
         id = 2131296363;
         TextView titleView = (TextView) D_2.s(root, 2131296363);
         if (titleView != null) {
            id = 2131296364;
            TextView subtitleView = (TextView) D_2.s(root, 2131296364);
            if (subtitleView != null) {
               id = 2131296487;
               MaterialButton continueButton = (MaterialButton) D_2.s(root, 2131296487);
               if (continueButton != null) {
                  id = 2131296607;
                  // This view and a few others are checked for presence but not kept in the
                  // binding.
                  if ((ImageView) D_2.s(root, 2131296607) != null) {
                     id = 2131296608;
                     if ((TextView) D_2.s(root, 2131296608) != null) {
                        id = 2131296609;
                        MaterialCardView pickerCard = (MaterialCardView) D_2.s(root, 2131296609);
                        if (pickerCard != null) {
                           id = 2131296701;
                           if ((MaterialCardView) D_2.s(root, 2131296701) != null) {
                              id = 2131297032;
                              MaterialButton browseButton = (MaterialButton) D_2.s(root, 2131297032);
                              if (browseButton != null) {
                                 id = 2131297035;
                                 MaterialCardView selectedCard = (MaterialCardView) D_2.s(root, 2131297035);
                                 if (selectedCard != null) {
                                    // The binding keeps 8 of the 10 views checked above.
                                    return new ApkPickerBinding((ConstraintLayout) root, iconView, titleView, subtitleView,
                                            continueButton, pickerCard, browseButton, selectedCard);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // The message names only the first missing view, because the checks stop at the first null.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void setupListeners() {
      ApkPickerBinding binding = (ApkPickerBinding) requireBinding();
      // Each button gets its own listener with id 0: browse uses ClickListener, the card opens the
      // picker, and continue starts CloneConfigActivity.
      ClickListener browseListener = new ClickListener(this, 0);
      binding.browseButton.setOnClickListener(browseListener);
      ApkPickerBinding cardBinding = (ApkPickerBinding) requireBinding();
      ActionClickListener cardListener = new ActionClickListener(this, 0);
      cardBinding.pickerCard.setOnClickListener(cardListener);
      ApkPickerBinding continueBinding = (ApkPickerBinding) requireBinding();
      SecondaryClickListener continueListener = new SecondaryClickListener(this, 0);
      continueBinding.continueButton.setOnClickListener(continueListener);
   }
}
