/*
 * This is the AndroidAnnotations subclass that is actually started for the screen; it binds the
 * annotated fields and clicks of JobTickNewActivity. onCreate registers the activity with its
 * notifier, runs the parent's onCreate, then sets the layout. Setting the layout triggers
 * onViewChanged, which looks up the four views, attaches the click handlers and finally calls
 * begin. The static intent methods return IntentBuilder_, which launches this class from a Context
 * or from either kind of Fragment.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.NoScrollViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobTickNewActivity_
  extends JobTickNewActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Its own notifier is swapped in while init_ and the parent's onCreate run, so the listener
    // registration lands on this activity, and the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the parent's onCreate has added the translucent window flags;
    // this call triggers onViewChanged.
    setContentView(R.layout.activity_job_tick_new);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each setContentView overload notifies again, so any later layout change rebinds the fields
    // and runs begin again.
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

  public static JobTickNewActivity_.IntentBuilder_ intent(Context context) {
    return new JobTickNewActivity_.IntentBuilder_(context);
  }

  public static JobTickNewActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new JobTickNewActivity_.IntentBuilder_(fragment);
  }

  public static JobTickNewActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new JobTickNewActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view is looked up by the id named after its field; if the id is missing from the layout,
    // the field is null and no click listener is attached to it.
    job_tick_nsvp = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.job_tick_nsvp));
    jobticket_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.jobticket_recycler));
    saveVisa = ((TextView) hasViews.internalFindViewById(R.id.saveVisa));
    add_job = ((TextView) hasViews.internalFindViewById(R.id.add_job));
    View view_img_back = hasViews.internalFindViewById(R.id.img_back);
    if (view_img_back!= null) {
      view_img_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onBack();
        }

      }
      );
    }
    if (add_job!= null) {
      add_job.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          onAddJob();
        }

      }
      );
    }
    if (saveVisa!= null) {
      saveVisa.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          submitData();
        }

      }
      );
    }
    // begin is called last, after every field and click listener is in place.
    begin();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<JobTickNewActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, JobTickNewActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), JobTickNewActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), JobTickNewActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * The start goes through the support fragment if one is set, then the platform fragment, then
     * an Activity context. Any other Context uses plain startActivity, which never delivers a
     * result.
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
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
