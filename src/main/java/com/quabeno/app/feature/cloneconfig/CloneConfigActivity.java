/*
 * Runs a clone-configuration screen. It reads an AppInfo and an ApkSource from the launching
 * intent, builds a CloneConfigViewModel from them, wires the UI controls to listener objects and
 * observes the view model's UI state. It then steps the user through a queue of CloneResult
 * installs, one prompt at a time. pendingInstalls, currentInstallIndex and warnings are the shared
 * queue state. showNextInstallPrompt reads the entry at the index, and showCompletionDialog takes
 * over once the index reaches the end. The queue survives recreation through onSaveInstanceState
 * and onCreate, while a main-looper handler and an AnimatorSet drive the loading text and the
 * start-button pulse until onDestroy stops them.
 */
package com.quabeno.app.feature.cloneconfig;

import app.binding.CloneConfigBinding;

import app.misc.PickFolderCallback;
import app.misc.PendingInstallRunnable;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ResultCallbacks;

import app.clone.ui.DialogClickHandler;

import app.auth.ui.CloneCountWatcher;
import app.auth.ui.CloneLabelWatcher;
import app.auth.ui.FieldTextWatcher;

import app.cloneconfig.listeners.CheckChangeListener;
import app.cloneconfig.listeners.ChipSelectionListener;
import app.cloneconfig.listeners.ClearQueueCancelListener;
import app.cloneconfig.listeners.CloneConfigActionListener;
import app.cloneconfig.listeners.CloneConfigClickListener;
import app.cloneconfig.listeners.CloneConfigDialogListener;
import app.cloneconfig.listeners.CloneConfigNavListener;
import app.cloneconfig.listeners.CloneConfigViewModelFactory;
import app.cloneconfig.listeners.CloneIntentExtras;
import app.cloneconfig.listeners.DialogConfirmListener;
import app.cloneconfig.listeners.NameListAdapter;
import app.cloneconfig.listeners.PackageIntentHelper;
import app.cloneconfig.listeners.RefreshSubscriptionContinuation;
import app.cloneconfig.listeners.SdkCompat;
import app.cloneconfig.listeners.TabSelectionListener;

import com.quabeno.app.di.AppContainer;

import app.util3.ToastHelper;

import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.domain.model.CloneResult;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;


import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public final class CloneConfigActivity extends AppCompatActivity {

    /**
     * Assigned first thing in onCreate; every helper below dereferences it directly, so none of
     * them may run before onCreate.
     */
    public CloneConfigBinding binding;
    /**
     * Obtained through ViewModelProvider with a factory, so the same instance is handed back after
     * a configuration change instead of being rebuilt.
     */
    public CloneConfigViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;

    public String pendingPackageName;

    // Cloning state
    public ArrayList<CloneResult> pendingInstalls = new ArrayList<>();
    /**
     * Always replaced, never appended to: it starts as, and is reset to, the immutable empty list,
     * so adding to it in place would throw.
     */
    public List<String> warnings = java.util.Collections.emptyList();
    /**
     * Position of the next prompt, from 0 up to pendingInstalls.size(); equal to the size means
     * every entry has been passed and the completion dialog is due.
     */
    public int currentInstallIndex;
    public final int batchSize = 20;

    /**
     * These launchers are registered in field initializers, which run before the activity starts,
     * as registerForActivityResult requires.
     */
    public final ActivityResultLauncher pickApkLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ChipSelectionListener(this));

    public final ActivityResultLauncher pickFolderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new PickFolderCallback(this));

    public final ActivityResultLauncher installPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (androidx.activity.result.ActivityResultCallback) new ResultCallbacks(this, 2));

    // Loading overlay/messages
    public final List<String> loadingMessages = kotlin.collections.CollectionsKt.listOf(new String[]{"Reticulating splines...",
            "Convincing pixels to cooperate...", "Teaching the app new tricks...", "Brewing some digital magic...",
            "Consulting the code wizards...", "Warming up the clone machine...", "Doing some app origami...",
            "Sprinkling clone dust...", "Negotiating with the bytes...", "Performing app mitosis...",
            "Shuffling the deck...", "Calibrating the flux capacitor...", "Downloading more RAM...",
            "Asking nicely...", "Making a copy of a copy...", "Untangling the spaghetti code...",
            "Feeding the hamsters...", "Polishing the bits...", "Counting backwards from infinity...",
            "Generating witty loading messages...", "Dividing by zero... just kidding...",
            "Loading loading screen...", "Assembling the IKEA app...", "Convincing 1s to become 0s...",
            "Translating from binary to app...", "Almost there, probably...", "Making the app feel special...",
            "Doing science...", "Consulting the ancient scrolls...", "Waking up the code monkeys..."});
    /**
     * Starts at -1 so that the first call to nextLoadingMessage can never match it and never has
     * to redraw.
     */
    public int lastMessageIndex = -1;
    /**
     * Bound to the main looper, so posted runnables may touch views.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    // Shows a new loading message every 4 seconds while rotation is active
    public final Runnable messageRotator = new Runnable() {
        @Override
        public void run() {
            // The flag is checked on each tick, so clearing it stops the chain at its next run
            // even if the pending callback is not removed.
            if (rotatingMessages) {
                binding.loadingText.setText(nextLoadingMessage());
                handler.postDelayed(this, 4000L);
            }
        }
    };

    public boolean rotatingMessages = false;
    public boolean isRunning = false;
    public boolean hasStarted = false;
    /**
     * Selects which of the two drawables updateToggleIcon shows and whether a tint is applied.
     */
    public boolean iconToggled = false;
    /**
     * Null means no pulse is running; startPulseAnimation uses this as its guard.
     */
    public android.animation.AnimatorSet pulseAnimator = null;

    /**
     * When toggled, the tint is cleared so the drawable keeps its own colours; otherwise it is
     * tinted opaque white (ARGB 0xFFFFFFFF).
     */
    public static final void updateToggleIcon(CloneConfigActivity activity) {
        int iconRes = activity.iconToggled ? 2131230956 : 2131230957;
        activity.binding.iconToggle.setImageResource(iconRes);
        if (activity.iconToggled) {
            activity.binding.iconToggle.setImageTintList(null);
        } else
            activity.binding.iconToggle.setImageTintList(android.content.res.ColorStateList.valueOf(0xFFFFFFFF));
    }

    /**
     * Draws a random index until it differs from the last shown one, unless the list has a single
     * entry, in which case the loop exits rather than spinning forever. Example: if
     * lastMessageIndex is 3 and 3 is drawn, it draws again; a 7 returns message 7 and stores 7.
     */
    public final String nextLoadingMessage() {
        int idx;
        do {
            idx = RangesKt.random(CollectionsKt.getIndices(loadingMessages), Random.Default);
        } while (idx == lastMessageIndex && loadingMessages.size() > 1);
        lastMessageIndex = idx;
        return loadingMessages.get(idx);
    }

    /**
     * Once the index reaches the end of the queue, this hands off to the completion dialog instead
     * of prompting.
     */
    public final void showNextInstallPrompt() {
        if (currentInstallIndex >= pendingInstalls.size()) {
            showCompletionDialog();
            return;
        }

        CloneResult result = pendingInstalls.get(currentInstallIndex);
        // Counts the current entry too. With 5 queued and the index at 2, the message reads "3
        // clone(s) ready to install."
        int remaining = pendingInstalls.size() - currentInstallIndex;
        StringBuilder message = new StringBuilder();
        message.append("Install \"" + result.getCloneLabel() + "\"?\n\n");
        message.append(remaining + " clone(s) ready to install.");

        if (!warnings.isEmpty()) {
            message.append("\n\n\u26a0\ufe0f Warnings:\n");
            for (String warning : warnings) {
                message.append("\u2022 " + warning + "\n");
            }
        }

        // The dialog is not cancelable, so the user must press one of its three buttons; only the
        // Install handler receives the current CloneResult.
        new MaterialAlertDialogBuilder(this).setTitle("Install Clone").setMessage(message.toString())
                .setPositiveButton("Install", new DialogClickHandler(this, 1, result))
                .setNegativeButton("Skip", new CloneConfigDialogListener(this, 0))
                .setNeutralButton("Skip All", new CloneConfigActionListener(this, 0))
                .setCancelable(false).show();
    }

    /**
     * Re-enables the start button, restarts the pulse and starts RefreshSubscriptionContinuation
     * on the view model, then summarises the finished queue.
     */
    public final void showCompletionDialog() {
        binding.startButton.setEnabled(true);
        startPulseAnimation();
        CloneConfigViewModel vm = viewModel;
        if (vm == null)
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        new RefreshSubscriptionContinuation(vm).start();

        // Entries before the index count as processed, however each was handled, and the rest as
        // skipped. If the index stops at 2 of 5, the message shows 2 processed and 3 skipped; a
        // zero count line is left out.
        int processedCount = currentInstallIndex;
        int skippedCount = pendingInstalls.size() - currentInstallIndex;

        StringBuilder message = new StringBuilder();
        message.append("Cloning complete!\n\n");
        if (processedCount > 0) {
            message.append("\u2022 " + processedCount + " clone(s) processed\n");
        }
        if (skippedCount > 0) {
            message.append("\u2022 " + skippedCount + " clone(s) skipped\n");
        }
        message.append("\nYou can find pending installs in the Cloned tab.");

        if (!warnings.isEmpty()) {
            message.append("\n\n\u26a0\ufe0f Warnings:\n");
            for (String warning : warnings) {
                message.append("\u2022 " + warning + "\n");
            }
        }

        // Clears the install queue once the dialog is confirmed or cancelled
        Function0<Unit> resetQueue = () -> {
            pendingInstalls.clear();
            currentInstallIndex = 0;
            warnings = java.util.Collections.emptyList();
            return Unit.INSTANCE;
        };
        new MaterialAlertDialogBuilder(this).setTitle("Complete").setMessage(message.toString())
                .setPositiveButton("OK", new DialogConfirmListener(resetQueue, 0))
                .setOnCancelListener(new ClearQueueCancelListener(resetQueue))
                .setCancelable(true).show();
    }

    /**
     * The early return keeps the calls from onCreate and from each completion dialog from stacking
     * extra animators on the button.
     */
    public final void startPulseAnimation() {
        if (pulseAnimator != null)
            return;
        MaterialButton startButton = binding.startButton;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(startButton, android.view.View.SCALE_X, 1.0f, 1.06f, 1.0f);
        scaleX.setDuration(1400L);
        // A repeat count of -1 (ValueAnimator.INFINITE) loops the animation until it is cancelled.
        scaleX.setRepeatCount(-1);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(startButton, android.view.View.SCALE_Y, 1.0f, 1.06f, 1.0f);
        scaleY.setDuration(1400L);
        scaleY.setRepeatCount(-1);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        // The 2200 ms rock period differs from the 1400 ms scale period, so the two motions drift
        // in and out of phase.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(startButton, android.view.View.ROTATION, -2.5f, 2.5f, -2.5f);
        rotation.setDuration(2200L);
        rotation.setRepeatCount(-1);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, rotation);
        set.start();
        pulseAnimator = set;
    }

    /**
     * Safe to call with no pulse running. Cancelling leaves the button wherever the animation
     * stopped, so scale and rotation are reset explicitly afterwards.
     */
    public final void stopPulseAnimation() {
        AnimatorSet animator = pulseAnimator;
        if (animator != null)
            animator.cancel();
        pulseAnimator = null;
        binding.startButton.setScaleX(1.0f);
        binding.startButton.setScaleY(1.0f);
        binding.startButton.setRotation(0.0f);
    }

    public NameListAdapter previewAdapter;

    /**
     * Shows or hides the start-from container and its helper text together, so the two never get
     * out of step.
     */
    public final void setBatchHelperVisible(boolean visible) {
        if (visible) {
            ToastHelper.show(binding.startFromContainer);
            ToastHelper.show(binding.batchHelperText);
            return;
        }
        ToastHelper.hide(binding.startFromContainer);
        ToastHelper.hide(binding.batchHelperText);
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CloneConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The queue is restored before any listener or observer is attached, so these callbacks
        // see the saved state.
        if (savedInstanceState != null) {
            ArrayList<CloneResult> saved;
            // On API 33 and up, a helper reads the list, because the untyped
            // getParcelableArrayList is deprecated there.
            if (Build.VERSION.SDK_INT >= 33) {
                saved = PackageIntentHelper.getPendingInstalls(savedInstanceState);
            } else
                saved = savedInstanceState.getParcelableArrayList("pending_installs");
            if (saved != null)
                pendingInstalls.addAll(saved);
            currentInstallIndex = savedInstanceState.getInt("current_install_index", 0);
            // Returns null when the key is absent, which happens whenever the queue was empty at
            // save time, because onSaveInstanceState writes the keys only then.
            warnings = savedInstanceState.getStringArrayList("cloning_warnings");
            if (warnings == null)
                warnings = java.util.Collections.emptyList();
        }

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new CloneConfigClickListener(this, 2));

        // The intent extras follow the same API 33 split as the saved list.
        AppInfo appInfo = Build.VERSION.SDK_INT >= 33
                ? (AppInfo) SdkCompat.getAppInfo(getIntent())
                : ((AppInfo) getIntent().getParcelableExtra("app_info"));
        ApkSource apkSource = Build.VERSION.SDK_INT >= 33
                ? (ApkSource) CloneIntentExtras.getApkSource(getIntent())
                : ((ApkSource) getIntent().getParcelableExtra("apk_source"));
        CloneConfigViewModelFactory factory = new CloneConfigViewModelFactory(AppContainer.getClonerFacade(),
                AppContainer.getSubscriptionGate(), AppContainer.getSubscriptionFacade(), AppContainer.INSTANCE.getLicenseRepository(),
                AppContainer.preferences(), AppContainer.cloneRepository(), appInfo, apkSource);
        viewModel = new ViewModelProvider(this, factory)
                .get(CloneConfigViewModel.class);

        previewAdapter = new NameListAdapter();
        previewAdapter.names = java.util.Collections.emptyList();
        NameListAdapter adapter = previewAdapter;
        if (adapter == null)
            Intrinsics.throwUninitializedPropertyAccessException("previewAdapter");

        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        binding.previewList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        binding.previewList.setAdapter(adapter);

        binding.previewList.setNestedScrollingEnabled(false);
        // The pulse starts on every creation, and the batch helper views start out hidden.
        startPulseAnimation();
        setBatchHelperVisible(false);
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        // countInput gets two separate text watchers; both fire on each edit.
        binding.countInput.addTextChangedListener(new CloneCountWatcher(this, 4));
        binding.namingBaseInput.addTextChangedListener(new CloneLabelWatcher(this, 4));
        binding.countInput.addTextChangedListener(new FieldTextWatcher(this, 4));
        binding.chipGroup.setOnCheckedStateChangeListener(new ChipSelectionListener(this));
        binding.clearButton.setOnClickListener(new CloneConfigClickListener(this, 0));
        binding.backButton.setOnClickListener(new CloneConfigNavListener(this, 0));
        binding.addButton.setOnClickListener(new ActionClickListener(this, 9));
        binding.startButton.setOnClickListener(new CloneConfigClickListener(this, 1));
        binding.iconToggle.setOnClickListener(new CloneConfigNavListener(this, 1));
        binding.lockSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        ToastHelper.observe(viewModel.getUiState(), this, new CloneConfigDataCollector(this, null));
        // Prompting resumes after recreation only when unprompted entries remain. Posting defers
        // the dialog until onCreate has returned and setup is complete.
        if (savedInstanceState != null && !pendingInstalls.isEmpty()
                && currentInstallIndex < pendingInstalls.size())
            new Handler(Looper.getMainLooper())
                    .post(new PendingInstallRunnable(this));
    }

    /**
     * The handler outlives the activity, so the flag is cleared and the pending rotator removed,
     * to stop it touching the destroyed binding; the infinite pulse animators are cancelled too.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        rotatingMessages = false;
        handler.removeCallbacks(messageRotator);
        stopPulseAnimation();
    }

    /**
     * The lists are copied into new ArrayLists because the Bundle methods need ArrayList and
     * warnings may be an immutable list. The keys must match the ones read in onCreate.
     */
    @Override
    public final void onSaveInstanceState(android.os.Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        if (!pendingInstalls.isEmpty()) {
            outState.putParcelableArrayList("pending_installs", new ArrayList((java.util.Collection) pendingInstalls));
            outState.putInt("current_install_index", currentInstallIndex);
            outState.putStringArrayList("cloning_warnings", new ArrayList((java.util.Collection) warnings));
        }
    }
}
