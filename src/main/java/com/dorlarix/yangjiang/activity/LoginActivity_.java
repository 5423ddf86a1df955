/*
 * Concrete subclass of LoginActivity that sets activity_login and fills its annotated fields.
 * onCreate makes this activity's notifier current, registers the activity with it, and runs
 * LoginActivity's onCreate. It then restores the previous notifier and only afterwards sets the
 * content view. Each setContentView overload notifies after the parent call, which runs
 * onViewChanged. onViewChanged looks up the views, attaches click listeners that call the matching
 * LoginActivity handlers, and finally calls begin. IntentBuilder_ targets this class and starts it
 * from a Context, a platform fragment or a support fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The swap ties init_'s registration to this activity's notifier, and restoring it after
        // super.onCreate leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound here, after super.onCreate, so every @ViewById field is still null
        // during LoginActivity's onCreate.
        setContentView(R.layout.activity_login);
    }

    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong expected type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call lets onViewChanged see the new hierarchy, whichever
        // overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Every field is reassigned on each content change, and an id missing from the layout
        // leaves its field null.
        bt_phone_login = ((TextView) hasViews.internalFindViewById(R.id.bt_phone_login));
        bt_wx_login = ((TextView) hasViews.internalFindViewById(R.id.bt_wx_login));
        bt_password_login = ((Button) hasViews.internalFindViewById(R.id.bt_password_login));
        caidan = ((ImageView) hasViews.internalFindViewById(R.id.caidan));
        videoview = ((VideoView) hasViews.internalFindViewById(R.id.videoView));
        queren = ((LinearLayout) hasViews.internalFindViewById(R.id.queren));
        queren_image = ((ImageView) hasViews.internalFindViewById(R.id.queren_image));
        // tv_license and privacy have no fields; they are looked up only to attach their
        // listeners.
        View view_tv_license = hasViews.internalFindViewById(R.id.tv_license);
        View view_privacy = hasViews.internalFindViewById(R.id.privacy);
        {
            View view = caidan;
            // The null check skips wiring when the layout lacks the view, so a missing view just
            // gets no handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        caidan();
                    }

                }
                );
            }
        }
        {
            View view = bt_wx_login;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        wxLogin();
                    }

                }
                );
            }
        }
        {
            View view = queren;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        getAgreement();
                    }

                }
                );
            }
        }
        {
            View view = bt_phone_login;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        startPhoneLogin();
                    }

                }
                );
            }
        }
        {
            View view = bt_password_login;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        startPasswordLogin();
                    }

                }
                );
            }
        }
        {
            if (view_tv_license!= null) {
                view_tv_license.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        tv_license();
                    }

                }
                );
            }
        }
        {
            if (view_privacy!= null) {
                view_privacy.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        onPrivacy();
                    }

                }
                );
            }
        }
        // begin runs after every field and listener is set, so it can use videoview and caidan. A
        // later setContentView call runs it again.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and getActivity returns null for
            // a fragment that is not attached.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment takes priority over a platform fragment, which takes priority over an
         * Activity context. A context that is not an Activity starts the screen with no result.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
