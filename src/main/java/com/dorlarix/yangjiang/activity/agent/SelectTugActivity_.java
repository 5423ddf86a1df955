/*
 * Shows the tug-selection screen: onCreate sets layout activity_select_tug, and each
 * setContentView call then runs onViewChanged. That method looks up the back control, the save
 * text and the recycler view, sends their clicks to back() and saveData(), and finally calls
 * begin(). The notifier is swapped in around init_ so that the listener registered there belongs
 * to this instance. IntentBuilder_ starts the screen from a Context, a platform fragment or a
 * support fragment.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectTugActivity_
  extends SelectTugActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the current one, so the static registration
    // in init_ attaches this activity to it. The previous notifier is put back after
    // super.onCreate, which leaves other instances' notifiers untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the notifier is restored. The overridden setContentView then
    // fires notifyViewChanged, so view fields are bound only once a layout exists.
    setContentView(R.layout.activity_select_tug);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // onViewChanged resolves every view through this method via HasViews.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so the fields are rebound whenever the content view
    // is replaced.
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

  public static SelectTugActivity_.IntentBuilder_ intent(Context context) {
    return new SelectTugActivity_.IntentBuilder_(context);
  }

  public static SelectTugActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new SelectTugActivity_.IntentBuilder_(fragment);
  }

  public static SelectTugActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new SelectTugActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null if the layout lacks that id. Listeners are attached only to non-null
    // views, but begin() still runs.
    img_back = ((LinearLayout) hasViews.internalFindViewById(R.id.img_back));
    save_tug_info = ((TextView) hasViews.internalFindViewById(R.id.save_tug_info));
    rv_tug_info = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_tug_info));
    if (img_back!= null) {
      img_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          back();
        }
      });
    }
    if (save_tug_info!= null) {
      save_tug_info.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          saveData();
        }
      });
    }
    // begin() is called last so that its code sees fields that are already bound.
    begin();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<SelectTugActivity_.IntentBuilder_>
  {

    /**
     * Only one of these fields is set, depending on which constructor ran.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SelectTugActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SelectTugActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SelectTugActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launcher is chosen in this order: support fragment, platform fragment, then an
      // Activity context. A non-Activity context starts the screen without a result, and
      // requestCode is dropped.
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
