/*
 * PersonButieActivity_ is the subclass of PersonButieActivity that finds the annotated views,
 * attaches the click handlers and starts the screen; it also offers an intent builder to launch
 * it. onCreate registers this object on its own OnViewChangedNotifier around super.onCreate.
 * setContentView then inflates the layout and fires that notifier, which calls onViewChanged.
 * onViewChanged assigns every @ViewById field and hooks the year arrows, the picker row and the
 * twelve month containers to the parent's methods. It calls begin last, so begin sees bound views.
 * IntentBuilder_ keeps the fragment it was built from, if any, so a result returns to that
 * fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the class to launch. The parent alone binds no views and calls begin from nowhere in its
 * own code.
 */
public final class PersonButieActivity_
    extends PersonButieActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One per instance; it holds only the listener registered during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so init_ registers on it. The previous
        // notifier is restored afterwards so other objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs before the layout is set, so the parent's onCreate code runs before
        // any field is bound.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view here triggers onViewChanged and, through it, begin. The first
        // load therefore starts at the end of onCreate.
        setContentView(R.layout.activity_person_butie);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface. A missing id gives
        // null, which onViewChanged checks for before attaching click listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the view is set. Calling any of them again rebinds all
        // fields, attaches new listeners and runs begin again.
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

    /**
     * Entry points for starting the screen from a Context, a platform Fragment or a support
     * Fragment.
     */
    public static PersonButieActivity_ .IntentBuilder_ intent(Context context) {
        return new PersonButieActivity_ .IntentBuilder_(context);
    }

    public static PersonButieActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PersonButieActivity_ .IntentBuilder_(fragment);
    }

    public static PersonButieActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PersonButieActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns each @ViewById field from the id that matches its name. These casts must agree
        // with the widget types in the layout.
        scrollView = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.scrollView));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        tv_year = ((TextView) hasViews.internalFindViewById(R.id.tv_year));
        tv_total = ((TextView) hasViews.internalFindViewById(R.id.tv_total));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        tv_month01 = ((TextView) hasViews.internalFindViewById(R.id.tv_month01));
        tv_month02 = ((TextView) hasViews.internalFindViewById(R.id.tv_month02));
        tv_month03 = ((TextView) hasViews.internalFindViewById(R.id.tv_month03));
        tv_month04 = ((TextView) hasViews.internalFindViewById(R.id.tv_month04));
        tv_month05 = ((TextView) hasViews.internalFindViewById(R.id.tv_month05));
        tv_month06 = ((TextView) hasViews.internalFindViewById(R.id.tv_month06));
        tv_month07 = ((TextView) hasViews.internalFindViewById(R.id.tv_month07));
        tv_month08 = ((TextView) hasViews.internalFindViewById(R.id.tv_month08));
        tv_month09 = ((TextView) hasViews.internalFindViewById(R.id.tv_month09));
        tv_month10 = ((TextView) hasViews.internalFindViewById(R.id.tv_month10));
        tv_month11 = ((TextView) hasViews.internalFindViewById(R.id.tv_month11));
        tv_month12 = ((TextView) hasViews.internalFindViewById(R.id.tv_month12));
        tv_other = ((TextView) hasViews.internalFindViewById(R.id.tv_other));
        not_data = ((LinearLayout) hasViews.internalFindViewById(R.id.not_data));
        ll_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_time));
        // Click targets that have no field are looked up only to attach listeners.
        View view_lin_year_left = (hasViews.internalFindViewById(R.id.lin_year_left));
        View view_lin_year_right = (hasViews.internalFindViewById(R.id.lin_year_right));
        View view_lin_month01 = (hasViews.internalFindViewById(R.id.lin_month01));
        View view_lin_month02 = (hasViews.internalFindViewById(R.id.lin_month02));
        View view_lin_month03 = (hasViews.internalFindViewById(R.id.lin_month03));
        View view_lin_month04 = (hasViews.internalFindViewById(R.id.lin_month04));
        View view_lin_month05 = (hasViews.internalFindViewById(R.id.lin_month05));
        View view_lin_month06 = (hasViews.internalFindViewById(R.id.lin_month06));
        View view_lin_month07 = (hasViews.internalFindViewById(R.id.lin_month07));
        View view_lin_month08 = (hasViews.internalFindViewById(R.id.lin_month08));
        View view_lin_month09 = (hasViews.internalFindViewById(R.id.lin_month09));
        View view_lin_month10 = (hasViews.internalFindViewById(R.id.lin_month10));
        View view_lin_month11 = (hasViews.internalFindViewById(R.id.lin_month11));
        View view_lin_month12 = (hasViews.internalFindViewById(R.id.lin_month12));
        // Each listener is set only when its view exists, so a layout without one of these ids
        // gets no handler for it.
        if (view_lin_year_left!= null) {
            view_lin_year_left.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.minusYear();
                }
            }
            );
        }
        if (view_lin_year_right!= null) {
            view_lin_year_right.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.addYear();
                }
            }
            );
        }
        // ll_time is both a bound field and the click target that opens the year picker.
        if (ll_time!= null) {
            ll_time.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.selectTime();
                }
            }
            );
        }
        // All twelve month containers call changeMonth with the tapped view, whose tag gives the
        // month.
        if (view_lin_month01!= null) {
            view_lin_month01.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month02!= null) {
            view_lin_month02.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month03!= null) {
            view_lin_month03.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month04!= null) {
            view_lin_month04.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month05!= null) {
            view_lin_month05.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month06!= null) {
            view_lin_month06.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month07!= null) {
            view_lin_month07.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month08!= null) {
            view_lin_month08.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month09!= null) {
            view_lin_month09.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month10!= null) {
            view_lin_month10.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month11!= null) {
            view_lin_month11.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        if (view_lin_month12!= null) {
            view_lin_month12.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonButieActivity_ .this.changeMonth(view);
                }
            }
            );
        }
        // begin runs last, after every field is bound and every listener attached, because it uses
        // the bound views and starts the first load.
        begin();
    }

    /**
     * Builds the launch Intent for PersonButieActivity_ and chooses how to start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonButieActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching fragment constructor. Both stay null for
         * the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PersonButieActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment itself is kept so
            // startForResult can start from it.
            super(fragment.getActivity(), PersonButieActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Same as the platform-fragment constructor, but the support fragment is stored;
            // startForResult checks it first.
            super(fragment.getActivity(), PersonButieActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, then the platform fragment, then an Activity
         * context. A non-Activity context
         * uses plain startActivity, so no result is returned.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
