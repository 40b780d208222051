/*
 * Reuses the card list tab for cards not yet activated. It changes the requests sent, and it turns
 * on ticks when a distributor id is given. Each tick pushes the ticked count into the
 * activity-scoped CardViewModel. selectCards sends the ticked ids, joined by commas, to be
 * recycled; on success the count drops to 0 and the list reloads.
 */
package com.exam.yingjie.fragment;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.ViewModelProvider;

import com.exam.yingjie.mvp.ActivateInfoParam;
import com.exam.yingjie.mvp.LowerAssigncardParam;
import com.exam.yingjie.mvp.RecycleCardsParam;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.view.CardViewModel;

import java.util.List;

/**
 * The cards not activated yet. In a distributor's tab they can be ticked; the count ticked goes to
 * CardViewModel, and selectCards() recycles the ticked ones back to the assistant.
 */
public class AssistantActivateNoFragment extends AssistantActivatedFragment {

    public static AssistantActivateNoFragment newInstance(String distributorID, String param2) {
        AssistantActivateNoFragment fragment = new AssistantActivateNoFragment();
        fragment.setArguments(args(distributorID, param2));
        return fragment;
    }

    @Override
    protected boolean isTickable() {
        return !isOwnCards();
    }

    @Override
    protected void loadCards() {
        showProgressDialog();
        if (isOwnCards()) {
            mPresenter.getActivateNoCardList(ToolsUtil.getInstance().getMembertoken(), new ActivateInfoParam());
        } else {
            mPresenter.getLowerNoActivateList(ToolsUtil.getInstance().getMembertoken(), new LowerAssigncardParam(distributorID));
        }
    }

    @Override
    protected void onCardTicked(int count) {
        cardViewModel().getShowStr().setValue(count);
    }

    public void selectCards() {
        List<String> ids = cardAdapter.getSelectedIds();
        if (ids.isEmpty()) {
            showToastGravity("请选择要回收的卡片", Gravity.CENTER);
            return;
        }
        showProgressDialog();
        // TextUtils.join puts commas only between ids, e.g. ["12", "15"] becomes "12,15".
        mPresenter.recycleCardsList(ToolsUtil.getInstance().getMembertoken(), new RecycleCardsParam(TextUtils.join(",", ids)));
    }

    @Override
    public void recycleCardsListSuccess(String msg) {
        dismissProgressDialog();
        showToastGravity("" + msg, Gravity.CENTER);
        // Reloading through showCards also clears the adapter's ticks, so the count kept in the
        // view model must drop to 0 along with them.
        onCardTicked(0);
        loadCards();
    }

    private CardViewModel cardViewModel() {
        // Keyed on the activity, so each call returns the same CardViewModel for as long as that
        // activity lives. requireActivity throws if the fragment is not attached.
        return new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(CardViewModel.class);
    }
}
