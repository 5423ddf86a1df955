/*
 * Subclass of MyFileManagerActivity that connects the rows lin_root and lin_pilot to
 * selectRootPath and selectPilotPath, and provides an intent builder for launching the screen.
 * onCreate swaps in this instance's notifier so that init_ registers the activity as its listener.
 * It then runs the parent's onCreate, restores the previous notifier and inflates
 * im_file_manager_activity. Each setContentView override fires the notifier, which calls
 * onViewChanged to find both rows and attach their click listeners. MyFilePlugin launches this
 * class, which is what makes the rows respond.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFileManagerActivity_
  extends MyFileManagerActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the static notifier makes init_ and the parent's onCreate register on this
    // instance's notifier. The old notifier is put back right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflation goes through the override below, so the rows are wired only after the parent's
    // onCreate has finished.
    setContentView(R.layout.im_file_manager_activity);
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
    super.setContentView(layoutResID);
    // All three setContentView variants notify after the super call, so listeners are reattached
    // to whatever hierarchy was set last.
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

  public static MyFileManagerActivity_.IntentBuilder_ intent(Context context) {
    return new MyFileManagerActivity_.IntentBuilder_(context);
  }

  public static MyFileManagerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new MyFileManagerActivity_.IntentBuilder_(fragment);
  }

  public static MyFileManagerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new MyFileManagerActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The rows are kept only in local variables because the parent has no fields for them. A row
    // missing from the layout is null and gets no listener.
    View view_root = hasViews.internalFindViewById(R.id.lin_root);
    View view_pilot = hasViews.internalFindViewById(R.id.lin_pilot);
    if (view_root!= null) {
      view_root.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MyFileManagerActivity_.this.selectRootPath();
        }

      }
      );
    }
    if (view_pilot!= null) {
      view_pilot.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MyFileManagerActivity_.this.selectPilotPath();
        }

      }
      );
    }
  }

  /**
   * Carries the launch Intent for MyFileManagerActivity_ together with the fragment, if any, that
   * created it, so startForResult can deliver the result to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MyFileManagerActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MyFileManagerActivity_.class);
    }

    /**
     * The fragment's host activity supplies the context, so the fragment should be attached when
     * the builder is created.
     */
    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), MyFileManagerActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), MyFileManagerActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Every path passes lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // Without a fragment, a result can come back only when the context is an Activity. Any
          // other context just starts the screen, and requestCode is lost.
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
