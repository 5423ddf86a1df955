/*
 * Binds the views of the login_set_user_detail layout into inherited fields of
 * SetUserDetailActivity, attaches click listeners that call its methods, and builds intents aimed
 * at this subclass. During onCreate this instance's OnViewChangedNotifier becomes the static
 * current notifier, the activity registers itself on it, the parent onCreate runs, the previous
 * notifier is restored, and only then is the layout set. Each setContentView overload notifies, so
 * onViewChanged looks up every view, wires listeners for those present and finishes by calling
 * begin(). IntentBuilder_ decides at start time whether a support fragment, a platform fragment or
 * the context launches the activity.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The intent builders below target this final subclass; launching SetUserDetailActivity itself
 * would skip every binding and listener set up here.
 */
public final class SetUserDetailActivity_ extends SetUserDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: it collects listeners registered while it is the current static
     * notifier, including this activity from init_, and is fired by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be restored once
        // registration for this instance is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must follow the swap, because registration goes to whichever notifier is current; run
        // earlier, it would attach this activity elsewhere and onViewChanged would never run for
        // it.
        init_(savedInstanceState);
        // The parent onCreate still runs while this instance's notifier is current, so any
        // listener it registers is notified together with this activity.
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back closes the window in which registrations land on
        // onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires the notifier, which binds the views, wires the clicks and
        // calls begin().
        setContentView(R.layout.login_set_user_detail);
    }

    /**
     * Unchecked cast over findViewById: an id absent from the current layout yields null, and a
     * view of another type fails only at the caller's cast with ClassCastException.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Only registers this activity; the bundle is not read here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload lets the parent install the hierarchy first and then notifies; calling any of
     * them again rebinds every field, replaces every click listener and runs begin() once more.
     */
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

    /**
     * Static entry point; configure the returned builder, then start it, for example through
     * startForResult below.
     */
    public static SetUserDetailActivity_.IntentBuilder_ intent(Context context) {
        return new SetUserDetailActivity_.IntentBuilder_(context);
    }

    /**
     * Keeping the fragment lets startForResult call the fragment's own startActivityForResult, so
     * the result is delivered to that fragment rather than only to its activity.
     */
    public static SetUserDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SetUserDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * Same for a support-library fragment, which startForResult checks before any other launcher.
     */
    public static SetUserDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SetUserDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Run by the notifier after each setContentView; every lookup is against the current layout,
     * and an id it lacks leaves that inherited field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_right = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        et_password1 = (EditText) hasViews.internalFindViewById(R.id.et_password1);
        et_password2 = (EditText) hasViews.internalFindViewById(R.id.et_password2);
        et_real_name = (EditText) hasViews.internalFindViewById(R.id.et_real_name);
        sex1 = (RadioButton) hasViews.internalFindViewById(R.id.sex1);
        sex0 = (RadioButton) hasViews.internalFindViewById(R.id.sex0);
        et_phone = (EditText) hasViews.internalFindViewById(R.id.et_phone);
        et_address = (EditText) hasViews.internalFindViewById(R.id.et_address);
        et_company_name = (EditText) hasViews.internalFindViewById(R.id.et_company_name);
        et_company_abbr = (EditText) hasViews.internalFindViewById(R.id.et_company_abbr);
        et_legal_name = (EditText) hasViews.internalFindViewById(R.id.et_legal_name);
        et_legal_phone = (EditText) hasViews.internalFindViewById(R.id.et_legal_phone);
        et_office_fax = (EditText) hasViews.internalFindViewById(R.id.et_office_fax);
        et_office_addr = (EditText) hasViews.internalFindViewById(R.id.et_office_addr);
        et_contact_email = (EditText) hasViews.internalFindViewById(R.id.et_contact_email);
        et_financial_name = (EditText) hasViews.internalFindViewById(R.id.et_financial_name);
        et_financial_phone = (EditText) hasViews.internalFindViewById(R.id.et_financial_phone);
        et_credit_code = (EditText) hasViews.internalFindViewById(R.id.et_credit_code);
        et_bank_name = (EditText) hasViews.internalFindViewById(R.id.et_bank_name);
        et_bank_account = (EditText) hasViews.internalFindViewById(R.id.et_bank_account);
        et_tax_code = (EditText) hasViews.internalFindViewById(R.id.et_tax_code);
        img_lisence = (ImageView) hasViews.internalFindViewById(R.id.img_lisence);
        img_idcard_front = (ImageView) hasViews.internalFindViewById(R.id.img_idcard_front);
        img_idcard_back = (ImageView) hasViews.internalFindViewById(R.id.img_idcard_back);
        chuandai = (TextView) hasViews.internalFindViewById(R.id.chuandai);
        qita = (TextView) hasViews.internalFindViewById(R.id.qita);
        yinhangzhan = (TextView) hasViews.internalFindViewById(R.id.yinhangzhan);
        star0 = (TextView) hasViews.internalFindViewById(R.id.star0);
        star1 = (TextView) hasViews.internalFindViewById(R.id.star1);
        star2 = (TextView) hasViews.internalFindViewById(R.id.star2);
        star3 = (TextView) hasViews.internalFindViewById(R.id.star3);
        star4 = (TextView) hasViews.internalFindViewById(R.id.star4);
        star5 = (TextView) hasViews.internalFindViewById(R.id.star5);
        star6 = (TextView) hasViews.internalFindViewById(R.id.star6);
        star7 = (TextView) hasViews.internalFindViewById(R.id.star7);
        star8 = (TextView) hasViews.internalFindViewById(R.id.star8);
        star9 = (TextView) hasViews.internalFindViewById(R.id.star9);
        star10 = (TextView) hasViews.internalFindViewById(R.id.star10);
        star11 = (TextView) hasViews.internalFindViewById(R.id.star11);
        star12 = (TextView) hasViews.internalFindViewById(R.id.star12);
        star13 = (TextView) hasViews.internalFindViewById(R.id.star13);
        star14 = (TextView) hasViews.internalFindViewById(R.id.star14);
        star15 = (TextView) hasViews.internalFindViewById(R.id.star15);
        bg_image_one = (LinearLayout) hasViews.internalFindViewById(R.id.bg_image_one);
        bg_image_two = (LinearLayout) hasViews.internalFindViewById(R.id.bg_image_two);
        ll_image_one = (LinearLayout) hasViews.internalFindViewById(R.id.ll_image_one);
        image_layout = (RelativeLayout) hasViews.internalFindViewById(R.id.image_layout);
        image_layout_two = (RelativeLayout) hasViews.internalFindViewById(R.id.image_layout_two);
        rl_image_two = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_image_two);
        image_one = (ImageView) hasViews.internalFindViewById(R.id.image_one);
        image_two = (ImageView) hasViews.internalFindViewById(R.id.image_two);
        img_lisence_two = (ImageView) hasViews.internalFindViewById(R.id.img_lisence_two);
        visa_pic_delete = (TextView) hasViews.internalFindViewById(R.id.visa_pic_delete);
        pic_delete = (TextView) hasViews.internalFindViewById(R.id.pic_delete);
        image_delete = (TextView) hasViews.internalFindViewById(R.id.image_delete);
        // The save button is needed only for its listener, so it stays a local instead of a field.
        View view_bt_save_user = hasViews.internalFindViewById(R.id.bt_save_user);
        // Every listener is guarded by a null check, so a layout lacking one of these ids just
        // drops that action instead of throwing NullPointerException.
        if (yinhangzhan != null) {
            yinhangzhan.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    shaixuanchuandai();
                }
            });
        }
        if (chuandai != null) {
            chuandai.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clickChuandai();
                }
            });
        }
        if (qita != null) {
            qita.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clickQita();
                }
            });
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    skipSetUser();
                }
            });
        }
        // Each of the three photo views opens its own selector method.
        if (img_lisence != null) {
            img_lisence.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectLisencePhoto();
                }
            });
        }
        if (img_idcard_front != null) {
            img_idcard_front.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectFrontPhoto();
                }
            });
        }
        if (img_idcard_back != null) {
            img_idcard_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectBackPhoto();
                }
            });
        }
        if (pic_delete != null) {
            pic_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imageDelete();
                }
            });
        }
        if (visa_pic_delete != null) {
            visa_pic_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imageDeleteT();
                }
            });
        }
        if (image_delete != null) {
            image_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imageDeleteS();
                }
            });
        }
        if (img_lisence_two != null) {
            img_lisence_two.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imageLisence();
                }
            });
        }
        if (image_one != null) {
            image_one.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imageOne();
                }
            });
        }
        if (image_two != null) {
            image_two.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imageT();
                }
            });
        }
        // With no field for the button, this listener is the class's only reference to it.
        if (view_bt_save_user != null) {
            view_bt_save_user.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    saveUserDetail();
                }
            });
        }
        // Called after all views are bound and all listeners attached, so begin() may use any
        // field; being inside onViewChanged, it repeats on every later setContentView.
        begin();
    }

    /**
     * Inherits the intent, context and lastOptions fields from the library builder; the
     * constructor chosen decides which fragment field, if either, is set.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<SetUserDetailActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetUserDetailActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity() at construction, so the fragment has to be
         * attached then for the builder to have a context.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SetUserDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SetUserDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed order: support fragment, then platform fragment, then
         * the context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // lastOptions is passed on this path as well.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // An Activity context gets a real for-result launch; ActivityCompat passes the
                // options only where the platform version accepts them.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Any other context starts the activity without the request code, so nothing
                    // comes back: startForResult(7) from an application context never reaches an
                    // onActivityResult with 7.
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the context, which on the fragment paths is the
            // fragment's activity.
            return new PostActivityStarter(context);
        }

    }

}
