/*
 * Extends the signature screen so that setting its layout binds the pad, confirm and clear views,
 * attaches click handlers to five views, and then runs addSignature. onCreate registers this
 * activity on its own notifier around the parent onCreate and ends by setting the signature
 * layout. Every setContentView override fires that notifier, which calls onViewChanged.
 * IntentBuilder_ starts the screen from a Context, a platform Fragment or an androidx Fragment,
 * optionally for a result.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignatureActivity_ extends SignatureActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. init_ registers this activity on it, and each setContentView override
     * fires it after the layout is applied.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to the current notifier, so this
        // instance's notifier is swapped in first and the previous one is restored once the parent
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires the binding, so neither the fields nor the click handlers
        // exist before this line.
        setContentView(R.layout.visa_signature_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {return findViewById(id);}

    private void init_(Bundle savedInstanceState) {OnViewChangedNotifier.registerOnViewChangedListener(this);}

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the pad, confirm and clear views have fields in SignatureActivity. The back, file
        // and scan views are kept as locals because they only need listeners.
        signature_view = (SignaturePad) hasViews.internalFindViewById(R.id.signature_view);
        determine = (TextView) hasViews.internalFindViewById(R.id.determine);
        lin_clear = (LinearLayout) hasViews.internalFindViewById(R.id.lin_clear);
        View lin_back = hasViews.internalFindViewById(R.id.lin_back);
        View lin_file = hasViews.internalFindViewById(R.id.lin_file);
        View lin_scan = hasViews.internalFindViewById(R.id.lin_scan);
        // Each listener is attached only when its view is found in the layout. A missing id leaves
        // that action without a handler instead of failing.
        if (lin_clear != null) {
            lin_clear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setClear();
                }
            });
        }
        if (determine != null) {
            determine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setDetermine();
                }
            });
        }
        if (lin_back != null) {
            lin_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
        if (lin_file != null) {
            lin_file.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onFile();
                }
            });
        }
        if (lin_scan != null) {
            lin_scan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    clickScan();
                }
            });
        }
        // addSignature runs last, after signature_view has been assigned, because it registers a
        // listener on the pad without a null check.
        addSignature();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SignatureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The base builder's context is the fragment's host activity at construction time. The
            // fragment is kept so startForResult can deliver the result to it.
            super(fragment.getActivity(), SignatureActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SignatureActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the other builders.
            // A non-Activity context gets no result.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);

            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
