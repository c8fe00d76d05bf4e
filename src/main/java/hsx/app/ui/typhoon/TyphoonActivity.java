/*
 * Shows the stored typhoon message. onCreate binds the toolbar and text view, then reads the
 * string from AppPreferences. It tries to read that string as a JSON list of TyphoonInfo and
 * writes each record's summary on its own line. When that fails for any reason, the stored string
 * is shown as it is.
 */
package hsx.app.ui.typhoon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.base.core.BaseActivity;
import app.util.AppPreferences;
import butterknife.BindView;
import butterknife.ButterKnife;
import cn.velbetra.api.model.TyphoonInfo;
import hsx.app.R2;

/**
 * 台风消息：显示最近一条台风短信（TyphoonNotifier 存入偏好设置）
 */
public class TyphoonActivity extends BaseActivity {

    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.o_tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_typhoon);
        // Must run before setSupportActionBar, which needs the bound toolbar field.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        String typhoon = AppPreferences.getInstance(this).getTyphoon();
        try {
            // 解析成功时存的是台风记录列表的 JSON，否则是短信原文
            List<TyphoonInfo> records = new Gson().fromJson(typhoon, new TypeToken<List<TyphoonInfo>>() {
            }.getType());
            StringBuilder text = new StringBuilder();
            // Example: a list of two records gives two summary lines, each followed by a newline.
            for (TyphoonInfo record : records) {
                text.append(record.getSummary()).append('\n');
            }
            tvContent.setText(text);
        } catch (Exception e) {
            // Reached when the stored text is not a JSON list of records, or is null or empty. In
            // the second case fromJson returns null and the loop throws. Either way the text is
            // shown unchanged.
            tvContent.setText(typhoon);
        }
    }
}
