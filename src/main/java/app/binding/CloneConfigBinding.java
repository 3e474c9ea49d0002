/*
 * Inflates the clone settings screen and finds each view by ID in the private constructor. inflate
 * is the only way to build the binding. The root must be a FrameLayout because inflate casts it.
 * findViewById returns null for a missing ID and none of the results are checked, so a missing
 * view surfaces later as a NullPointerException. The fields run from the app header and warning
 * card, through the batch inputs, chips and preview list, to the buttons, lock switch and progress
 * overlay.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.quabeno.app.R;

/** The clone settings screen (activity_clone_config.xml): the views CloneConfigActivity binds. */
public final class CloneConfigBinding implements ViewBinding {
    public final FrameLayout root;
    public final Toolbar toolbar;
    public final ImageView iconView;
    public final TextView labelView;
    public final TextView packageView;
    public final TextView versionView;
    public final ImageButton iconToggle;
    public final MaterialCardView warningCard;
    public final TextView warningText;
    public final TabLayout tabLayout;
    public final TextInputEditText countInput;
    public final TextInputLayout startFromContainer;
    public final TextInputEditText startNumberInput;
    public final TextView batchHelperText;
    public final TextInputEditText namingBaseInput;
    public final ChipGroup chipGroup;
    public final RecyclerView previewList;
    public final MaterialButton clearButton;
    public final TextView summaryText;
    public final MaterialButton backButton;
    public final MaterialButton addButton;
    public final SwitchCompat lockSwitch;
    public final MaterialButton startButton;
    public final FrameLayout progressOverlay;
    public final ImageView loadingIcon;
    public final TextView progressTitle;
    public final TextView percentText;
    public final TextView loadingText;

    /**
     * Each generic findViewById is cast to its field's type. An ID on a view of another class
     * fails with ClassCastException here, while a missing ID leaves the field null.
     */
    private CloneConfigBinding(FrameLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        iconView = root.findViewById(R.id.iconView);
        labelView = root.findViewById(R.id.labelView);
        packageView = root.findViewById(R.id.packageView);
        versionView = root.findViewById(R.id.versionView);
        iconToggle = root.findViewById(R.id.iconToggle);
        warningCard = root.findViewById(R.id.warningCard);
        warningText = root.findViewById(R.id.warningText);
        tabLayout = root.findViewById(R.id.tabLayout);
        countInput = root.findViewById(R.id.countInput);
        startFromContainer = root.findViewById(R.id.startFromContainer);
        startNumberInput = root.findViewById(R.id.startNumberInput);
        batchHelperText = root.findViewById(R.id.batchHelperText);
        namingBaseInput = root.findViewById(R.id.namingBaseInput);
        chipGroup = root.findViewById(R.id.chipGroup);
        previewList = root.findViewById(R.id.previewList);
        clearButton = root.findViewById(R.id.clearButton);
        summaryText = root.findViewById(R.id.summaryText);
        backButton = root.findViewById(R.id.backButton);
        addButton = root.findViewById(R.id.addButton);
        lockSwitch = root.findViewById(R.id.lockSwitch);
        startButton = root.findViewById(R.id.startButton);
        progressOverlay = root.findViewById(R.id.progressOverlay);
        loadingIcon = root.findViewById(R.id.loadingIcon);
        progressTitle = root.findViewById(R.id.progressTitle);
        percentText = root.findViewById(R.id.percentText);
        loadingText = root.findViewById(R.id.loadingText);
    }

    public static CloneConfigBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no layout params. The cast
        // throws ClassCastException if the layout's root stops being a FrameLayout.
        return new CloneConfigBinding((FrameLayout) inflater.inflate(R.layout.activity_clone_config, null, false));
    }

    @Override
    public View getRoot() {
        // Returns the same FrameLayout that inflate cast, so callers can use it directly as the
        // content view.
        return root;
    }
}
