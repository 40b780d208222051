/*
 * The token check runs after super.onCreate, so the presenter is already attached. It returns
 * before setContentView, which means no views or tabs exist on that path. Otherwise each tab
 * creates its fragment on first use and keeps it. Switching recolors the two labels, adds the
 * chosen fragment once, hides the other and shows the chosen one.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.fragment.MineFragment;
import com.exam.yingjie.fragment.PrepareExamFragment;

/**
 * The launcher: the home and mine tabs, switched by hide/show. Without a stored member token the
 * login screen opens instead.
 */
public class MainActivity extends BaseImplActivity {
    private TextView tv_main_tab_home, tv_main_tab_mine;
    private PrepareExamFragment prepareExamFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTokenExist()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        tv_main_tab_home = findViewById(R.id.tv_main_tab_home);
        tv_main_tab_mine = findViewById(R.id.tv_main_tab_mine);
        tv_main_tab_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHome();
            }
        });
        tv_main_tab_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMine();
            }
        });
        // Home comes first, so mineFragment stays null until the mine tab is tapped.
        showHome();
    }

    private void showHome() {
        if (prepareExamFragment == null) {
            // Created only once and reused on later switches, with empty strings for both
            // arguments.
            prepareExamFragment = PrepareExamFragment.newInstance("", "");
        }
        setTab(tv_main_tab_home, tv_main_tab_mine);
        // mineFragment may still be null here, and showFragment allows that.
        showFragment(prepareExamFragment, mineFragment);
    }

    private void showMine() {
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance("", "");
        }
        setTab(tv_main_tab_mine, tv_main_tab_home);
        showFragment(mineFragment, prepareExamFragment);
    }

    private void setTab(TextView selected, TextView other) {
        // The selected label turns green and the other grey.
        selected.setTextColor(getResources().getColor(R.color.green_00c));
        other.setTextColor(getResources().getColor(R.color.black_76));
    }

    private void showFragment(Fragment fragment, Fragment other) {
        // The isAdded guard stops the same fragment being added twice, which the fragment manager
        // rejects.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fr_main_container, fragment).commit();
        }
        // other is null on the first switch to a tab whose partner has not been created yet.
        if (other != null) {
            getSupportFragmentManager().beginTransaction().hide(other).commit();
        }
        // Three separate transactions are committed, and the manager applies them in order.
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
}
