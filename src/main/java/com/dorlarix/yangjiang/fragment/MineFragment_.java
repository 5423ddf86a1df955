/*
 * Wires the "mine" screen's widgets and click handlers onto MineFragment as a subclass. onCreate
 * registers the instance with its own OnViewChangedNotifier, and onCreateView keeps or inflates
 * the root view. onViewCreated then fires onViewChanged, which looks up each widget by id through
 * internalFindViewById, attaches click listeners that forward to MineFragment's handlers, and
 * finally calls begin(). onDestroyView drops the root and every bound widget reference, and
 * FragmentBuilder_ creates instances that carry an arguments Bundle.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
    extends MineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * so internalFindViewById returns null in those windows.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it so that onViewChanged runs once for each
     * created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in around init_ and the previous one is put back afterward, keeping
        // the registration scoped to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups outside the view's lifetime give null instead of an exception, and the null
        // checks in onViewChanged then skip wiring those views.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by MineFragment's own onCreateView takes precedence; the layout is
        // inflated only when that is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the container only supplies layout parameters and the
            // fragment manager adds the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs while the widget fields are still set; the references are cleared afterward
        // so a fragment instance that outlives its view, for example on the back stack, does not
        // keep the old view tree alive.
        super.onDestroyView();
        contentView_ = null;
        male = null;
        female = null;
        yanzheng = null;
        main_bg = null;
        user_real_name = null;
        tv_user_type = null;
        iv_station = null;
        ceshi = null;
        tv_word = null;
        integral = null;
        my_moment_number = null;
        img_moment_user = null;
        my_moment = null;
        mine_xinyu = null;
        ll_companyInfo = null;
        ll_financial_data = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source; it depends on contentView_
        // already having been set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the inflated layout; the casts fix
        // the field types, so a layout that uses a different widget class for an id fails here
        // with ClassCastException.
        male = ((ImageView) hasViews.internalFindViewById(R.id.male));
        female = ((ImageView) hasViews.internalFindViewById(R.id.female));
        yanzheng = ((ImageView) hasViews.internalFindViewById(R.id.yanzheng));
        main_bg = ((ImageView) hasViews.internalFindViewById(R.id.main_bg));
        user_real_name = ((TextView) hasViews.internalFindViewById(R.id.user_real_name));
        tv_user_type = ((TextView) hasViews.internalFindViewById(R.id.tv_user_type));
        iv_station = ((ImageView) hasViews.internalFindViewById(R.id.iv_station));
        ceshi = ((TextView) hasViews.internalFindViewById(R.id.ceshi));
        tv_word = ((TextView) hasViews.internalFindViewById(R.id.tv_word));
        integral = ((TextView) hasViews.internalFindViewById(R.id.integral));
        my_moment_number = ((TextView) hasViews.internalFindViewById(R.id.my_moment_number));
        img_moment_user = ((RoundedImageView) hasViews.internalFindViewById(R.id.img_moment_user));
        my_moment = ((LinearLayout) hasViews.internalFindViewById(R.id.my_moment));
        mine_xinyu = ((LinearLayout) hasViews.internalFindViewById(R.id.mine_xinyu));
        ll_companyInfo = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_companyInfo));
        ll_financial_data = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_financial_data));
        // These views are needed only to attach listeners, so they are kept in locals rather than
        // fields.
        View view_tvMyMoment = hasViews.internalFindViewById(R.id.tv_my_moment);
        View view_tvForward = hasViews.internalFindViewById(R.id.tv_forward);
        View view_linSetting = hasViews.internalFindViewById(R.id.lin_setting);
        View view_linSnapshot = hasViews.internalFindViewById(R.id.lin_snapshot);
        View view_linWord = hasViews.internalFindViewById(R.id.lin_word);
        View view_linMyInfo = hasViews.internalFindViewById(R.id.lin_my_info);
        View view_linAbout = hasViews.internalFindViewById(R.id.lin_about);
        View view_linHelp = hasViews.internalFindViewById(R.id.lin_help);
        View view_logout = hasViews.internalFindViewById(R.id.logout);
        // Listeners are attached only to views that were found; a missing id leaves that action
        // unbound without any error.
        if (my_moment!= null) {
            my_moment.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.showMyMoment();
                }

            }
            );
        }
        // Both tv_my_moment and tv_forward lead to gotoEmpty.
        if (view_tvMyMoment!= null) {
            view_tvMyMoment.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoEmpty();
                }

            }
            );
        }
        if (view_tvForward!= null) {
            view_tvForward.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoEmpty();
                }

            }
            );
        }
        if (view_linSetting!= null) {
            view_linSetting.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.showSetting();
                }

            }
            );
        }
        if (view_linSnapshot!= null) {
            view_linSnapshot.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.showSnapshotList();
                }

            }
            );
        }
        if (view_linWord!= null) {
            view_linWord.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotoXinyu();
                }

            }
            );
        }
        if (view_linMyInfo!= null) {
            view_linMyInfo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.gotMyInfo();
                }

            }
            );
        }
        if (view_linAbout!= null) {
            view_linAbout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.about();
                }

            }
            );
        }
        if (view_linHelp!= null) {
            view_linHelp.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.help();
                }

            }
            );
        }
        if (view_logout!= null) {
            view_logout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.logout();
                }

            }
            );
        }
        if (ll_companyInfo!= null) {
            ll_companyInfo.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.companyInfo();
                }

            }
            );
        }
        if (ll_financial_data!= null) {
            ll_financial_data.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.financialData();
                }

            }
            );
        }
        if (img_moment_user!= null) {
            img_moment_user.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineFragment_.this.addImage();
                }

            }
            );
        }
        // begin() runs last, once every field is bound and every listener attached, so it can rely
        // on the widgets found above.
        begin();
    }

    /**
     * A fragment builder for {@link MineFragment}, which can be used to
     * instantiate {@link MineFragment} with the corresponding arguments (if
     * any), specified as setters, and to create fragment instances via the
     * {@link #build} method.
     * 
     * @see #builder()
     * 
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MineFragment>
    {


        /**
         * Each call builds a new fragment that takes the builder's accumulated args Bundle;
         * because they are stored with setArguments, the arguments are kept when the system
         * recreates the fragment.
         */
        @Override
        public MineFragment build() {
            MineFragment_ fragment_ = new MineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
