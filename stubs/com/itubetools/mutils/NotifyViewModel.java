// Stand-in for the maker's NotifyViewModel (com.itubetools.mutils): the ad flag, 1 while a dialog shows.
package com.itubetools.mutils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NotifyViewModel extends ViewModel {
    private final MutableLiveData<Integer> showAdData = new MutableLiveData<>(0);

    public LiveData<Integer> getShowAdData() {
        return showAdData;
    }

    public void setShowAdData(int value) {
        showAdData.setValue(value);
    }
}
