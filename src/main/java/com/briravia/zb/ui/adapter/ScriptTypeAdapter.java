/*
 * Renders script entries as rows of an image and a title, with each image loaded by Glide from the
 * entry's URL. The list given to the constructor is shown as is; the adapter never adds or removes
 * entries itself. Tapping a row hands only the entry's numeric id to the optional listener, not
 * the entry.
 */
package com.briravia.zb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briravia.zb.R;
import com.briravia.zb.bean.ScriptResp;

import java.util.List;

public class ScriptTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the row count follows this list's size at each query.
     */
    private final List<ScriptResp.ScriptInfo.ScriptItem> scriptItemList;
    private final Context mContext;
    private final ItemClickListener listener;

    public interface ItemClickListener {
        void itemClick(int scriptId);
    }

    public ScriptTypeAdapter(Context context, List<ScriptResp.ScriptInfo.ScriptItem> list, ItemClickListener listener) {
        this.mContext = context;
        this.scriptItemList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type, parent, false);
        return new VHImg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHImg) {
            ScriptResp.ScriptInfo.ScriptItem item = scriptItemList.get(position);
            // No placeholder or error image is set, unlike the goods rows, so a failed load leaves
            // the image view without a picture.
            Glide.with(mContext)
                    .asDrawable()
                    .load(item.getHsUrl())
                    .into(((VHImg) holder).iv);
            ((VHImg) holder).textView.setText(item.getHsTitle());
            // Set anew on each bind so a recycled row reports the id of the entry it currently
            // shows.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.itemClick(item.getHsId());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return scriptItemList == null ? 0 : scriptItemList.size();
    }

    private static class VHImg extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView textView;

        VHImg(View v) {
            super(v);
            iv = v.findViewById(R.id.image_view);
            textView = v.findViewById(R.id.title_tv);
        }
    }
}
