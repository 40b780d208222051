/*
 * Shows one list of cards in a RecyclerView, with the same adapter for every subclass. The list
 * comes either from setType, which hands over a ready list, or from a server request. That request
 * is chosen by whether a distributor id was passed in the arguments, and both paths end in
 * showCards. setType may run before the view exists; the list then waits in typeList and is
 * applied in onViewCreated. Subclasses change the request in loadCards, turn on ticks through
 * isTickable, and learn the ticked count through onCardTicked.
 */
package com.exam.yingjie.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.adapter.AssistantCardAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.ActivateInfoParam;
import com.exam.yingjie.mvp.AssistantActivateBean;
import com.exam.yingjie.mvp.AssistantCardListBean;
import com.exam.yingjie.mvp.LowerAssigncardParam;
import com.exam.yingjie.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activated cards: the member's own with an empty distributor id, else that distributor's.
 * setType(null) loads them from the server; a list is shown as given.
 */
public class AssistantActivatedFragment extends BaseImplFragment {
    protected static final String ARG_DISTRIBUTOR_ID = "distributorID";
    private static final String ARG_PARAM2 = "param2";

    protected String distributorID;
    private List<AssistantActivateBean> typeList;
    /**
     * The one list the adapter holds. showCards refills it in place rather than replacing it,
     * because the adapter keeps this reference.
     */
    private List<AssistantActivateBean> mCardList = new ArrayList<>();
    protected AssistantCardAdapter cardAdapter;
    private RecyclerView rv_assistant_card;
    private TextView tv_assistant_card_empty;

    public static AssistantActivatedFragment newInstance(String distributorID, String param2) {
        AssistantActivatedFragment fragment = new AssistantActivatedFragment();
        fragment.setArguments(args(distributorID, param2));
        return fragment;
    }

    protected static Bundle args(String distributorID, String param2) {
        Bundle args = new Bundle();
        args.putString(ARG_DISTRIBUTOR_ID, distributorID);
        args.putString(ARG_PARAM2, param2);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            distributorID = getArguments().getString(ARG_DISTRIBUTOR_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_assistant_card = view.findViewById(R.id.rv_assistant_card);
        tv_assistant_card_empty = view.findViewById(R.id.tv_assistant_card_empty);
        // isTickable() is read only here, so a subclass must answer it from its arguments, which
        // onCreate has already read.
        cardAdapter = new AssistantCardAdapter(getActivity(), mCardList, isTickable(), callback);
        rv_assistant_card.setAdapter(cardAdapter);
        applyType();
    }

    public void setType(List<AssistantActivateBean> list) {
        typeList = list;
        // Before onViewCreated the adapter and views are null. The list then waits in typeList,
        // and onViewCreated applies it.
        if (getView() != null) {
            applyType();
        }
    }

    private void applyType() {
        // A null list means load from the server. An empty list is shown as empty, with the empty
        // label.
        if (typeList == null) {
            loadCards();
        } else {
            showCards(typeList);
        }
    }

    protected boolean isOwnCards() {
        return TextUtils.isEmpty(distributorID);
    }

    protected boolean isTickable() {
        return false;
    }

    protected void loadCards() {
        showProgressDialog();
        if (isOwnCards()) {
            mPresenter.getActivateCardList(ToolsUtil.getInstance().getMembertoken(), new ActivateInfoParam());
        } else {
            mPresenter.getLowerActivateList(ToolsUtil.getInstance().getMembertoken(), new LowerAssigncardParam(distributorID));
        }
    }

    protected void onCardTicked(int count) {
    }

    private void showCards(List<AssistantActivateBean> list) {
        mCardList.clear();
        if (list != null) {
            mCardList.addAll(list);
        }
        // Old ticks are dropped together with the old list, so ids of cards no longer shown cannot
        // be sent later.
        cardAdapter.clearSelected();
        cardAdapter.notifyDataSetChanged();
        // The empty label shows both for an empty answer and for a null one.
        tv_assistant_card_empty.setVisibility(mCardList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getActivateCardListSuccess(AssistantCardListBean data) {
        dismissProgressDialog();
        showCards(data == null ? null : data.getList());
    }

    private OnCustomClickListener.OnItemClickCallback<AssistantActivateBean> callback =
            new OnCustomClickListener.OnItemClickCallback<AssistantActivateBean>() {
                @Override
                public void onItemClick(int position, AssistantActivateBean item) {
                }

                @Override
                public void onItemClick(int position, AssistantActivateBean item, boolean isSelect) {
                    // The adapter has already updated its set, so the size passed here is the
                    // count after this tap.
                    onCardTicked(cardAdapter.getSelectedIds().size());
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assistant_card;
    }
}
