package app.clone.ui;

import T.H_2;

import Y3.l0_2;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.reandroid.arsc.base.Block;
import com.reandroid.arsc.base.Creator;
import com.reandroid.arsc.header.StringPoolHeader;
import com.reandroid.arsc.item.IntegerReference;
import com.reandroid.arsc.list.StringItemList;
import com.reandroid.dex.ins.ArrayDataEntry;

import kotlin.jvm.internal.Intrinsics;

import n0.M_2;

/**
 * One object backs several callback interfaces, and each method casts delegate to its own type:
 * Context, HomeFragment, M_2.b_2, View, IntegerReference or StringItemList. Build it with the
 * object the used method expects.
 */
public final class CompositeCallback implements SwipeRefreshLayout.OnRefreshListener, A0.c_2.c_3, Creator, i4.m_2.b_2, P.d_2.b_2, StringPoolHeader.EncodingChangedListener {
    public final Object delegate;

    public CompositeCallback(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public A0.c_2 a(A0.c_2.b_2 configuration) {
        Context context = (Context) this.delegate;
        Intrinsics.checkNotNullParameter(context, "$context");
        A0.c_2.a_2 callback = configuration.c;
        Intrinsics.checkNotNullParameter(callback, "callback");
        String name = configuration.b;
        // Both a null name and an empty name are rejected before B0.d_2 is built.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.".toString());
        }
        return new B0.d_2(context, name, callback, true, true);
    }

    @Override
    public void onRefresh() {
        HomeFragment fragment = (HomeFragment) delegate;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CloneListViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Apps and recently cloned records are started one after the other from the same refresh,
        // neither waiting for the other.
        l0_2.c(E3.c_2.B(viewModel), null, null, new LoadAppsCoroutine(viewModel, null), 3);
        l0_2.c(E3.c_2.B(viewModel), null, null, new LoadRecentlyClonedCoroutine(viewModel, null), 3);
    }

    @Override
    public void c() {
        M_2.b_2 callback = (M_2.b_2) this.delegate;
        Intrinsics.checkNotNullParameter(callback, "this$0");
        callback.a();
    }

    public boolean d(W.f_2 inputContent, int i, Bundle bundle) {
        // Permission is requested only when flag bit 1 is set and SDK is 25 or higher; if the
        // request throws, the content is refused and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                inputContent.a.d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.a.b();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied, so adding the extra never changes the bundle that
                // was passed in.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        W.f_2.c_2 contentInfo = inputContent.a;
        ClipData clip = new ClipData(contentInfo.a(), new ClipData.Item(contentInfo.c()));
        T.f_2.b_2 builder;
        // From SDK 31 the platform builder is used; below that the compat builder gets the same
        // clip and the value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new T.f_2.a_2(clip, 2);
        } else {
            T.f_2.c_2 compatBuilder = new T.f_2.c_2();
            builder = compatBuilder;
            compatBuilder.a = clip;
            compatBuilder.b = 2;
        }
        builder.c(contentInfo.e());
        builder.b(bundle);
        T.f_2 payload = builder.a();
        // Returns true only when H_2.m gives null, and false for any non-null result.
        if (H_2.m((View) this.delegate, payload) == null) {
            return true;
        }
        return false;
    }

    @Override
    public Block newInstance() {
        return ArrayDataEntry.c((IntegerReference) this.delegate);
    }

    @Override
    public Block newInstanceAt(int i) {
        return p3.c_2.a(this, i);
    }

    @Override
    public void onEncodingChanged(boolean z) {
        ((StringItemList) this.delegate).onStringEncodingChanged(z);
    }
}
