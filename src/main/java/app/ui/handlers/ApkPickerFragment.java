/*
 * Fragment that lets the user pick an APK and continue to clone configuration. Its constructor
 * registers an OpenDocument launcher whose result goes to a ResultCallbacks object. createBinding
 * inflates the layout and requires each expected child view to be present. setupListeners wires
 * the browse button, picker card and continue button to three shared listener classes, each with
 * id 0. The apkSource field links the steps: the continue handler reads it, and onDestroyView
 * clears it.
 */
package app.ui.handlers;

import com.quabeno.app.binding.ApkPickerBinding;
import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.ui.base.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ApkPickerFragment extends BaseFragment<ApkPickerBinding> {
   /**
    * The chosen source, or null when nothing is chosen. The continue click starts the next screen
    * only when this is non-null.
    */
   public ApkSource apkSource;
   public final ActivityResultLauncher<String[]> apkPicker;

   public ApkPickerFragment() {
      ActivityResultContracts.OpenDocument contract = new ActivityResultContracts.OpenDocument();
      // Registration happens in the constructor because activity-result launchers must be
      // registered before the fragment is created. The launch itself happens later, from the
      // picker card's click.
      apkPicker = registerForActivityResult(contract, (ActivityResultCallback) new ResultCallbacks(this, 0));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cleared together with the view, so a later view cannot continue with an earlier selection.
      apkSource = null;
   }

   @Override
   public final ApkPickerBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
      // Inflated without attaching to the parent; the caller decides where the root goes.
      View root = inflater.inflate(2131492923, parent, false);
      // id of the view being looked up, reported if it is missing
      int id = 2131296362;
      // Lookups run in a fixed order and stop at the first miss. Three of the views are required
      // to exist but are not kept in the binding.
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, 2131296362);
      if (iconView != null) {
         id = 2131296363;
         TextView titleView = (TextView) ViewBindings.findChildViewById(root, 2131296363);
         if (titleView != null) {
            id = 2131296364;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, 2131296364);
            if (subtitleView != null) {
               id = 2131296487;
               MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131296487);
               if (continueButton != null) {
                  id = 2131296607;
                  if ((ImageView) ViewBindings.findChildViewById(root, 2131296607) != null) {
                     id = 2131296608;
                     if ((TextView) ViewBindings.findChildViewById(root, 2131296608) != null) {
                        id = 2131296609;
                        MaterialCardView pickerCard = (MaterialCardView) ViewBindings.findChildViewById(root, 2131296609);
                        if (pickerCard != null) {
                           id = 2131296701;
                           if ((MaterialCardView) ViewBindings.findChildViewById(root, 2131296701) != null) {
                              id = 2131297032;
                              MaterialButton browseButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131297032);
                              if (browseButton != null) {
                                 id = 2131297035;
                                 MaterialCardView selectedCard = (MaterialCardView) ViewBindings.findChildViewById(root, 2131297035);
                                 if (selectedCard != null) {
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
      // Converts the numeric id into its resource name so the exception message is readable.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void setupListeners() {
      // requireBinding is called once per listener. The browse button, picker card and continue
      // button each get a different listener class, where id 0 selects this fragment's handler.
      ApkPickerBinding binding = (ApkPickerBinding) requireBinding();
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
