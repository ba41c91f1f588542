/*
 * Shows products in a RecyclerView, one row each with name, a prefixed card id, an image loaded
 * through Glide and a background marked selected when the card id matches the id given at
 * construction. The adapter holds the caller's own list, so addItems grows that list and announces
 * only the new range. Row taps go to the optional listener with the bound product.
 */
package com.briravia.zb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravia.zb.R;

import java.util.List;

import quaviTo.DYUtils;

public class GoodsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller passed in; addItems appends to it, so the caller sees the new
     * products too.
     */
    private final List<DYUtils.Product> productList;

    private final Context mContext;
    private final ItemClickListener listener;
    /**
     * Card id drawn as selected, fixed for the adapter's lifetime; changing the selection needs a
     * new adapter.
     */
    private final String selectedNo;

    public interface ItemClickListener {
        void itemClick(DYUtils.Product item);
    }

    public GoodsItemAdapter(Context context, List<DYUtils.Product> list, String selectedNo, ItemClickListener listener) {
        this.mContext = context;
        this.productList = list;
        this.listener = listener;
        this.selectedNo = selectedNo;
    }

    public void addItems(List<DYUtils.Product> products) {
        // The old size is the first new position: with 10 products and 4 added, positions 10 to 13
        // are announced as inserted and existing rows are not rebound.
        int count = productList.size();
        productList.addAll(products);
        notifyItemRangeInserted(count, products.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_item, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            DYUtils.Product item = productList.get(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.nameTV.setText(item.getName());
            vhItem.noTV.setText("编号：" + item.getCardId());
            // TextUtils.equals treats two nulls as equal, so when no selected id is given a
            // product without a card id also shows as selected.
            vhItem.bgIV.setSelected(TextUtils.equals(selectedNo, item.getCardId()));
            // The shop image shows while loading and on failure; the picture is decoded at 100 by
            // 100 pixels and center-cropped.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.shop)
                    .error(R.mipmap.shop)
                    .override(100, 100)
                    .centerCrop();
            Glide.with(mContext).asDrawable()
                    .load(item.getImageUrl())
                    .apply(options)
                    .into(vhItem.shopIV);
            // A fresh listener is set on every bind so a recycled row reports the product it now
            // shows, not the one it held before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.itemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    private static class VHItem extends RecyclerView.ViewHolder {
        private final TextView nameTV;

        private final TextView noTV;
        private final ImageView bgIV;

        private final ImageView shopIV;

        VHItem(View v) {
            super(v);
            nameTV = v.findViewById(R.id.goods_name_tv);
            noTV = v.findViewById(R.id.goods_no_tv);
            bgIV = v.findViewById(R.id.bg_iv);
            shopIV = v.findViewById(R.id.iv);
        }
    }
}
