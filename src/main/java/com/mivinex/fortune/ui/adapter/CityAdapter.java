/*
 * Lists cities in a RecyclerView with alternating row colours and one highlighted row. A tap
 * stores the row's adapter position and city code, then rebinds every row so the old highlight
 * reverts. getSelectedCode hands that code to the caller, while setSelectedPosition lets the
 * caller preset the highlight.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.CityInfo;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

    private List<CityInfo> cities;
    private Context context;
    private OnCitySelectListener listener;
    /**
     * -1 matches no row, since positions start at 0.
     */
    private int selectedPosition = -1;
    /**
     * Set only by a tap, so it stays null when the highlight comes only from setSelectedPosition.
     */
    private String selectedCode;

    public CityAdapter(Context context, List<CityInfo> cities, OnCitySelectListener listener) {
        this.cities = cities;
        this.context = context;
        this.listener = listener;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCityViewHolder(parent,viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindCityItem((CityViewHolder)holder,position);
	}

	@Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }


	/**
     * 返回一个Holder
     */
    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_city_select, parent, false);
        return new CityViewHolder(view);
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    /**
     * Does not refresh the list; rows already on screen keep their colour until they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 绑定holder,position从0开始
     */
    public void bindCityItem(final CityViewHolder holder, int position) {
        CityInfo item = cities.get(position);
        final String code = item.getCode();
        String name = item.getName();
        holder.cityName.setText(name);
        // Even rows are grey and odd rows white, and the selected row is then painted blue over
        // that: with selectedPosition 4, row 4 is blue, row 5 white and row 6 grey.
        if (position % 2 == 0) {
            holder.cityLayout.setBackgroundResource(R.color.gray_EEEEEE);
        } else {
            holder.cityLayout.setBackgroundResource(android.R.color.white);
        }
        if (position == selectedPosition) {
            holder.cityLayout.setBackgroundResource(R.color.blue_9EC6F4);
        }

        holder.cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position rather than the bound one, so the highlight
                // stays with the tapped city if rows moved since binding.
                selectedPosition = holder.getAdapterPosition();
                selectedCode = code;
                notifyDataSetChanged();
            }
        });

    }

    public interface OnCitySelectListener {

    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView cityName;
        private RelativeLayout cityLayout;

        public CityViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            cityName = itemView.findViewById(R.id.tv_city);
            cityLayout = itemView.findViewById(R.id.rl_city);
        }
    }
}
