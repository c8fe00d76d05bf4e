/*
 * Opens a publisher's page and the company picker directly, reads what they show as text, taps
 * rows, and checks what is started or returned. The helpers come from the supply and demand tests.
 */
package cn.velbetra.land.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.CompanyInfo;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.ui.business.company.CompanyListActivity;
import cn.velbetra.land.ui.business.detail.BusinessDetailListActivity;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 63 and 64: a publisher's page and the company picker, screens nothing in the app opens, so they are opened
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BusinessTest extends SupplyDemandTest {

    @Test
    public void job63PublisherPageShowsTheProfileAndPastPosts() throws Exception {
        // a post of 海丰水产 (user 2) as the old detail handed it on
        PDBean post = new Gson().fromJson("{\"businessFrom\":1,\"userId\":2}", PDBean.class);
        BusinessDetailListActivity.start(RuntimeEnvironment.getApplication(), post);
        BusinessDetailListActivity page = next(BusinessDetailListActivity.class);
        // Waits for the last of the posts so the whole list is in before it is read.
        waitFor(root(page), "求购小黄鱼1000斤");
        String shown = texts(root(page));
        // The shown texts are joined with "|": name, phone and a placeholder for a missing
        // profile.
        assertTrue(shown.contains("李海丰|电话：13900000002|暂没有简介|"));
        assertTrue(inOrder(shown, "供应带鱼500斤", "求购小黄鱼1000斤"));

        tap(root(page), "供应带鱼500斤");
        Intent detail = started(SDDetailActivity.class);
        assertEquals(PDType.PROVIDER, detail.getSerializableExtra("pdType"));
        // Tapping the supply post opens its detail as a provider post with id 1.
        assertEquals(1, detail.getLongExtra("pd_ID", 0));
    }

    @Test
    public void job64CompanyPickerListsSearchesAndReturnsTheCompany() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity acts as the caller, so the picker's result can be read from the picker's
        // own shadow.
        CompanyListActivity.startForResult(caller, 5, PDType.PROVIDER);
        CompanyListActivity companies = next(CompanyListActivity.class);
        waitFor(root(companies), "宁波石浦渔业合作社|陈石|");
        assertTrue(texts(root(companies)).contains("舟山海丰水产有限公司"));
        // This company must not be listed when providers are picked.
        assertFalse(texts(root(companies)).contains("厦门高崎海鲜贸易行"));

        // the search box waits for half a second of quiet, and its first quiet value (the empty box) is not searched
        Thread.sleep(600);
        idle();
        ((EditText) companies.findViewById(R.id.edtSearch)).setText("石浦");
        // The second argument describes a failed wait using the list shown at that moment.
        waitFor(() -> !texts(root(companies)).contains("舟山海丰水产有限公司") && texts(root(companies)).contains("宁波石浦渔业合作社"),
                () -> "not searched: " + texts(root(companies)));
        tap(root(companies), "宁波石浦渔业合作社");
        // Tapping a row ends the picker with RESULT_OK and the picked company under the result
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(companies).getResultCode());
        assertEquals("宁波石浦渔业合作社", ((CompanyInfo) shadowOf(companies).getResultIntent()
                .getSerializableExtra(CompanyListActivity.EXTRA_COMPANY_RESULT)).getName());
    }
}
