/*
 * Sets up the personal-data screen on top of PersonalDataActivity: it sets the layout, fills the
 * parent's view fields, routes row taps to the parent's handlers, and offers intent builders for
 * launching it. onCreate registers this activity on its own OnViewChangedNotifier while
 * super.onCreate runs, then sets the content view. Each setContentView overload fires that
 * notifier, which calls onViewChanged. onViewChanged looks views up by id, attaches click
 * listeners to seven views, and finally calls begin(), so begin runs only after every lookup is
 * done.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalDataActivity_
    extends PersonalDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listener registered in init_; every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static replaceNotifier makes this instance's notifier the current one, so the
        // registration in init_ lands on it; the returned notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Once the previous notifier is restored, later registrations go to it instead of this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so view binding and begin() happen
        // after the parent's onCreate has finished.
        setContentView(R.layout.activity_personal_data);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload calls super first and then notifies, so onViewChanged works on the newly
     * inflated hierarchy; a second setContentView call would rebind the fields and listeners and
     * run begin() again.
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
     * Each factory returns a builder that remembers its source, so startForResult can choose where
     * the result is delivered.
     */
    public static PersonalDataActivity_.IntentBuilder_ intent(Context context) {
        return new PersonalDataActivity_.IntentBuilder_(context);
    }

    public static PersonalDataActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PersonalDataActivity_.IntentBuilder_(supportFragment);
    }

    public static PersonalDataActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PersonalDataActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are cast without null checks: an id missing from the layout leaves the field
        // null, while a view of a different type throws ClassCastException here.
        personaldata_image = ((RelativeLayout) hasViews.internalFindViewById(R.id.personaldata_image));
        rl_personaldara_name = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_personaldara_name));
        rl_personaldata_phone = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_personaldata_phone));
        ll_personaldata_id = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_personaldata_id));
        rl_sex = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_sex));
        personaldata_back = ((LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back));
        img_moment = ((RoundedImageView) hasViews.internalFindViewById(R.id.img_moment));
        personaldara_name = ((TextView) hasViews.internalFindViewById(R.id.personaldara_name));
        personaldata_id = ((TextView) hasViews.internalFindViewById(R.id.personaldata_id));
        personaldata_sex = ((TextView) hasViews.internalFindViewById(R.id.personaldata_sex));
        personaldata_phone = ((TextView) hasViews.internalFindViewById(R.id.personaldata_phone));
        rl_sign = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_sign));
        tv_autograph_text = ((TextView) hasViews.internalFindViewById(R.id.tv_autograph_text));
        iv_sign_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_sign_icon));
        iv_sign_icon_delete = ((ImageView) hasViews.internalFindViewById(R.id.iv_sign_icon_delete));
        {
            // Each click block repeats the lookup and attaches a listener only when the view
            // exists; a tap on rl_sign calls signDate in the parent.
            View view = hasViews.internalFindViewById(R.id.rl_sign);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.signDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_sign_icon_delete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.cleanSign();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.personaldata_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.getBreak();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.personaldata_image);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.addImage();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_personaldara_name);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.updateTextName();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_personaldata_id);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.updateTextId();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rl_sex);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalDataActivity_.this.updateSex();
                    }

                }
                );
            }
        }
        // begin() comes after all field assignments and listeners, so the parent can use the views
        // there.
        begin();
    }

    /**
     * Builder that stores whichever fragment it was created from, so a result can be routed back
     * to that fragment rather than only to its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonalDataActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PersonalDataActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built with the fragment's host activity as its context.
            super(fragment.getActivity(), PersonalDataActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PersonalDataActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is androidx fragment, then platform fragment, then an Activity context.
            // A plain Context cannot receive results, so the last branch starts the activity
            // without the request code, and requestCode is dropped.
            if (fragmentSupport != null) {
                // lastOptions is passed on this path as well.
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context for any calls made after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
