/*
 * Binds a list of OnboardingPage values to pager pages. onCreateViewHolder inflates the page
 * layout and resolves its child views. onBindViewHolder fills text and icon, then plays a
 * staggered entrance animation plus, on welcome or warning pages, an endless icon loop. Each
 * holder remembers its entrance set and loops so that a rebind cancels them first; otherwise
 * recycled views would carry old animations and transforms. After binding, the position is passed
 * to the supplied callback.
 */
package app.onboarding;

import app.binding.PageItemBinding;

import feature.cloned.DispatchLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import com.quabeno.app.R;

public final class OnboardingPagesAdapter extends RecyclerView.Adapter {
    /**
     * Called with the bound position at the end of every onBindViewHolder.
     */
    public final Function1<Integer, Unit> onPageClick;
    /**
     * Also read by the page-change listener for colors and page count, so its size defines the
     * pager's last index.
     */
    public final List<OnboardingPage> pages;

    public final class PageViewHolder extends RecyclerView.ViewHolder {
        public final PageItemBinding binding;
        /**
         * Entrance set from the latest bind, or null before the first bind; cancelled at the start
         * of the next bind.
         */
        public AnimatorSet runningAnimator;
        /**
         * Endless icon loops from the last bind. They are cancelled on rebind as well.
         */
        public final List<Animator> iconLoops = new ArrayList<>();

        public PageViewHolder(PageItemBinding pageItemBinding) {
            super(pageItemBinding.root);
            this.binding = pageItemBinding;
        }
    }

    public OnboardingPagesAdapter(List<OnboardingPage> list, DispatchLambda onPageClick) {
        this.pages = list;
        this.onPageClick = onPageClick;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.pages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
        OnboardingPage onboardingPage = this.pages.get(position);
        // Guards against a null list element before any view is touched.
        Intrinsics.checkNotNullParameter(onboardingPage, "page");
        // The entrance set and the icon loops from the last bind are tracked and cancelled here.
        AnimatorSet previousAnimator = pageViewHolder.runningAnimator;
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }
        for (Animator loop : pageViewHolder.iconLoops) {
            // Listeners are removed before cancel because cancelling an AnimatorSet also fires
            // onAnimationEnd. Otherwise the welcome loop's PulseAnimatorListener would restart the
            // set it is meant to stop.
            loop.removeAllListeners();
            loop.cancel();
        }
        pageViewHolder.iconLoops.clear();
        // The wobble loop leaves the icon at whatever angle it was cancelled at, so rotation is
        // reset before a possibly non-welcome page is shown.
        pageViewHolder.binding.icon.setRotation(0.0f);
        PageItemBinding pageItemBinding = pageViewHolder.binding;
        pageItemBinding.title.setText(onboardingPage.title);
        pageItemBinding.description.setText(onboardingPage.description);
        pageItemBinding.subtitle.setText(onboardingPage.subtitle);
        pageItemBinding.highlight.setText(onboardingPage.highlight);
        ImageView imageView = pageItemBinding.icon;
        imageView.setImageResource(onboardingPage.iconRes);
        if (onboardingPage.isWelcome) {
            imageView.setScaleX(1.3f);
            imageView.setScaleY(1.3f);
            // The float goes up 15 px and back over 1500 ms each, so one cycle takes 3000 ms and
            // restarts only through the listener.
            ObjectAnimator floatUp = ObjectAnimator.ofFloat(imageView, "translationY", 0.0f, -15.0f);
            ObjectAnimator floatDown = ObjectAnimator.ofFloat(imageView, "translationY", -15.0f, 0.0f);
            floatUp.setDuration(1500L);
            floatDown.setDuration(1500L);
            floatUp.setInterpolator(new AccelerateDecelerateInterpolator());
            floatDown.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet floatSet = new AnimatorSet();
            floatSet.playSequentially(floatUp, floatDown);
            // Restarts itself while the icon is attached, giving an endless float.
            floatSet.addListener(new PulseAnimatorListener(imageView, floatSet));
            floatSet.start();
            pageViewHolder.iconLoops.add(floatSet);
            ObjectAnimator wobble = ObjectAnimator.ofFloat(imageView, "rotation", -3.0f, 3.0f);
            wobble.setDuration(3000L);
            // Repeat count -1 is infinite and repeat mode 2 is reverse, so the icon swings between
            // -3 and 3 degrees every 3000 ms.
            wobble.setRepeatCount(-1);
            wobble.setRepeatMode(2);
            wobble.setInterpolator(new AccelerateDecelerateInterpolator());
            wobble.start();
            pageViewHolder.iconLoops.add(wobble);
        } else if (onboardingPage.isWarning) {
            // Both axes pulse 1.0 to 1.1 and back in 1200 ms, repeating forever; this set never
            // ends on its own, so it stops only when cancelled on rebind.
            ObjectAnimator pulseX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.1f, 1.0f);
            ObjectAnimator pulseY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.1f, 1.0f);
            pulseX.setDuration(1200L);
            pulseY.setDuration(1200L);
            pulseX.setRepeatCount(-1);
            pulseY.setRepeatCount(-1);
            AnimatorSet pulseSet = new AnimatorSet();
            pulseSet.playTogether(pulseX, pulseY);
            pulseSet.start();
            pageViewHolder.iconLoops.add(pulseSet);
        } else {
            // Resets the 1.3 scale a recycled holder may keep from a welcome page.
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
        }
        // Start values are applied to the views before animating, so nothing flashes in its final
        // state before the set's delayed children begin.
        imageView.setAlpha(0.0f);
        imageView.setTranslationY(-50.0f);
        TextView titleView = pageItemBinding.title;
        titleView.setAlpha(0.0f);
        titleView.setTranslationY(30.0f);
        TextView descriptionView = pageItemBinding.description;
        descriptionView.setAlpha(0.0f);
        descriptionView.setTranslationX(-30.0f);
        TextView subtitleView = pageItemBinding.subtitle;
        subtitleView.setAlpha(0.0f);
        subtitleView.setTranslationX(30.0f);
        TextView highlightView = pageItemBinding.highlight;
        highlightView.setAlpha(0.0f);
        highlightView.setScaleX(0.8f);
        highlightView.setScaleY(0.8f);
        // Entrance is staggered by start delay: icon at 0 ms, title at 150, description at 250,
        // subtitle at 350, highlight at 450. The last child, a highlight scale of 400 ms, ends at
        // 850 ms.
        ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f);
        ObjectAnimator iconDrop = ObjectAnimator.ofFloat(imageView, "translationY", -50.0f, 0.0f);
        iconFadeIn.setDuration(400L);
        iconDrop.setDuration(500L);
        // Overshoot tension 1.5 lets the icon drop slightly past its rest position before
        // settling.
        iconDrop.setInterpolator(new OvershootInterpolator(1.5f));
        ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(titleView, "alpha", 0.0f, 1.0f);
        ObjectAnimator titleSlide = ObjectAnimator.ofFloat(titleView, "translationY", 30.0f, 0.0f);
        titleFadeIn.setDuration(350L);
        titleSlide.setDuration(400L);
        titleFadeIn.setStartDelay(150L);
        titleSlide.setStartDelay(150L);
        titleSlide.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator descriptionFadeIn = ObjectAnimator.ofFloat(descriptionView, "alpha", 0.0f, 1.0f);
        ObjectAnimator descriptionSlide = ObjectAnimator.ofFloat(descriptionView, "translationX", -30.0f, 0.0f);
        descriptionFadeIn.setDuration(350L);
        descriptionSlide.setDuration(400L);
        descriptionFadeIn.setStartDelay(250L);
        descriptionSlide.setStartDelay(250L);
        ObjectAnimator subtitleFadeIn = ObjectAnimator.ofFloat(subtitleView, "alpha", 0.0f, 1.0f);
        ObjectAnimator subtitleSlide = ObjectAnimator.ofFloat(subtitleView, "translationX", 30.0f, 0.0f);
        subtitleFadeIn.setDuration(350L);
        subtitleSlide.setDuration(400L);
        subtitleFadeIn.setStartDelay(350L);
        subtitleSlide.setStartDelay(350L);
        ObjectAnimator highlightFadeIn = ObjectAnimator.ofFloat(highlightView, "alpha", 0.0f, 1.0f);
        ObjectAnimator highlightScaleX = ObjectAnimator.ofFloat(highlightView, "scaleX", 0.8f, 1.0f);
        ObjectAnimator highlightScaleY = ObjectAnimator.ofFloat(highlightView, "scaleY", 0.8f, 1.0f);
        highlightFadeIn.setDuration(300L);
        highlightScaleX.setDuration(400L);
        highlightScaleY.setDuration(400L);
        highlightFadeIn.setStartDelay(450L);
        highlightScaleX.setStartDelay(450L);
        highlightScaleY.setStartDelay(450L);
        highlightScaleX.setInterpolator(new OvershootInterpolator(2.0f));
        highlightScaleY.setInterpolator(new OvershootInterpolator(2.0f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(iconFadeIn, iconDrop, titleFadeIn, titleSlide, descriptionFadeIn, descriptionSlide, subtitleFadeIn, subtitleSlide, highlightFadeIn, highlightScaleX, highlightScaleY);
        animatorSet.start();
        // Stored so the next bind of this holder can cancel it.
        pageViewHolder.runningAnimator = animatorSet;
        this.onPageClick.invoke(Integer.valueOf(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Inflated without attaching, so RecyclerView can add the view itself.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.page_item, recyclerView, false);
        // missingId moves ahead of each lookup, so on failure it names the first child not found,
        // in the order description, highlight, highlightContainer, icon, subtitle, title.
        int missingId = R.id.description;
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.description);
        if (descriptionView != null) {
            missingId = R.id.highlight;
            TextView highlightView = (TextView) ViewBindings.findChildViewById(view, R.id.highlight);
            if (highlightView != null) {
                missingId = R.id.highlightContainer;
                // highlightContainer must exist, but the binding does not keep it.
                if (ViewBindings.findChildViewById(view, R.id.highlightContainer) != null) {
                    missingId = R.id.icon;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                    if (iconView != null) {
                        missingId = R.id.subtitle;
                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                        if (subtitleView != null) {
                            missingId = R.id.title;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                            if (titleView != null) {
                                // The layout root must be a LinearLayout; the cast fails with a
                                // ClassCastException otherwise.
                                return new PageViewHolder(new PageItemBinding((LinearLayout) view, descriptionView, highlightView, iconView, subtitleView, titleView));
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Any missing child makes the page unusable, so creation fails with the resource name of
        // that id.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
