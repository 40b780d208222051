package com.exam.yingjie.view;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Shared by a distributor's card screen and its tabs: the number of cards ticked for recycling.
 */
public class CardViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> showStr = new MutableLiveData<>(0);

    public CardViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getShowStr() {
        return showStr;
    }
}
