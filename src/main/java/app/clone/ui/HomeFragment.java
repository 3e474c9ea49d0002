/*
 * Home screen fragment that shows four lists (favorites, recently cloned records, a recent-apps
 * list and an all-apps list) and turns row actions into platform calls: launching, uninstalling,
 * exporting or sharing an APK, opening system settings, or opening CloneConfigActivity.
 * onViewCreated builds CloneListViewModel through CloneViewModelFactory, createBinding looks up
 * every view the layout must contain, setupViews attaches an adapter to each RecyclerView, and
 * observeViewModel subscribes collectors to appsFlow and filterFlow and starts a favorites job.
 * The static helpers handleEvent, showLockDialog and updateFavorites take the fragment as a
 * parameter and work on its public fields. While the fragment is resumed, a package-removed
 * receiver asks the view model to reload its app and recently-cloned data.
 */
package app.clone.ui;

import com.quabeno.app.ui.base.BaseFragment;
import app.binding.HomeListBinding;
import app.binding.TaskCacheHolder;
import com.quabeno.app.di.AppContainer;
import app.util3.ToastHelper;
import app.ui.handlers.SecondaryClickListener;
import com.quabeno.app.data.repository.InstalledAppsRepository;
import com.quabeno.app.domain.model.CloneStatus;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.domain.model.LockType;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeFragment extends BaseFragment<HomeListBinding> {
    /**
     * The view model and the four adapters stay unassigned until onViewCreated and setupViews run;
     * most readers below check for null and throw an uninitialized-property exception naming the
     * field, so any new code that reads them must run after those two methods.
     */
    public CloneListViewModel viewModel;
    public CloneListAdapter favoritesAdapter;
    public CloneListAdapter recentlyClonedAdapter;
    public AppListAdapter recentAdapter;
    public AppListAdapter allAppsAdapter;

    /**
     * Inputs to updateFavorites: a record or installed app is shown as a favorite only when its
     * package name is in excludedPackages. All three start empty, so updateFavorites hides the
     * favorites section until they are assigned.
     */
    public Set<String> excludedPackages = SetsKt.emptySet();
    public List<CloneRecord> cloneRecords = CollectionsKt.emptyList();
    public List<AppInfo> installedApps = CollectionsKt.emptyList();

    /**
     * Registered in onResume and unregistered in onPause, so removals that happen while the
     * fragment is paused are not seen here.
     */
    public final BroadcastReceiver packageRemovedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The null-safe comparison lets a null intent or an intent with no action fall through
            // without throwing.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.PACKAGE_REMOVED")) {
                Uri uri = intent.getData();
                // For a data URI such as "package:com.example.app" the scheme-specific part is
                // "com.example.app". The name is only checked for null; both reloads fetch
                // everything again rather than removing a single entry.
                String pkgName = uri != null ? uri.getSchemeSpecificPart() : null;
                if (pkgName != null) {
                    CloneListViewModel vm = HomeFragment.this.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // loadApps and loadRecentlyCloned are both called, so the installed-app list
                    // and the recently cloned records are refreshed together after any removal.
                    vm.loadApps();
                    vm.loadRecentlyCloned();
                }
            }
        }
    };

    /**
     * Dispatches one AppAction subtype to its platform action; an action matching none of the six
     * branches is ignored. Every branch that needs a Context uses requireContext, so it must run
     * while the fragment is attached.
     */
    public static final void handleEvent(HomeFragment fragment, AppAction action) {
        if (action instanceof AppAction.Launch) {
            AppAction.Launch launch = (AppAction.Launch) action;
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage(launch.app.getPackageName());
            if (launchIntent != null) {
                fragment.startActivity(launchIntent);
            } else {
                // The 0 passed to Toast.makeText is Toast.LENGTH_SHORT, here and in every toast
                // below.
                Toast.makeText(fragment.requireContext(), "Cannot launch app", 0).show();
            }
        } else if (action instanceof AppAction.Uninstall) {
            AppInfo app = ((AppAction.Uninstall) action).app;
            // ACTION_DELETE with a "package:" URI asks the system to uninstall that package. The
            // result is not awaited here; if the uninstall happens while the fragment is resumed,
            // the receiver above reloads the lists.
            Intent intent = new Intent("android.intent.action.DELETE");
            StringBuilder sb = new StringBuilder();
            sb.append("package:");
            sb.append(app.getPackageName());
            intent.setData(Uri.parse(sb.toString()));
            fragment.startActivity(intent);
        } else if (action instanceof AppAction.ShowAppInfo) {
            AppInfo app = ((AppAction.ShowAppInfo) action).app;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            StringBuilder sb = new StringBuilder();
            sb.append("package:");
            sb.append(app.getPackageName());
            intent.setData(Uri.parse(sb.toString()));
            fragment.startActivity(intent);
        } else if (action instanceof AppAction.Save) {
            AppInfo app = ((AppAction.Save) action).app;
            // getApplicationInfo throws when the package is not installed. That exception is
            // swallowed so that sourceDir stays null and the failure toast below is shown instead.
            String sourceDir = null;
            try {
                sourceDir = fragment.requireContext().getPackageManager().getApplicationInfo(app.getPackageName(), 0).sourceDir;
            } catch (Exception e) {
            }
            try {
                if (sourceDir == null) {
                    Toast.makeText(fragment.requireContext(), 2131820623, 0).show();
                } else {
                    File sourceFile = new File(sourceDir);
                    // The name joins label and version, so label "Chat" with version "1.4" gives
                    // "Chat_1.4.apk".
                    String fileName = app.getLabel() + "_" + app.getVersionName() + ".apk";
                    // Below API 29 the APK is copied straight into the public Downloads directory.
                    // copyTo is called with overwrite false, so an existing file of the same name
                    // throws, and the outer catch then shows the failure toast.
                    if (Build.VERSION.SDK_INT < 29) {
                        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        FilesKt.copyTo(sourceFile, new File(downloadDir, fileName), false, 8192);
                        Toast.makeText(fragment.requireContext(), 2131820624, 0).show();
                    } else {
                        // Android 10+ writes into Downloads through MediaStore
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", fileName);
                        contentValues.put("mime_type", "application/vnd.android.package-archive");
                        contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);

                        ContentResolver resolver = fragment.requireContext().getContentResolver();
                        // insert returns null when MediaStore does not create the row; unit then
                        // stays null, and the check after this block shows the failure toast.
                        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                        Unit unit = null;
                        if (uri != null) {
                            // closeFinally closes each stream once the copy ends; if the copy
                            // threw, that throwable is kept as the main failure and is rethrown to
                            // the outer catch.
                            OutputStream out = resolver.openOutputStream(uri);
                            if (out != null) {
                                Throwable outFailure = null;
                                try {
                                    FileInputStream input = new FileInputStream(sourceFile);
                                    Throwable inFailure = null;
                                    try {
                                        ByteStreamsKt.copyTo(input, out, 8192);
                                    } catch (Throwable t) {
                                        inFailure = t;
                                        throw t;
                                    } finally {
                                        CloseableKt.closeFinally(input, inFailure);
                                    }
                                } catch (Throwable t) {
                                    outFailure = t;
                                    throw t;
                                } finally {
                                    CloseableKt.closeFinally(out, outFailure);
                                }
                            }
                            // Setting unit marks that a MediaStore row was created, which keeps
                            // the failure toast below from also showing.
                            Toast.makeText(fragment.requireContext(), 2131820624, 0).show();
                            unit = Unit.INSTANCE;
                        }
                        if (unit == null) {
                            Toast.makeText(fragment.requireContext(), 2131820623, 0).show();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(fragment.requireContext(), 2131820623, 0).show();
            }
        } else if (action instanceof AppAction.Share) {
            AppInfo app = ((AppAction.Share) action).app;
            String sourceDir = null;
            try {
                sourceDir = fragment.requireContext().getPackageManager().getApplicationInfo(app.getPackageName(), 0).sourceDir;
            } catch (Exception e) {
            }
            try {
                if (sourceDir == null) {
                    Toast.makeText(fragment.requireContext(), "Failed to share APK", 0).show();
                } else {
                    File sourceFile = new File(sourceDir);
                    // The authority is this app's own package name plus ".fileprovider".
                    // getUriForFile throws IllegalArgumentException when the file's path is not
                    // covered by that provider's configured paths, and the catch turns that into
                    // the failure toast.
                    Uri uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider", sourceFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("application/vnd.android.package-archive");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the app picked
                    // in the chooser read the content URI.
                    intent.addFlags(1);
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(2131820589)));
                }
            } catch (Exception e) {
                Toast.makeText(fragment.requireContext(), "Failed to share APK", 0).show();
            }
        } else if (action instanceof AppAction.ToggleFavorite) {
            AppInfo app = ((AppAction.ToggleFavorite) action).app;
            // Runs ToggleFavoriteJob in the fragment's lifecycleScope, so the job is cancelled
            // when the fragment's lifecycle is destroyed rather than when its view is.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ToggleFavoriteJob(fragment, app).run(c));
        }
    }

    /**
     * Inflates the lock-setup dialog, sets its text and input types for lockType, and wires the
     * cancel and confirm buttons. The confirm handler receives the record, the lock type and the
     * view holder. Each required view is looked up in turn, and a missing one stops the method
     * with an exception.
     */
    public static final void showLockDialog(HomeFragment fragment, CloneRecord record, LockType lockType) {
        LayoutInflater inflater = fragment.getLayoutInflater();
        View view = inflater.inflate(2131492919, null, false);
        // id always holds the view being looked up, so when a lookup returns null the exception at
        // the end names the first missing view.
        int id = 2131296458;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296458);
        if (cancelButton != null) {
            id = 2131296513;
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296513);
            if (confirmButton != null) {
                id = 2131296514;
                TextInputEditText newPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131296514);
                if (newPasswordInput != null) {
                    id = 2131296515;
                    TextInputLayout newPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131296515);
                    if (newPasswordLayout != null) {
                        id = 2131296530;
                        TextInputEditText confirmPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131296530);
                        if (confirmPasswordInput != null) {
                            id = 2131296531;
                            TextInputLayout confirmPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131296531);
                            if (confirmPasswordLayout != null) {
                                id = 2131296575;
                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, 2131296575);
                                if (descriptionText != null) {
                                    id = 2131296576;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131296576);
                                    if (titleText != null) {
                                        id = 2131296636;
                                        TextView messageText = (TextView) ViewBindings.findChildViewById(view, 2131296636);
                                        if (messageText != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            TaskCacheHolder dialogBinding = new TaskCacheHolder(root, cancelButton, confirmButton,
                                                    newPasswordInput, newPasswordLayout, confirmPasswordInput,
                                                    confirmPasswordLayout, descriptionText, titleText, messageText);
                                            // Only PASSWORD uses the password strings and a text
                                            // input; every other LockType, including PIN, takes
                                            // the numeric branch.
                                            switch (lockType) {
                                                case PASSWORD:
                                                    titleText.setText(fragment.getString(2131821224));
                                                    descriptionText.setText(fragment.getString(2131821222));
                                                    confirmPasswordLayout.setHint(fragment.getString(2131821223));
                                                    newPasswordLayout.setHint(fragment.getString(2131820863));
                                                    // 129 is InputType.TYPE_CLASS_TEXT (1) combined with
                                                    // TYPE_TEXT_VARIATION_PASSWORD (128), giving a
                                                    // masked text field.
                                                    confirmPasswordInput.setInputType(129);
                                                    newPasswordInput.setInputType(129);
                                                    break;
                                                case PIN:
                                                    titleText.setText(fragment.getString(2131821230));
                                                    descriptionText.setText(fragment.getString(2131821228));
                                                    confirmPasswordLayout.setHint(fragment.getString(2131821229));
                                                    newPasswordLayout.setHint(fragment.getString(2131820864));
                                                    // 18 is InputType.TYPE_CLASS_NUMBER (2) combined
                                                    // with TYPE_NUMBER_VARIATION_PASSWORD (16), giving a
                                                    // masked numeric field.
                                                    confirmPasswordInput.setInputType(18);
                                                    newPasswordInput.setInputType(18);
                                                    break;
                                                // Same texts and input types as PIN, so a lock type
                                                // without its own case is entered as a numeric code.
                                                default:
                                                    titleText.setText(fragment.getString(2131821230));
                                                    descriptionText.setText(fragment.getString(2131821228));
                                                    confirmPasswordLayout.setHint(fragment.getString(2131821229));
                                                    newPasswordLayout.setHint(fragment.getString(2131820864));
                                                    confirmPasswordInput.setInputType(18);
                                                    newPasswordInput.setInputType(18);
                                                    break;
                                            }
                                            Context context = fragment.requireContext();
                                            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
                                            dialogBuilder.setView(root);
                                            AlertDialog dialog = dialogBuilder.create();
                                            // Both listeners receive the created dialog, so each
                                            // can close it; LockDialogClickListener also gets the
                                            // holder to read what was typed into both fields.
                                            cancelButton.setOnClickListener(new SecondaryClickListener(dialog, 1));
                                            confirmButton.setOnClickListener(new LockDialogClickListener(dialogBinding, fragment, lockType, record, dialog));
                                            dialog.show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // numeric id into a readable resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Rebuilds the favorites section from cloneRecords, installedApps and excludedPackages.
     * Matching clone records come first, then one placeholder record for each matching installed
     * app. If both are empty the section is hidden.
     */
    public static final void updateFavorites(HomeFragment fragment) {
        List<CloneRecord> favoriteClones = new ArrayList<>();
        for (CloneRecord cloneRecord : fragment.cloneRecords) {
            // Clone records are matched on their clone package, not on the package they were made
            // from.
            if (fragment.excludedPackages.contains(cloneRecord.getClonePackage())) {
                favoriteClones.add(cloneRecord);
            }
        }
        List<AppInfo> favoriteApps = new ArrayList<>();
        for (AppInfo appInfo : fragment.installedApps) {
            if (fragment.excludedPackages.contains(appInfo.getPackageName())) {
                favoriteApps.add(appInfo);
            }
        }
        // favorite apps that were not cloned are shown as placeholder records
        List<CloneRecord> installedRecords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favoriteApps, 10));
        for (AppInfo appInfo : favoriteApps) {
            // The placeholder has id 0 and CloneStatus.INSTALLED and uses the app's package name
            // and label; the current time is taken once for each record when it is built.
            installedRecords.add(new CloneRecord(0L, null, "favorite", appInfo.getPackageName(), appInfo.getLabel(), appInfo.getPackageName(), appInfo.getLabel(), "INSTALLED", null, CloneStatus.INSTALLED, appInfo.getInstalledAt(), System.currentTimeMillis(), null, null, false, "NONE", null, true, 0, null, false, "APP_STOPPED", true, false, "", null, false));
        }
        // plus returns a new list in which clones come before placeholders, e.g. one matching
        // clone and two matching apps give three rows with the clone first.
        List<CloneRecord> fv = CollectionsKt.plus(favoriteClones, installedRecords);
        if (!fv.isEmpty()) {
            View favoritesSection = ((HomeListBinding) fragment.getBinding()).favoritesSection;
            // Visibility 0 is View.VISIBLE, and 8 below is View.GONE, so an empty favorites list
            // takes up no space.
            favoritesSection.setVisibility(0);
            CloneListAdapter cloneListAdapter = fragment.favoritesAdapter;
            if (cloneListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("favoritesAdapter");
                throw null;
            }
            cloneListAdapter.submitList(fv);
        } else {
            View favoritesSection = ((HomeListBinding) fragment.getBinding()).favoritesSection;
            favoritesSection.setVisibility(8);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the recently cloned section is redrawn from
        // filterFlow's current value. Unlike the other readers, this method skips silently while
        // viewModel is still unassigned instead of throwing.
        if (!hidden) {
            CloneListViewModel cloneListViewModel = this.viewModel;
            if (cloneListViewModel != null) {
                showRecentlyCloned((List) cloneListViewModel.filterFlow.getValue());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets onPause run safely even if onResume never registered
            // it.
            requireContext().unregisterReceiver(this.packageRemovedReceiver);
        } catch (Exception e) {
            // the receiver was not registered
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // PACKAGE_REMOVED broadcasts carry a "package:" data URI, and an IntentFilter with no data
        // scheme does not match intents that have data, so this addDataScheme call is needed for
        // any broadcast to arrive.
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        // On API 33 and above, a receiver registered at runtime for this broadcast must state
        // whether it is exported; here that is done through ContextCompat with RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(requireContext(), this.packageRemovedReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(this.packageRemovedReceiver, filter);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The factory receives the installed-apps repository and the clone repository from
        // AppContainer, and ViewModelProvider returns the same CloneListViewModel for this
        // fragment across configuration changes.
        InstalledAppsRepository installedAppsRepository = AppContainer.installedAppsRepository.getValue();
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new CloneViewModelFactory(installedAppsRepository, AppContainer.cloneRepository()));
        this.viewModel = (CloneListViewModel) viewModelProvider.get(CloneListViewModel.class);
        // viewModel is assigned before the super call, so anything the base class runs from
        // onViewCreated can already read it; observeViewModel, for example, throws when it is
        // unset.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final HomeListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates the home layout without attaching it; the container is used only for layout
        // parameters, and attaching is left to the caller.
        View view = inflater.inflate(2131492924, container, false);
        // As in showLockDialog, id follows the current lookup, so the exception below names the
        // first view that was not found.
        int id = 2131296347;
        TextView allAppsTitle = (TextView) ViewBindings.findChildViewById(view, 2131296347);
        if (allAppsTitle != null) {
            id = 2131296349;
            LinearLayout allSection = (LinearLayout) ViewBindings.findChildViewById(view, 2131296349);
            if (allSection != null) {
                id = 2131296376;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, 2131296376);
                if (list != null) {
                    id = 2131296626;
                    TextView emptyText = (TextView) ViewBindings.findChildViewById(view, 2131296626);
                    if (emptyText != null) {
                        id = 2131296647;
                        RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(view, 2131296647);
                        if (secondList != null) {
                            id = 2131296648;
                            LinearLayout favoritesSection = (LinearLayout) ViewBindings.findChildViewById(view, 2131296648);
                            if (favoritesSection != null) {
                                id = 2131296758;
                                ImageView loadingIndicator = (ImageView) ViewBindings.findChildViewById(view, 2131296758);
                                if (loadingIndicator != null) {
                                    id = 2131296983;
                                    RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(view, 2131296983);
                                    if (thirdList != null) {
                                        id = 2131296984;
                                        LinearLayout recentSection = (LinearLayout) ViewBindings.findChildViewById(view, 2131296984);
                                        if (recentSection != null) {
                                            id = 2131296985;
                                            RecyclerView fourthList = (RecyclerView) ViewBindings.findChildViewById(view, 2131296985);
                                            if (fourthList != null) {
                                                id = 2131296986;
                                                LinearLayout recentlyClonedSection = (LinearLayout) ViewBindings.findChildViewById(view, 2131296986);
                                                if (recentlyClonedSection != null) {
                                                    id = 2131297113;
                                                    SwipeRefreshLayout refresher = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                                                            2131297113);
                                                    if (refresher != null) {
                                                        // The root view is cast to ConstraintLayout, so the
                                                        // layout's top-level element must be one.
                                                        return new HomeListBinding((ConstraintLayout) view, allAppsTitle, allSection, list,
                                                                emptyText, secondList, favoritesSection, loadingIndicator, thirdList, recentSection,
                                                                fourthList, recentlyClonedSection, refresher);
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
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void observeViewModel() {
        // Subscribes to the view model's data. Apps and filtered records are collected through
        // ToastHelper.observe with the view lifecycle owner, and the favorites job runs in the
        // fragment's lifecycleScope.
        CloneListViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            // ObserveDataCollector handles appsFlow and ObserveDataListCollector handles
            // filterFlow; each receives this fragment so that it can update the fields and lists
            // above.
            ToastHelper.observe(viewModel.appsFlow, getViewLifecycleOwner(), new ObserveDataCollector(this, null));
            CloneListViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else {
                ToastHelper.observe(viewModel2.filterFlow, getViewLifecycleOwner(), new ObserveDataListCollector(this, null));
                // The favorites job is tied to the fragment's lifecycle, not the view's, so it
                // keeps running while the view is destroyed and recreated.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ObserveFavoritesJob(this).run(c));
            }
        }
    }

    @Override
    public final void setupViews() {
        // The handler classes take the fragment and an int; the same class with a different int is
        // passed to a different adapter, e.g. ActionDispatcher 0 for favorites and 1 as the recent
        // list's second callback.
        ActionDispatcher favoritesCallback = new ActionDispatcher(this, 0);
        this.favoritesAdapter = new CloneListAdapter(favoritesCallback);
        ConfigActionHandler recentClonesCallback = new ConfigActionHandler(this, 0);
        this.recentlyClonedAdapter = new CloneListAdapter(recentClonesCallback);
        AppSelectHandler recentCallback = new AppSelectHandler(this, 0);
        ActionDispatcher secondaryCallback = new ActionDispatcher(this, 1);
        // AppListAdapter takes two callbacks, so each app list gets one handler class for each of
        // the two slots.
        this.recentAdapter = new AppListAdapter(recentCallback, secondaryCallback);
        ConfigActionHandler allAppsCallback = new ConfigActionHandler(this, 1);
        AppSelectHandler allAppsSelectCallback = new AppSelectHandler(this, 1);
        this.allAppsAdapter = new AppListAdapter(allAppsCallback, allAppsSelectCallback);

        HomeListBinding binding = (HomeListBinding) getBinding();
        LinearLayoutManager llmFavorites = new LinearLayoutManager(requireContext());
        RecyclerView favoritesList = binding.secondList;
        favoritesList.setLayoutManager(llmFavorites);
        CloneListAdapter cloneListAdapter = this.favoritesAdapter;
        if (cloneListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesAdapter");
            throw null;
        }
        favoritesList.setAdapter(cloneListAdapter);

        HomeListBinding recentlyClonedBinding = (HomeListBinding) getBinding();
        LinearLayoutManager llmRecent = new LinearLayoutManager(requireContext());
        RecyclerView recentlyClonedList = recentlyClonedBinding.fourthList;
        recentlyClonedList.setLayoutManager(llmRecent);
        CloneListAdapter recentAdapter2 = this.recentlyClonedAdapter;
        if (recentAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentlyClonedAdapter");
            throw null;
        }
        recentlyClonedList.setAdapter(recentAdapter2);

        HomeListBinding recentBinding = (HomeListBinding) getBinding();
        LinearLayoutManager llmPinned = new LinearLayoutManager(requireContext());
        RecyclerView recentList = recentBinding.thirdList;
        recentList.setLayoutManager(llmPinned);
        AppListAdapter pinnedAdapter = this.recentAdapter;
        if (pinnedAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentAdapter");
            throw null;
        }
        recentList.setAdapter(pinnedAdapter);

        HomeListBinding allAppsBinding = (HomeListBinding) getBinding();
        LinearLayoutManager llmAllApps = new LinearLayoutManager(requireContext());
        RecyclerView allAppsList = allAppsBinding.list;
        allAppsList.setLayoutManager(llmAllApps);
        AppListAdapter baseAdapter = this.allAppsAdapter;
        if (baseAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allAppsAdapter");
            throw null;
        }
        allAppsList.setAdapter(baseAdapter);

        HomeListBinding refreshBinding = (HomeListBinding) getBinding();
        CompositeCallback actionsCallback = new CompositeCallback(this);
        // CompositeCallback receives the swipe gesture; updateLoadingState is what turns the
        // spinner off again.
        refreshBinding.refresher.setOnRefreshListener(actionsCallback);
        HomeListBinding colorBinding = (HomeListBinding) getBinding();
        // The two color resources are used in turn for the spinning arrow, with the next line
        // setting its background circle.
        int[] iArr = {2131100421, 2131100434};
        colorBinding.refresher.setColorSchemeResources(iArr);
        ((HomeListBinding) getBinding()).refresher.setProgressBackgroundColorSchemeResource(2131099698);
    }

    /**
     * Launches a clone. If the package has no launcher intent, it picks an exported activity by
     * name and starts it with ACTION_MAIN. If no activity can be chosen, or the package lookup
     * fails, it shows "Cannot launch app".
     */
    public final void launchClone(CloneRecord record) {
        PackageManager pm = requireContext().getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(record.getClonePackage());
        if (launchIntent == null) {
            try {
                // Flag 1 is PackageManager.GET_ACTIVITIES, without which activities would be null.
                // NameNotFoundException is swallowed by the catch below, leaving launchIntent
                // null.
                ActivityInfo[] activities = pm.getPackageInfo(record.getClonePackage(), 1).activities;
                if (activities != null && activities.length != 0) {
                    List<ActivityInfo> exportedActivities = new ArrayList<>();
                    // Only exported activities are considered, since an unexported activity of
                    // another package cannot be started from here.
                    for (ActivityInfo activityInfo : activities) {
                        if (activityInfo.exported) {
                            exportedActivities.add(activityInfo);
                        }
                    }
                    // no launcher intent: pick the exported activity that looks most like an entry point
                    ActivityInfo launcherActivity = null;
                    // The first activity in manifest order that matches any of the five suffixes
                    // wins. The suffixes are not ranked, so with [a.SplashActivity,
                    // a.MainActivity] the splash activity is chosen. Matching is case-sensitive.
                    for (ActivityInfo activityInfo : exportedActivities) {
                        if (StringsKt.endsWith(activityInfo.name, ".Main", false)) {
                            launcherActivity = activityInfo;
                            break;
                        }
                        if (StringsKt.endsWith(activityInfo.name, ".MainActivity", false)) {
                            launcherActivity = activityInfo;
                            break;
                        }
                        if (StringsKt.endsWith(activityInfo.name, ".LauncherActivity", false)) {
                            launcherActivity = activityInfo;
                            break;
                        }
                        if (StringsKt.endsWith(activityInfo.name, ".SplashActivity", false)) {
                            launcherActivity = activityInfo;
                            break;
                        }
                        if (StringsKt.endsWith(activityInfo.name, ".HomeActivity", false)) {
                            launcherActivity = activityInfo;
                            break;
                        }
                    }
                    if (launcherActivity == null) {
                        for (ActivityInfo activityInfo : exportedActivities) {
                            // The simple name is the text after the last dot, or the whole name if
                            // there is none; "com.x.MainScreen" gives "MainScreen", which is
                            // accepted, while "MaintenanceActivity" is skipped by the contains
                            // check.
                            String simpleName = StringsKt.substringAfterLast(activityInfo.name, ".", activityInfo.name);
                            if (Intrinsics.areEqual(simpleName, "Main") || (StringsKt.startsWith(simpleName, "Main", false) && !StringsKt.contains(simpleName, "Maintenance", false))) {
                                launcherActivity = activityInfo;
                                break;
                            }
                        }
                        if (launcherActivity == null) {
                            // As a last resort the first exported activity is used; with none
                            // exported this stays null and the toast below is shown.
                            launcherActivity = (ActivityInfo) CollectionsKt.firstOrNull(exportedActivities);
                        }
                    }
                    if (launcherActivity != null) {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setClassName(record.getClonePackage(), launcherActivity.name);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which starts the clone in
                        // its own task.
                        intent.addFlags(268435456);
                        launchIntent = intent;
                    }
                }
            } catch (Exception e) {
            }
        }
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            Toast.makeText(requireContext(), "Cannot launch app", 0).show();
        }
    }

    /**
     * Builds an AppInfo for the record's getOriginalPackage() package, from its icon, install time
     * and version, and opens CloneConfigActivity with it under the "app_info" extra. If that
     * package is not installed, PackageManager throws and only "App not found" is shown.
     */
    public final void showAppInfo(CloneRecord record) {
        try {
            PackageManager pm = requireContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(record.getOriginalPackage(), 0);
            PackageInfo packageInfo = pm.getPackageInfo(record.getOriginalPackage(), 0);
            // The label is taken from the record, not from PackageManager, so the screen shows the
            // stored label even if the app's current label differs.
            String originalPackage = record.getOriginalPackage();
            String originalLabel = record.getOriginalLabel();
            Drawable applicationIcon = pm.getApplicationIcon(appInfo);
            String versionName = packageInfo.versionName;
            // versionName may be null in PackageInfo; the empty string keeps AppInfo's value
            // non-null.
            if (versionName == null) {
                versionName = "";
            }
            // getLongVersionCode exists only from API 28; earlier releases read the deprecated int
            // field, widened to long.
            long versionCode = Build.VERSION.SDK_INT >= 28
                    ? packageInfo.getLongVersionCode()
                    : (long) packageInfo.versionCode;
            AppInfo app = new AppInfo(
                    originalPackage,
                    originalLabel,
                    applicationIcon,
                    packageInfo.firstInstallTime,
                    versionCode,
                    versionName,
                    false);
            Intent intent = new Intent(requireContext(), CloneConfigActivity.class);
            intent.putExtra("app_info", app);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), "App not found", 0).show();
        }
    }

    /**
     * Copies the clone's stored APK to Downloads as the clone label plus ".apk", e.g. "Chat
     * 2.apk", using the same two storage paths as the Save branch of handleEvent.
     */
    public final void exportApk(CloneRecord record) {
        String apkPath = record.getApkPath();
        // A record with no APK path returns with no toast at all, while a path whose file is gone
        // gets the failure toast below.
        if (apkPath == null) {
            return;
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            Toast.makeText(requireContext(), 2131820623, 0).show();
            return;
        }
        try {
            String fileName = record.getCloneLabel() + ".apk";
            if (Build.VERSION.SDK_INT < 29) {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // overwrite is false, so exporting the same clone twice on older releases throws
                // on the second copy and shows the failure toast.
                FilesKt.copyTo(file, new File(downloadDir, fileName), false, 8192);
                Toast.makeText(requireContext(), 2131820624, 0).show();
            } else {
                // Android 10+ writes into Downloads through MediaStore
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                contentValues.put("mime_type", "application/vnd.android.package-archive");
                contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);

                ContentResolver resolver = requireContext().getContentResolver();
                // As in Save, a null URI leaves unit null and leads to the failure toast.
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                Unit unit = null;
                if (uri != null) {
                    OutputStream out = resolver.openOutputStream(uri);
                    if (out != null) {
                        Throwable outFailure = null;
                        try {
                            FileInputStream input = new FileInputStream(file);
                            Throwable inFailure = null;
                            try {
                                ByteStreamsKt.copyTo(input, out, 8192);
                            } catch (Throwable t) {
                                inFailure = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(input, inFailure);
                            }
                        } catch (Throwable t) {
                            outFailure = t;
                            throw t;
                        } finally {
                            // The output stream is closed after the input stream, and a failure in
                            // either reaches the outer catch.
                            CloseableKt.closeFinally(out, outFailure);
                        }
                    }
                    Toast.makeText(requireContext(), 2131820624, 0).show();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(requireContext(), 2131820623, 0).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(requireContext(), 2131820623, 0).show();
        }
    }

    /**
     * Shares the clone's stored APK through the chooser by means of a FileProvider content URI. A
     * null path returns silently; a missing file or a URI the provider cannot map shows "Failed to
     * share APK".
     */
    public final void shareApk(CloneRecord record) {
        String apkPath = record.getApkPath();
        if (apkPath == null) {
            return;
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            Toast.makeText(requireContext(), "Failed to share APK", 0).show();
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("application/vnd.android.package-archive");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // Grants the receiving app read access to the content URI
            // (Intent.FLAG_GRANT_READ_URI_PERMISSION).
            intent.addFlags(1);
            startActivity(Intent.createChooser(intent, getString(2131820589)));
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Failed to share APK", 0).show();
        }
    }

    /**
     * Opens the system app-details screen for the clone package, not for the package returned by
     * getOriginalPackage().
     */
    public final void openAppSettings(CloneRecord record) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        StringBuilder sb = new StringBuilder();
        sb.append("package:");
        sb.append(record.getClonePackage());
        intent.setData(Uri.parse(sb.toString()));
        startActivity(intent);
    }

    /**
     * Ends a refresh: it stops the pull-to-refresh spinner, clears and hides the loading
     * indicator, and redraws recently cloned from filterFlow. It always hides the recent and
     * all-apps sections, and shows the empty text only when filterFlow's current list is empty.
     * Favorites visibility is left as it was.
     */
    public final void updateLoadingState() {
        ((HomeListBinding) getBinding()).refresher.setRefreshing(false);
        ((HomeListBinding) getBinding()).loadingIndicator.clearAnimation();
        View loadingIndicator = ((HomeListBinding) getBinding()).loadingIndicator;
        loadingIndicator.setVisibility(8);

        CloneListViewModel cloneListViewModel = this.viewModel;
        if (cloneListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        showRecentlyCloned((List) cloneListViewModel.filterFlow.getValue());

        View recentSection = ((HomeListBinding) getBinding()).recentSection;
        recentSection.setVisibility(8);

        View allSection = ((HomeListBinding) getBinding()).allSection;
        allSection.setVisibility(8);

        CloneListViewModel cloneListViewModel2 = this.viewModel;
        if (cloneListViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // filterFlow is read a second time here, so the empty text agrees with whatever list
        // showRecentlyCloned was given above.
        if (((List) cloneListViewModel2.filterFlow.getValue()).isEmpty()) {
            View emptyText = ((HomeListBinding) getBinding()).emptyText;
            emptyText.setVisibility(0);
        } else {
            View emptyText = ((HomeListBinding) getBinding()).emptyText;
            emptyText.setVisibility(8);
        }
    }

    /**
     * Shows the recently cloned section and submits the records when the list is non-empty;
     * otherwise it hides the section. A hidden section keeps whatever list its adapter last
     * received.
     */
    public final void showRecentlyCloned(List<CloneRecord> records) {
        if (!records.isEmpty()) {
            LinearLayout recentlyClonedSection = ((HomeListBinding) getBinding()).recentlyClonedSection;
            ToastHelper.show(recentlyClonedSection);
            CloneListAdapter cloneListAdapter = this.recentlyClonedAdapter;
            if (cloneListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recentlyClonedAdapter");
                throw null;
            } else {
                cloneListAdapter.submitList(records);
            }
        } else {
            LinearLayout recentlyClonedSection2 = ((HomeListBinding) getBinding()).recentlyClonedSection;
            ToastHelper.hide(recentlyClonedSection2);
        }
    }

    /**
     * Requests uninstall of the clone package through ACTION_DELETE; the receiver registered in
     * onResume then reloads the lists if the removal completes while the fragment is resumed.
     */
    public final void uninstallClone(CloneRecord record) {
        Intent intent = new Intent("android.intent.action.DELETE");
        StringBuilder sb = new StringBuilder();
        sb.append("package:");
        sb.append(record.getClonePackage());
        intent.setData(Uri.parse(sb.toString()));
        startActivity(intent);
    }
}
