/*
 * Shows the find-password layout and passes a tap on its confirm button to a callback set by the
 * host. ButterKnife.inject wires the button to queDing, which calls OnResult.onResult.
 */
package water.ruhr.cn.happycreate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import water.ruhr.cn.happycreate.R;

public class FindPwFragment extends Fragment {

    private OnResult mResult;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_pw, null);
        ButterKnife.inject(this,view);
        return view;
    }

    @OnClick(R.id.find_pw_queding)
    public void queDing(View view){
        // setOnResult must be called before the button is tapped, because mResult is used here
        // directly.
        mResult.onResult();
    }

    public void setOnResult(OnResult result){
        this.mResult = result;
    }
    /**
     * Callback with no arguments, invoked once per confirm tap that gets through debouncing.
     */
    public interface OnResult{
        void onResult();
    }
}
