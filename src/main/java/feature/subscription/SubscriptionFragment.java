/*
 * Drives the subscription screen: createBinding inflates the layout and checks every required
 * child view, onViewCreated builds the SubscriptionViewModel from the app container's user and
 * subscription repositories, setupViews attaches click and refresh listeners, and observeData
 * feeds each emitted SubscriptionState to SubscriptionObserver, which redraws the views. The click
 * listeners call back into this fragment, either to open the auth sheet or to start other screens.
 * When the screen resumes, is shown again after being hidden, or finishes authentication,
 * checkLoginState is called on the view model. Every use of viewModel throws if onViewCreated has
 * not set it yet.
 */
package feature.subscription;

import app.binding.FragmentSubscriptionBinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.auth.ui.AuthBottomSheetFragment;

import kotlin.Unit;

import app.util3.ToastHelper;

import androidx.fragment.app.FragmentActivity;

import com.quabeno.app.R;

import com.quabeno.app.ui.base.BaseFragment;

import com.quabeno.app.di.AppContainer;

/**
 * Subscription Screen — shows user's subscription details, plan info, and account controls.
 */
public final class SubscriptionFragment extends BaseFragment {

	/**
	 * Set only in onViewCreated; read by the lifecycle callbacks, observeData and the auth-sheet
	 * callback.
	 */
	public SubscriptionViewModel viewModel;

	@Override
	public final void onHiddenChanged(boolean hidden) {
		// Only the change to shown matters; being hidden does nothing.
		if (!hidden) {
			SubscriptionViewModel vm = viewModel;
			if (vm == null) {
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			}
			vm.checkLoginState();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, which comes after onViewCreated in the fragment lifecycle, so
		// viewModel is already set here.
		SubscriptionViewModel vm = viewModel;
		if (vm == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}
		vm.checkLoginState();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");

		SubscriptionViewModelFactory factory = new SubscriptionViewModelFactory(AppContainer.userRepository(),
				AppContainer.subscriptionRepository());
		// A ViewModelProvider scoped to this fragment returns the stored instance if one exists,
		// so the factory and its repositories are used only when the view model is first created.
		viewModel = (new ViewModelProvider(this, factory)).get(SubscriptionViewModel.class);

		// viewModel is assigned before this super call, not after, so code reached through it can
		// read the field without the uninitialized-property exception.
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToRoot is false, so the returned view is the layout's own root, not container.
		View view = inflater.inflate(R.layout.fragment_subscription, container, false);
		// Each required child view is looked up in turn; the id of the first missing one is reported.
		int missingId = 2131296317;
		// Some lookups, like this one, only check that the view exists; the found view is not kept
		// for the binding.
		if ((LinearLayout) ViewBindings.findChildViewById(view, 2131296317) != null) {
			missingId = 2131296432;
			MaterialButton subscriptionButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296432);
			if (subscriptionButton != null) {
				missingId = 2131296434;
				MaterialButton historyButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296434);
				if (historyButton != null) {
					missingId = 2131296448;
					MaterialButton supportButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296448);
					if (supportButton != null) {
						missingId = 2131296497;
						if ((TextView) ViewBindings.findChildViewById(view, 2131296497) != null) {
							missingId = 2131296499;
							TextView clonesValue = (TextView) ViewBindings.findChildViewById(view, 2131296499);
							if (clonesValue != null) {
								missingId = 2131296570;
								if ((TextView) ViewBindings.findChildViewById(view, 2131296570) != null) {
									missingId = 2131296573;
									TextView devicesValue = (TextView) ViewBindings.findChildViewById(view, 2131296573);
									if (devicesValue != null) {
										missingId = 2131296758;
										ImageView loadingIndicator = (ImageView) ViewBindings.findChildViewById(view, 2131296758);
										if (loadingIndicator != null) {
											missingId = 2131296765;
											MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296765);
											if (loginButton != null) {
												missingId = 2131296767;
												Group loginGroup = (Group) ViewBindings.findChildViewById(view, 2131296767);
												if (loginGroup != null) {
													missingId = 2131296768;
													if ((TextView) ViewBindings.findChildViewById(view, 2131296768) != null) {
														missingId = 2131296769;
														if ((TextView) ViewBindings.findChildViewById(view, 2131296769) != null) {
															missingId = 2131296771;
															MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(view,
																	2131296771);
															if (logoutButton != null) {
																missingId = 2131296947;
																if ((TextView) ViewBindings.findChildViewById(view, 2131296947) != null) {
																	missingId = 2131296951;
																	TextView planValue = (TextView) ViewBindings.findChildViewById(view, 2131296951);
																	if (planValue != null) {
																		missingId = 2131297047;
																		TextView signUpLink = (TextView) ViewBindings.findChildViewById(view,
																				2131297047);
																		if (signUpLink != null) {
																			missingId = 2131297092;
																			if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131297092)
																					!= null) {
																				missingId = 2131297094;
																				Group statusGroup = (Group) ViewBindings.findChildViewById(view, 2131297094);
																				if (statusGroup != null) {
																					missingId = 2131297096;
																					if ((TextView) ViewBindings.findChildViewById(view, 2131297096) != null) {
																						missingId = 2131297098;
																						TextView statusValue = (TextView) ViewBindings.findChildViewById(view,
																								2131297098);
																						if (statusValue != null) {
																							// The layout root is cast, so it must be a
																							// SwipeRefreshLayout or this throws
																							// ClassCastException; the binding receives it both
																							// as root and as swipeRefresh.
																							SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
																							missingId = 2131297190;
																							TextView emailValue = (TextView) ViewBindings.findChildViewById(view,
																									2131297190);
																							if (emailValue != null) {
																								// Reached only when all lookups succeeded.
																								return new FragmentSubscriptionBinding(swipeRefresh,
																										subscriptionButton, historyButton, supportButton,
																										clonesValue, devicesValue, loadingIndicator,
																										loginButton, loginGroup, logoutButton, planValue,
																										signUpLink, statusGroup, statusValue, swipeRefresh,
																										emailValue);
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
		// Reached when any lookup returned null; missingId was set just before that lookup, so if,
		// for example, the first check passes and the second fails, the second id is named.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void observeData() {
		SubscriptionViewModel vm = viewModel;
		if (vm == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}
		// Passes the view's lifecycle owner, not the fragment, together with the state stream and
		// an observer whose create copies it for each emitted value.
		LifecycleOwner l = getViewLifecycleOwner();

		ToastHelper.collectFlow(vm.getState(), l, new SubscriptionObserver(this, null));
	}

	/**
	 * Wires each control to its action: loginButton opens the auth sheet on login, signUpLink on
	 * sign-up, logoutButton the logout dialog, subscriptionButton and historyButton the two
	 * payment views, and supportButton the support link; pulling down swipeRefresh goes to
	 * ResultCallbacks with code 5.
	 */
	@Override
	public final void setupViews() {
		((FragmentSubscriptionBinding) getBinding()).loginButton.setOnClickListener(new SupportLinkClickListener(this, 0));
		((FragmentSubscriptionBinding) getBinding()).signUpLink.setOnClickListener(new SubscribeClickListener(this, 0));
		((FragmentSubscriptionBinding) getBinding()).logoutButton.setOnClickListener(new AccountClickListener(this, 0));

		((FragmentSubscriptionBinding) getBinding()).swipeRefresh.setOnRefreshListener(new app.ui.handlers.ResultCallbacks(this, 5));
		((FragmentSubscriptionBinding) getBinding()).swipeRefresh.setColorSchemeResources(2131100421, 2131100434);
		((FragmentSubscriptionBinding) getBinding()).swipeRefresh.setProgressBackgroundColorSchemeResource(2131099698);

		((FragmentSubscriptionBinding) getBinding()).subscriptionButton.setOnClickListener(new SubscribeClickListener(this, 1));
		((FragmentSubscriptionBinding) getBinding()).historyButton.setOnClickListener(new AccountClickListener(this, 1));
		((FragmentSubscriptionBinding) getBinding()).supportButton.setOnClickListener(new SupportLinkClickListener(this, 1));
	}

	/**
	 * Opens the auth bottom sheet from the host activity's fragment manager; startWithSignup picks
	 * sign-up or login as the first screen.
	 */
	public final void showAuthSheet(boolean startWithSignup) {
		FragmentActivity activity = requireActivity();
		// No-argument callback the sheet holds as onAuthSuccess; it asks the view model to check
		// the login state again and returns Unit as Function0 requires.
		final class ShowAuthCallback extends Lambda implements Function0 {
			public ShowAuthCallback() {
				super(0);
			}

			@Override
			public final Object invoke() {
				// Reads the fragment's field at call time, not when the sheet was opened, and
				// throws if it was never set.
				SubscriptionViewModel vm = SubscriptionFragment.this.viewModel;
				if (vm == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}
				vm.checkLoginState();
				return Unit.INSTANCE;
			}
		}
		
		ShowAuthCallback callback = new ShowAuthCallback();

		AuthBottomSheetFragment sheet = new AuthBottomSheetFragment();
		// startWithSignup is set both as a field and in the arguments bundle. Only the bundle
		// survives the sheet being recreated, so keep the two in step. The onAuthSuccess
		// callback is also not restored on recreation.
		sheet.onAuthSuccess = callback;
		sheet.startWithSignup = startWithSignup;

		Bundle args = new Bundle();
		args.putBoolean("start_with_signup", startWithSignup);
		sheet.setArguments(args);

		// The "AuthBottomSheet" tag names the sheet in the activity's fragment manager, so it can
		// be found there by that tag.
		sheet.show(activity.getSupportFragmentManager(), "AuthBottomSheet");
	}
}
