/*
 * Lists name suggestions, showing each name and a breakdown of its element and meaning, one
 * character at a time. bindAdvice counts how often each model has been shown. It then builds the
 * breakdown by pairing each character of the name with one digit of the model's wx value and one
 * entry of its hy list.
 */
package com.mivinex.fortune.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.fortune.R;
import com.mivinex.fortune.entity.ItemNamedAdviceModel;

import java.util.List;

public class NamedAdviceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ItemNamedAdviceModel> items;
    private OnItemClickListener listener;

    public NamedAdviceAdapter(Context context, List<ItemNamedAdviceModel> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Maps the digit codes "1" to "5" to the five element characters. Any other value, including
     * null, gives an empty string.
     */
    private String toElementName(String eleName) {
        String result = "";
        if (TextUtils.equals(eleName, "1")) {
            result = "木";
        } else if (TextUtils.equals(eleName, "2")) {
            result = "火";
        } else if (TextUtils.equals(eleName, "3")) {
            result = "土";
        } else if (TextUtils.equals(eleName, "4")) {
            result = "金";
        } else if (TextUtils.equals(eleName, "5")) {
            result = "水";
        }
        return result;
    }

    public AdviceViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AdviceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_named_advice, parent, false));
    }

    public void bindAdvice(AdviceViewHolder adviceViewHolder, int position) {
        ItemNamedAdviceModel itemNamedAdviceModel = items.get(position);
        String name = itemNamedAdviceModel.getN();
        if (!TextUtils.isEmpty(name)) {
            // Changes the model itself. displayTimes goes up by one on every bind, so scrolling a
            // row back into view counts again.
            itemNamedAdviceModel.setDisplayTimes(itemNamedAdviceModel.getDisplayTimes() + 1);
            adviceViewHolder.nameView.setText(name);
            List<String> hys = itemNamedAdviceModel.getHy();
            // wx becomes a string whose digits line up with the name's characters. For a
            // two-character name, wx 13 gives "1" for the first character and "3" for the second.
            String wxs = String.valueOf(itemNamedAdviceModel.getWx());
            StringBuilder sb = new StringBuilder();
            // When the lengths differ, no breakdown is built and the analysis text is empty.
            if (name.length() == wxs.length()) {
                for (int i = 0; i < name.length(); i++) {
                    // Each line reads the character, then its element in 【】, then the meaning. A
                    // first character with digit "1" gives that character + "【五行：木】：".
                    sb.append(name.substring(i, i + 1) + "【五行：" + toElementName(wxs.substring(i, i + 1)) + "】：");
                    // A null or too-short hy list leaves the line without a meaning instead of
                    // failing.
                    if (hys != null && hys.size() >= i + 1) {
                        sb.append(hys.get(i));
                    }
                    // A blank line separates characters; none follows the last one.
                    if (i != name.length()-1) {
                        sb.append("\n\n");
                    }
                }
            }
            adviceViewHolder.analyzeView.setText(sb.toString());
        } else {
            // An empty name clears both views so a recycled row shows nothing stale.
            adviceViewHolder.nameView.setText("");
            adviceViewHolder.analyzeView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindAdvice((AdviceViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class AdviceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView analyzeView;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            analyzeView = itemView.findViewById(R.id.tv_name_analyze);
        }
    }
}
