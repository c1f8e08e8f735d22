package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home fragments: the menu code to open (a banner sets it, "" means none) and
 * whether the banner carousel may advance on its own.
 */
public class HomeViewModel extends ViewModel {

    private final MutableLiveData<String> menuCode = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> scrollEnabled = new MutableLiveData<>(true);

    public LiveData<String> getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String code) {
        menuCode.setValue(code);
    }

    public LiveData<Boolean> getScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(Boolean enabled) {
        scrollEnabled.setValue(enabled);
    }
}
