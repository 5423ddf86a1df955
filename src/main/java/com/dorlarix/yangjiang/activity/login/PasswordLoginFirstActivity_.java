/*
 * Binds the password login layout to the fields and handlers declared in
 * PasswordLoginFirstActivity, and offers builders for intents that open this screen. onCreate
 * installs this activity's OnViewChangedNotifier and registers the activity with it. It then runs
 * the parent's creation, restores the previous notifier and inflates the layout. Every
 * setContentView overload notifies that notifier, which calls onViewChanged to look up views,
 * attach click and text listeners and finally call begin. IntentBuilder_ remembers whether it was
 * made from a context, a platform fragment or a support fragment, and starts the activity through
 * that source.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordLoginFirstActivity_
  extends PasswordLoginFirstActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance; the listeners registered through init_ are called from it each time a
   * content view is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this notifier the current one and hands back the old one. The
    // registration in init_ and anything registered during super.onCreate therefore land here, and
    // restoring the old one afterwards keeps later registrations out of this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the previous notifier is back in place, and this call is what
    // triggers onViewChanged.
    setContentView(R.layout.login_password_activity_first);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lets onViewChanged look views up through the HasViews interface rather than through the
    // activity type.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the parent has installed the view means lookups in onViewChanged see the new
    // hierarchy; a second setContentView call binds the fields and listeners again.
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

  public static PasswordLoginFirstActivity_.IntentBuilder_ intent(Context context) {
    return new PasswordLoginFirstActivity_.IntentBuilder_(context);
  }

  public static PasswordLoginFirstActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new PasswordLoginFirstActivity_.IntentBuilder_(fragment);
  }

  public static PasswordLoginFirstActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new PasswordLoginFirstActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view missing from the layout leaves its field null, and the null checks below then skip
    // its listener.
    tv_phone_login = ((TextView) hasViews.internalFindViewById(R.id.tv_phone_login));
    et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
    lin_clear_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_clear_phone));
    et_password = ((EditText) hasViews.internalFindViewById(R.id.et_password));
    lin_password_show = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_password_show));
    img_show_password = ((ImageView) hasViews.internalFindViewById(R.id.img_show_password));
    tv_forget = ((TextView) hasViews.internalFindViewById(R.id.tv_forget));
    // The set-password button is kept only as a local, since it needs a click listener but no
    // field.
    View view_bt_set_password = hasViews.internalFindViewById(R.id.bt_set_password);
    if (tv_phone_login!= null) {
      tv_phone_login.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          gotoPhoneLogin();
        }

      }
      );
    }
    if (tv_forget!= null) {
      tv_forget.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          gotoForget();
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
    if (lin_password_show!= null) {
      lin_password_show.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          showOrHidePasswrod();
        }

      }
      );
    }
    if (view_bt_set_password!= null) {
      view_bt_set_password.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          passwordLogin();
        }

      }
      );
    }
    {
      // et_phone is fetched again as a TextView so the watcher can hand it to inputPhone; only
      // onTextChanged does work, once per edit, with the full current text.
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
    // begin runs last, after every field above is assigned and every listener is attached.
    begin();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PasswordLoginFirstActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PasswordLoginFirstActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity becomes the builder's context, so the fragment should be attached
      // to an activity when the builder is created.
      super(fragment.getActivity(), PasswordLoginFirstActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), PasswordLoginFirstActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes priority over a platform fragment and over the context.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // Without a fragment, an Activity context starts the screen for a result. Any other
          // context falls back to a plain start in which requestCode is not used and no result
          // comes back.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps the same context for calls made after the start.
      return new PostActivityStarter(context);
    }

  }

}
