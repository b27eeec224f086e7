/*
 * Binds app entries into rows of item_jumei_app: name, description, user count, size, an icon
 * loaded by Glide, and a download button whose look follows the item's download state. Where the
 * state allows a click, the button forwards it to the OnItemChildClickListener registered on the
 * base adapter.
 */
package com.mivinex.fortune.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.JumeiWallModel;
import com.mivinex.fortune.ui.view.DownloadProgressButton;

import java.util.List;

public class HighQualityAppAdapter extends BaseQuickAdapter {

	public HighQualityAppAdapter(List data) {
		super(data);
		// The layout is assigned after super(data), since this constructor passes none to the base
		// class.
		mLayoutResId = R.layout.item_jumei_app;
	}


	protected void bindAppItem(final BaseViewHolder holder, JumeiWallModel.ApksBean item) {
		int downloadState = item.getDownloadState();

		float downloadPercent = item.getDownloadPercent();

		String name = item.getName();
		String dsc = item.getDsc();
		String icon = item.getIcon();
		String users = item.getUsers();
		String size = item.getSize();

		// An empty user count or size falls back to fixed text, so those fields are never blank.
		if (TextUtils.isEmpty(users)) {
			users = "2350万";
		}
		if (TextUtils.isEmpty(size)) {
			size = "5.2M";
		}

		holder.setText(R.id.tv_name, name);
		holder.setText(R.id.tv_dsc, dsc);
		holder.setText(R.id.tv_use_number, users + "人在用");
		holder.setText(R.id.tv_size, size);

		//icon
		com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(icon).into((ImageView) holder.getView(R.id.iv_icon));

		final DownloadProgressButton btnDownload = holder.getView(R.id.btn_download);

		// The listener is read once per bind; one set on the adapter later reaches this row only
		// after the row is rebound.
		final OnItemChildClickListener listener = getOnItemChildClickListener();
		switch (downloadState) {
			case 0://未下载
				btnDownload.setState(0);
				btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.progress_btn));
				btnDownload.setProgress(0);
				btnDownload.setCurrentText("下载");
				btnDownload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onItemChildClick(HighQualityAppAdapter.this, v, holder.getAdapterPosition());
						}

					}
				});
				break;
			case 1://下载中
				btnDownload.setState(1);
				btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.progress_btn));
				// The stored percent is scaled by 100 for the button, so 0.42 shows as 42.
				btnDownload.setProgress(downloadPercent * 100);
				btnDownload.setProgressText("", downloadPercent * 100);
				// While a download runs, the button takes no clicks.
				btnDownload.setClickable(false);
				break;
			case 2://下载结束，未安装
				btnDownload.setState(0);
				btnDownload.setCurrentText("安装");
				btnDownload.setBackgroundColor(mContext.getResources().getColor(R.color.green));
				btnDownload.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onItemChildClick(HighQualityAppAdapter.this, v, holder.getAdapterPosition());

						}

					}
				});
				break;
			// Any other state leaves the button as the previous binding of this holder left it.
			default:
				break;
		}
	}


	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindAppItem(helper, (JumeiWallModel.ApksBean) item);

	}

}
