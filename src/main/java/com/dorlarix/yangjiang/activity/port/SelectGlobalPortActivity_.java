/*
 * Binds the views of the global port selection screen and routes its clicks and search input to
 * methods of SelectGlobalPortActivity. onCreate installs this instance's OnViewChangedNotifier
 * while it registers itself, then sets the layout. Every setContentView overload fires that
 * notifier, which runs onViewChanged: the fields are looked up by id, the listeners are attached
 * and after() is called last. IntentBuilder_ builds the launching Intent for this class and starts
 * it from a support fragment, a framework fragment or a context.
 */
package com.dorlarix.yangjiang.activity.port;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.AZSideBarView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectGlobalPortActivity_
    extends SelectGlobalPortActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and the setContentView overrides fire it, so view lookup
     * happens only once a content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so that the registration
        // in init_, and any made during super.onCreate, lands here. It is put back right after, so
        // other screens keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before the previous notifier is restored; otherwise this activity would
        // register with the wrong notifier and onViewChanged would never be called.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration triggers onViewChanged, which assigns the view
        // fields and calls after(). The view fields are therefore still null while super.onCreate
        // runs.
        setContentView(R.layout.activity_select_global_port);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to the caller's type is unchecked. A layout view of another type shows up as a
        // ClassCastException at the assignment in onViewChanged, and a missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * This is the entry point for launching this screen: it returns a builder whose context is the
     * one given.
     */
    public static SelectGlobalPortActivity_.IntentBuilder_ intent(Context context) {
        return new SelectGlobalPortActivity_.IntentBuilder_(context);
    }

    public static SelectGlobalPortActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectGlobalPortActivity_.IntentBuilder_(fragment);
    }

    public static SelectGlobalPortActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectGlobalPortActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each overload calls the platform version first, so the views exist before the notifier asks
     * for them.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the inflated layout, and an id that is absent
        // leaves its field null. The casts require the layout to use these exact view types.
        recycler_left = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_left));
        recycler_right_top = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_right_top));
        recycler_right_boom = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_right_boom));
        global_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.global_recycler));
        bar_list = ((AZSideBarView) hasViews.internalFindViewById(R.id.bar_list));
        rl_right = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_right));
        rl_right_global = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_right_global));
        img_back = ((LinearLayout) hasViews.internalFindViewById(R.id.img_back));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        view_black = ((RelativeLayout) hasViews.internalFindViewById(R.id.view_black));
        rl_search = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_search));
        rl_right_list = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_right_list));
        ll_search = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_search));
        recycler_search = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_search));
        ll_clear = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_clear));
        quxiao = ((TextView) hasViews.internalFindViewById(R.id.quxiao));
        tv_port_title = ((TextView) hasViews.internalFindViewById(R.id.tv_port_title));
        {
            // Each click binding is guarded by a null check, so a layout without that id simply
            // gets no listener instead of failing.
            View view = hasViews.internalFindViewById(R.id.img_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectGlobalPortActivity_.this.onBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.view_black);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectGlobalPortActivity_.this.onHidden();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_clear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectGlobalPortActivity_.this.onclearText();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.quxiao);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectGlobalPortActivity_.this.Cancel();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectGlobalPortActivity_.this.setRequestFocus();
                    }

                }
                );
            }
        }
        {
            // The search box is fetched again as a TextView only to attach the watcher, and only
            // onTextChanged forwards anything.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_search));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // searchName receives the box and its full current text on every edit,
                        // deletions included. Typing "ab" and then erasing it gives four calls,
                        // with "a", "ab", "a" and "".
                        SelectGlobalPortActivity_.this.searchName(view, s);
                    }

                }
                );
            }
        }
        // after() runs last, so every field and listener above is already in place when it starts.
        after();
    }

    /**
     * Builds an Intent that targets SelectGlobalPortActivity_ and keeps the fragment it was
     * created from, if any, so a result can return to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectGlobalPortActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used, and both stay null
         * for the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectGlobalPortActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, which is used for the
            // Intent and for the PostActivityStarter.
            super(fragment.getActivity(), SelectGlobalPortActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectGlobalPortActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is chosen in this order: support fragment, framework fragment, then the
         * activity context.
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
                        // A context that is not an Activity cannot receive results, so this path
                        // starts the screen without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for any follow-up after the launch.
            return new PostActivityStarter(context);
        }

    }

}
