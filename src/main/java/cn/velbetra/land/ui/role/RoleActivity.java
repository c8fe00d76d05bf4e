/*
 * Opens the role-selection screen: start launches it from any Context and onCreate only inflates
 * activity_role. RoleFragment finishes this activity when it is hosted here and a role is picked.
 */
package cn.velbetra.land.ui.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;

/**
 * 角色选择界面Activity
 */
public class RoleActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RoleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);
    }
}
