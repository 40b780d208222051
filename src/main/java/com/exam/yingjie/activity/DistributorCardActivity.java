/*
 * Shows a distributor's cards on two tabs, activated and not yet activated. Each tab is backed by
 * a fragment that is created on first use, added once to one container, and switched by hiding
 * every other fragment and showing the chosen one. The distributor ID from the launching intent
 * goes to both fragments. A CardViewModel scoped to this activity sends an integer that controls
 * the recycle-cards button: 0 hides it and any other value shows it. Tapping that button hands the
 * work to the not-activated fragment.
 */
package com.exam.yingjie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.fragment.AssistantActivateNoFragment;
import com.exam.yingjie.fragment.AssistantActivatedFragment;
import com.exam.yingjie.mvp.AssistantActivateBean;
import com.exam.yingjie.view.CardViewModel;

import java.util.ArrayList;
import java.util.List;

public class DistributorCardActivity extends BaseImplActivity {
    private ImageView img_temp_back;
    private String distributorID;
    private LinearLayout linear_assistant,linear_distributor_title;
    private TextView tv_assistant_activated, tv_assistant_no_activate,tv_recycle_cards;
    private AssistantActivatedFragment assistantActivatedFragment;
    private AssistantActivateNoFragment assistantActivateNoFragment;
    /**
     * Holds each fragment already added to the container, in the order it was added. showFragment
     * walks this list to hide the fragments that are not being shown.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        // May be null if the launching intent has no such extra; it is passed on unchanged to both
        // fragments.
        distributorID = getIntent().getStringExtra("distributorID");
        initView();
        initListener();
        // Because the provider is keyed to this activity, any fragment that asks the activity's
        // provider for CardViewModel gets this same instance. That is how a fragment can drive the
        // button through getShowStr.
        CardViewModel cardViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(CardViewModel.class);
        cardViewModel.getShowStr().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if(integer==0){
                    tv_recycle_cards.setVisibility(View.INVISIBLE);
                }else{
                    tv_recycle_cards.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        linear_assistant = findViewById(R.id.linear_assistant);
        img_temp_back = findViewById(R.id.img_temp_back);
        tv_recycle_cards = findViewById(R.id.tv_recycle_cards);
        linear_distributor_title = findViewById(R.id.linear_distributor_title);
        tv_assistant_activated  = findViewById(R.id.tv_assistant_activated);
        tv_assistant_no_activate  = findViewById(R.id.tv_assistant_no_activate);
        // Sets the starting state: recycle button hidden, assistant header gone, distributor title
        // shown, and the activated tab displayed with no preset list.
        tv_recycle_cards.setVisibility(View.INVISIBLE);
        linear_assistant.setVisibility(View.GONE);
        linear_distributor_title.setVisibility(View.VISIBLE);
        addActivatedFragment(null);
    }

    private void initListener() {
        img_temp_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_assistant_activated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs always hides the recycle button first; it comes back only when
                // the view model next sends a non-zero value.
                tv_recycle_cards.setVisibility(View.INVISIBLE);
                setActivateClick(null);
            }
        });
        tv_assistant_no_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_recycle_cards.setVisibility(View.INVISIBLE);
                setActivateNoClick(null);
            }
        });
        tv_recycle_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on the not-activated fragment, which exists only after that tab has been
                // opened at least once.
                assistantActivateNoFragment.selectCards();
            }
        });
    }

    /**
     * Gives the activated tab the green highlight and clears it from the other tab;
     * setActivateNoClick mirrors this.
     */
    private void setActivateClick(List<AssistantActivateBean> assistantActivateBeans){
        tv_assistant_activated.setBackgroundResource(R.drawable.shape_rec_gradient_green00c_corner23);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.gray_f4));
        tv_assistant_no_activate.setBackgroundResource(0);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.black_76));
        addActivatedFragment(assistantActivateBeans);
    }

    private void setActivateNoClick(List<AssistantActivateBean> assistantActivateBeans){
        tv_assistant_activated.setBackgroundResource(0);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.black_76));
        tv_assistant_no_activate.setBackgroundResource(R.drawable.shape_rec_gradient_green00c_corner23);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.gray_f4));
        addActivateNoFragment(assistantActivateBeans);
    }



    private void addActivatedFragment(List<AssistantActivateBean> assistantActivateBeans) {
        // The fragment is kept and reused, so its state survives tab switches; setType receives
        // the list, which is null from every caller here.
        if (assistantActivatedFragment == null) {
            assistantActivatedFragment = AssistantActivatedFragment.newInstance(distributorID,"");
        }
        assistantActivatedFragment.setType(assistantActivateBeans);
        addFragment(assistantActivatedFragment);
        showFragment(assistantActivatedFragment);
    }

    private void addActivateNoFragment(List<AssistantActivateBean> assistantActivateBeans) {
        if (assistantActivateNoFragment == null) {
            assistantActivateNoFragment = AssistantActivateNoFragment.newInstance(distributorID, "");
        }
        assistantActivateNoFragment.setType(assistantActivateBeans);
        addFragment(assistantActivateNoFragment);
        showFragment(assistantActivateNoFragment);
    }

    private void addFragment(Fragment fragment) {
        // The isAdded check stops a second add of the same fragment. The fragment is recorded in
        // fragmentList only on its first add.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fr_assistant_container, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    private void showFragment(Fragment fragment) {
        // Each hide and the final show run as separate transactions. Example: with both tabs added
        // and the not-activated one requested, the activated fragment is hidden and then the
        // requested one is shown.
        for (Fragment other : fragmentList) {
            if (other != fragment)
                getSupportFragmentManager().beginTransaction().hide(other).commit();
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_assistant;
    }
}
