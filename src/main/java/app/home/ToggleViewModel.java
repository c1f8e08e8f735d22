package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the member's balance is hidden; a tap on the balance flips it.
 */
public class ToggleViewModel extends ViewModel {

    private final MutableLiveData<Boolean> balanceHidden = new MutableLiveData<>(false);

    public LiveData<Boolean> getBalanceHidden() {
        return balanceHidden;
    }

    public void toggleBalance() {
        balanceHidden.setValue(!balanceHidden.getValue());
    }
}
