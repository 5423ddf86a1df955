/*
 * Subclass that binds PaymentDetailsActivity to its layout: it finds the annotated views, attaches
 * the click handlers and runs afterView once the content view is set. onCreate registers this
 * object with a private OnViewChangedNotifier. Each setContentView overload fires that notifier,
 * which calls onViewChanged. The nested IntentBuilder_ starts the screen from a Context or from
 * either fragment type.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentDetailsActivity_
  extends PaymentDetailsActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives the registration made in init_ and is fired by each setContentView override.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this notifier current before init_ makes the registration land here. The previous
    // notifier is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so the views are bound and afterView runs at the
    // end of onCreate.
    setContentView(R.layout.activity_payment_details);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong target type fails only where the result is assigned.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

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

  public static PaymentDetailsActivity_.IntentBuilder_ intent(Context context) {
    return new PaymentDetailsActivity_.IntentBuilder_(context);
  }

  public static PaymentDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new PaymentDetailsActivity_.IntentBuilder_(supportFragment);
  }

  public static PaymentDetailsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new PaymentDetailsActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // View fields are assigned without null checks, whereas each click listener below is attached
    // only when its view is found.
    paymentdetails_rv = hasViews.internalFindViewById(R.id.paymentdetails_rv);
    sum = hasViews.internalFindViewById(R.id.sum);
    tijiao = hasViews.internalFindViewById(R.id.tijiao);
    nothing = hasViews.internalFindViewById(R.id.nothing);
    swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
    text_xiala = hasViews.internalFindViewById(R.id.text_xiala);
    {
      View view = hasViews.internalFindViewById(R.id.img_back);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            PaymentDetailsActivity_.this.onImageBack();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.tijiao);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            PaymentDetailsActivity_.this.onTijao();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.text_xiala);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            PaymentDetailsActivity_.this.shaixuanchuandai();
          }

        }
        );
      }
    }
    // Called last, once every field is bound, since afterView uses sum, the RecyclerView and
    // swipe_ly straight away. Any later setContentView call would bind the views and run afterView
    // again.
    afterView();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PaymentDetailsActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PaymentDetailsActivity_.class);
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      // The fragment constructors use the fragment's host activity as the context and keep the
      // fragment so startForResult can deliver the result to it.
      super(fragment.getActivity(), PaymentDetailsActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), PaymentDetailsActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The result goes, in order of preference, to the support fragment, then the platform
      // fragment, then an Activity context. A plain Context can only start the activity without a
      // result.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned for every branch, built from the context passed to the constructor.
      return new PostActivityStarter(context);
    }

  }
}
