/*
 * Shows a bottom dialog for choosing one value in each spec group of a Param, then a quantity, and
 * reports the results through SelectedListener. The selected array holds one chosen value or null
 * per group, indexed like param.getSpec(). Each chip tap goes through choose(), which toggles the
 * value, rebuilds the chip rows, looks up the SKU matching every slot and refreshes price and
 * stock. confirm() needs every group filled and a matching SKU with enough stock. onCreate must
 * run before any tap, since it sizes selected and finds the views.
 */
package com.dorrivik.tcmj.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.Param;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec and quantity picker of the product page: one row of values per spec group, a
 * quantity, and confirm. onComfirm's type is "1" for close and "2" for confirm.
 */
public class ChoiceParameterDialog extends Dialog {

    public interface SelectedListener {
        void onSlectedChanged(boolean allSelected, String param);

        void onComfirm(int count, String skuid, String name, String practical, String spec, String type);

        void ondatu(String icon);
    }

    private final Activity activity;
    private final Param param;
    private SelectedListener listener;
    private String[] selected;
    private Param.SkuBean sku;
    /**
     * Starts at 1 and is kept at 1 or more by setCount; stock limits it only in confirm().
     */
    private int count = 1;
    private LinearLayout llSpec;
    private TextView tvPrice, tvStock, tvCount;

    public ChoiceParameterDialog(Activity activity, Param param) {
        super(activity);
        this.activity = activity;
        this.param = param;
    }

    public void setSelectedListener(SelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice_parameter);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ImageView ivIcon = findViewById(R.id.ivIcon);
        PicassoUtil.setImag(activity, param.getIcon(), ivIcon);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.ondatu(param.getIcon());
            }
        });
        ((TextView) findViewById(R.id.tvName)).setText(param.getName());
        tvPrice = findViewById(R.id.tvPrice);
        tvStock = findViewById(R.id.tvStock);
        tvCount = findViewById(R.id.tvCount);
        llSpec = findViewById(R.id.llSpec);
        selected = new String[param.getSpec().size()];
        tvPrice.setText("¥" + StringUtils.formatDouble(param.getPrice()));
        showSpecs();
        findViewById(R.id.tvMinus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count - 1);
            }
        });
        findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count + 1);
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports the current count, the product's own price and the partial spec
                // text, with a null SKU id and type "1". This handler does not call dismiss().
                if (listener != null) listener.onComfirm(count, null, param.getName(), param.getPrice(), specText(), "1");
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void setCount(int n) {
        // Clamps at 1: from 1 the minus tap gives max(1, 0) = 1. There is no upper bound here.
        count = Math.max(1, n);
        tvCount.setText(String.valueOf(count));
    }

    /** One title and one row of values per spec group; the chosen value is highlighted. */
    private void showSpecs() {
        // The whole spec area is rebuilt on every call, so each chip's highlight matches selected.
        llSpec.removeAllViews();
        for (int g = 0; g < selected.length; g++) {
            Param.SpecBean spec = param.getSpec().get(g);
            TextView title = new TextView(activity);
            title.setText(spec.getSpecName());
            title.setTextColor(activity.getResources().getColor(R.color.txt_66));
            llSpec.addView(title);
            LinearLayout row = new LinearLayout(activity);
            for (String value : spec.getSpecValue()) {
                TextView chip = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_spec_value, row, false);
                chip.setText(value);
                chip.setSelected(value.equals(selected[g]));
                // Captures the group index for the click handler, since the loop variable g can't
                // be used inside the anonymous class.
                final int group = g;
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(group, value);
                    }
                });
                row.addView(chip);
            }
            llSpec.addView(row);
        }
    }

    private void choose(int group, String value) {
        // Tapping the value already chosen in a group clears it; tapping another value replaces
        // it.
        selected[group] = value.equals(selected[group]) ? null : value;
        showSpecs();
        sku = findSku();
        // When nothing matches, price and stock keep the text they last had.
        if (sku != null) {
            tvPrice.setText("¥" + StringUtils.formatDouble(sku.price));
            tvStock.setText("库存：" + sku.stock);
        }
        if (listener != null) listener.onSlectedChanged(allSelected(), specText());
    }

    private boolean allSelected() {
        for (String s : selected) {
            if (s == null) return false;
        }
        return true;
    }

    /** The SKU whose value in each group slot is the chosen one. */
    private Param.SkuBean findSku() {
        // Returns null while any slot is empty, which also keeps the equals calls below off null.
        if (!allSelected()) return null;
        for (Param.SkuBean bean : param.getSku()) {
            boolean same = true;
            for (int g = 0; g < selected.length; g++) {
                // Each SKU's spec list must give its values in the same group order as
                // param.getSpec() and have at least as many entries. For selected [Red, L], a SKU
                // whose spec is [Red, L] matches, and the first such SKU wins.
                same &= selected[g].equals(bean.spec.get(g));
            }
            if (same) return bean;
        }
        return null;
    }

    private String specText() {
        // Passes only the chosen values, in group order, to StringUtils.listToString with a space
        // separator; empty slots are skipped.
        List<String> chosen = new ArrayList<>();
        for (String s : selected) {
            if (s != null) chosen.add(s);
        }
        return StringUtils.listToString(chosen, " ");
    }

    private void confirm() {
        // Stops at the first empty group and shows a toast with that group's spec name.
        for (int g = 0; g < selected.length; g++) {
            if (selected[g] == null) {
                ToastUtil.show("请选择" + param.getSpec().get(g).getSpecName());
                return;
            }
        }
        // sku was set by the last choose(). It is null when no SKU matches the full selection; a
        // stock below count also stops the confirm.
        if (sku == null || sku.stock < count) {
            ToastUtil.show("库存不足");
            return;
        }
        // Dismisses before reporting, then passes the SKU's id and price with type "2".
        dismiss();
        if (listener != null) listener.onComfirm(count, sku.skuId, param.getName(), sku.price, specText(), "2");
    }
}
