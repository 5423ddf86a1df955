/*
 * Binds the job-ticket screen's views to JobTicketActivity's fields and wires their clicks, check
 * changes and text edits to the parent's handler methods. It also provides a builder for launching
 * the screen. onCreate installs this instance's notifier and registers the activity on it. It then
 * runs the parent's onCreate, restores the previous notifier and inflates activity_jobticket.
 * Every setContentView override fires the notifier, which calls onViewChanged. onViewChanged fills
 * the fields from the current hierarchy, attaches listeners and calls begin last. Callers start
 * the screen through the static intent factories, and IntentBuilder_ picks the launcher according
 * to what it was built from.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
 * View lookup and listener wiring for the parent are done here, in onViewChanged, and not in the
 * parent class itself.
 */
public final class JobTicketActivity_
  extends JobTicketActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Each activity instance has its own notifier. Only listeners registered while it is the current
   * notifier, which is during onCreate, are told when the content view changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the current static one and returns the one it
    // replaced. Because of this, init_ registers onto this activity's notifier rather than onto
    // whichever one was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The parent's onCreate runs while the notifier is still swapped in, so any listener it
    // registers also lands on this activity's notifier.
    super.onCreate(savedInstanceState);
    // The previous notifier is put back before inflating, so registrations made later by other
    // components do not end up on this instance.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating goes through the setContentView override below, which fires onViewChanged. As a
    // result, the view fields are bound only after the parent's onCreate has returned.
    setContentView(R.layout.activity_jobticket);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked because the caller chooses T. A mismatched type fails with a
    // ClassCastException where the result is used, not inside this method.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current at the time of the call. onCreate arranges for
    // that to be onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies after the super call. onViewChanged therefore runs
    // against the new hierarchy and rebinds every field and listener each time the content is
    // replaced.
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
   * Entry point for launching, for example intent(context).startForResult(code), which runs
   * through IntentBuilder_ below.
   */
  public static JobTicketActivity_.IntentBuilder_ intent(Context context) {
    return new JobTicketActivity_.IntentBuilder_(context);
  }

  public static JobTicketActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new JobTicketActivity_.IntentBuilder_(fragment);
  }

  /**
   * Builds from a support fragment, so a result started with startForResult is delivered to that
   * fragment.
   */
  public static JobTicketActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new JobTicketActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field receives the view with that id in the current hierarchy, or null if the layout
    // lacks the id. Each cast throws if the id belongs to a view of a different type.
    image_side = ((ImageView) hasViews.internalFindViewById(R.id.image_side));
    image_load = ((ImageView) hasViews.internalFindViewById(R.id.image_load));
    img_back = ((LinearLayout) hasViews.internalFindViewById(R.id.img_back));
    img_enterprice_dropdown = ((LinearLayout) hasViews.internalFindViewById(R.id.img_enterprice_dropdown));
    side_view_line = hasViews.internalFindViewById(R.id.side_view_line);
    saveVisa = ((TextView) hasViews.internalFindViewById(R.id.saveVisa));
    add_job = ((TextView) hasViews.internalFindViewById(R.id.add_job));
    jobticket_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.jobticket_recycler));
    chk_need_pilot = ((CheckBox) hasViews.internalFindViewById(R.id.chk_need_pilot));
    tv_job_time = ((TextView) hasViews.internalFindViewById(R.id.tv_job_time));
    star_berth = ((TextView) hasViews.internalFindViewById(R.id.star_berth));
    end_berth = ((TextView) hasViews.internalFindViewById(R.id.end_berth));
    rb_trade_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type1));
    rb_trade_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type2));
    tv_arrive_front_draught = ((EditText) hasViews.internalFindViewById(R.id.tv_arrive_front_draught));
    tv_arrive_back_draught = ((EditText) hasViews.internalFindViewById(R.id.tv_arrive_back_draught));
    et_maxdraught = ((EditText) hasViews.internalFindViewById(R.id.et_maxdraught));
    rg_trade_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_trade_type));
    rg_tag = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_tag));
    rb_trade_type3 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type3));
    rb_trade_type4 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type4));
    tv_side = ((TextView) hasViews.internalFindViewById(R.id.tv_side));
    tv_load_type = ((TextView) hasViews.internalFindViewById(R.id.tv_load_type));
    tv_arrive_weight = ((EditText) hasViews.internalFindViewById(R.id.tv_arrive_weight));
    tv_field = ((TextView) hasViews.internalFindViewById(R.id.tv_field));
    remarks = ((EditText) hasViews.internalFindViewById(R.id.remarks));
    remarks_count = ((TextView) hasViews.internalFindViewById(R.id.remarks_count));
    tv_load = ((TextView) hasViews.internalFindViewById(R.id.tv_load));
    tv_load_name = ((TextView) hasViews.internalFindViewById(R.id.tv_load_name));
    tv_need_pilot_result = ((TextView) hasViews.internalFindViewById(R.id.tv_need_pilot_result));
    tv_plan = ((TextView) hasViews.internalFindViewById(R.id.tv_plan));
    tv_trade = ((TextView) hasViews.internalFindViewById(R.id.tv_trade));
    hong_tv_side = ((TextView) hasViews.internalFindViewById(R.id.hong_tv_side));
    side = ((TextView) hasViews.internalFindViewById(R.id.side));
    tv_hongdian_weight = ((TextView) hasViews.internalFindViewById(R.id.tv_hongdian_weight));
    tv_weight = ((TextView) hasViews.internalFindViewById(R.id.tv_weight));
    tv_ont_weight = ((TextView) hasViews.internalFindViewById(R.id.tv_ont_weight));
    next_port_of = ((LinearLayout) hasViews.internalFindViewById(R.id.next_port_of));
    next_port_of_line = hasViews.internalFindViewById(R.id.next_port_of_line);
    port = ((TextView) hasViews.internalFindViewById(R.id.port));
    tv_text_info = ((TextView) hasViews.internalFindViewById(R.id.tv_text_info));
    ll_channel = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_channel));
    ll_job_type = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_job_type));
    tv_channel = ((TextView) hasViews.internalFindViewById(R.id.tv_channel));
    tv_job_type = ((TextView) hasViews.internalFindViewById(R.id.tv_job_type));
    load_condition = ((TextView) hasViews.internalFindViewById(R.id.load_condition));
    ll_domestic = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_domestic));
    rl_domestic = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_domestic));
    rl_domestic_show = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_domestic_show));
    ship_domestic = ((ImageView) hasViews.internalFindViewById(R.id.ship_domestic));
    img_job_type = ((ImageView) hasViews.internalFindViewById(R.id.img_job_type));
    delete_domestic = ((ImageView) hasViews.internalFindViewById(R.id.delete_domestic));
    change_domestic = ((ImageView) hasViews.internalFindViewById(R.id.change_domestic));
    ll_load_condition = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_load_condition));
    load_condition_under_line = hasViews.internalFindViewById(R.id.load_condition_under_line);
    ll_tug_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tug_item));
    rl_jobtypes = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_jobtypes));
    et_tug_content = ((TextView) hasViews.internalFindViewById(R.id.et_tug_content));
    job_tick_sv = ((ScrollView) hasViews.internalFindViewById(R.id.job_tick_sv));
    // Listeners are attached only to views that were found. A layout missing one of these ids
    // leaves that handler unreachable instead of failing.
    if (img_back!= null) {
      img_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onBack();
        }

      }
      );
    }
    if (load_condition!= null) {
      load_condition.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.setLoad_Condition();
        }

      }
      );
    }
    if (tv_job_time!= null) {
      tv_job_time.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.selectArriveTime();
        }

      }
      );
    }
    if (tv_side!= null) {
      tv_side.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.getSideType();
        }

      }
      );
    }
    if (tv_load_type!= null) {
      tv_load_type.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.showLoadType();
        }

      }
      );
    }
    if (next_port_of!= null) {
      next_port_of.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.getNextPort();
        }

      }
      );
    }
    if (star_berth!= null) {
      star_berth.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onshowBerth();
        }

      }
      );
    }
    if (end_berth!= null) {
      end_berth.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onendBerth();
        }

      }
      );
    }
    if (add_job!= null) {
      add_job.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onAddJob();
        }

      }
      );
    }
    if (ll_channel!= null) {
      ll_channel.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onSelectChannel();
        }

      }
      );
    }
    if (ll_job_type!= null) {
      ll_job_type.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onSelectJobType();
        }

      }
      );
    }
    if (saveVisa!= null) {
      saveVisa.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.submitData();
        }

      }
      );
    }
    if (tv_field!= null) {
      tv_field.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onFieldCheck();
        }

      }
      );
    }
    if (ship_domestic!= null) {
      ship_domestic.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.uploadImage();
        }

      }
      );
    }
    if (change_domestic!= null) {
      change_domestic.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.openImg();
        }

      }
      );
    }
    if (delete_domestic!= null) {
      delete_domestic.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.onDeleteDomesticImage();
        }

      }
      );
    }
    if (ll_tug_item!= null) {
      ll_tug_item.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          JobTicketActivity_.this.skipTug();
        }

      }
      );
    }
    if (chk_need_pilot!= null) {
      // checkNeedPilot runs on every change of checked state, whether from a tap or from code
      // calling setChecked with a new value. The new state b is not passed on, so the handler has
      // to read it from chk_need_pilot.
      chk_need_pilot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          JobTicketActivity_.this.checkNeedPilot();
        }

      }
      );
    }
    {
      // The remarks box is looked up again, as a TextView, only to attach the watcher. It is the
      // same view that the remarks field holds.
      TextView view = ((TextView) hasViews.internalFindViewById(R.id.remarks));
      if (view!= null) {
        view.addTextChangedListener(new TextWatcher() {


          @Override
          public void afterTextChanged(Editable charSequence) {
            // Called after each edit has been applied, so setRemarksCount sees the updated text.
            // The other two TextWatcher callbacks are left empty.
            JobTicketActivity_.this.setRemarksCount();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

        }
        );
      }
    }
    // begin runs last, after every field is bound and every listener set, so it can use any view
    // the layout provides. Because setContentView can be called again, begin runs once per content
    // change.
    begin();
  }

  /**
   * Builds the launch Intent for JobTicketActivity_ and remembers which kind of caller created it,
   * so that startForResult can send the result back to that caller.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<JobTicketActivity_.IntentBuilder_>
  {

    /**
     * The matching constructor sets at most one of these two fields. When both are null, the
     * builder was made from a plain Context.
     */
    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, JobTicketActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment should be attached when
      // the builder is created.
      super(fragment.getActivity(), JobTicketActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), JobTicketActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks the launcher in priority order: support fragment, then platform fragment, then a
     * context that is an Activity. Only these three paths can deliver a result for requestCode.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        // The result goes to the support fragment's onActivityResult.
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive results, so requestCode is dropped
            // and the activity is simply started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Wraps the same context that launched the activity and is returned for chaining after the
      // start.
      return new PostActivityStarter(context);
    }

  }

}
