/*
 * Shows XinyuBean.ListBean entries in a RecyclerView, each row swipeable to reveal a delete
 * button. The owning XinyuListActivity supplies items through addAllData. onBindViewHolder records
 * the position and passes the item to ViewHolder.setData, which fills the text, picks the heart
 * icon and wires delete. Delete asks for confirmation in a PersonalDialog, then onDeteleXinyu
 * calls the server and, on a true flag, has the activity reload page 1 and closes the dialog.
 * ViewBinderHelper tracks each row's swipe state by item id.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.XinyuBean;
import com.dorlarix.yangjiang.dialog.PersonalDialog;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XinyuListAdapter extends RecyclerView.Adapter<XinyuListAdapter.BaseViewHolder> {
	private LayoutInflater _LayoutInflater;
	List<XinyuBean.ListBean> list = new ArrayList<>();
	XinyuListActivity context;
	PersonalDialog dialog;
	/**
	 * Written on each bind and read by setData to choose the style of the first row.
	 */
	private int position;
	private final ViewBinderHelper binderHelper = new ViewBinderHelper();
	public XinyuListAdapter(XinyuListActivity context) {
		this.context = context;
		this._LayoutInflater = LayoutInflater.from(context);
	}

	public void addAllData(List<XinyuBean.ListBean> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Nothing is signalled to the RecyclerView here; the next addAllData call notifies it.
	 */
	public void clearData(){
		list = new ArrayList<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(_LayoutInflater.inflate(R.layout.activity_xinyu_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull XinyuListAdapter.BaseViewHolder holder, int position) {
		// Set before setData so that setData sees this row's position through the shared field.
		this.position = position;
		holder.setData(list.get(position));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	public void saveStates(Bundle bundle) {
		binderHelper.saveStates(bundle);
	}

	public void restoreStates(Bundle bundle) {
		binderHelper.restoreStates(bundle);
	}

	public class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		void setData(Object data) {

		}
	}

	public class ViewHolder extends BaseViewHolder {
		TextView tv_info,time;
		ImageView pic;
		FrameLayout delete_layout;
		SwipeRevealLayout swipeLayout;
		public ViewHolder(View itemView) {
			super(itemView);
			this.tv_info = (TextView) itemView.findViewById(R.id.tv_info);
			this.time = (TextView) itemView.findViewById(R.id.time);
			this.pic = (ImageView) itemView.findViewById(R.id.pic);
			this.delete_layout = (FrameLayout) itemView.findViewById(R.id.delete_layout);
			this.swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipeLayout);
		}
		@Override
		void setData(Object data) {
			super.setData(data);
			// Null data leaves the row's views as they were.
			if (data != null && !data.equals("")) {
				XinyuBean.ListBean mInfo = new XinyuBean.ListBean();
				mInfo = (XinyuBean.ListBean) data;
				String id  = mInfo.getId();
				// Binding by item id lets the helper restore this row's open or closed swipe state
				// when the holder is reused.
				binderHelper.bind(swipeLayout, mInfo.getId());
				delete_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Kept in the adapter field so onDeteleXinyu can dismiss it after a
						// successful delete; each click replaces it.
						dialog = new PersonalDialog(context, R.style.MyDialog,
								"确认要删除此条心语吗？");
						dialog.setYesOnclickListener(new PersonalDialog.onYesOnclickListener() {

							@Override
							public void onYesOnclick() {
								// Deletes the id captured when this row was bound.
								onDeteleXinyu(id);

							}
						});
						dialog.show();
					}
				});
				tv_info.setText(mInfo.getContext());
				time.setText(mInfo.getTime());
				// Position 0 gets the red heart and 18sp text; every other position gets the grey
				// heart and 14sp text.
				if(XinyuListAdapter.this.position == 0){
					pic.setBackgroundResource(R.drawable.yp_heartbeat_red);
					tv_info.setTextSize(18);
				}else{
					pic.setBackgroundResource(R.drawable.yp_heartbeat_hui);
					tv_info.setTextSize(14);
				}
			}
		}
	}

	void onDeteleXinyu(String id) {
		Tool.getInterface().deleteXinyu(id, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.isSuccessful()) {
					JsonObject mInfo = response.body();
					// The list is reloaded and the dialog dismissed only if the body has a flag
					// set to true; otherwise the dialog stays open.
					if (mInfo.has("flag")) {
						if (mInfo.get("flag").getAsBoolean()) {
							context.http_listVist(1);
							dialog.dismiss();
						}
					}

				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				// A network failure only shows a toast; the dialog stays open.
				ToastUtils.showLongToast("删除证书失败，请检查网络。 ");
				String msg = "失败" + t.toString();
			}
		});
	}
}
