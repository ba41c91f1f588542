/*
 * Shows one category of script entries as a spaced list and opens ScriptDetailActivity for the
 * tapped entry. It must be built with newInstance, because onViewCreated reads the entries and the
 * category title back from the arguments bundle that method fills. The title travels with each
 * entry id in the launch intent.
 */
package com.briravia.zb.ui.xp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.zb.R;
import com.briravia.zb.bean.ScriptResp;
import com.briravia.zb.ui.activity.ScriptDetailActivity;
import com.briravia.zb.ui.adapter.ScriptTypeAdapter;
import com.briravia.zb.widget.SpaceDecoration;

import java.io.Serializable;
import java.util.List;

public class ScriptTypeFragment extends Fragment {

    public static ScriptTypeFragment newInstance(List<ScriptResp.ScriptInfo.ScriptItem> param, String title) {
        ScriptTypeFragment fragment = new ScriptTypeFragment();
        Bundle args = new Bundle();
        // The cast needs a List implementation that is Serializable, such as ArrayList, or it
        // throws ClassCastException; the entries must be serializable too when the bundle is
        // saved.
        args.putSerializable("param", (Serializable) param);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_script_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpaceDecoration());
        // Unchecked cast back to the list type stored by newInstance; getArguments() returns null
        // if the fragment was created without arguments.
        List<ScriptResp.ScriptInfo.ScriptItem> scriptItems = (List<ScriptResp.ScriptInfo.ScriptItem>) getArguments().get("param");
        String title = getArguments().getString("title");
        // With a null or empty list no adapter is attached, so the list stays blank.
        if (scriptItems != null && !scriptItems.isEmpty()) {
            recyclerView.setAdapter(new ScriptTypeAdapter(getContext(), scriptItems, new ScriptTypeAdapter.ItemClickListener() {
                @Override
                public void itemClick(int scriptId) {
                    // requireContext throws if the fragment is no longer attached when the click
                    // arrives.
                    Intent intent = new Intent(requireContext(), ScriptDetailActivity.class);
                    // The id goes under the key hsId as an int extra and the category name under
                    // title.
                    intent.putExtra("hsId", scriptId);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }));
        }
    }
}
