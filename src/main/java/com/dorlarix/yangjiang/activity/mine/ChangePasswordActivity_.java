/*
 * Subclass of ChangePasswordActivity that binds its layout views and click handlers through the
 * AndroidAnnotations view-change mechanism, and offers builders that launch it. onCreate makes the
 * activity a listener of a private notifier while the parent's onCreate runs, then sets the
 * layout. Each setContentView overload fires that notifier, which calls onViewChanged to look up
 * the nine view fields, attach four click listeners and finally call begin. IntentBuilder_
 * launches the activity from a Context, a framework Fragment or a support Fragment.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_
    extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, so listeners registered during onCreate are notified only by this
     * activity's own setContentView calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that the static registerOnViewChangedListener
        // call attaches this activity to its own notifier; the old one is put back right after
        // super.onCreate so later registrations do not land in this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, so onViewChanged, and with it begin, runs only after the parent's onCreate
        // has finished.
        setContentView(com.dorlarix.yangjiang.R.layout.activity_change_pwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null when the id is absent from the current
        // layout, which is why the listener setup checks each view for null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers against whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views are already inflated when
        // onViewChanged looks them up; each call of any overload rebinds the fields and runs begin
        // again.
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
     * Static entry points; each returns a fresh builder, so options set on one builder do not
     * carry over to the next launch.
     */
    public static ChangePasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePasswordActivity_.IntentBuilder_(context);
    }

    public static ChangePasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePasswordActivity_.IntentBuilder_(fragment);
    }

    public static ChangePasswordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChangePasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are cast without null checks, so an id missing from the layout leaves that field
        // null rather than failing here.
        tv_old_password = ((EditText) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_old_password));
        tv_new_password = ((EditText) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_new_password));
        tv_password_confirm = ((EditText) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_password_confirm));
        lin_password_show_one = ((LinearLayout) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.lin_password_show_one));
        lin_password_show_two = ((LinearLayout) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.lin_password_show_two));
        lin_password_show_three = ((LinearLayout) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.lin_password_show_three));
        img_show_password_one = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.img_show_password_one));
        img_show_password_two = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.img_show_password_two));
        img_show_password_three = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.img_show_password_three));
        // tv_change is not kept in a field; it is looked up only to attach the changePassword
        // click handler.
        View view = hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_change);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePasswordActivity_.this.changePassword();
                }

            }
            );
        }
        if (lin_password_show_one!= null) {
            lin_password_show_one.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePasswordActivity_.this.showOrHidePasswrodOne();
                }

            }
            );
        }
        if (lin_password_show_two!= null) {
            lin_password_show_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePasswordActivity_.this.showOrHidePasswrodTwo();
                }

            }
            );
        }
        if (lin_password_show_three!= null) {
            lin_password_show_three.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePasswordActivity_.this.showOrHidePasswrodThree();
                }

            }
            );
        }
        // begin is called only after every field and listener above is set, so it can use the
        // bound views.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangePasswordActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, chosen by the constructor used; startForResult
         * checks them to decide which object receives the result.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's host activity, read at construction time.
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * A plain Context cannot receive a result, so it falls back to startActivity and
         * requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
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
            // The returned starter wraps the same context, whichever path started the activity.
            return new PostActivityStarter(context);
        }

    }

}
