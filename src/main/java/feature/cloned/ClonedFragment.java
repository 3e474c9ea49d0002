/*
 * Lists saved cloned-app APK records in two lists and turns row menu, swipe and button input into
 * install, save, share, uninstall, report and delete operations. onViewCreated builds the
 * ClonedViewModel, and observeViewModel watches its uiState and refreshSignals. On each resume the
 * fragment either clears the list for a logged-out user or restarts the loading job. Menu actions
 * arrive as Action values in handleEvent, which dispatches on their type. installApk starts one
 * install, while installNext works through installQueue one record at a time via installLauncher,
 * with isInstalling and installQueue as the shared state of that sequence.
 */
package feature.cloned;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quabeno.app.ui.base.BaseFragment;
import app.binding.FragmentClonedBinding;
import app.clone.ui.DialogClickHandler;
import com.quabeno.app.di.AppContainer;
import app.core.auth.AuthGuard;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.SecondaryClickListener;
import app.util3.ToastHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quabeno.app.R;
import com.quabeno.app.data.local.entity.CloneRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * ClonedFragment
 *
 * Shows saved cloned app APKs with actions to install, save, share,
 * uninstall or delete them.
 */
public final class ClonedFragment extends BaseFragment<FragmentClonedBinding> {

    /**
     * Set in onViewCreated; onResume and observeViewModel dereference it, so they rely on
     * onViewCreated having run first.
     */
    public ClonedViewModel viewModel;

    /**
     * Back the pending and all-apps RecyclerViews; each is created in setupViews with its own
     * dispatch object and its own swipe helper.
     */
    public RecordAdapter pendingAdapter;
    public RecordAdapter allAppsAdapter;

    // State
    public boolean isInstalling = false;
    /**
     * Starts as an empty Kotlin list and is not reassigned within this class.
     */
    public List<CloneRecord> clones = CollectionsKt.emptyList();
    /**
     * Records waiting for installNext, which takes them from the front with remove(0), so they are
     * tried in insertion order.
     */
    public final ArrayList<CloneRecord> installQueue = new ArrayList<>();

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is started; installNext launches installs through it so a result comes back to
     * RefreshListener.
     */
    public final ActivityResultLauncher<Intent> installLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RefreshListener(this));

    @Override
    public final void onResume() {
        super.onResume();
        ClonedViewModel vm = viewModel;
        // Login state is read again on every resume, so a logout made elsewhere takes effect when
        // the user returns to this screen.
        vm.loggedIn = vm.isLoggedIn();
        if (!vm.loggedIn) {
            // Logged out: stop any running load so it cannot later overwrite the cleared list,
            // then publish an empty list and the Empty state.
            Job job = vm.observeJob;
            if (job != null) {
                job.cancel(null);
            }
            vm.observeJob = null;
            vm.clones.setValue(CollectionsKt.emptyList());
            vm.mutableUiState.setValue(UiState.Empty.INSTANCE);
        } else {
            // Cancelling before launching keeps at most one loadClonesTask alive from this path;
            // resuming three times still leaves one live loader.
            Job job = vm.observeJob;
            if (job != null) {
                job.cancel(null);
            }
            vm.observeJob = BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, vm.loadClonesTask);
        }
    }

    @Override
    public final FragmentClonedBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentClonedBinding.inflate(inflater, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // viewModel is assigned before super.onViewCreated, so anything the base class runs during
        // that call can use it. ViewModelProvider hands back the existing instance for this
        // fragment when there is one and only consults the factory otherwise.
        viewModel = new ViewModelProvider(this, new ClonedViewModelFactory(
                AppContainer.cloneRepository(),
                AppContainer.installedAppsRepository(),
                AppContainer.subscriptionFacade(),
                AppContainer.tokenManager()
        )).get(ClonedViewModel.class);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // even while the fragment itself survives.
        ToastHelper.observe(viewModel.uiState, getViewLifecycleOwner(), new ClonedStateObserver(this, null));
        ToastHelper.observe(viewModel.refreshSignals, getViewLifecycleOwner(), new ClonedDeleteObserver(this, null));
    }

    @Override
    public final void setupViews() {
        // Both adapters route the row menu's actions to handleEvent.
        pendingAdapter = new RecordAdapter(new DispatchLambda(this, 0));

        allAppsAdapter = new RecordAdapter(new DispatchCallback(this, 0));

        getBinding().pendingList.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().pendingList.setAdapter(pendingAdapter);

        // All Apps list layout & adapter
        getBinding().allAppsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().allAppsList.setAdapter(allAppsAdapter);

        // ─── SwipeToDeleteCallback for both lists ───────────────────
        Drawable pendingDeleteIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete);
        int pendingRed = ContextCompat.getColor(requireContext(), R.color.red);
        ColorDrawable pendingBackground = new ColorDrawable(pendingRed);

        // Each list gets its own ItemTouchHelper, but both callbacks reuse the same red background
        // and delete icon drawables and receive this fragment.
        ItemTouchHelper pendingSwipeHelper = new ItemTouchHelper(
                new SwipeToDeleteCallback(pendingAdapter, this, pendingBackground, pendingDeleteIcon)
        );
        pendingSwipeHelper.attachToRecyclerView(getBinding().pendingList);

        ItemTouchHelper allAppsSwipeHelper = new ItemTouchHelper(
                new SwipeToDeleteCallback(allAppsAdapter, this, pendingBackground, pendingDeleteIcon)
        );
        allAppsSwipeHelper.attachToRecyclerView(getBinding().allAppsList);
        // ────────────────────────────────────────────────────────────

        // Refresh
        getBinding().swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        getBinding().primaryButton.setOnClickListener(new ActionClickListener(this, 10));
        getBinding().secondaryButton.setOnClickListener(new SecondaryClickListener(this, 8));
    }

    /**
     * The first parameter is the fragment, despite its name. Open, install and report go through
     * AuthGuard first; uninstall, save, share and delete run without it.
     */
    public static void handleEvent(ClonedFragment fragment, Action action) {
        if (action instanceof Action.Open) {
            AuthGuard.requireAuth(fragment.requireActivity(), new OpenRecordAction(fragment, action));
        } else if (action instanceof Action.Install) {
            AuthGuard.requireAuth(fragment.requireActivity(), new InstallRecordAction(fragment, action));
        } else if (action instanceof Action.Uninstall) {
            // Hands off to the system uninstall screen with a package: URI built from the clone's
            // package name, for example package:com.example.clone; nothing here waits for the
            // outcome.
            CloneRecord rec = ((Action.Uninstall) action).record;
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
            uninstallIntent.setData(Uri.parse("package:" + rec.getClonePackage()));
            fragment.startActivity(uninstallIntent);
        } else if (action instanceof Action.Report) {
            AuthGuard.requireAuth(fragment.requireActivity(), new ReportIssueAction(fragment, action));
        } else if (action instanceof Action.Save) {
            CloneRecord rec = ((Action.Save) action).record;
            String path = rec.getApkPath();
            // A missing path and a missing file give different toasts; both stop before any copy
            // is attempted.
            if (path == null || path.isEmpty()) {
                ToastHelper.showToast(fragment, "APK file not found");
            } else {
                File source = new File(path);
                if (!source.exists()) {
                    ToastHelper.showToast(fragment, "APK file no longer exists");
                } else {
                    try {
                        // Only spaces become underscores: a label of "My App" gives My_App.apk,
                        // and other characters pass through unchanged.
                        String fileName = rec.getCloneLabel().replace(" ", "_") + ".apk";

                        // API 29 and up write through MediaStore into the shared Downloads
                        // collection without a file path; older versions copy straight into the
                        // public Downloads directory.
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            ContentValues content = new ContentValues();
                            content.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            content.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.android.package-archive");
                            // IS_PENDING 1 keeps the new entry hidden from other apps until the
                            // copy ends and the flag is set back to 0 below.
                            content.put(MediaStore.MediaColumns.IS_PENDING, 1);

                            Uri target = fragment.requireContext()
                                    .getContentResolver()
                                    .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, content);

                            if (target != null) {
                                try (OutputStream output = fragment.requireContext().getContentResolver().openOutputStream(target)) {
                                    // Without a stream nothing is copied, but the entry is still published below
                                    if (output != null) {
                                        try (FileInputStream input = new FileInputStream(source)) {
                                            ByteStreamsKt.copyTo(input, output, 8192);
                                        }
                                    }
                                } catch (Exception copyError) {
                                    // A failed copy removes the half-written entry, then the
                                    // rethrow reaches the outer catch, which shows the failure
                                    // toast.
                                    fragment.requireContext().getContentResolver().delete(target, null, null);
                                    throw copyError;
                                }
                                // Clearing first means the update only sets IS_PENDING; the name
                                // and MIME type stay as inserted.
                                content.clear();
                                content.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                fragment.requireContext().getContentResolver().update(target, content, null, null);
                                String msg = fragment.getString(R.string.apk_saved_to_downloads);
                                ToastHelper.showToast(fragment, msg);
                            } else {
                                // A null URI from insert means the resolver created no entry, so
                                // nothing needs removing.
                                String msg = fragment.getString(R.string.failed_to_save_apk);
                                ToastHelper.showToast(fragment, msg);
                            }
                        } else {
                            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            // Overwrite is false, so an existing file with the same name makes
                            // copyTo throw and the outer catch reports failure.
                            FilesKt.copyTo(source, new File(downloads, fileName), false, 8192);
                            String msg = fragment.getString(R.string.apk_saved_to_downloads);
                            ToastHelper.showToast(fragment, msg);
                        }
                    } catch (Exception error) {
                        String msg = fragment.getString(R.string.failed_to_save_apk);
                        ToastHelper.showToast(fragment, msg);
                    }
                }
            }
        } else if (action instanceof Action.Share) {
            CloneRecord rec = ((Action.Share) action).record;
            String path = rec.getApkPath();
            if (path == null || path.isEmpty()) {
                ToastHelper.showToast(fragment, "APK file not found");
            } else {
                File source = new File(path);
                if (!source.exists()) {
                    ToastHelper.showToast(fragment, "APK file no longer exists");
                } else {
                    try {
                        // The authority is the app's package name plus .fileprovider;
                        // getUriForFile throws if that provider does not cover the file's
                        // directory, which lands in the catch below.
                        Uri uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider", source);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/vnd.android.package-archive");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The read grant lets whichever app the user picks open the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fragment.startActivity(Intent.createChooser(shareIntent, "Share " + rec.getCloneLabel()));
                    } catch (Exception error) {
                        ToastHelper.showToast(fragment, "Failed to share APK: " + error.getMessage());
                    }
                }
            }
        } else if (action instanceof Action.Delete) {
            // No row position or adapter comes with a menu action, so -1 and null are passed for
            // them.
            fragment.showDeleteDialog(((Action.Delete) action).record, -1, null);
        }
    }

    /**
     * Starts a single install with a plain startActivity, so no result comes back, unlike
     * installNext; it applies the same path and existence checks as Save.
     */
    public final void installApk(CloneRecord record) {
        String apkPath = record.getApkPath();
        if (apkPath == null || apkPath.isEmpty()) {
            ToastHelper.showToast(this, "APK file not found");
            return;
        }

        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            ToastHelper.showToast(this, "APK file no longer exists");
            return;
        }

        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(
                            requireContext(),
                            requireContext().getPackageName() + ".fileprovider",
                            apkFile)
                            : Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive"
            );
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        } catch (Exception e) {
            ToastHelper.showToast(this, "Failed to install: " + e.getMessage());
        }
    }

    // Installs one queued record; records that cannot be installed are skipped
    public final void installNext(CloneRecord record) {
        String apkPath = record.getApkPath();
        // Each early exit either moves on to the next queued record or, with the queue empty,
        // clears isInstalling, so the flag is reset only when no record is left to try. Example: A
        // has no path and the queue holds B and C, so B is tried next; if B's file is missing too,
        // C is tried.
        ArrayList<CloneRecord> queue = installQueue;
        if (apkPath == null || apkPath.isEmpty()) {
            if (!queue.isEmpty()) {
                installNext(queue.remove(0));
            } else {
                isInstalling = false;
            }
            return;
        }

        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            if (!queue.isEmpty()) {
                installNext(queue.remove(0));
            } else {
                isInstalling = false;
            }
            return;
        }

        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().getPackageName() + ".fileprovider",
                    apkFile)
                    : Uri.fromFile(apkFile);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // After a successful launch nothing more happens here: the queue is left as it is and
            // isInstalling is not touched.
            installLauncher.launch(installIntent);
        } catch (Exception e) {
            // A launch failure is the only skip that tells the user; records with a missing path
            // or file are skipped silently.
            ToastHelper.showToast(this, "Failed to install " + record.getCloneLabel() + ": " + e.getMessage());
            if (!queue.isEmpty()) {
                installNext(queue.remove(0));
            } else {
                isInstalling = false;
            }
        }
    }

    /**
     * Confirmation goes to DialogClickHandler with the record, while the position and adapter go
     * to both the Cancel button and the dialog's cancel listener, so either way of backing out
     * receives them.
     */
    public final void showDeleteDialog(CloneRecord record, int position, RecordAdapter adapter) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle("Delete Clone");
        builder.setMessage("Delete \"" + record.getCloneLabel() + "\"? This will remove the saved APK file.");
        builder.setPositiveButton("Delete", new DialogClickHandler(this, 3, record));
        builder.setNegativeButton("Cancel", new PositiveButtonListener(position, adapter));
        builder.setOnCancelListener(new CancelDialogListener(position, adapter));
        builder.show();
    }

    public final void showEmptyState() {
        // Stops any animation on the loading indicator before hiding it, then leaves only the
        // empty view visible, with the header actions hidden as well.
        getBinding().loadingIndicator.clearAnimation();
        ToastHelper.hide(getBinding().loadingIndicator);
        ToastHelper.hide(getBinding().pendingSection);
        ToastHelper.hide(getBinding().allSection);
        ToastHelper.show(getBinding().emptyView);
        ToastHelper.hide(getBinding().headerActions);
    }
}
