/*
 * Extends UploadImageActivity so that, once its layout is set, view fields are looked up, three
 * click targets are wired to onViewClicked, and begin() runs. onCreate installs this instance's
 * OnViewChangedNotifier while init_ and the parent's onCreate run, so listeners registered then
 * belong to it. It then restores the previous notifier and calls setContentView, whose overrides
 * fire onViewChanged. IntentBuilder_ creates the launch Intent from a Context, a platform Fragment
 * or a support Fragment and picks how to start it.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UploadImageActivity_
  extends UploadImageActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners registered during onCreate; each setContentView override tells it the
   * views changed, and that reaches onViewChanged here.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this notifier current and returns the old one, so the registration in
    // init_ and any made in the parent's onCreate land on it. Restoring the old one afterwards
    // keeps later components from registering here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate, so the parent's onCreate runs before any view field is bound,
    // and begin() only runs once the layout exists.
    setContentView(R.layout.home_billing_payment_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
    // assignment, not here.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which is this instance's only because onCreate
    // swapped it in first.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView call, not just the first, rebinds all fields and runs begin() again.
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

  public static UploadImageActivity_.IntentBuilder_ intent(Context context) {
    return new UploadImageActivity_.IntentBuilder_(context);
  }

  public static UploadImageActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new UploadImageActivity_.IntentBuilder_(fragment);
  }

  public static UploadImageActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new UploadImageActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id leaves its field null. Only the three click targets are null-checked below, so
    // begin() must cope with any other null field.
    rl_back = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_back);
    rl_image = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_image);
    tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    number = (TextView) hasViews.internalFindViewById(R.id.number);
    selectImage = (TextView) hasViews.internalFindViewById(R.id.selectImage);
    remark_namber = (TextView) hasViews.internalFindViewById(R.id.remark_namber);
    image = (ImageView) hasViews.internalFindViewById(R.id.image);
    agentfee_viewpager = (ViewPager) hasViews.internalFindViewById(R.id.agentfee_viewpager);
    ll_money = (LinearLayout) hasViews.internalFindViewById(R.id.ll_money);
    edit_price = (EditText) hasViews.internalFindViewById(R.id.edit_price);
    realRemark = (EditText) hasViews.internalFindViewById(R.id.realRemark);
    btn_right_item = (Button) hasViews.internalFindViewById(R.id.btn_right_item);
    sc = (ScrollView) hasViews.internalFindViewById(R.id.sc);
    if (rl_back != null) {
        rl_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UploadImageActivity_.this.onViewClicked(view);
          }
        }
        );
    }
    if (btn_right_item != null) {
        btn_right_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UploadImageActivity_.this.onViewClicked(view);
          }
        }
        );
    }
    if (selectImage != null) {
        selectImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UploadImageActivity_.this.onViewClicked(view);
          }
        }
        );
    }
    // Called last so that every field and listener is in place when it runs.
    begin();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<UploadImageActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, UploadImageActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), UploadImageActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), UploadImageActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Chooses the launcher in this order: support fragment, platform fragment, an Activity
     * context, and finally a plain Context. On the last path startActivity is used, so requestCode
     * is dropped and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        // lastOptions is passed on this path as well.
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      }  else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned so the caller can chain follow-up calls on the same context after the start.
      return new PostActivityStarter(context);
    }

  }

}
