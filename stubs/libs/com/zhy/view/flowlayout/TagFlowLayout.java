// Stand-in for FlowLayout (com.zhy.view.flowlayout), not served by any registry: the members the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** A FlowLayout filled from a TagAdapter; tapping a tag toggles its checked state. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.listener = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.listener = this::rebuild;
        }
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /** Positions of the checked tags; cleared whenever the tags are rebuilt. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(this, i, adapter.getItem(i));
            child.setDuplicateParentStateEnabled(true);
            TagView tagView = new TagView(getContext());
            tagView.addView(child);
            int position = i;
            tagView.setOnClickListener(v -> onTagClick(tagView, position));
            addView(tagView);
        }
    }

    private void onTagClick(TagView tagView, int position) {
        tagView.toggle();
        View child = tagView.getChildAt(0);
        if (tagView.isChecked()) {
            selected.add(position);
            adapter.onSelected(position, child);
        } else {
            selected.remove(position);
            adapter.unSelected(position, child);
        }
    }
}
