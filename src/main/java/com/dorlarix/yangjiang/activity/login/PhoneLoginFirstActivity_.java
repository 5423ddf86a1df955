/*
 * Binds the verification-code login layout to the fields and handlers of PhoneLoginFirstActivity,
 * and supplies intent builders for opening it. onCreate swaps in this activity's own
 * OnViewChangedNotifier while it registers itself and runs the parent's creation, then restores
 * the old one and sets the layout. Each setContentView overload then notifies it. onViewChanged
 * looks up the views, attaches click handlers for the password-login link, clear icon, code button
 * and WeChat entry, adds a text watcher and calls begin. IntentBuilder_ starts the activity from a
 * support fragment, a platform fragment or the context it was created with.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneLoginFirstActivity_
  extends PhoneLoginFirstActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Private to this instance, so views set on this activity notify only the listeners registered
   * while it was the current notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The registration in init_ must happen while this notifier is current; putting the previous
    // one back before setContentView leaves the global notifier as it was found.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here fires onViewChanged, so fields are bound only after super.onCreate has
    // finished.
    setContentView(R.layout.login_phone_activity_first);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Listeners are told only after the parent has installed the view, so their lookups find the
    // new hierarchy.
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

  public static PhoneLoginFirstActivity_.IntentBuilder_ intent(Context context) {
    return new PhoneLoginFirstActivity_.IntentBuilder_(context);
  }

  public static PhoneLoginFirstActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new PhoneLoginFirstActivity_.IntentBuilder_(fragment);
  }

  public static PhoneLoginFirstActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new PhoneLoginFirstActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup may return null when the layout lacks the id, and the listener for that view is
    // then not attached.
    et_phone = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
    bt_get_code = ((Button) hasViews.internalFindViewById(R.id.bt_get_code));
    lin_clear_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_clear_phone));
    wx_loging = ((LinearLayout) hasViews.internalFindViewById(R.id.wx_loging));
    // The password-login link needs only a click handler, so it is not stored in a field.
    View view_tv_phone_login = hasViews.internalFindViewById(R.id.tv_phone_login);
    if (view_tv_phone_login!= null) {
      view_tv_phone_login.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          gotoPasswordLogin();
        }

      }
      );
    }
    if (lin_clear_phone!= null) {
      lin_clear_phone.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          clearPhone();
        }

      }
      );
    }
    if (bt_get_code!= null) {
      bt_get_code.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          getPhoneCode();
        }

      }
      );
    }
    if (wx_loging!= null) {
      wx_loging.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          wxLogin();
        }

      }
      );
    }
    {
      // inputPhone receives the same view and the full text on every change, which keeps the clear
      // icon and the code button's background in step with the field.
      TextView view_et_phone = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
      if (view_et_phone!= null) {
        view_et_phone.addTextChangedListener(new TextWatcher() {


          @Override
          public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            inputPhone(view_et_phone, charSequence);
          }

        }
        );
      }
    }
    // begin sets et_phone to the prefilled phone. Because the watcher is already attached, that
    // setText runs inputPhone, so the icon and button reflect the prefilled number at once.
    begin();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PhoneLoginFirstActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PhoneLoginFirstActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity is used as the context, so the fragment needs to be attached when
      // the builder is created.
      super(fragment.getActivity(), PhoneLoginFirstActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), PhoneLoginFirstActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // On the support fragment path, lastOptions is passed as well.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // An Activity context can receive a result; any other context falls back to
          // startActivity, which ignores requestCode.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter is bound to the builder's context.
      return new PostActivityStarter(context);
    }

  }

}
