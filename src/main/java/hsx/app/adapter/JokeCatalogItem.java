/*
 * Shows a Joke's title and content in a row and stripes the list: odd positions get a tinted
 * background and even positions a transparent one. bindViews must run before handleData, because
 * handleData writes to the bound fields.
 */
package hsx.app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.joke.Joke;

import hsx.app.R2;

import kale.adapter.item.AdapterItem;

public class JokeCatalogItem implements AdapterItem<Joke> {

    private Context context;
    @BindView(R2.id.o_container) View container;
    @BindView(R2.id.o_tvName) TextView tvName;
    @BindView(R2.id.o_tvContent) TextView tvContent;
    Joke joke;

    public JokeCatalogItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_joke_catalog;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(Joke joke, int position) {
        this.joke = joke;
        tvName.setText(this.joke.getTitle());
        tvContent.setText(this.joke.getContent());
        // Position 0 is already even, so this test reduces to odd positions. For example, position
        // 3 gets o_jokeBg and position 4 stays transparent. Both branches set a color so that a
        // reused row does not keep the stripe of the row it showed before.
        if (position != 0 && position % 2 != 0) {
            // Context.getColor exists only from API 23, so older devices go through the Resources
            // form.
            if (Build.VERSION.SDK_INT >= 23) {
                container.setBackgroundColor(context.getColor(R2.color.o_jokeBg));
            }else{
                container.setBackgroundColor(context.getResources().getColor(R2.color.o_jokeBg));
            }
        }else{
            if (Build.VERSION.SDK_INT >= 23) {
                container.setBackgroundColor(context.getColor(android.R.color.transparent));
            }else{
                container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }
    }
}
