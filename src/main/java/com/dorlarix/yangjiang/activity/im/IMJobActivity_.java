/*
 * Extends IMJobActivity to bind its views, attach click handlers and build launch intents. During
 * onCreate a per-instance OnViewChangedNotifier is made current, so init_ registers this activity
 * with it, and the previous notifier is put back afterwards. Every setContentView overload then
 * fires that notifier, which runs onViewChanged. onViewChanged fills the parent's view fields by
 * id, connects clicks to the parent's handler methods and finally calls begin(). IntentBuilder_
 * starts the activity from a Context, a framework Fragment or a support Fragment, and picks the
 * start call from whichever source it was built with.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.MyDragView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMJobActivity_
        extends IMJobActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds only this activity as listener; it is reached through setContentView, not through the
     * static current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and hands back the old
        // one, so the registration in init_ lands here and not on another activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs while this notifier is still current, before any layout is
        // set, so view fields are still null during it.
        super.onCreate(savedInstanceState);
        // Restoring the old notifier here keeps listeners registered later by other objects off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent's onCreate triggers onViewChanged, so fields are
        // bound and begin() runs only once parent setup is done.
        setContentView(R.layout.im_job_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, and the result is null when the id is not in the current layout,
        // which is why onViewChanged null-checks before attaching listeners.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is replaced, so a second setContentView rebinds
     * every field, re-attaches listeners and calls begin() again.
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
     * Entry point for launching from any Context; the builder then uses startForResult's plain
     * Activity or Context path.
     */
    public static IMJobActivity_.IntentBuilder_ intent(Context context) {
        return new IMJobActivity_.IntentBuilder_(context);
    }

    /**
     * A builder created from a framework Fragment sends result-starts through that fragment, so
     * onActivityResult reaches it.
     */
    public static IMJobActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMJobActivity_.IntentBuilder_(fragment);
    }

    /**
     * Same as above for a support Fragment, which startForResult checks first.
     */
    public static IMJobActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IMJobActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Called once per setContentView; it must finish binding before begin() at the end relies on
     * these fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        lin_expand = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_expand));
        lin_phone = ((ImageView) hasViews.internalFindViewById(R.id.lin_phone));
        img_more = ((ImageView) hasViews.internalFindViewById(R.id.img_more));
        img_less = ((ImageView) hasViews.internalFindViewById(R.id.img_less));
        img_right = ((ImageView) hasViews.internalFindViewById(R.id.img_right));
        lin_compose = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_compose));
        lin_time = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_time));
        lin_process = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_process));
        lin_cancel = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_cancel));
        lin_visa = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_visa));
        lin_finish = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_finish));
        lin_add = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_add));
        lin_tug = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_tug));
        lin_time_two = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_time_two));
        lin_tender = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_tender));
        lin_boat = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_boat));
        lin_epidemic = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_epidemic));
        ll_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_phone));
        hsv_buttons = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.hsv_buttons));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_net_week = ((TextView) hasViews.internalFindViewById(R.id.tv_net_week));
        groupUsers = ((RecyclerView) hasViews.internalFindViewById(R.id.groupUsers));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tv_right2 = ((TextView) hasViews.internalFindViewById(R.id.tv_right2));
        bg_call_phone = ((TextView) hasViews.internalFindViewById(R.id.bg_call_phone));
        detailJobList = ((RecyclerView) hasViews.internalFindViewById(R.id.detailJobList));
        my_dragView = ((MyDragView) hasViews.internalFindViewById(R.id.my_dragView));
        lin_phone_users = ((RelativeLayout) hasViews.internalFindViewById(R.id.lin_phone_users));
        rl_callphone = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_callphone));
        // Back and hide-users views are used only for their clicks, so they stay local and are not
        // stored in the parent's fields.
        View view_img_back = hasViews.internalFindViewById(R.id.img_back);
        View view_lin_phone_hide = hasViews.internalFindViewById(R.id.lin_phone_hide);
        // A view absent from the layout is skipped quietly; the field stays null and that action
        // has no handler.
        if (img_right != null) {
            img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.onAddPersonnel();
                }
            });
        }
        if (view_img_back != null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.back();
                }
            });
        }
        // The row and both arrow icons all call expandInfo, so tapping any of the three toggles
        // the same section.
        if (lin_expand != null) {
            lin_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.expandInfo();
                }
            });
        }
        if (img_more != null) {
            img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.expandInfo();
                }
            });
        }
        if (img_less != null) {
            img_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.expandInfo();
                }
            });
        }
        if (lin_compose != null) {
            lin_compose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showComposeDialog();
                }
            });
        }
        // lin_time and lin_time_two open different dialogs, showTimeDialog and showTimeDialogTwo.
        if (lin_time != null) {
            lin_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showTimeDialog();
                }
            });
        }
        if (lin_time_two != null) {
            lin_time_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showTimeDialogTwo();
                }
            });
        }
        if (lin_cancel != null) {
            lin_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showCancelDialog();
                }
            });
        }
        if (lin_process != null) {
            lin_process.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showProcessDialog();
                }
            });
        }
        if (lin_tug != null) {
            lin_tug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.chooseTug();
                }
            });
        }
        if (lin_finish != null) {
            lin_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showFinishDialog();
                }
            });
        }
        if (lin_add != null) {
            lin_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showJobDialog();
                }
            });
        }
        if (lin_visa != null) {
            lin_visa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.addVisa();
                }
            });
        }
        // Only tv_right, not tv_right2, gets a click handler here.
        if (tv_right != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.gotoApply();
                }
            });
        }
        if (lin_boat != null) {
            lin_boat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showBoat();
                }
            });
        }
        // Showing and hiding the group users are split across two views, lin_phone and
        // lin_phone_hide.
        if (lin_phone != null) {
            lin_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.showGroupUsers();
                }
            });
        }
        if (view_lin_phone_hide != null) {
            view_lin_phone_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.hideGroupUsers();
                }
            });
        }
        if (lin_epidemic != null) {
            lin_epidemic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.onChickEpidemic();
                }
            });
        }
        if (lin_tender != null) {
            lin_tender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobActivity_.this.onSelectTender();
                }
            });
        }
        // Runs last, so every bound field and listener is in place when the parent's begin()
        // starts.
        begin();
    }

    /**
     * Collects extras and options through ActivityIntentBuilder and starts IMJobActivity_; intent,
     * lastOptions and context come from the base class.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IMJobActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; both stay null
         * for the Context constructor.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, IMJobActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, used for the intent and
            // for the returned PostActivityStarter.
            super(fragment.getActivity(), IMJobActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMJobActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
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
            // The returned starter wraps the same context the intent was launched from.
            return new PostActivityStarter(context);
        }

    }

}
