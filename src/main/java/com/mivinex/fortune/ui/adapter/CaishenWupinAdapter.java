/*
 * Shows shop items in a RecyclerView and lets the user buy, preview or equip them. Ownership is
 * kept in one stored string of resource entry names, each followed by "-", which binding reads and
 * extends through SpUtils. The equipped item of each of three categories is kept in three stored
 * ints that default to 1. From these values binding picks one of three button states: equipped,
 * owned but not equipped, or not owned. Equipping is handled here and refreshes the whole list,
 * while buying and previewing are handed to the two listeners given to the constructor.
 */
package com.mivinex.fortune.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.fortune.R;
import com.mivinex.fortune.event.EmptyEvent;
import com.mivinex.fortune.entity.ShopItemModel;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;

import java.util.List;

public class CaishenWupinAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShopItemModel> items;
    private OnExchangeClickListener exchangeListener;
    private OnPreviewClickListener previewListener;

    public CaishenWupinAdapter(Context context, List<ShopItemModel> items, OnExchangeClickListener exchangeListener, OnPreviewClickListener previewListener) {
        this.context = context;
        this.items = items;
        this.exchangeListener = exchangeListener;
        this.previewListener = previewListener;
    }

    /**
     * Every view type gets the same layout; viewType is not used.
     */
    public WupinViewHolder createWupinViewHolder(ViewGroup parent, int viewType) {
	    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_item_1, parent, false);
	    return new WupinViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(final WupinViewHolder holder, int position) {
        final ShopItemModel model = items.get(position);

        // Type values and the model are captured as finals so the click handlers created below can
        // use them after binding.
        final int itemType = model.getItemType();
        final int secondaryType = model.getSecondaryType();
        int price = model.getPrice();
        int resourceId = model.getResourceId();
        // A row whose item has resource id 0 is left untouched, so a recycled holder keeps
        // whatever the previous item drew there.
        if (resourceId != 0) {
            holder.mIvWupin.setImageResource(resourceId);
            holder.mTvPrice.setText(price + "");
            // The entry name, not the numeric id, is what gets matched against the owned string.
            String resourceEntryName = context.getResources().getResourceEntryName(resourceId);
            String wupinOwnString = SpUtils.getString(context, "sp_key_wupin_own_string", "");

            // the default item of each type is always owned
            if (!wupinOwnString.contains("ic_shop_item_1_1")) {
                // Each missing default is appended and saved at once; starting from an empty
                // string, the first bind stores
                // "ic_shop_item_1_1-ic_shop_item_2_1-ic_shop_item_3_1-".
                wupinOwnString = wupinOwnString + "ic_shop_item_1_1" + "-";
                SpUtils.putString(context, "sp_key_wupin_own_string", wupinOwnString);
            }

            if (!wupinOwnString.contains("ic_shop_item_2_1")) {
                wupinOwnString = wupinOwnString + "ic_shop_item_2_1" + "-";
                SpUtils.putString(context, "sp_key_wupin_own_string", wupinOwnString);
            }

            if (!wupinOwnString.contains("ic_shop_item_3_1")) {
                wupinOwnString = wupinOwnString + "ic_shop_item_3_1" + "-";
                SpUtils.putString(context, "sp_key_wupin_own_string", wupinOwnString);
            }

            // Ownership is a plain substring test of the entry name against the stored string.
            boolean flag = wupinOwnString.contains(resourceEntryName);

            // -1 remains for an item type outside 1 to 3; for such a type the name is not set and
            // no equipped value is read.
            int useType = -1;
            switch (itemType) {
                case 1:
                    holder.mTvName.setText("佛龛");
                    useType = SpUtils.getInt(context, "sp_key_fokan_type", 1);
                    break;
                case 2:
                    holder.mTvName.setText("香炉");
                    useType = SpUtils.getInt(context, "sp_key_xianglu_type", 1);
                    break;
                case 3:
                    holder.mTvName.setText("摆件");
                    useType = SpUtils.getInt(context, "sp_key_baijian_type", 1);
                    break;
            }

            if (flag) {
                holder.mIvYyy.setVisibility(View.VISIBLE);
                // An item counts as equipped when the stored value for its category equals its
                // secondaryType; with nothing stored yet, the item with secondaryType 1 is the
                // equipped one.
                if (useType == secondaryType){
	                holder.mIvDuihuan.setImageResource(R.drawable.ic_shiyongzhong);
	                // Clears any listener left from an earlier bind of this recycled holder, so
	                // tapping the equipped item does nothing.
	                holder.mIvDuihuan.setOnClickListener(null);
                }else {
	                holder.mIvDuihuan.setImageResource(R.drawable.ic_shiyong);
	                holder.mIvDuihuan.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
			                StatsUtils.onEventWithKeyValue(context, "shiYong", "resourceName", "ic_shop_item_"+itemType+"_"+secondaryType);
			                // Stores this item's secondaryType as the equipped one for its
			                // category only; the other two categories keep their values.
			                switch (itemType) {
				                case 1:
					                SpUtils.putInt(context, "sp_key_fokan_type", secondaryType);
					                break;
				                case 2:
					                SpUtils.putInt(context, "sp_key_xianglu_type", secondaryType);
					                break;
				                case 3:
					                SpUtils.putInt(context, "sp_key_baijian_type", secondaryType);
					                break;
			                }
			                // Rebinds every row so the previously equipped item of the same
			                // category switches back to the use button, then posts an EmptyEvent
			                // on the default EventBus for its subscribers.
			                notifyDataSetChanged();
			                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEvent());
		                }
	                });
                }
            } else {
                holder.mIvYyy.setVisibility(View.GONE);
	            holder.mIvDuihuan.setImageResource(R.drawable.ic_duihuan);
	            holder.mIvDuihuan.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
			            if (exchangeListener != null) {
				            // The position is read at click time, so it reflects inserts or
				            // removals made after this row was bound.
				            exchangeListener.onExchangeClick(model, holder.getAdapterPosition());
			            }
		            }
	            });
            }
            // Preview is offered in every ownership state.
            holder.mLlPreview.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            if (previewListener != null) {
			            previewListener.onPreviewClick(model);
		            }
	            }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reports the item's category as the view type, which onCreateViewHolder does not use.
        return items.get(position).getItemType();
    }

    /**
     * Receives taps on the buy button of an item the user does not own yet.
     */
    public interface OnExchangeClickListener {
        void onExchangeClick(ShopItemModel item, int position);
    }

	public interface OnPreviewClickListener {
		void onPreviewClick(ShopItemModel item);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((WupinViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createWupinViewHolder(parent, viewType);
	}

	public class WupinViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_wupin)
		ImageView mIvWupin;
		@BindView(R.id.iv_yyy)
		ImageView mIvYyy;
		@BindView(R.id.ll_preview)
		LinearLayout mLlPreview;
		@BindView(R.id.tv_name)
		TextView mTvName;
		@BindView(R.id.tv_price)
		TextView mTvPrice;
		@BindView(R.id.iv_duihuan)
		ImageView mIvDuihuan;

		public WupinViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
			com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
		}
	}
}
