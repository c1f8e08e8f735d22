package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.exlusoft.otoreport.library.MemberInfo;

/**
 * The member info that MainActivity posts and the home fragments show.
 */
public class BalanceViewModel extends ViewModel {

    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    public MutableLiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }
}
