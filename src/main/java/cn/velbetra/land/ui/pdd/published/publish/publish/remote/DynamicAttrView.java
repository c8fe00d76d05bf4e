/*
 * A clickable row for one storage attribute. A click opens the text picker through RemoteFragment,
 * the fragment passes each result back to handleResult, and the entered text is kept in a
 * DynamicAttr tagged with the attribute's id.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remote;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.DynamicAttr;
import cn.velbetra.land.model.bean.StorageAttr;
import cn.velbetra.land.ui.picker.text.TextPickerActivity;

public class DynamicAttrView extends FrameLayout implements View.OnClickListener{

    private TextView nameView;
    private TextView detailView;
    private RemoteFragment fragment;
    private StorageAttr storageAttr;
    private DynamicAttr dynamicAttr = new DynamicAttr();
    /**
     * 页面跳转请求码
     */
    private static final int REQUEST_CODE_OFFSET = 200;

    public DynamicAttrView(@NonNull Context context, StorageAttr storageAttr, RemoteFragment fragment) {
        super(context);
        this.storageAttr = storageAttr;
        this.fragment  = fragment;
        // The attribute id is set here, so the DynamicAttr is tied to this row before any value is
        // entered.
        dynamicAttr.setAttrId(this.storageAttr.getId());
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.item_publish_remote_extra, this);

        nameView = findViewById(R.id.tvName);
        detailView = findViewById(R.id.tvDescription);
        nameView.setText(this.storageAttr.getName());
        detailView.setHint(getContext().getString(R.string.plsInput_, this.storageAttr.getName()));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The request code is the attribute id plus the offset, so id 7 gives 207. The current
        // text is passed along, and starting through the fragment sends the result to
        // RemoteFragment.onActivityResult.
        new TextPickerActivity.Builder()
                .title(getContext().getString(R.string.plsInput_, storageAttr.getName()))
                .findView(30)
                .setTouchEnabled(false)
                .startChatActivity(detailView.getText().toString())
                .startForFragment(fragment, storageAttr.getId() + REQUEST_CODE_OFFSET);
    }

    /**
     * Stores the value only; the detail text view is not updated.
     */
    public void setDetail(String detail)
    {
        dynamicAttr.setAttrValue(detail);
    }

    public DynamicAttr getDynamicAttr() {
        return dynamicAttr;
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Subtracting the offset means each row reacts only to its own request: code 207 matches
        // only the row whose attribute id is 7. The result code is not checked, and a null intent
        // leaves the value unchanged.
        if (requestCode - REQUEST_CODE_OFFSET == storageAttr.getId())
        {
            if (data != null)
            {
                String detail = data.getStringExtra("textPickerResult");
                dynamicAttr.setAttrValue(detail);
                detailView.setText(detail);
            }
        }
    }
}
