/*
 * Subclass of IMBoatActivity that binds the activity_boat layout's views into the parent's fields
 * and wires their clicks to parent methods through the AndroidAnnotations view notifier. onCreate
 * makes this instance's notifier current while init_ registers the activity as its listener and
 * the parent's onCreate runs, then restores the previous notifier and sets the content view. Each
 * setContentView overload calls the platform first and then notifies, which runs onViewChanged to
 * look up every view, attach click listeners and finally call begin(). IntentBuilder_ builds the
 * launch intent from a Context, a platform Fragment or a support Fragment, and startForResult
 * chooses which of them starts the activity.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.EditTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMBoatActivity_ extends IMBoatActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate and is fired after each setContentView, so
     * onViewChanged only runs once a layout is actually present.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current static one and hands back the
        // old one, so the registration made in init_ lands in onViewChangedNotifier_ and not in
        // some other component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ has to run while this notifier is current, which is why it sits between the swap
        // and the restore.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made later by other components
        // out of this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This calls the override below, so inflating activity_boat fires onViewChanged and fills
        // the view fields. The parent's onCreate therefore runs before any of those fields are
        // set.
        setContentView(R.layout.activity_boat);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers this activity with whichever notifier is current at call time, which onCreate has
     * just set to onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload forwards to the platform before notifying, so the views exist when
     * onViewChanged runs. Calling setContentView a second time repeats all lookups and replaces
     * all listeners.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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
     * These three factories differ only in what IntentBuilder_ remembers; the fragment variants
     * make startForResult deliver the result to that fragment.
     */
    public static IMBoatActivity_.IntentBuilder_ intent(Context context) {
        return new IMBoatActivity_.IntentBuilder_(context);
    }

    public static IMBoatActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMBoatActivity_.IntentBuilder_(fragment);
    }

    public static IMBoatActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IMBoatActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs once per setContentView. A lookup returns null when the id is missing from the current
     * layout, and each listener below is attached only when its view was found, so a layout
     * without some view just goes without that handler. A cast throws ClassCastException if an id
     * belongs to a view of a different type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_select_lash = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_select_lash));
        ll_cargo = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cargo));
        ll_arrive_weight = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_arrive_weight));
        ll_mothership_site = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_mothership_site));
        ll_channel = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_channel));
        ll_unberthing = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_unberthing));
        ll_berthing = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_berthing));
        ll_unberthing_time = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_unberthing_time));
        ll_kao_m = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_kao_m));
        ll_li_m = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_li_m));
        ll_kao_b = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_kao_b));
        ll_pilot_1 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pilot_1));
        ll_pilot_2 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pilot_2));
        ll_pilot_3 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pilot_3));
        ll_pilot_4 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pilot_4));
        ll_tug_1 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tug_1));
        ll_tug_2 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tug_2));
        tv_lash = ((TextView) hasViews.internalFindViewById(R.id.tv_lash));
        tv_cargo = ((TextView) hasViews.internalFindViewById(R.id.tv_cargo));
        tv_arrive_weight = ((TextView) hasViews.internalFindViewById(R.id.tv_arrive_weight));
        tv_mothership_site = ((TextView) hasViews.internalFindViewById(R.id.tv_mothership_site));
        tv_channel = ((TextView) hasViews.internalFindViewById(R.id.tv_channel));
        tv_unberthing = ((TextView) hasViews.internalFindViewById(R.id.tv_unberthing));
        tv_berthing = ((TextView) hasViews.internalFindViewById(R.id.tv_berthing));
        tv_unberthing_time = ((TextView) hasViews.internalFindViewById(R.id.tv_unberthing_time));
        tv_kao_m = ((TextView) hasViews.internalFindViewById(R.id.tv_kao_m));
        tv_li_m = ((TextView) hasViews.internalFindViewById(R.id.tv_li_m));
        tv_kao_b = ((TextView) hasViews.internalFindViewById(R.id.tv_kao_b));
        tv_pilot_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_pilot_1));
        tv_pilot_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_pilot_2));
        tv_pilot_3 = ((TextView) hasViews.internalFindViewById(R.id.tv_pilot_3));
        tv_pilot_4 = ((TextView) hasViews.internalFindViewById(R.id.tv_pilot_4));
        tv_tug_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_tug_1));
        tv_tug_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_tug_2));
        newbean = ((TextView) hasViews.internalFindViewById(R.id.newbean));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        // These two ids must be the app's EditTextView in the layout, not a plain EditText, or the
        // cast fails.
        et_csq = ((EditTextView) hasViews.internalFindViewById(R.id.et_csq));
        et_csh = ((EditTextView) hasViews.internalFindViewById(R.id.et_csh));
        remarks = ((EditText) hasViews.internalFindViewById(R.id.remarks));
        boat_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.boat_recycler));
        iv_tv_unberthing_time1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_tv_unberthing_time1));
        iv_tv_unberthing_time2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_tv_unberthing_time2));
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        // Each listener calls the parent method through IMBoatActivity_.this, so clicks reach
        // whatever the parent class or an override defines.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onBack();
                }
            });
        }
        if (tv_right!= null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.setLashData();
                }
            });
        }
        // Each of the four pilot rows, and below each of the two tug rows, has its own parent
        // method. The method called, not a shared index, tells the parent which slot was tapped.
        if (ll_pilot_1!= null) {
            ll_pilot_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectPiloter();
                }
            });
        }
        if (ll_pilot_2!= null) {
            ll_pilot_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectPiloterT();
                }
            });
        }
        if (ll_pilot_3!= null) {
            ll_pilot_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectPiloterW();
                }
            });
        }
        if (ll_pilot_4!= null) {
            ll_pilot_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectPiloterA();
                }
            });
        }
        if (ll_select_lash!= null) {
            ll_select_lash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onSelectBoat();
                }
            });
        }
        if (ll_cargo!= null) {
            ll_cargo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onSelectCargo();
                }
            });
        }
        if (ll_mothership_site!= null) {
            ll_mothership_site.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onSelectMothership();
                }
            });
        }
        if (ll_channel!= null) {
            ll_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onSelectChannel();
                }
            });
        }
        if (ll_tug_1!= null) {
            ll_tug_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onSelectTug();
                }
            });
        }
        if (ll_tug_2!= null) {
            ll_tug_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onSelectTugT();
                }
            });
        }
        // The two unberthing-time images go to separate delete methods, distinct from the
        // ll_unberthing_time row, which calls selectUnberthingtime.
        if (iv_tv_unberthing_time1!= null) {
            iv_tv_unberthing_time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.deleteTime();
                }
            });
        }
        if (iv_tv_unberthing_time2!= null) {
            iv_tv_unberthing_time2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.deleteTimeT();
                }
            });
        }
        if (ll_unberthing!= null) {
            ll_unberthing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onshowBerth();
                }
            });
        }
        if (ll_berthing!= null) {
            ll_berthing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.onendBerth();
                }
            });
        }
        if (ll_unberthing_time!= null) {
            ll_unberthing_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectUnberthingtime();
                }
            });
        }
        if (ll_kao_m!= null) {
            ll_kao_m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectKaoMtime();
                }
            });
        }
        if (ll_li_m!= null) {
            ll_li_m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectLitime();
                }
            });
        }
        if (ll_kao_b!= null) {
            ll_kao_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.selectKaoBtime();
                }
            });
        }
        if (newbean!= null) {
            newbean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMBoatActivity_.this.newAddBean();
                }
            });
        }
        // begin is called only after every lookup and listener above, so it can use any of these
        // fields. Because onViewChanged runs on each setContentView, begin runs again each time.
        begin();
    }

    /**
     * Keeps at most one fragment, since each constructor sets only the field matching its
     * argument. startForResult checks the support fragment first, then the platform fragment, then
     * the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMBoatActivity_.IntentBuilder_> {

        /**
         * Both stay null when the builder was made from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMBoatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment's host activity serves as the intent's context, while the fragment itself
            // is kept so it can receive the result.
            super(fragment.getActivity(), IMBoatActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMBoatActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a fragment, that fragment starts the activity and receives the result. With only a
         * context, an Activity starts it for result through ActivityCompat. Any other Context
         * falls back to plain startActivity, where requestCode is ignored and no result comes
         * back.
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
            // The returned starter always gets the builder's context, even when a fragment did the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
