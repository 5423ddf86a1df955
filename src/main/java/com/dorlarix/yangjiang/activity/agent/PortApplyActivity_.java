/*
 * Extends PortApplyActivity with the AndroidAnnotations view-notification API. It looks up the
 * activity_arrival_apply layout's views into the superclass's fields, and sends their clicks,
 * checked changes and text edits to superclass methods. In onCreate the class registers itself
 * with its own OnViewChangedNotifier, runs the superclass onCreate, restores the earlier notifier
 * and then sets the layout. Every setContentView override fires that notifier, which calls
 * onViewChanged to bind views, attach listeners and finally call begin(). IntentBuilder_ builds an
 * Intent aimed at this class and launches it from a Context, a support Fragment or a platform
 * Fragment.
 */
package com.dorlarix.yangjiang.activity.agent;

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
 * Final, and the builder targets this class, so Intents start PortApplyActivity_ rather than
 * PortApplyActivity. HasViews lets the notifier look views up through this activity, and
 * OnViewChangedListener makes the activity the receiver of onViewChanged.
 */
public final class PortApplyActivity_
  extends PortApplyActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Each activity instance owns its notifier, so listeners registered during this instance's
   * onCreate are notified only when this instance sets a layout. A recreated activity starts with
   * a fresh list and never binds into an older instance's views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the static current one and returns the
    // notifier it replaced. Any registerOnViewChangedListener call made during init_ and
    // super.onCreate therefore lands in onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ has to run after the swap. Run before it, the activity would register with whichever
    // notifier was current earlier, and onViewChanged would never fire for this instance.
    init_(savedInstanceState);
    // super.onCreate runs before any layout is set, so the superclass's onCreate body still sees
    // every view field as null. View-dependent work runs from begin(), which onViewChanged calls
    // once the fields are filled.
    super.onCreate(savedInstanceState);
    // Restoring the earlier notifier returns the static slot to its prior state, so registrations
    // made later elsewhere are not collected by this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last is what starts binding. The layout-ID override below notifies
    // onViewChangedNotifier_, which calls onViewChanged on this activity.
    setContentView(R.layout.activity_arrival_apply);
  }

  /**
   * Gives the notifier and onViewChanged a way to find views through the activity. The caller's
   * cast or assignment fixes T, so a view of another class fails with ClassCastException at the
   * caller, and an id missing from the layout comes back null.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Registers with whichever notifier is current. onCreate arranges for that to be
   * onViewChangedNotifier_; called at any other time, the listener would attach to a different
   * notifier.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * All three overloads call the platform setContentView first so the new views exist, and then
   * notify. Reversing the order would run onViewChanged against the old or empty content and leave
   * the fields null.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every call re-runs onViewChanged, which re-fills the fields, adds listeners to the newly set
    // views and calls begin() again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Follows the same set-then-notify order as the layout-ID overload; the caller's LayoutParams
   * pass straight through.
   */
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Used when a ready-built View becomes the content; it too ends in onViewChanged, so every
   * lookup searches that view's tree.
   */
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Starts this screen from any Context. The builder keeps the Context so startForResult can
   * choose between ActivityCompat and a plain startActivity.
   */
  public static PortApplyActivity_.IntentBuilder_ intent(Context context) {
    return new PortApplyActivity_.IntentBuilder_(context);
  }

  /**
   * Support Fragment entry: the Intent is built against the fragment's activity. Results come back
   * to the fragment, because startForResult checks fragmentSupport_ first.
   */
  public static PortApplyActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new PortApplyActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Platform Fragment entry; startForResult checks it only after the support fragment. Each
   * constructor sets at most one of the two fragment fields.
   */
  public static PortApplyActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new PortApplyActivity_.IntentBuilder_(fragment);
  }

  /**
   * Runs each time a layout is set: it fills the superclass's view fields, attaches listeners and
   * ends with begin(). Field lookups are not null-checked, so an id absent from the current layout
   * leaves its field null; only the listener wiring skips null views.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    // The casts fix each field's widget type. If the view under an id is of another class, this
    // throws ClassCastException before any listener is attached.
    tv_expand_ship = ((TextView) hasViews.internalFindViewById(R.id.tv_expand_ship));
    tv_need_pilot_result = ((TextView) hasViews.internalFindViewById(R.id.tv_need_pilot_result));
    lin_ship_info = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_ship_info));
    et_ship_mmsi = ((EditText) hasViews.internalFindViewById(R.id.et_ship_mmsi));
    chk_need_pilot = ((CheckBox) hasViews.internalFindViewById(R.id.chk_need_pilot));
    personaldata_back = ((LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back));
    // tv_ship_cname and most tv_ship_* fields below are cast to EditText, so they hold editable
    // fields whatever the prefix says. The watchers later look the same ids up as TextView, which
    // an EditText also is.
    tv_ship_cname = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_cname));
    tv_ship_ename = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_ename));
    tv_ship_owner = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_owner));
    tv_ship_callnumber = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_callnumber));
    arrival_apply_ship_info_imo = ((EditText) hasViews.internalFindViewById(R.id.arrival_apply_ship_info_imo));
    tv_ship_national = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_national));
    tv_ship_type = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_type));
    tv_ship_length = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_length));
    tv_ship_width = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_width));
    tv_ship_gross = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_gross));
    tv_ship_net = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_net));
    tv_ship_loadton = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_loadton));
    tv_ship_speed = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_speed));
    tv_ship_remark = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_remark));
    tv_ship_power = ((EditText) hasViews.internalFindViewById(R.id.tv_ship_power));
    tv_load_type = ((TextView) hasViews.internalFindViewById(R.id.tv_load_type));
    tv_berth = ((TextView) hasViews.internalFindViewById(R.id.tv_berth));
    tv_arrive_time = ((TextView) hasViews.internalFindViewById(R.id.tv_arrive_time));
    tv_job_time = ((TextView) hasViews.internalFindViewById(R.id.tv_job_time));
    scroll_view = ((ScrollView) hasViews.internalFindViewById(R.id.scroll_view));
    // The radio buttons and groups looked up here (rb_trade_type*, rb_job_type*, rg_language*,
    // rg_danger*, rg_job_type, rg_trade_type, rg_trade) are only stored. Unlike chk_need_pilot,
    // none of them gets a checked-change listener in this class.
    rb_trade_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type1));
    rb_job_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_job_type1));
    rb_job_type3 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_job_type3));
    rg_job_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_job_type));
    rg_language = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_language));
    rb_trade_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type2));
    rg_language_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.rg_language_type1));
    rg_language_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.rg_language_type2));
    rg_danger_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.rg_danger_type1));
    rg_danger_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.rg_danger_type2));
    rb_trade_type3 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type3));
    rb_trade_type4 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type4));
    tv_start_port = ((TextView) hasViews.internalFindViewById(R.id.tv_start_port));
    tv_aim_port = ((TextView) hasViews.internalFindViewById(R.id.tv_aim_port));
    tv_arrive_front_draught = ((EditText) hasViews.internalFindViewById(R.id.tv_arrive_front_draught));
    tv_arrive_back_draught = ((EditText) hasViews.internalFindViewById(R.id.tv_arrive_back_draught));
    tv_caption_name = ((EditText) hasViews.internalFindViewById(R.id.tv_caption_name));
    tv_arrive_weight = ((EditText) hasViews.internalFindViewById(R.id.tv_arrive_weight));
    remarks = ((EditText) hasViews.internalFindViewById(R.id.remarks));
    lin_caption_detail = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_caption_detail));
    image_side = ((ImageView) hasViews.internalFindViewById(R.id.image_side));
    img_right = ((ImageView) hasViews.internalFindViewById(R.id.img_right));
    lin_ship_image = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_ship_image));
    tv_ship_mmsi = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_mmsi));
    // tv_ship_mmsi_delete is wired below to deleteShipMMSI.
    tv_ship_mmsi_delete = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_mmsi_delete));
    advice_txt = ((TextView) hasViews.internalFindViewById(R.id.advice_txt));
    tv_name_english = ((TextView) hasViews.internalFindViewById(R.id.tv_name_english));
    btn_cert_image_del = ((TextView) hasViews.internalFindViewById(R.id.btn_cert_image_del));
    side = ((TextView) hasViews.internalFindViewById(R.id.side));
    tv_plan = ((TextView) hasViews.internalFindViewById(R.id.tv_plan));
    hong_tv_side = ((TextView) hasViews.internalFindViewById(R.id.hong_tv_side));
    star_berth = ((TextView) hasViews.internalFindViewById(R.id.star_berth));
    remarks_count = ((TextView) hasViews.internalFindViewById(R.id.remarks_count));
    web = ((TextView) hasViews.internalFindViewById(R.id.web));
    tv_trade = ((TextView) hasViews.internalFindViewById(R.id.tv_trade));
    tv_info = ((TextView) hasViews.internalFindViewById(R.id.tv_info));
    portapply_jobtype = ((TextView) hasViews.internalFindViewById(R.id.portapply_jobtype));
    tv_side = ((TextView) hasViews.internalFindViewById(R.id.tv_side));
    // mRecyclerView and recycler_uploadImg are only looked up here; no adapter or layout manager
    // is set on them in this class.
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
    tv_text_info = ((TextView) hasViews.internalFindViewById(R.id.tv_text_info));
    ll_channel = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_channel));
    tv_channel = ((TextView) hasViews.internalFindViewById(R.id.tv_channel));
    tv_portapply = ((TextView) hasViews.internalFindViewById(R.id.tv_portapply));
    tv_build_time = ((TextView) hasViews.internalFindViewById(R.id.tv_build_time));
    tv_astern_power = ((EditText) hasViews.internalFindViewById(R.id.tv_astern_power));
    tv_start_stop = ((EditText) hasViews.internalFindViewById(R.id.tv_start_stop));
    recycler_uploadImg = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_uploadImg));
    ship_chapter = ((ImageView) hasViews.internalFindViewById(R.id.ship_chapter));
    change_chapter = ((ImageView) hasViews.internalFindViewById(R.id.change_chapter));
    ll_builddate = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_builddate));
    // ll_builddate_view, ll_daoche_view, ll_starttime_view and seat_view are assigned without a
    // cast, so the class checked at assignment comes from each field's declared type. None of them
    // gets a listener here.
    ll_builddate_view = hasViews.internalFindViewById(R.id.ll_builddate_view);
    ll_daoche = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_daoche));
    ll_daoche_view = hasViews.internalFindViewById(R.id.ll_daoche_view);
    ll_starttime = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_starttime));
    ll_starttime_view = hasViews.internalFindViewById(R.id.ll_starttime_view);
    tv_field = ((TextView) hasViews.internalFindViewById(R.id.tv_field));
    submit = ((TextView) hasViews.internalFindViewById(R.id.submit));
    load_condition = ((TextView) hasViews.internalFindViewById(R.id.load_condition));
    rl_chapter = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_chapter));
    delete = ((ImageView) hasViews.internalFindViewById(R.id.delete));
    // The *_under_line views have ids named after the input fields above. This method only stores
    // them; any showing, hiding or colouring is left to other methods.
    et_ship_mmsi_under_line = hasViews.internalFindViewById(R.id.et_ship_mmsi_under_line);
    tv_ship_mmsi_under_line = hasViews.internalFindViewById(R.id.tv_ship_mmsi_under_line);
    tv_ship_cname_under_line = hasViews.internalFindViewById(R.id.tv_ship_cname_under_line);
    tv_ship_ename_under_line = hasViews.internalFindViewById(R.id.tv_ship_ename_under_line);
    tv_ship_callnumber_under_line = hasViews.internalFindViewById(R.id.tv_ship_callnumber_under_line);
    tv_ship_national_under_line = hasViews.internalFindViewById(R.id.tv_ship_national_under_line);
    tv_ship_owner_under_line = hasViews.internalFindViewById(R.id.tv_ship_owner_under_line);
    tv_ship_length_under_line = hasViews.internalFindViewById(R.id.tv_ship_length_under_line);
    tv_ship_width_under_line = hasViews.internalFindViewById(R.id.tv_ship_width_under_line);
    tv_ship_gross_under_line = hasViews.internalFindViewById(R.id.tv_ship_gross_under_line);
    tv_ship_net_under_line = hasViews.internalFindViewById(R.id.tv_ship_net_under_line);
    tv_ship_loadton_under_line = hasViews.internalFindViewById(R.id.tv_ship_loadton_under_line);
    tv_ship_type_under_line = hasViews.internalFindViewById(R.id.tv_ship_type_under_line);
    tv_ship_speed_under_line = hasViews.internalFindViewById(R.id.tv_ship_speed_under_line);
    tv_ship_power_under_line = hasViews.internalFindViewById(R.id.tv_ship_power_under_line);
    tv_caption_name_under_line = hasViews.internalFindViewById(R.id.tv_caption_name_under_line);
    tv_start_port_under_line = hasViews.internalFindViewById(R.id.tv_start_port_under_line);
    tv_aim_port_under_line = hasViews.internalFindViewById(R.id.tv_aim_port_under_line);
    tv_arrive_time_under_line = hasViews.internalFindViewById(R.id.tv_arrive_time_under_line);
    tv_portapply_under_line = hasViews.internalFindViewById(R.id.tv_portapply_under_line);
    tv_job_time_under_line = hasViews.internalFindViewById(R.id.tv_job_time_under_line);
    star_berth_under_line = hasViews.internalFindViewById(R.id.star_berth_under_line);
    tv_berth_under_line = hasViews.internalFindViewById(R.id.tv_berth_under_line);
    tv_arrive_front_draught_under_line = hasViews.internalFindViewById(R.id.tv_arrive_front_draught_under_line);
    tv_arrive_back_draught_under_line = hasViews.internalFindViewById(R.id.tv_arrive_back_draught_under_line);
    tv_side_under_line = hasViews.internalFindViewById(R.id.tv_side_under_line);
    tv_load_type_under_line = hasViews.internalFindViewById(R.id.tv_load_type_under_line);
    tv_arrive_weight_under_line = hasViews.internalFindViewById(R.id.tv_arrive_weight_under_line);
    load_condition_under_line = hasViews.internalFindViewById(R.id.load_condition_under_line);
    tv_field_under_line = hasViews.internalFindViewById(R.id.tv_field_under_line);
    et_tug_content_under_line = hasViews.internalFindViewById(R.id.et_tug_content_under_line);
    // rl_domestic is cast to LinearLayout while rl_domestic_show is a RelativeLayout; the cast,
    // not the prefix, decides the type.
    ll_domestic = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_domestic));
    rl_domestic = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_domestic));
    rl_domestic_show = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_domestic_show));
    ship_domestic = ((ImageView) hasViews.internalFindViewById(R.id.ship_domestic));
    delete_domestic = ((ImageView) hasViews.internalFindViewById(R.id.delete_domestic));
    change_domestic = ((ImageView) hasViews.internalFindViewById(R.id.change_domestic));
    rg_trade_type = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_trade_type));
    tv_introduction = ((TextView) hasViews.internalFindViewById(R.id.tv_introduction));
    ll_load_condition = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_load_condition));
    ll_tug_item = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_tug_item));
    et_tug_content = ((TextView) hasViews.internalFindViewById(R.id.et_tug_content));
    layout_ex = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_ex));
    seat_view = hasViews.internalFindViewById(R.id.seat_view);
    rg_danger = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_danger));
    jobtype_arrow = ((ImageView) hasViews.internalFindViewById(R.id.jobtype_arrow));
    rg_trade = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_trade));
    // These seven views are kept in locals, not fields, because they are needed only to attach
    // click handlers. The activity cannot reach them later except by another lookup.
    View view_img_back = hasViews.internalFindViewById(R.id.img_back);
    View view_img_load_type_dropdown = hasViews.internalFindViewById(R.id.img_load_type_dropdown);
    View view_img_ship_type_dropdown = hasViews.internalFindViewById(R.id.img_ship_type_dropdown);
    View view_img_enterprice_dropdown = hasViews.internalFindViewById(R.id.img_enterprice_dropdown);
    View view_tv_start_time = hasViews.internalFindViewById(R.id.tv_start_time);
    View view_tv_leave_time = hasViews.internalFindViewById(R.id.tv_leave_time);
    View view_img_arrive_time = hasViews.internalFindViewById(R.id.img_arrive_time);
    // Every click binding sits behind a null check, so a layout missing one of these views loses
    // that action instead of crashing. Each handler calls an inherited method through
    // PortApplyActivity_.this and passes no argument.
    if (view_img_back!= null) {
      view_img_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onBack();
        }
      }
      );
    }
    // Taps on web go to webView.
    if (web!= null) {
      web.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.webView();
        }
      }
      );
    }
    if (tv_expand_ship!= null) {
      tv_expand_ship.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.clickExpand();
        }
      }
      );
    }
    // The dropdown icon and tv_load_type both call showLoadType, so tapping either starts the same
    // action. The ship-type pair and the arrival-time pair below follow the same pattern.
    if (view_img_load_type_dropdown!= null) {
      view_img_load_type_dropdown.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.showLoadType();
        }
      }
      );
    }
    if (tv_load_type!= null) {
      tv_load_type.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.showLoadType();
        }
      }
      );
    }
    if (view_img_ship_type_dropdown!= null) {
      view_img_ship_type_dropdown.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.showShipType();
        }
      }
      );
    }
    if (tv_ship_type!= null) {
      tv_ship_type.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.showShipType();
        }
      }
      );
    }
    if (view_img_enterprice_dropdown!= null) {
      view_img_enterprice_dropdown.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.showEnterprice();
        }
      }
      );
    }
    // tv_start_time and tv_leave_time exist only as locals, so their text is neither stored in a
    // field nor watched here; only their clicks are handled.
    if (view_tv_start_time!= null) {
      view_tv_start_time.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.selectStartTime();
        }
      }
      );
    }
    if (view_tv_leave_time!= null) {
      view_tv_leave_time.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.selectLeaveTime();
        }
      }
      );
    }
    if (view_img_arrive_time!= null) {
      view_img_arrive_time.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.selectArriveTime();
        }
      }
      );
    }
    if (tv_arrive_time!= null) {
      tv_arrive_time.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.selectArriveTime();
        }
      }
      );
    }
    // tv_job_time taps go to selectCertTime, and its text changes also reach checkTextEmpty
    // through a watcher below.
    if (tv_job_time!= null) {
      tv_job_time.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.selectCertTime();
        }
      }
      );
    }
    if (tv_build_time!= null) {
      tv_build_time.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.selectBuildTime();
        }
      }
      );
    }
    // Two image groups are wired in parallel. ship_chapter, change_chapter and delete call
    // uploadCertImage, openCertImg and onDeleteImage. ship_domestic, change_domestic and
    // delete_domestic call uploadImage, openImg and onDeleteDomesticImage.
    if (ship_chapter!= null) {
      ship_chapter.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.uploadCertImage();
        }
      }
      );
    }
    if (ship_domestic!= null) {
      ship_domestic.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.uploadImage();
        }
      }
      );
    }
    if (change_chapter!= null) {
      change_chapter.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.openCertImg();
        }
      }
      );
    }
    if (change_domestic!= null) {
      change_domestic.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.openImg();
        }
      }
      );
    }
    if (tv_ship_mmsi_delete!= null) {
      tv_ship_mmsi_delete.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.deleteShipMMSI();
        }
      }
      );
    }
    // submit is the only view bound to createApply; nothing else in this class calls it.
    if (submit!= null) {
      submit.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.createApply();
        }
      }
      );
    }
    if (portapply_jobtype!= null) {
      portapply_jobtype.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.getSelectJobType();
        }
      }
      );
    }
    // tv_side is tappable, sending taps to getSideType, and is also text-watched below.
    if (tv_side!= null) {
      tv_side.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.getSideType();
        }
      }
      );
    }
    if (load_condition!= null) {
      load_condition.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.setLoad_Condition();
        }
      }
      );
    }
    // The port and nationality TextViews are tappable as well as watched. Taps go to
    // searchPorapply, seatchNationa and getAimPort, and any later change to their text reaches
    // checkTextEmpty through the watchers below.
    if (tv_start_port!= null) {
      tv_start_port.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.searchPorapply();
        }
      }
      );
    }
    if (tv_ship_national!= null) {
      tv_ship_national.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.seatchNationa();
        }
      }
      );
    }
    if (tv_aim_port!= null) {
      tv_aim_port.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.getAimPort();
        }
      }
      );
    }
    // star_berth and tv_berth go to different handlers, onshowBerth and onendBerth, and both are
    // also text-watched below.
    if (star_berth!= null) {
      star_berth.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onshowBerth();
        }
      }
      );
    }
    if (tv_berth!= null) {
      tv_berth.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onendBerth();
        }
      }
      );
    }
    // ll_channel is a container, so a tap anywhere inside it that a child does not handle reaches
    // onSelectChannel.
    if (ll_channel!= null) {
      ll_channel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onSelectChannel();
        }
      }
      );
    }
    if (tv_field!= null) {
      tv_field.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onFieldCheck();
        }
      }
      );
    }
    if (delete!= null) {
      delete.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onDeleteImage();
        }
      }
      );
    }
    if (delete_domestic!= null) {
      delete_domestic.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.onDeleteDomesticImage();
        }
      }
      );
    }
    // Tapping the ll_tug_item container calls skipTug; et_tug_content inside it is typed as
    // TextView, not EditText, and is not watched.
    if (ll_tug_item!= null) {
      ll_tug_item.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PortApplyActivity_.this.skipTug();
        }
      }
      );
    }
    // checkNeedPilot gets neither the button nor the new state, so it has to read chk_need_pilot
    // itself. The listener fires whenever the checked state changes, including through setChecked
    // in code, not only on taps.
    if (chk_need_pilot!= null) {
      chk_need_pilot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
          PortApplyActivity_.this.checkNeedPilot();
        }
      }
      );
    }
    {
      // Each block looks the id up again into a final local so the anonymous watcher can pass that
      // exact view to checkTextEmpty; the braces keep the reused name textView separate per block.
      // Only afterTextChanged does work, so the check sees the finished text after each change,
      // including text set from code.
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_cname));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_callnumber));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      // tv_ship_type is also click-bound to showShipType. Watching it means text set in code, not
      // only typing, reaches checkTextEmpty.
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_type));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_arrive_time));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_load_type));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_berth));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_start_port));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_caption_name));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_aim_port));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      // portapply_jobtype is click-bound to getSelectJobType and watched as well, so text set in
      // code also triggers the empty check.
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.portapply_jobtype));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_job_time));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.star_berth));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_side));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_ename));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_national));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_build_time));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_astern_power));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_start_stop));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.et_ship_mmsi));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            // For the MMSI field, checkTextEmpty runs before changeMmsi on every edit, so the
            // empty-state handling for the new text is done before changeMmsi acts.
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
            PortApplyActivity_.this.changeMmsi();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      // tv_ship_mmsi is a separate view from et_ship_mmsi and gets only the empty check, not
      // changeMmsi.
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_mmsi));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_length));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_width));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_gross));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_net));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_loadton));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_speed));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_arrive_front_draught));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_arrive_back_draught));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_arrive_weight));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      // load_condition is both click-bound to setLoad_Condition and watched, so a value set after
      // the tap also passes through checkTextEmpty.
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.load_condition));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_power));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tv_field));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            PortApplyActivity_.this.checkTextEmpty((TextView) textView, s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    {
      final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.remarks));
      if (textView!= null) {
        textView.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            // remarks is the one watched field that skips checkTextEmpty. Each edit only calls
            // setRemarksCount, which takes no argument and must read remarks itself.
            PortApplyActivity_.this.setRemarksCount();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }
        });
      }
    }
    // begin() runs after every field and listener is in place, so it can read the views, and any
    // setText it performs fires the watchers above. It runs again on every setContentView call.
    begin();
  }

  /**
   * Fluent builder over ActivityIntentBuilder. The self-type parameter lets the inherited setters
   * return IntentBuilder_ for chaining before a start call.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<PortApplyActivity_.IntentBuilder_> {

    /**
     * Each constructor sets at most one of these two fields. startForResult checks
     * fragmentSupport_, then fragment_, then falls back to the Context.
     */
    private androidx.fragment.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    /**
     * Context-only start: with an Activity context startForResult can still deliver a result, and
     * with any other context it cannot.
     */
    public IntentBuilder_(Context context) {
      super(context, PortApplyActivity_.class);
    }

    /**
     * fragment.getActivity() is read at construction, so the fragment must be attached then; a
     * detached fragment would give the builder a null context.
     */
    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), PortApplyActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Platform Fragment counterpart; like the support version, it takes its context from
     * getActivity() when it is built.
     */
    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), PortApplyActivity_.class);
      fragment_ = fragment;
    }

    /**
     * The launch path follows that order: support fragment, platform fragment, Activity context
     * through ActivityCompat, and otherwise a plain startActivity. Launching through a fragment
     * sends the result to that fragment's onActivityResult rather than to the activity.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        // lastOptions is passed on this path as well.
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // Only an Activity can receive a result, so any other kind of Context falls through to
          // startActivity.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // No result comes back on this path; the requestCode passed in is not used.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned PostActivityStarter wraps the builder's context, not the fragment, for any
      // calls chained after the launch.
      return new PostActivityStarter(context);
    }

  }

}
