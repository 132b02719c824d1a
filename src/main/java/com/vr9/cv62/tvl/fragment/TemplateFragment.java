/*
 * Shows a three-column grid of templates named by R.array.template_names. Each cell shows the icon
 * at its one-based position in AdDialogHelper.getMbViewIcons, plus a lock badge while
 * TemplateUnlockUtil has not unlocked that name. A tap writes a fixed set of SpUtil flags and
 * reports an event. It then opens AllPhotoActivity, or asks for storage permissions first if
 * either is missing. Positions are one-based and names is zero-based, so each lookup subtracts
 * one. onParentResume rebinds the grid so the badges reflect new unlocks.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.AllPhotoActivity;

import app.ads.filter.AdDialogHelper;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.SpUtil;
import app.permission.PermissionCallback;
import app.photo.editor.core.feature.reward.TemplateUnlockUtil;

/**
 * Tab 1: the templates, positions 1..9 of AdDialogHelper's template pictures ("售价2元抠图模板"
 * items). Choosing one writes the flags the template picker and camera read, then opens the
 * picker. A template stays locked until a rewarded video unlocks it (TemplateUnlockUtil).
 */
public class TemplateFragment extends BaseFragment {

    @BindView(R.id.iv_template_top)
    public ImageView iv_template_top;
    @BindView(R.id.rc_template)
    public RecyclerView rc_template;

    /**
     * Zero-based; template position p uses names[p - 1].
     */
    public String[] names;
    /**
     * Null until finishCreateView; refreshTemplates checks for that.
     */
    public TemplateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_template_top);
        names = getResources().getStringArray(R.array.template_names);
        adapter = new TemplateAdapter();
        rc_template.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        rc_template.setAdapter(adapter);
    }

    public boolean isLocked(int position) {
        // Unlock state is keyed by the template's name, so renaming an entry in template_names
        // shows it as locked again.
        return !TemplateUnlockUtil.isUnlocked(names[position - 1]);
    }

    public void refreshTemplates() {
        // Skips calls made before the view is created or after the fragment has left its activity.
        if (adapter != null && isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onParentResume() {
        refreshTemplates();
    }

    public void chooseTemplate(int position) {
        // Repeated taps inside the base class's fast-click window are ignored.
        if (isFastClick()) return;
        String name = names[position - 1];
        // Every mode flag is written on each choice, so values left from another entry path don't
        // carry into the picker.
        SpUtil.put("mainInto", true);
        SpUtil.put("chooseTemplate", true);
        SpUtil.put("chooseTemplateType", 0);
        SpUtil.put("chooseBg", false);
        SpUtil.put("changeHead", false);
        SpUtil.put("changeFace", false);
        SpUtil.put("aiFace", false);
        SpUtil.put("mattingIntoName", name);
        SpUtil.put("templateClasses", name);
        // Records the lock state at the moment of choosing; a later unlock only changes it when
        // the template is chosen again.
        SpUtil.put("mattingIntoVip", isLocked(position));
        // The picker reports 027 (reward watched) only after this choice event.
        AppUtils.reportCountEvent(requireContext(), "026-2.0.1-function11", "type", name);
        SpUtil.put("026-2.0.1-function11", true);
        // Both permissions are needed. If either is missing, the explanation dialog shows instead
        // and the picker opens later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            DialogHelper.showPermissionDialog((BaseActivity) requireActivity(), 30, new PermissionCallback() {
                @Override
                public void onConfirm() {
                    // The fragment's own requestPermissions, so the result returns to this
                    // fragment's onRequestPermissionsResult; cancelling the dialog leaves the user
                    // on the grid.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }
        startActivity(new Intent(requireContext(), AllPhotoActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MainActivity toasts a denial; all granted opens the picker.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result, as when the request is interrupted, opens nothing, even though the loop
        // above passes.
        if (grantResults.length > 0) {
            startActivity(new Intent(requireContext(), AllPhotoActivity.class));
        }
    }

    public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because ViewHolder is abstract; child views are looked
            // up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
            // Adapter index 0 is template position 1. For example, the third cell (index 2) shows
            // icon [3] and names[2].
            int position = index + 1;
            ((ImageView) holder.itemView.findViewById(R.id.iv_template_item)).setImageResource(AdDialogHelper.getMbViewIcons()[position]);
            ((TextView) holder.itemView.findViewById(R.id.tv_template_name)).setText(names[index]);
            holder.itemView.findViewById(R.id.iv_template_lock).setVisibility(isLocked(position) ? View.VISIBLE : View.GONE);
            // Each bind sets a new listener with the position captured for this row.
            holder.itemView.setOnClickListener(v -> chooseTemplate(position));
        }

        @Override
        public int getItemCount() {
            // Counted from names, so getMbViewIcons needs at least names.length + 1 entries.
            return names.length;
        }
    }
}
